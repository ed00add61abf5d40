// Stand-in for the AUTOSAR metamodel library: model type CompuConst.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CompuConst extends ARObject {
    default CompuConstContent getCompuConstContentType() { return Feature.get(this, "compuConstContentType"); }
    default void setCompuConstContentType(CompuConstContent value) { Feature.set(this, "compuConstContentType", value); }
}
