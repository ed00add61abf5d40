/*
 * Builds a DoIpTpConnection that ties together a DoIpTpConfig, a source and a target
 * DoIpLogicAddress, and a PduTriggering used as the SDU, copying each one only when it was set.
 * The Name value is not placed on the connection directly: doCreate wraps it in a new
 * TpConnectionIdent, sets that ident's short name, and attaches the ident. The config link is set
 * on the connection only; the config's own connection list is filled by DoIpTpConfigFactory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.transportprotocols.DoIpLogicAddress;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.util.Autosar40Factory;

public class DoIpTpConnectionFactory
        extends
        TpConnectionFactory<DoIpTpConnectionFactory, DoIpTpConnection> {

    protected DoIpTpConfig     DoIpTpConfig;
    protected String            Name;
    protected DoIpLogicAddress DoIpSourceAddress;
    protected DoIpLogicAddress DoIpTargetAddress;
    protected PduTriggering    TpSdu;

    @Override
    protected void doCreate(DoIpTpConnection Element) {
        if (DoIpTpConfig != null)
            Element.setDoIpTpConfig(DoIpTpConfig);
        if (DoIpSourceAddress != null)
            Element.setDoIpSourceAddress(DoIpSourceAddress);
        if (DoIpTargetAddress != null)
            Element.setDoIpTargetAddress(DoIpTargetAddress);
        if (TpSdu != null)
            Element.setTpSdu(TpSdu);
        if (Name != null) {
            // A new Autosar40Factory and ident are made on each doCreate, so connections built by
            // one factory get separate idents that share the same short name.
            TpConnectionIdent ident = new Autosar40Factory().createTpConnectionIdent();
            ident.setShortName(Name);
            Element.setIdent(ident);
        }
    }

    public DoIpTpConnectionFactory DoIpTpConfig(DoIpTpConfig DoIpTpConfig) {
        this.DoIpTpConfig = DoIpTpConfig;
        return this;
    }

    /**
     * Overrides the base Name so that the value is stored in this class's field and applied to the
     * ident in doCreate.
     */
    @Override public DoIpTpConnectionFactory Name(String ShortName) {
        this.Name = ShortName;
        return this;
    }

    public DoIpTpConnectionFactory DoIpSourceAddress(DoIpLogicAddress DoIpSourceAddress) {
        this.DoIpSourceAddress = DoIpSourceAddress;
        return this;
    }

    public DoIpTpConnectionFactory DoIpTargetAddress(DoIpLogicAddress DoIpTargetAddress) {
        this.DoIpTargetAddress = DoIpTargetAddress;
        return this;
    }

    public DoIpTpConnectionFactory TpSdu(PduTriggering TpSdu) {
        this.TpSdu = TpSdu;
        return this;
    }

}
