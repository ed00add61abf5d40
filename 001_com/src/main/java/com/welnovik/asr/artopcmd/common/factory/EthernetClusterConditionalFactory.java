/*
 * Creates an EthernetClusterConditional variant and, when a cluster was given, appends it to that
 * cluster's variant list; without a cluster the variant is left unattached.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;

public class EthernetClusterConditionalFactory
        extends CommunicationClusterContentFactory<EthernetClusterConditionalFactory, EthernetClusterConditional> {

    protected EthernetCluster EthernetCluster;

    @Override
    protected void doCreate(EthernetClusterConditional Element) {
        // Attachment goes through the cluster's own variant list, so after creation the variant is
        // reachable from the cluster.
        if (EthernetCluster != null) {
            EthernetCluster.getEthernetClusterVariants().add(Element);
        }
    }

    public EthernetClusterConditionalFactory EthernetCluster(EthernetCluster EthernetCluster) {
        this.EthernetCluster = EthernetCluster;
        return this;
    }
}
