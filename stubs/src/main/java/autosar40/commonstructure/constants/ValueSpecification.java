// Stand-in for the AUTOSAR metamodel library: model type ValueSpecification.
package autosar40.commonstructure.constants;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface ValueSpecification extends ARObject {
    default String getShortLabel() { return Feature.get(this, "shortLabel"); }
    default void setShortLabel(String value) { Feature.set(this, "shortLabel", value); }
}
