package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.BaseTypeDefinition;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;

/**
 * Maintained Factory class for creating SwBaseType
 */
public class SwBaseTypeFactory extends PackageableElementFactory<SwBaseTypeFactory, SwBaseType> {

    /**
     * Choice of various base type definition mechanisms as defined in XxxGeneral. It is important to note that each
     * BaseTypeDefinitionElement for a specific element type may differ in the number of ancestor classes. So, for an
     * element of the same type, only one of them is applicable.
     */
    BaseTypeDefinition BaseTypeDefinition;

    /**
     * Size of the base type, expressed in "Bit". optional.
     */
    Long BaseTypeSize;

    /**
     * Data encoding mechanism of the base type, expressed as an enumeration
     */
    String BaseTypeEncoding;

    /**
     * Apply the configured values to a new SwBaseType; a direct definition is built from size and encoding if no
     * definition is given.
     */
    @Override
    protected void doCreate(SwBaseType Element) {
        // An explicit definition takes precedence, and size and encoding are then ignored.
        if (BaseTypeDefinition != null) {
            Element.setBaseTypeDefinition(BaseTypeDefinition);
        } else if (BaseTypeSize != null || BaseTypeEncoding != null) {
            // A direct definition is built when either size or encoding is set, so one of them may
            // still be null in it.
            Element.setBaseTypeDefinition(new BaseTypeDirectDefinitionFactory().BaseTypeSize(BaseTypeSize)
                    .BaseTypeEncoding(BaseTypeEncoding).create());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String autocalculateShortName() {
        return null;
    }

    /**
     * Set the encoding type for directly defined base types.
     * 
     * @param BaseTypeEncoding
     * @return this factory
     */
    public SwBaseTypeFactory BaseTypeEncoding(String BaseTypeEncoding) {
        this.BaseTypeEncoding = BaseTypeEncoding;
        return this;
    }

    /**
     * Set the size in Bits for directly defined base types.
     * 
     * @param BaseTypeSize
     * @return this factory
     */
    public SwBaseTypeFactory BaseTypeSize(Long BaseTypeSize) {
        this.BaseTypeSize = BaseTypeSize;
        return this;
    }

    /**
     * Set the size in Bits for directly defined base types.
     * 
     * @param BaseTypeSize
     * @return this factory
     */
    public SwBaseTypeFactory BaseTypeSize(Integer BaseTypeSize) {
        return BaseTypeSize(intToLong(BaseTypeSize));
    }

    /**
     * @param swBaseType
     * @return the bit size of a given base type
     */
    public static Long getSize(SwBaseType swBaseType) {
        // Assumes a direct definition. Any other definition kind throws ClassCastException, and a
        // missing definition gives null, which throws NullPointerException on the next line.
        BaseTypeDirectDefinition baseTypeDef = (BaseTypeDirectDefinition) swBaseType.getBaseTypeDefinition();
        return baseTypeDef.getBaseTypeSize();
    }
}
