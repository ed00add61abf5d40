/*
 * Holds the values of one data identifier parameter: name, bit offset, maximum element count,
 * array size semantics and base type. It has no setters, and DiagDataIdentifier.addDataElement
 * uses it to build an AUTOSAR parameter.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

public class DiagParameter {
    /**
     * Values are stored as given, nulls included, without any checks.
     */
    public DiagParameter(String name, Long bitOffset, Long maxNumElements, String arraySizeSemantics, String baseType) {
        this.name = name;
        this.bitOffset = bitOffset;
        this.maxNumElements = maxNumElements;
        this.arraySizeSemantics = arraySizeSemantics;
        this.baseType = baseType;
    }

    private String name;
    private Long bitOffset;
    private Long maxNumElements;
    private String arraySizeSemantics;
    private String baseType;

    public String getName() {
        return name;
    }

    public Long getBitOffset() {
        return bitOffset;
    }

    public Long getMaxNumElements() {
        return maxNumElements;
    }

    public String getArraySizeSemantics() {
        return arraySizeSemantics;
    }

    public String getBaseType() {
        return baseType;
    }
}
