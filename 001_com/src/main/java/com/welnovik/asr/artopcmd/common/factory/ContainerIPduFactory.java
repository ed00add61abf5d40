/*
 * Builds container I-PDUs, adding nothing to the inherited PDU setup and returning null for the
 * automatic short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ContainerIPdu;

public class ContainerIPduFactory extends PduFactory<ContainerIPduFactory, ContainerIPdu> {

    @Override
    public String autocalculateShortName() {
        return null;
    }

    @Override
    protected void doCreate(ContainerIPdu Element) {
    }

}
