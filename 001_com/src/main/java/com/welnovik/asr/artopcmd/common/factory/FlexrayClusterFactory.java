/*
 * Builds a FlexrayCluster whose variants are the conditionals collected through chained
 * FlexrayClusterVariant calls, appended in call order in doCreate.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayClusterConditional;

import java.util.ArrayList;
import java.util.List;

public class FlexrayClusterFactory extends CommunicationClusterFactory<FlexrayClusterFactory, FlexrayCluster> {
    
    @Override
    public String autocalculateShortName() {
        return null;
    }
    
    @Override
    protected void doCreate(FlexrayCluster Element) {
        Element.getFlexrayClusterVariants().addAll(FlexrayClusterVariant);
    }
    
    /**
     * Starts empty, so a cluster created without any variant calls gets no variants added;
     * duplicates are kept.
     */
    protected List<FlexrayClusterConditional> FlexrayClusterVariant = new ArrayList<>();
    
    public FlexrayClusterFactory FlexrayClusterVariant(FlexrayClusterConditional FlexrayClusterVariant) {
        this.FlexrayClusterVariant.add(FlexrayClusterVariant);
        return this;
    }
}
