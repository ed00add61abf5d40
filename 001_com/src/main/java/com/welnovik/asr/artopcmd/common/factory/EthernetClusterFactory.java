/*
 * Builds an EthernetCluster holding the variants collected beforehand, and offers addChannel so
 * other factories can place a physical channel into a cluster. autocalculateShortName returns null
 * here.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;

import java.util.ArrayList;
import java.util.List;

public class EthernetClusterFactory
        extends CommunicationClusterFactory<EthernetClusterFactory, EthernetCluster> {

    protected List<EthernetClusterConditional> EthernetClusterVariant = new ArrayList<EthernetClusterConditional>();

    @Override
    protected void doCreate(EthernetCluster Element) {
        Element.getEthernetClusterVariants().addAll(EthernetClusterVariant);
    }

    public EthernetClusterFactory EthernetClusterVariant(EthernetClusterConditional EthernetClusterVariant) {
        this.EthernetClusterVariant.add(EthernetClusterVariant);
        return this;
    }

    /**
     * Puts the channel into the first variant of the cluster. If the cluster has no variant yet, a
     * new one is built through EthernetClusterConditionalFactory with the channel, and that
     * factory appends it to the cluster; as the list was empty, it becomes variant 0 and later
     * calls find it.
     */
    public static void addChannel(EthernetCluster cluster, EthernetPhysicalChannel channel) {
        if (cluster.getEthernetClusterVariants().size() > 0) {
            EthernetClusterConditional variant = cluster.getEthernetClusterVariants().get(0);
            variant.getPhysicalChannels().add(channel);
        } else {
            new EthernetClusterConditionalFactory().EthernetCluster(cluster).PhysicalChannel(channel).create();
        }
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
