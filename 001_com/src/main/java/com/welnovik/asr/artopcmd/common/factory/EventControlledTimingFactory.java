/*
 * Builds an EventControlledTiming from an optional transmission-mode timing, a repetition count
 * and a repetition period. Each value is written only if it was set. The period is supplied as a
 * plain Double and is wrapped into a newly created TimeRangeType, because the element stores the
 * period in that type.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.util.Autosar40Factory;

public class EventControlledTimingFactory extends DescribableFactory<EventControlledTimingFactory, EventControlledTiming> {

    protected Integer NumberOfRepetitions;
    protected TransmissionModeTiming TransmissionModeTiming;
    protected Double RepetitionPeriod;

    @Override
    protected void doCreate(EventControlledTiming Element) {
        if (TransmissionModeTiming != null) {
            Element.setTransmissionModeTiming(TransmissionModeTiming);
        }
        if (NumberOfRepetitions != null) {
            Element.setNumberOfRepetitions(NumberOfRepetitions);
        }
        if (RepetitionPeriod != null) {
            // A new TimeRangeType is created on every doCreate, so elements built from the same
            // factory never share one; e.g. RepetitionPeriod(0.01) yields a TimeRangeType whose
            // value is 0.01.
            TimeRangeType timeRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
            timeRange.setValue(RepetitionPeriod);
            Element.setRepetitionPeriod(timeRange);
        }
    }

    public EventControlledTimingFactory TransmissionModeTiming(TransmissionModeTiming TransmissionModeTiming) {
        this.TransmissionModeTiming = TransmissionModeTiming;
        return this;
    }

    public EventControlledTimingFactory NumberOfRepetitions(Integer NumberOfRepetitions) {
        this.NumberOfRepetitions = NumberOfRepetitions;
        return this;
    }

    public EventControlledTimingFactory RepetitionPeriod(Double RepetitionPeriod) {
        this.RepetitionPeriod = RepetitionPeriod;
        return this;
    }

}
