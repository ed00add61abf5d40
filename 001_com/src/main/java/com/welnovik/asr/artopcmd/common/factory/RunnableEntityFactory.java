/*
 * Builds a RunnableEntity through chained setters that store optional values, then fills the
 * element in doCreate. Every setter returns the factory itself so calls can be chained. Only
 * non-null values are copied onto the element, so anything left unset keeps the element's default.
 * Server call points accumulate in a list and are attached all at once.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.servercall.ServerCallPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class for creating {@link autosar40.swcomponent.swcinternalbehavior.RunnableEntity}.
 */
public class RunnableEntityFactory extends
        IdentifiableFactory<RunnableEntityFactory, RunnableEntity> {

    /**
     * Shared static instance preset with a short name and symbol. The setters mutate and return
     * this same object, so chaining further setters on it changes it for every user.
     */
    public static RunnableEntityFactory Dummy = new RunnableEntityFactory()
            .ShortName("RE_Dummy").Symbol("Dummy");

    protected String Symbol;

    protected SwcInternalBehavior SwcInternalBehavior;

    protected List<ServerCallPoint> ServerCallPoint = new ArrayList<ServerCallPoint>();

    protected Double MinimumStartInterval;

    protected Boolean CanBeInvokedConcurrently;

    protected SwAddrMethod SwAddrMethod;

    @Override
    protected void doCreate(RunnableEntity Element) {

        if (Symbol != null) {
            Element.setSymbol(Symbol);
        }

        // Adding the entity to the behavior's runnables list is what attaches it to its owner;
        // with no behavior set, the entity stays unattached.
        if (SwcInternalBehavior != null) {
            SwcInternalBehavior.getRunnables().add(Element);
        }

        if (MinimumStartInterval != null) {
            Element.setMinimumStartInterval(MinimumStartInterval);
        }

        if (CanBeInvokedConcurrently != null) {
            Element.setCanBeInvokedConcurrently(CanBeInvokedConcurrently);
        }

        if (SwAddrMethod != null) {
            Element.setSwAddrMethod(SwAddrMethod);
        }

        // Attaches every server call point collected by ServerCallPoint, in call order; an empty
        // list adds nothing.
        Element.getServerCallPoints().addAll(ServerCallPoint);
    }

    public RunnableEntityFactory SwAddrMethod(SwAddrMethod SwAddrMethod) {
        this.SwAddrMethod = SwAddrMethod;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

    public RunnableEntityFactory Symbol(String Symbol) {
        this.Symbol = Symbol;
        return this;
    }

    public RunnableEntityFactory SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
        this.SwcInternalBehavior = SwcInternalBehavior;
        return this;
    }

    public RunnableEntityFactory MinimumStartInterval(Double MinimumStartInterval) {
        this.MinimumStartInterval = MinimumStartInterval;
        return this;
    }

    public RunnableEntityFactory CanBeInvokedConcurrently(Boolean CanBeInvokedConcurrently) {
        this.CanBeInvokedConcurrently = CanBeInvokedConcurrently;
        return this;
    }

    /**
     * Appends rather than replaces, so repeated calls collect several call points, duplicates
     * included.
     */
    public RunnableEntityFactory ServerCallPoint(ServerCallPoint ServerCallPoint) {
        this.ServerCallPoint.add(ServerCallPoint);
        return this;
    }
}
