/*
 * Shared base for system-model PDUs. Subclasses supply the AUTOSAR PDU through getArPdu, and this
 * class builds what hangs around it: a frame mapping, a cached PDU triggering and one PDU port per
 * communication connector. Ports collected by createPduPort are copied into the triggering when it
 * is first built, so ports added later are not listed in it. Names come from the model-wide naming
 * in getPduName, which needs the PDU to sit under a Message and a Network.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.factory.IPduPortFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

public abstract class PduBase extends DataElementBase {

    public PduBase(String name) {
        super(name);
    }
    
    public abstract Pdu getArPdu();
    
    /**
     * Keyed by connector, so each connector has at most one port; insertion order carries over
     * into the triggering's port list.
     */
    protected Map<CommunicationConnector, IPduPort> m_PduPorts = new LinkedHashMap<CommunicationConnector, IPduPort>();
    PduTriggering m_PduTriggering;
    
    /**
     * Builds a new mapping on every call; the PDU starts at position 0 with
     * most-significant-byte-last packing.
     */
    public PduToFrameMapping getArPduToFrameMapping()
    {
        PduToFrameMapping pduToFrameMapping = Autosar40Factory.eINSTANCE.createPduToFrameMapping();
        pduToFrameMapping.unsetUuid();
        
        pduToFrameMapping.setShortName(m_Name);
        pduToFrameMapping.setStartPosition(0);
        pduToFrameMapping.setPackingByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
        pduToFrameMapping.setPdu(getArPdu());
        
        return pduToFrameMapping;
    }

    public PduTriggering getArPduTriggering()
    {
        if (m_PduTriggering == null)
        {
            m_PduTriggering = Autosar40Factory.eINSTANCE.createPduTriggering();
            m_PduTriggering.unsetUuid();
            m_PduTriggering.setShortName("PT_" + getPduName());
            m_PduTriggering.setIPdu(getArPdu());
            
            EList<IPduPort> pduPorts = m_PduTriggering.getIPduPorts();
            for (IPduPort port : m_PduPorts.values())
            {
                pduPorts.add(port);
            }
            
            // Secured PDU triggerings get no signal triggerings.
            if (!m_PduTriggering.getShortName().startsWith("PT_SEC"))
            {
                // The test is on the name, so every PDU whose getPduName begins with SEC is
                // skipped. Otherwise each child signal gets one conditional reference to its
                // signal triggering.
                EList<ISignalTriggeringRefConditional> signalTriggerings = m_PduTriggering.getISignalTriggerings();
                for (SignalBase signal : getAllChilds(SignalBase.class))
                {
                    ISignalTriggeringRefConditional cond = Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
                    
                    cond.setISignalTriggering(signal.getArSignalTriggering());
                    signalTriggerings.add(cond);
                }
            }
        }
        return m_PduTriggering;
    }

    /**
     * Returns the existing port for a connector and ignores the requested direction, so the first
     * call per connector fixes the port's direction. The port is linked to m_PduTriggering as it
     * stands at call time.
     */
    public IPduPort createPduPort(CommunicationDirectionType direction, CommunicationConnector connector) 
    {
        IPduPort pduPort = m_PduPorts.get(connector);
        if (pduPort != null) 
        {
            return pduPort;
        }
        
        String name;
        // With the workaround flag on Main set, the name drops the direction suffix: PP_ plus the
        // PDU name instead of PP_ plus the PDU name, an underscore and the direction.
        if (Main.isPssPorscheWorkaround)
        {
            name = "PP_" + getPduName();
        }
        else
        {
            name = "PP_" + getPduName() + "_" + direction;
        }
        
        pduPort = new IPduPortFactory()
            .CommunicationDirection(direction)
            .CommunicationConnector(connector)
            .PduTriggering(m_PduTriggering)
            .ShortName(name)
            .create();
        m_PduPorts.put(connector, pduPort);
        return pduPort;
    }

    public String getPduName()
    {
        return Main.instance.SystemModel.getPduName(getName(), getParent(Message.class).getName(), getParent(Network.class).getName());
    }
    
    /**
     * Wraps an existing AUTOSAR PDU: ISignalIPdu becomes PduISignal, SecuredIPdu becomes
     * PduSecured, and any other PDU type yields null.
     */
    public static PduBase load(Pdu pdu)
    {
        if (pdu instanceof ISignalIPdu)
        {
            return new PduISignal((ISignalIPdu)pdu);
        }
        if (pdu instanceof SecuredIPdu)
        {
            return new PduSecured((SecuredIPdu)pdu);
        }
        return null;
    }

    @Override
    public String toString()
    {
        return String.format("%s: '%s'", getClass().getSimpleName(), getName());
    }
    
    
}
