/*
 * Base for PDU builders. It adds an optional length, which is written after the parent builder
 * creates the element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.Pdu;

public abstract class PduFactory<T extends PduFactory, O extends Pdu> extends FibexElementFactory<T, O> {

    protected Integer   Length;

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (Length != null) {
            Element.setLength(Length);
        }

        return Element;
    }

    public T Length(Integer Length) {
        this.Length = Length;
        return (T) this;
    }

    /**
     * Long lengths are narrowed through longToInt and then stored by the Integer overload.
     */
    public T Length(Long Length) {
        return Length(longToInt(Length));
    }

    @Override
    public T Copy(O Element) {
        Length(Element.getLength());
        return super.Copy(Element);
    }
}
