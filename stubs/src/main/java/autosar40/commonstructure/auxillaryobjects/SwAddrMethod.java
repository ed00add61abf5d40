// Stand-in for the AUTOSAR metamodel library: model type SwAddrMethod.
package autosar40.commonstructure.auxillaryobjects;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;

public interface SwAddrMethod extends Referrable {
    default void setSectionType(MemorySectionType value) { Feature.set(this, "sectionType", value); }
}
