/*
 * Builds a J1939Cluster: variants passed to J1939ClusterVariant collect in call order with
 * duplicates kept, and doCreate appends them all to the cluster; no short name is derived.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cantopology.J1939Cluster;
import autosar40.system.fibex.fibex4can.cantopology.J1939ClusterConditional;

import java.util.ArrayList;
import java.util.List;

public class J1939ClusterFactory extends CommunicationClusterFactory<J1939ClusterFactory, J1939Cluster> {

    /**
     * Owned by this factory instance and never cleared by this class.
     */
    protected List<J1939ClusterConditional> J1939ClusterConditional = new ArrayList<J1939ClusterConditional>();

    @Override
    protected void doCreate(J1939Cluster Element) {
        Element.getJ1939ClusterVariants().addAll(this.J1939ClusterConditional);
    }

    public J1939ClusterFactory J1939ClusterVariant(J1939ClusterConditional J1939ClusterVariant) {
        this.J1939ClusterConditional.add(J1939ClusterVariant);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }
}
