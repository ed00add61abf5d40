/*
 * Base for physical channel builders. It collects communication connectors and links each one to
 * the new channel through a conditional reference, after the parent builder has created the
 * channel.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import java.util.ArrayList;
import java.util.List;

public abstract class PhysicalChannelFactory<T extends PhysicalChannelFactory, O extends PhysicalChannel> extends IdentifiableFactory<T, O> {

    protected List<CommunicationConnector> CommunicationConnector = new ArrayList<>();

    /**
     * Null connectors are ignored, so optional values can be passed without checking them first.
     */
    public T CommunicationConnector(CommunicationConnector CommunicationConnector) {
        if (CommunicationConnector != null) {
            this.CommunicationConnector.add(CommunicationConnector);
        }
        return (T) this;
    }

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        // One conditional reference is created for each connector, in insertion order, so a
        // connector that is added twice is linked twice.
        for (CommunicationConnector con : CommunicationConnector) {
            new CommunicationConnectorRefConditionalFactory().CommunicationConnector(con).PhysicalChannel(Element).create();
        }

        return Element;
    }

}
