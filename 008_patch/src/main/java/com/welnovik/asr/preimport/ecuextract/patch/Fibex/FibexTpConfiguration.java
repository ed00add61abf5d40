/*
 * Reads a FIBEX transport-protocol child element and records whether it describes UDP or TCP and
 * which port number it carries, then builds the matching AUTOSAR TransportProtocolConfiguration on
 * demand. loadChild must run before getArTpConfiguration, because the configuration is built from
 * the type and port it stored and is then cached.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.TcpTpFactory;
import com.welnovik.asr.artopcmd.common.factory.UdpTpFactory;

import org.w3c.dom.Element;

public class FibexTpConfiguration extends FibexElement
{
    public enum TpType
    {
        UDP,
        TCP;
    };

    TpType m_Type;
    Integer m_Port;

    TransportProtocolConfiguration m_ArTransportProtocolConfiguration;

    /**
     * Tag names are matched exactly, including the "it:" prefix, so any other prefix falls through
     * to logChild. The nested port path uses local-name(), so prefixes there do not matter. If
     * both a UDP and a TCP child are loaded, the last one sets the type and port.
     */
    @Override
    boolean loadChild(Element element)
    {
        final String tagName = element.getNodeName();
        if (tagName.equals("it:UDP-TP"))
        {
            this.m_Type = TpType.UDP;
            this.m_Port = XmlUtil.getNodeInt(element, "*[local-name()='UDP-PORT']/*[local-name()='PORT-NUMBER']");
            Log.get().Debug("'%s' '%s'", this.m_Type, this.m_Port);
            return true;
        }
        else
        {
            if (tagName.equals("it:TCP-TP"))
            {
                this.m_Type = TpType.TCP;
                this.m_Port = XmlUtil.getNodeInt(element, "*[local-name()='TCP-PORT']/*[local-name()='PORT-NUMBER']");
                Log.get().Debug("'%s' '%s'", this.m_Type, this.m_Port);
                return true;
            }
        }
        return this.logChild(element);
    }

    TpType getProtocol()
    {
        return this.m_Type;
    }

    public TransportProtocolConfiguration getArTpConfiguration()
    {
        // The configuration is built once and reused, so later type or port changes are not
        // reflected. Any type other than UDP, including a null type when no child was loaded,
        // produces a TCP configuration.
        if (m_ArTransportProtocolConfiguration == null)
        {
            if (this.m_Type == TpType.UDP)
            {
                m_ArTransportProtocolConfiguration = new UdpTpFactory().PortNumber(m_Port).create();
            }
            else
            {
                m_ArTransportProtocolConfiguration = new TcpTpFactory().PortNumber(m_Port).create();
            }
        }

        return m_ArTransportProtocolConfiguration;
    }
}
