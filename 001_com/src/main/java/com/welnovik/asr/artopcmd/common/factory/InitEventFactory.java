/*
 * Builds an InitEvent whose doCreate adds nothing. Its short name comes from the inherited
 * StartOnEvent as "IE_" plus that entity's short name, so "Init" gives "IE_Init", and there is
 * none without it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.instancerefs.POperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.swcinternalbehavior.rteevents.InitEvent;

public class InitEventFactory extends RTEEventFactory<InitEventFactory, InitEvent> {

    protected POperationInAtomicSwcInstanceRef OperationInstance;
    protected String Name;

    @Override
    protected void doCreate(InitEvent Element) {
    }

    public InitEventFactory Operation(POperationInAtomicSwcInstanceRef Operation) {
        this.OperationInstance = Operation;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        if (this.StartOnEvent != null) {
            return "IE_" + this.StartOnEvent.getShortName();
        }
        return null;
    }
}
