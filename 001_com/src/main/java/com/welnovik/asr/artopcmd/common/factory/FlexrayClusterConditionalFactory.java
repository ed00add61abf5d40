/*
 * Creates a FlexrayClusterConditional and, when a cluster was given, appends it to that cluster's
 * variant list; without a cluster, the element is not attached to anything here.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayClusterConditional;

public class FlexrayClusterConditionalFactory
        extends CommunicationClusterContentFactory<FlexrayClusterConditionalFactory, FlexrayClusterConditional> {
    
    @Override
    protected void doCreate(FlexrayClusterConditional Element) {
        if (FlexrayCluster != null) {
            FlexrayCluster.getFlexrayClusterVariants().add(Element);
        }
    }
    
    /**
     * Target cluster for the variant; it may stay null.
     */
    protected FlexrayCluster FlexrayCluster;
    
    public FlexrayClusterConditionalFactory FlexrayCluster(FlexrayCluster FlexrayCluster) {
        this.FlexrayCluster = FlexrayCluster;
        return this;
    }
}
