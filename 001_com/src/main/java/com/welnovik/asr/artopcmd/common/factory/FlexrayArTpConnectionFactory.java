/*
 * Collects the pieces of a FlexRay transport-protocol connection, namely channel, priority, source
 * node, target nodes and the carried PDU, and writes them onto a FlexrayArTpConnection in
 * doCreate. Single values are written only when set, while targets are always appended, so an
 * empty target list changes nothing.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import autosar40.system.transportprotocols.FlexrayArTpNode;

import java.util.ArrayList;
import java.util.List;

public class FlexrayArTpConnectionFactory extends
        TpConnectionFactory<FlexrayArTpConnectionFactory, FlexrayArTpConnection> {

    @Override
    protected void doCreate(FlexrayArTpConnection Element) {
        if (FlexrayArTpConfig != null) {
            Element.setFlexrayArTpChannel(FlexrayArTpConfig);
        }
        if (FlexrayConnectionPrioPdus != null) {
            Element.setConnectionPrioPdus(FlexrayConnectionPrioPdus);
        }
        if (Source != null) {
            Element.setSource(Source);
        }
        Element.getTargets().addAll(Targets);
        if( TpSdu != null ){
            Element.setDirectTpSdu(TpSdu);
        }
    }

    /**
     * Holds a channel despite its name; doCreate passes it to setFlexrayArTpChannel.
     */
    protected FlexrayArTpChannel FlexrayArTpConfig;

    public FlexrayArTpConnectionFactory FlexrayArTpConfig(FlexrayArTpChannel FlexrayArTpConfig) {
        this.FlexrayArTpConfig = FlexrayArTpConfig;
        return this;
    }

    FlexrayArTpNode Source;
    /**
     * Package-visible, unlike the protected fields; both Target overloads append here in call
     * order.
     */
    List<FlexrayArTpNode> Targets = new ArrayList<FlexrayArTpNode>();

    public FlexrayArTpConnectionFactory Source(FlexrayArTpNode Source) {
        this.Source = Source;
        return this;
    }
    
    public FlexrayArTpConnectionFactory Target(List<FlexrayArTpNode> Targets) {
        this.Targets.addAll(Targets);
        return this;
    }

    public FlexrayArTpConnectionFactory Target(FlexrayArTpNode Target) {
        Targets.add(Target);
        return this;
    }

    protected Integer FlexrayConnectionPrioPdus;

    public FlexrayArTpConnectionFactory FlexrayConnectionPrioPdus(Integer FlexrayConnectionPrioPdus) {
        this.FlexrayConnectionPrioPdus = FlexrayConnectionPrioPdus;
        return this;
    }

    /**
     * Written through setDirectTpSdu, and only when present.
     */
    protected IPdu TpSdu;

    public FlexrayArTpConnectionFactory TpSdu(IPdu TpSdu) {
        this.TpSdu = TpSdu;
        return this;
    }
}
