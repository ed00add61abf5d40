/*
 * Base builder for receiver com specs. internalCreate lets the superclass build the element, then
 * writes the end-to-end flag, the data element and the out-of-range handling when each is set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.communication.HandleOutOfRangeEnum;
import autosar40.swcomponent.communication.ReceiverComSpec;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;

/**
 * @see ReceiverComSpec
 */
public abstract class ReceiverComSpecFactory<T extends ReceiverComSpecFactory, O extends ReceiverComSpec>
        extends
            ARObjectFactory<T, O> {

    AutosarDataPrototype DataElement;
    protected Boolean UsesEndToEndProtection;
    /**
     * Declared as Object because it holds either a HandleOutOfRangeEnum or an Integer, depending
     * on which overload was called; the last call wins.
     */
    Object HandleOutOfRange;

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (UsesEndToEndProtection != null)

            Element.setUsesEndToEndProtection(this.createBoolean(UsesEndToEndProtection));

        if (DataElement != null)
            Element.setDataElement(DataElement);

        // An enum value is cast back to its type and written to the element.
        if (this.HandleOutOfRange instanceof HandleOutOfRangeEnum)
            Element.setHandleOutOfRange((HandleOutOfRangeEnum) this.HandleOutOfRange);
        else if (this.HandleOutOfRange instanceof Integer) {}

        return Element;
    }

    public T HandleOutOfRange(HandleOutOfRangeEnum HandleOutOfRange) {
        this.HandleOutOfRange = HandleOutOfRange;
        return (T) this;
    }

    public T HandleOutOfRange(Integer HandleOutOfRange) {
        this.HandleOutOfRange = HandleOutOfRange;
        return (T) this;
    }

    public T DataElement(AutosarDataPrototype DataElement) {
        this.DataElement = DataElement;
        return (T) this;
    }

    public T UsesEndToEndProtection(Boolean UsesEndToEndProtection) {
        this.UsesEndToEndProtection = UsesEndToEndProtection;
        return (T) this;
    }

}
