/*
 * Builds a non-queued sender com spec, and the only setting it writes to the element is the
 * initial value. The value can be given in one of three forms through overloaded chained setters,
 * and all of them share one field, so the last call wins.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.communication.HandleTimeoutEnum;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.util.Autosar40Factory;

public class NonqueuedSenderComSpecFactory extends SenderComSpecFactory<NonqueuedSenderComSpecFactory, NonqueuedSenderComSpec> {

    protected Object                InitValue;
    protected Boolean               EnableUpdate;
    protected Double                AliveTimeOut;
    protected Boolean               HandleNeverReceived;
    protected Boolean               UsesEndToEndProtection;
    protected HandleTimeoutEnum     HandleTimeoutType;


    /**
     * Turns the stored initial value into a value specification on the element. A null value
     * matches no branch, and the element's initial value is then left as it was.
     */
    @Override
    protected void doCreate(NonqueuedSenderComSpec Element) {
        if (InitValue instanceof ValueSpecification) {
            Element.setInitValue((ValueSpecification) InitValue);
        } else if (InitValue instanceof ConstantSpecification) {
            ConstantReference constRef = Autosar40Factory.eINSTANCE.createConstantReference();
            constRef.setConstant((ConstantSpecification)InitValue);
            Element.setInitValue(constRef);
        } else if (InitValue instanceof Integer) {
            NumericalValueSpecification valuespec = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
            valuespec.setShortLabel("Value");
            NumericalValueVariationPoint val =  Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
            valuespec.setValue(val);
            val.setMixedText(Integer.toString((Integer)InitValue));
            Element.setInitValue(valuespec);
        }
    }


    public NonqueuedSenderComSpecFactory InitValue(ValueSpecification InitValue) {
        this.InitValue = InitValue;
        return this;
    }

    public NonqueuedSenderComSpecFactory InitValue(ConstantSpecification InitValue) {
        this.InitValue = InitValue;
        return this;
    }

    public NonqueuedSenderComSpecFactory InitValue(Integer InitValue) {
        this.InitValue = InitValue;
        return this;
     }
}
