/*
 * Builds a FlexRay transport-protocol node: doCreate adds the element to an optional config's node
 * list, sets its address when one is given, and appends every collected connector. Connectors from
 * both overloads accumulate in one list in call order.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationConnector;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpNode;
import autosar40.system.transportprotocols.TpAddress;

import java.util.ArrayList;
import java.util.List;

public class FlexrayArTpNodeFactory extends
        TpNodeFactory<FlexrayArTpNodeFactory, FlexrayArTpNode> {

    @Override
    public String autocalculateShortName() {
        return null;
    }

    @Override
    protected void doCreate(FlexrayArTpNode Element) {
        // Registration in the config happens only when TpConfig was set; otherwise the node
        // belongs to no config after creation.
        if (TpConfig != null) {
            TpConfig.getTpNodes().add(Element);
        }
        if (TpAddress != null) {
            Element.setTpAddress(TpAddress);
        }
        Element.getConnectors().addAll(Connectors);
    }

    FlexrayArTpConfig TpConfig;
    TpAddress TpAddress;
    /**
     * Never cleared, so a second doCreate on the same factory appends the same connectors again.
     */
    List<FlexrayCommunicationConnector> Connectors = new ArrayList<FlexrayCommunicationConnector>();

    public FlexrayArTpNodeFactory TpAddress(TpAddress TpAddress) {
        this.TpAddress = TpAddress;
        return this;
    }

    public FlexrayArTpNodeFactory Connector(List<FlexrayCommunicationConnector> Connectors) {
        this.Connectors.addAll(Connectors);
        return this;
    }

    public FlexrayArTpNodeFactory Connector(FlexrayCommunicationConnector connectionRefs) {
        Connectors.add(connectionRefs);
        return this;
    }

    public FlexrayArTpNodeFactory TpConfig(FlexrayArTpConfig TpConfig) {
        this.TpConfig = TpConfig;
        return this;
    }
}
