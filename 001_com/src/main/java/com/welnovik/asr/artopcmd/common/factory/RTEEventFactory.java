/*
 * Base builder for RTE events. After the superclass builds the element, internalCreate binds the
 * runnable that the event starts and appends the event to the behavior's event list, each only
 * when it is set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.rteevents.RTEEvent;

/**
 * @see RTEEvent
 */
public abstract class RTEEventFactory<T extends RTEEventFactory, O extends RTEEvent>
        extends IdentifiableFactory<T, O> {

    protected RunnableEntity StartOnEvent;
    protected SwcInternalBehavior SwcInternalBehavior;

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (StartOnEvent != null)
            Element.setStartOnEvent(StartOnEvent);

        if (SwcInternalBehavior != null)
            SwcInternalBehavior.getEvents().add(Element);

        return Element;
    }

    public T StartOnEvent(RunnableEntity StartOnEvent) {
        this.StartOnEvent = StartOnEvent;
        return (T) this;
    }

    public T SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
        this.SwcInternalBehavior = SwcInternalBehavior;
        return (T) this;
    }

}
