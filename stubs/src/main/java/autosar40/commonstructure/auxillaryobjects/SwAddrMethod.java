// Stand-in for the AUTOSAR metamodel library: model type SwAddrMethod.
package autosar40.commonstructure.auxillaryobjects;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;

public interface SwAddrMethod extends PackageableElement {
    default void setSectionType(MemorySectionType value) { Feature.set(this, "sectionType", value); }
}
