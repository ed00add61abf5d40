// Stand-in for the AUTOSAR metamodel library: model type Referrable.
package autosar40.genericstructure.generaltemplateclasses.identifiable;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface Referrable extends ARObject {
    default String getShortName() { return Feature.get(this, "shortName"); }
    default void setShortName(String value) { Feature.set(this, "shortName", value); }
}
