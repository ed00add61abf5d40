/*
 * Gathers the parts of a FlexRay transport-protocol config, namely addresses, channels, nodes and
 * an optional communication cluster, through chained calls and copies them onto a
 * FlexrayArTpConfig in doCreate. The three lists are appended unconditionally and the cluster is
 * set only when given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpNode;
import autosar40.system.transportprotocols.TpAddress;

import java.util.ArrayList;
import java.util.List;

public class FlexrayArTpConfigFactory extends FibexElementFactory<FlexrayArTpConfigFactory, FlexrayArTpConfig> {

    @Override
    public String autocalculateShortName() {
        return null;
    }

    /**
     * The lists start empty and only grow; duplicates and nulls passed to the adders are kept and
     * appended as they are.
     */
    protected List<TpAddress> TpAddress = new ArrayList<>();
    protected List<FlexrayArTpChannel> FlexrayArTpChannel = new ArrayList<>();
    protected CommunicationCluster CommunicationCluster;
    protected List<FlexrayArTpNode> TpNode = new ArrayList<>();

    @Override
    protected void doCreate(FlexrayArTpConfig Element) {
        Element.getTpAddress().addAll(TpAddress);
        Element.getTpChannels().addAll(FlexrayArTpChannel);
        if( CommunicationCluster != null ){
            Element.setCommunicationCluster(CommunicationCluster);
        }
        Element.getTpNodes().addAll(TpNode);
    }

    public FlexrayArTpConfigFactory TpAddress(TpAddress TpAddress) {
        this.TpAddress.add(TpAddress);
        return this;
    }

    /**
     * Adds a channel, not a connection, to the list that doCreate appends to the element's
     * channels.
     */
    public FlexrayArTpConfigFactory FlexrayArTpConnection(FlexrayArTpChannel FlexrayArTpChannel) {
        this.FlexrayArTpChannel.add(FlexrayArTpChannel);
        return this;
    }

    public FlexrayArTpConfigFactory CommunicationCluster(CommunicationCluster CommunicationCluster) {
        this.CommunicationCluster = CommunicationCluster;
        return this;
    }

    public FlexrayArTpConfigFactory TpNode(FlexrayArTpNode TpNode) {
        this.TpNode.add(TpNode);
        return this;
    }
}
