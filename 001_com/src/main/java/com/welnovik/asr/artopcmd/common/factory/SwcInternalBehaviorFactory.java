/*
 * Builds an SwcInternalBehavior and attaches it to its component. doCreate adds the new element to
 * the component's internal behaviors, sets the restart-handling and multiple-instantiation values
 * when given, and fills runnables, data type mappings and events. Runnables come both from ready
 * elements and from factories built during doCreate. Runnables, runnable factories and events are
 * kept in insertion-ordered sets, so adding the same object twice keeps one copy. The short name
 * follows the owning component.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.swcomponent.swcinternalbehavior.HandleTerminationAndRestartEnum;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.rteevents.RTEEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SwcInternalBehaviorFactory extends IdentifiableFactory<SwcInternalBehaviorFactory, SwcInternalBehavior> {

    protected AtomicSwComponentType AtomicSwComponentType;
    protected List<DataTypeMappingSet> MappingSets = new ArrayList<DataTypeMappingSet>();
    protected HandleTerminationAndRestartEnum HandleTerminationAndRestart;
    protected Boolean SupportsMultipleInstantiation;
    /**
     * LinkedHashSet keeps insertion order and drops repeats. Ready runnables are added to the
     * element before factory-built ones.
     */
    private Set<RunnableEntity> Runnables = new LinkedHashSet<RunnableEntity>();
    private Set<RunnableEntityFactory> RunnableFatories = new LinkedHashSet<RunnableEntityFactory>();
    private Set<RTEEvent> Events = new LinkedHashSet<RTEEvent>();

    /**
     * Preset with NO_SUPPORT and single instantiation. It is one shared static, and chaining
     * setters on it alters it for all callers.
     */
    public static SwcInternalBehaviorFactory Default = new SwcInternalBehaviorFactory()
                    .HandleTerminationAndRestart(HandleTerminationAndRestartEnum.NO_SUPPORT)
                    .SupportsMultipleInstantiation(false);

    @Override
    protected void doCreate(SwcInternalBehavior Element) {

        if (AtomicSwComponentType != null) {
            // The link is made from the component side, by adding to its internal behaviors list,
            // not through a setter on the element.
            AtomicSwComponentType.getInternalBehaviors().add(Element);
        }

        if (HandleTerminationAndRestart != null) {
            Element.setHandleTerminationAndRestart(HandleTerminationAndRestart);
        }

        if (SupportsMultipleInstantiation != null) {
            Element.setSupportsMultipleInstantiation(SupportsMultipleInstantiation);
        }

        // Runnables
        Element.getRunnables().addAll(Runnables);
        for (RunnableEntityFactory fac : RunnableFatories) {
            // Each factory is built here, so its runnable is created during this build and placed
            // after all ready runnables.
            Element.getRunnables().add(fac.create());
        }

        Element.getDataTypeMappings().addAll(MappingSets);
        Element.getEvents().addAll(Events);
    }

    public SwcInternalBehaviorFactory Runnable(RunnableEntity RunnableEntity) {

        if (RunnableEntity != null) {
            this.Runnables.add(RunnableEntity);
        }
        return this;
    }

    /**
     * There is no null guard here, unlike Runnable. A null list makes addAll throw
     * NullPointerException; repeated events are merged by the set.
     */
    public SwcInternalBehaviorFactory Event(List<RTEEvent> events) {
        this.Events.addAll(events);
        return this;
    }

    public SwcInternalBehaviorFactory Runnable(RunnableEntityFactory RunnableEntityFactory) {
        if (RunnableEntityFactory != null) {
            RunnableFatories.add(RunnableEntityFactory);
        }
        return this;
    }

    public SwcInternalBehaviorFactory DataTypeMappingSet(DataTypeMappingSet MappingSet) {
        this.MappingSets.add(MappingSet);
        return this;
    }

    public SwcInternalBehaviorFactory AtomicSwComponentType(AtomicSwComponentType AtomicSwComponentType) {
        this.AtomicSwComponentType = AtomicSwComponentType;
        return this;
    }

    public SwcInternalBehaviorFactory HandleTerminationAndRestart(HandleTerminationAndRestartEnum HandleTerminationAndRestartEnum) {
        this.HandleTerminationAndRestart = HandleTerminationAndRestartEnum;
        return this;
    }

    public SwcInternalBehaviorFactory SupportsMultipleInstantiation(Boolean SupportsMultipleInstantiation) {
        this.SupportsMultipleInstantiation = SupportsMultipleInstantiation;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // A component named Foo gives IB_Foo. With no component set the result is null.
        if (AtomicSwComponentType != null)
            return "IB_" + AtomicSwComponentType.getShortName();
        return null;
    }
}
