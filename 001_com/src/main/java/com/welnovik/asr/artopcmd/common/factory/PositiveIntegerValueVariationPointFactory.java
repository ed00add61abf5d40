/*
 * Builds a PositiveIntegerValueVariationPoint whose value is kept as text and written as the
 * element's mixed text only when it is set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;

/**
 * @see PositiveIntegerValueVariationPoint
 */
public class PositiveIntegerValueVariationPointFactory
        extends
            ARObjectFactory<PositiveIntegerValueVariationPointFactory, PositiveIntegerValueVariationPoint> {

    protected String Value;

    @Override
    protected void doCreate(PositiveIntegerValueVariationPoint Element) {
        if (Value != null)
            Element.setMixedText(Value);
    }

    public PositiveIntegerValueVariationPointFactory Value(Integer Value) {
        // An integer is turned into decimal text, so 42 is stored as "42"; the String overload
        // stores its text as given.
        return this.Value(String.format("%d", Value));
    }

    public PositiveIntegerValueVariationPointFactory Value(String Value) {
        this.Value = Value;
        return this;
    }
}
