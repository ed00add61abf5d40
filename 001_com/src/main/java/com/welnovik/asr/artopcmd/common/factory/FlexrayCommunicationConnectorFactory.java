/*
 * Builds a FlexrayCommunicationConnector and always writes the wake-up channel flag onto it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationConnector;

public class FlexrayCommunicationConnectorFactory extends
        CommunicationConnectorFactory<FlexrayCommunicationConnectorFactory, FlexrayCommunicationConnector> {
    
    @Override
    public String autocalculateShortName() {
        return null;
    }
    
    @Override
    protected void doCreate(FlexrayCommunicationConnector Element) {
        // Unconditional: the flag defaults to false, so unless WakeUpChannel(true) is called, the
        // element's wake-up channel is set to false.
        Element.setWakeUpChannel(WakeUpChannel);
    }
    
    protected boolean WakeUpChannel = false;
    
    public FlexrayCommunicationConnectorFactory WakeUpChannel(boolean WakeUpChannel) {
        this.WakeUpChannel = WakeUpChannel;
        return this;
    }
}
