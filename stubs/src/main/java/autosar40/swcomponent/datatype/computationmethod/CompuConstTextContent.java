// Stand-in for the AUTOSAR metamodel library: model type CompuConstTextContent.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Feature;

public interface CompuConstTextContent extends CompuConstContent {
    default String getVt() { return Feature.get(this, "vt"); }
    default void setVt(String value) { Feature.set(this, "vt", value); }
}
