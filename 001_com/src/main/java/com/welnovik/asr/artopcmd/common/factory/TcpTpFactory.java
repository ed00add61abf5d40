/*
 * Builds a TcpTp and gives it a TpPort newly created through Autosar40Factory on each build. The
 * port gets the port number and the dynamic-assignment flag when they are set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TpPort;
import autosar40.util.Autosar40Factory;

public class TcpTpFactory extends TransportProtocolConfigurationFactory<TcpTpFactory, TcpTp> {

    protected Boolean DynamicallyAssigned;

    protected Long PortNumber;

    @Override
    protected void doCreate(TcpTp Element) {

        // A new port is made on every create, even when neither value is set, so the element
        // always gets a port, left empty if nothing was chained.
        TpPort tpPort = Autosar40Factory.eINSTANCE.createTpPort();

        if (PortNumber != null) {
            tpPort.setPortNumber(PortNumber);
        }

        if (DynamicallyAssigned != null) {
            tpPort.setDynamicallyAssigned(DynamicallyAssigned);
        }

        Element.setTcpTpPort(tpPort);
    }

    public TcpTpFactory PortNumber(Integer PortNumber) {
        // Widens the Integer to Long. A null Integer throws NullPointerException here, while the
        // Long overload stores null.
        return PortNumber(PortNumber.longValue());
    }

    public TcpTpFactory PortNumber(Long PortNumber) {
        this.PortNumber = PortNumber;
        return this;
    }

    public TcpTpFactory DynamicallyAssigned(Boolean DynamicallyAssigned) {
        this.DynamicallyAssigned = DynamicallyAssigned;
        return this;
    }
}
