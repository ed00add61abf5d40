/*
 * Builds an InitialSdDelayConfig from four optional values: setters record each one and return the
 * factory, and doCreate copies onto the element only those that were set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;

public class InitialSdDelayConfigFactory extends ARObjectFactory<InitialSdDelayConfigFactory, InitialSdDelayConfig> {

    protected Double InitialDelayMaxValue;

    protected Double InitialDelayMinValue;

    protected Double InitialRepetitionsBaseDelay;

    /**
     * Held as Long; the Integer setter widens its argument into this field.
     */
    protected Long InitialRepetitionsMax;

    @Override
    protected void doCreate(InitialSdDelayConfig Element) {
        // Each value is applied only when non-null, so an unset value leaves the element's
        // attribute untouched rather than written as null.
        if (InitialDelayMaxValue != null) {
            Element.setInitialDelayMaxValue(InitialDelayMaxValue);
        }
        if (InitialDelayMinValue != null) {
            Element.setInitialDelayMinValue(InitialDelayMinValue);
        }
        if (InitialRepetitionsBaseDelay != null) {
            Element.setInitialRepetitionsBaseDelay(InitialRepetitionsBaseDelay);
        }
        if (InitialRepetitionsMax != null) {
            Element.setInitialRepetitionsMax(InitialRepetitionsMax);
        }
    }

    public InitialSdDelayConfigFactory InitialDelayMaxValue(Double InitialDelayMaxValue) {
        this.InitialDelayMaxValue = InitialDelayMaxValue;
        return this;
    }

    public InitialSdDelayConfigFactory InitialDelayMinValue(Double InitialDelayMinValue) {
        this.InitialDelayMinValue = InitialDelayMinValue;
        return this;
    }

    public InitialSdDelayConfigFactory InitialRepetitionsBaseDelay(Double InitialRepetitionsBaseDelay) {
        this.InitialRepetitionsBaseDelay = InitialRepetitionsBaseDelay;
        return this;
    }

    /**
     * Converts through the inherited intToLong and then stores the Long, so 3 becomes 3L.
     */
    public InitialSdDelayConfigFactory InitialRepetitionsMax(Integer InitialRepetitionsMax) {
        return InitialRepetitionsMax(intToLong(InitialRepetitionsMax));
    }

    public InitialSdDelayConfigFactory InitialRepetitionsMax(Long InitialRepetitionsMax) {
        this.InitialRepetitionsMax = InitialRepetitionsMax;
        return this;
    }

}
