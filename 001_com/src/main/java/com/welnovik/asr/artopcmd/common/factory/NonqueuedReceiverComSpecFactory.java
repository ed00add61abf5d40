/*
 * Builds a non-queued receiver com spec from optional settings collected through chained setter
 * calls, each of which stores a value and returns this factory. When the element is filled in,
 * only the settings that were given are written to it. The initial value can be given in one of
 * three forms and is turned into a value specification at that point.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.communication.HandleTimeoutEnum;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.util.Autosar40Factory;

public class NonqueuedReceiverComSpecFactory extends ReceiverComSpecFactory<NonqueuedReceiverComSpecFactory, NonqueuedReceiverComSpec> {

    /**
     * Holds whichever initial-value form was set last: a ValueSpecification, a
     * ConstantSpecification or an Integer. The three InitValue overloads all write this one field,
     * so a later call replaces an earlier one.
     */
    protected Object               InitValue;
    protected Boolean              EnableUpdate;
    protected Double               AliveTimeOut;
    protected Boolean              HandleNeverReceived;
    protected HandleTimeoutEnum    HandleTimeoutType;

    /**
     * Writes each boolean, timeout and enum setting only when it is non-null, so settings never
     * given keep the element's own value. A null InitValue matches no branch, and the initial
     * value is left unset.
     */
    @Override
    protected void doCreate(NonqueuedReceiverComSpec Element) {
        if (EnableUpdate != null) {
            Element.setEnableUpdate(EnableUpdate);
        }

        if (AliveTimeOut != null) {
            Element.setAliveTimeout(AliveTimeOut);
        }

        if (HandleNeverReceived != null) {
            Element.setHandleNeverReceived(HandleNeverReceived);
        }

        if (HandleTimeoutType != null) {
            Element.setHandleTimeoutType(HandleTimeoutType);
        }

        // A ValueSpecification is used as it is. A ConstantSpecification is wrapped in a new
        // ConstantReference, so the com spec points at the shared constant rather than holding it
        // directly.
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

    public NonqueuedReceiverComSpecFactory EnableUpdate(Boolean EnableUpdate) {
        this.EnableUpdate = EnableUpdate;
        return this;
    }

    public NonqueuedReceiverComSpecFactory AliveTimeOut(Double AliveTimeOut) {
        this.AliveTimeOut = AliveTimeOut;
        return this;
    }

    public NonqueuedReceiverComSpecFactory HandleNeverReceived(Boolean HandleNeverReceived) {
        this.HandleNeverReceived = HandleNeverReceived;
        return this;
    }

    public NonqueuedReceiverComSpecFactory HandleTimeoutType(HandleTimeoutEnum HandleTimeoutEnum) {
        this.HandleTimeoutType = HandleTimeoutEnum;
        return this;
    }

    public NonqueuedReceiverComSpecFactory InitValue(ValueSpecification InitValue) {
        this.InitValue = InitValue;
        return this;
    }

    public NonqueuedReceiverComSpecFactory InitValue(ConstantSpecification InitValue) {
        this.InitValue = InitValue;
        return this;
    }

    public NonqueuedReceiverComSpecFactory InitValue(Integer InitValue) {
        this.InitValue = InitValue;
        return this;
     }
}
