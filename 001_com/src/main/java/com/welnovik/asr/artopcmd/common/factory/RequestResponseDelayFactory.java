/*
 * Builds a RequestResponseDelay from optional minimum and maximum values. doCreate writes each
 * bound only when it is set, and the setters do not check that the minimum is at most the maximum.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;

public class RequestResponseDelayFactory
        extends ARObjectFactory<RequestResponseDelayFactory, RequestResponseDelay> {

    protected Double MaxValue;
    protected Double MinValue;

    @Override
    protected void doCreate(RequestResponseDelay Element) {
        if (MaxValue != null)
            Element.setMaxValue(MaxValue);
        if (MinValue != null)
            Element.setMinValue(MinValue);
    }

    public RequestResponseDelayFactory MinValue(Double MinValue) {
        this.MinValue = MinValue;
        return this;
    }

    public RequestResponseDelayFactory MaxValue(Double MaxValue) {
        this.MaxValue = MaxValue;
        return this;
    }
}
