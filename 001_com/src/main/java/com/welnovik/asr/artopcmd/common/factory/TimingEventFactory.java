/*
 * Builds a TimingEvent, setting its period when one is given and naming the event after the
 * inherited StartOnEvent target.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.swcinternalbehavior.rteevents.TimingEvent;

public class TimingEventFactory extends RTEEventFactory<TimingEventFactory, TimingEvent> {

    /**
     * Stored unchanged; no range or unit check is made here.
     */
    protected Double Period;

    @Override
    protected void doCreate(TimingEvent Element) {

        if (Period != null) {
            Element.setPeriod(Period);
        }
    }

    public TimingEventFactory Period(Double Period) {
        this.Period = Period;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // A StartOnEvent with short name Run1 gives TE_Run1. When it is unset the result is null.
        if (StartOnEvent != null)
            return "TE_" + StartOnEvent.getShortName();
        return null;
    }
}
