/*
 * Abstract base for a bus message in the system model. It owns its PDUs as named children, finds
 * or creates them by name, and caches one frame port per communication connector. Subclasses
 * supply the AUTOSAR frame and frame triggering, and the CAN and LIN subclasses read the child
 * PDUs and the port map only when they first build those objects. PDUs and ports therefore have to
 * be in place before that point. The frame name comes from the central system model, using this
 * message's name and the name of its enclosing network.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.FramePortFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Message extends DataElementBase
{
    /**
     * Keyed by connector in insertion order, so each connector has at most one port. Ports also
     * reach the frame triggering in the order they were created.
     */
    protected Map<CommunicationConnector, FramePort> m_FramePorts = new LinkedHashMap<CommunicationConnector, FramePort>();
    /**
     * Set to true by MessageCan when the message is loaded from an existing frame triggering
     * instead of being built here.
     */
    boolean existing = false;

    public Message(String name)
    {
        super(name);
    }

    /**
     * Looks up a direct child of the given PDU class by name. On a miss it builds one reflectively
     * and registers it as a child, so later calls with the same name return the same object.
     */
    public <T extends PduBase> T getPdu(Class<T> pduClass, String name)
    {
        @SuppressWarnings("unchecked")
        T pdu = getChilds(pduClass).get(name);
        if (pdu == null)
        {
            // create the pdu through its (Message, String) constructor
            try
            {
                Constructor<?>[] ctors = pduClass.getDeclaredConstructors();
                for (Constructor<?> ctor : ctors)
                {
                    pdu = (T) ctor.newInstance(this, name);
                }
            }
            catch (InvocationTargetException | InstantiationException | IllegalAccessException | IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            setChild(pdu);
        }
        return pdu;
    }

    
    /**
     * Loads each PDU mapped into the given AUTOSAR frame, registers it as a child through loadPdu,
     * and collects the results through EbUtil.addNotEmpty.
     */
    List<PduBase> loadPdus(Frame frame)
    {
        List<PduBase> pdus = new ArrayList<>();
        for (PduToFrameMapping pduMapping : frame.getPduToFrameMappings())
            EbUtil.addNotEmpty(pdus, loadPdu(pduMapping.getPdu()));
        return pdus;
    }
    
    PduBase loadPdu(Pdu Pdu)
    {
        // PduBase.load can return null; only a non-null result is registered as a child.
        PduBase pdu = PduBase.load(Pdu);
        if (pdu != null)
            setChild(pdu);
        return pdu;
    } 
    
    /**
     * Same find-or-create lookup as the generic overload, but fixed to PduISignal and using its
     * name-only constructor.
     */
    public PduISignal getPdu(String name)
    {
        PduISignal pdu = getChilds(PduISignal.class).get(name);
        if (pdu == null)
        {
            pdu = new PduISignal(name);
            setChild(pdu);
        }
        return pdu;
    }

    public abstract Frame getArFrame();

    public FramePort createFramePort(CommunicationDirectionType communicationDirection,
                                     CommunicationConnector communicationConnector)
    {
        // One port per connector: a second call for the same connector returns the cached port,
        // even if the direction differs.
        FramePort port = m_FramePorts.get(communicationConnector);
        if (port == null)
        {
            String shortName = "FP_" + getFrameName();
            // Unless the flag on Main is set, the direction is appended. For example, frame name
            // "F" with direction d gives "FP_F_" followed by the string form of d.
            if (!Main.isPssPorscheWorkaround)
                shortName += "_" + communicationDirection;
            port = new FramePortFactory().ShortName(shortName).CommunicationDirection(communicationDirection).CommunicationConnector(communicationConnector).create();
            m_FramePorts.put(communicationConnector, port);
        }
        return port;
    }

    public abstract FrameTriggering getArFrameTriggering();

    public String getFrameName()
    {
        // Requires a Network among this message's ancestors; the nearest one supplies the network
        // name.
        return Main.instance.SystemModel.getFrameName(getName(), getParent(Network.class).getName());
    }

    /**
     * By default a message has no routing groups; MessageEth overrides this to return its service
     * event's groups.
     */
    public Collection<SoAdRoutingGroup> getArRoutingGroups()
    {
        return new ArrayList<>();
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + ":'" + getName() + "'";
    }
}
