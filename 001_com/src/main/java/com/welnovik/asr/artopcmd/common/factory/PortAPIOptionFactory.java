/*
 * Builds a PortAPIOption through chained setters that store a port, an owning SwcInternalBehavior
 * and an error-handling value. doCreate then copies each of these onto the new element only when
 * it is non-null, so an unset value leaves the element's own default in place.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.DataTransformationErrorHandlingEnum;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.PortAPIOption;

public class PortAPIOptionFactory extends ARObjectFactory<PortAPIOptionFactory, PortAPIOption> {

    protected PortPrototype Port;
    private SwcInternalBehavior SwcInternalBehavior;
    private DataTransformationErrorHandlingEnum ErrorHandling;

    @Override
    protected void doCreate(PortAPIOption Element) {
        if (this.Port != null) {
            Element.setPort(Port);
        }
        // Adding the option to the behavior's list is what places it in the model; without a
        // behavior the option is still created but belongs to no behavior.
        if (this.SwcInternalBehavior != null) {
            this.SwcInternalBehavior.getPortAPIOptions().add(Element);
        }
        if (this.ErrorHandling != null) {
            Element.setErrorHandling(ErrorHandling);
        }
    }

    public PortAPIOptionFactory Port(PortPrototype Port) {
        this.Port = Port;
        return this;
    }

    public PortAPIOptionFactory ErrorHandling(DataTransformationErrorHandlingEnum DataTransformationErrorHandlingEnum) {
        this.ErrorHandling = DataTransformationErrorHandlingEnum;
        return this;
    }

    public PortAPIOptionFactory SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
        this.SwcInternalBehavior = SwcInternalBehavior;
        return this;
    }

}
