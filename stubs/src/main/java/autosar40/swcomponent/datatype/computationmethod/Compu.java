// Stand-in for the AUTOSAR metamodel library: model type Compu.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface Compu extends ARObject {
    default CompuContent getCompuContent() { return Feature.get(this, "compuContent"); }
    default void setCompuContent(CompuContent value) { Feature.set(this, "compuContent", value); }
}
