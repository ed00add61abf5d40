/*
 * Builds a SynchronousServerCallPoint. doCreate adds nothing of its own; only the short name is
 * derived, from the inherited Port and Operation fields.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.swcinternalbehavior.servercall.SynchronousServerCallPoint;

public class SynchronousServerCallPointFactory extends ServerCallPointFactory<SynchronousServerCallPointFactory, SynchronousServerCallPoint> {

    @Override
    protected void doCreate(SynchronousServerCallPoint Element) {
    }

    @Override
    public String autocalculateShortName() {
        // Port P1 and operation Op give SSCP_P1_Op. Unless both are set the result is null.
        if (Operation != null && Port != null)
            return "SSCP_" + Port.getShortName() + "_" + Operation.getShortName();
        return null;
    }
}
