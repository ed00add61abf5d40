/*
 * Builds per-instance memory from an optional initial value and a type, both given as plain
 * strings. The memory is attached by adding it to the list of a software component's internal
 * behavior.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.perinstancememory.PerInstanceMemory;

public class PerInstanceMemoryFactory extends IdentifiableFactory<PerInstanceMemoryFactory, PerInstanceMemory> {

    String InitValue;
    SwcInternalBehavior SwcInternalBehavior;
    String Type;

    @Override
    protected void doCreate(PerInstanceMemory Element) {
        if (InitValue != null) {
            Element.setInitValue(InitValue);
        }

        // The element joins the behavior's per-instance memory list only when a behavior is given;
        // otherwise it stays unattached.
        if (SwcInternalBehavior != null) {
            SwcInternalBehavior.getPerInstanceMemories().add(Element);
        }

        if (Type != null) {
            Element.setType(Type);
        }
    }

    public PerInstanceMemoryFactory InitValue(String InitValue) {
        this.InitValue = InitValue;
        return this;
    }

    public PerInstanceMemoryFactory Type(String Type) {
        this.Type = Type;
        return this;
    }

    public PerInstanceMemoryFactory SwcInternalBehavior(SwcInternalBehavior SwcInternalBehavior) {
        this.SwcInternalBehavior = SwcInternalBehavior;
        return this;
    }

    /**
     * No short name is derived from the settings; this always returns null.
     */
    @Override
    public String autocalculateShortName() {
        return null;
    }
}
