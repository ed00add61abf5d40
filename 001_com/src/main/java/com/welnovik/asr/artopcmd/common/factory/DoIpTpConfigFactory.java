/*
 * Builds a DoIpTpConfig holding at most one logic address and at most one connection, each added
 * to the element's lists, plus a CommunicationCluster reference. Each setter replaces its earlier
 * value, so calling DoIpLogicAddress twice keeps only the second address. The address and
 * connection are not updated to point back at this config.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.transportprotocols.DoIpLogicAddress;
import autosar40.system.transportprotocols.DoIpTpConfig;

public class DoIpTpConfigFactory
        extends
        FibexElementFactory<DoIpTpConfigFactory, DoIpTpConfig> {

    protected DoIpLogicAddress     DoIpLogicAddress;
    protected DoIpTpConnection     DoIpTpConnection;
    protected CommunicationCluster CommunicationCluster;

    @Override
    protected void doCreate(DoIpTpConfig Element) {
        // Appends to the element's existing list rather than replacing it, so entries already on
        // the element are kept.
        if (DoIpLogicAddress != null)
            Element.getDoIpLogicAddress().add(DoIpLogicAddress);
        if (DoIpTpConnection != null)
            Element.getTpConnections().add(DoIpTpConnection);
        if (CommunicationCluster != null)
            Element.setCommunicationCluster(CommunicationCluster);
    }

    public DoIpTpConfigFactory DoIpLogicAddress(DoIpLogicAddress DoIpLogicAddress) {
        this.DoIpLogicAddress = DoIpLogicAddress;
        return this;
    }

    public DoIpTpConfigFactory DoIpTpConnection(DoIpTpConnection DoIpTpConnection) {
        this.DoIpTpConnection = DoIpTpConnection;
        return this;
    }

    public DoIpTpConfigFactory CommunicationCluster(CommunicationCluster CommunicationCluster) {
        this.CommunicationCluster = CommunicationCluster;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
