/*
 * Builds a numerical value specification whose number is supplied as a string and stored as the
 * mixed text of a new variation point.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.util.Autosar40Factory;

public class NumericalValueSpecificationFactory extends ValueSpecificationFactory<NumericalValueSpecificationFactory, NumericalValueSpecification> {

    String Value;

    /**
     * The string is passed through as it is, so "12.5" is stored exactly as "12.5". When Value is
     * null, no variation point is created and the element has no value.
     */
    @Override
    protected void doCreate(NumericalValueSpecification Element) {
        if (Value != null) {
            final NumericalValueVariationPoint val = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
            Element.setValue(val);
            val.setMixedText(Value);
        }
    }

    public NumericalValueSpecificationFactory Value(String Value) {
        this.Value = Value;
        return this;
    }
}
