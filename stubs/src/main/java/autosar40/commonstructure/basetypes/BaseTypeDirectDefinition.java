// Stand-in for the AUTOSAR metamodel library: model type BaseTypeDirectDefinition.
package autosar40.commonstructure.basetypes;

import autosar40.util.Feature;

public interface BaseTypeDirectDefinition extends BaseTypeDefinition {
    default String getBaseTypeEncoding() { return Feature.get(this, "baseTypeEncoding"); }
    default void setBaseTypeEncoding(String value) { Feature.set(this, "baseTypeEncoding", value); }
    default Long getBaseTypeSize() { return Feature.get(this, "baseTypeSize"); }
    default boolean isSetBaseTypeSize() { return Feature.isSet(this, "baseTypeSize"); }
    default void setBaseTypeSize(Long value) { Feature.set(this, "baseTypeSize", value); }
}
