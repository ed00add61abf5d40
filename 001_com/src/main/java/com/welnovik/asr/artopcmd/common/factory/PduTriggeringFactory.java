/*
 * Builds a PDU triggering on a physical channel. It references a PDU and a list of PDU ports, and
 * links the given signal triggerings through conditional references. Each signal triggering is
 * wrapped in a new conditional reference that is created with this triggering as its owner. Copy
 * turns the source's conditional references back into plain signal triggerings, so that doCreate
 * builds fresh references.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import java.util.ArrayList;
import java.util.List;

public class PduTriggeringFactory extends IdentifiableFactory<PduTriggeringFactory, PduTriggering> {

    protected PhysicalChannel PhysicalChannel;
    protected List<IPduPort> IPduPort = new ArrayList<>();
    protected List<ISignalTriggering> ISignalTriggering = new ArrayList<>();
    protected Pdu Pdu;

    @Override
    protected void doCreate(PduTriggering Element) {
        // Adding the element to the channel's triggering list is what places it on that channel.
        // Without a channel it stays unattached.
        if (PhysicalChannel != null) {
            PhysicalChannel.getPduTriggerings().add(Element);
        }

        if (Pdu != null) {
            Element.setIPdu(Pdu);
        }

        // One new conditional reference is made for each entry, in list order. A triggering added
        // twice gets two references.
        for (ISignalTriggering triggering : ISignalTriggering) {
            new ISignalTriggeringRefConditionalFactory().ISignalTriggering(triggering).PduTriggering(Element).create();
        }

        Element.getIPduPorts().addAll(IPduPort);
    }

    public PduTriggeringFactory PhysicalChannel(PhysicalChannel PhysicalChannel) {
        this.PhysicalChannel = PhysicalChannel;
        return this;
    }

    public PduTriggeringFactory Pdu(Pdu Pdu) {
        this.Pdu = Pdu;
        return this;
    }

    public PduTriggeringFactory IPduPort(IPduPort IPduPort) {
        this.IPduPort.add(IPduPort);
        return this;
    }

    public PduTriggeringFactory ISignalTriggering(ISignalTriggering ISignalTriggering) {
        this.ISignalTriggering.add(ISignalTriggering);
        return this;
    }

    @Override
    public String autocalculateShortName() {
        // Prefixes the PDU's short name; for example, the PDU "EngineData" gives "PT_EngineData".
        // Without a PDU, null is returned.
        if (Pdu != null) {
            return "PT_" + Pdu.getShortName();
        }

        return null;
    }

    @Override
    public PduTriggeringFactory Copy(PduTriggering element) {
        PhysicalChannel(element.getPhysicalChannel());
        Pdu(element.getIPdu());
        // The PDU ports are shared with the source triggering, not copied.
        this.IPduPort.addAll(element.getIPduPorts());
        // Only the target triggering is taken from each conditional reference, and doCreate wraps
        // it again in a new reference.
        for (ISignalTriggeringRefConditional signalTriggering : element.getISignalTriggerings()) {
            this.ISignalTriggering(signalTriggering.getISignalTriggering());
        }

        return super.Copy(element);
    }
}
