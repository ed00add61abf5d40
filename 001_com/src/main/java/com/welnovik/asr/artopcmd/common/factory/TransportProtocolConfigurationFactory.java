/*
 * Base for UDP and TCP transport configuration factories. internalCreate sets the application
 * endpoint when one is given. The static helpers read the port number and protocol kind back from
 * an existing configuration by testing whether it is a UdpTp or a TcpTp.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TpPort;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;

/**
 * Base class for transport protocol configuration.
 * <p>
 * <br/>
 */
public abstract class TransportProtocolConfigurationFactory<T extends TransportProtocolConfigurationFactory, O extends TransportProtocolConfiguration>
		extends ARObjectFactory<T, O>
{
	protected ApplicationEndpoint ApplicationEndpoint;
	
	public enum Protocol
	{
		TCP, UDP
	}

	@Override
	protected O internalCreate()
	{
		final O Element = super.internalCreate();

		// TransportProtocolConfiguration
		if (ApplicationEndpoint != null)
			Element.setApplicationEndpoint(ApplicationEndpoint);

		return Element;
	}

	/**
	 * A UdpTp whose port number is 30490 gives 30490. Null input, another subtype or an absent
	 * port object gives null.
	 */
	public static Long getPort(TransportProtocolConfiguration tpConfig)
	{
		if (tpConfig instanceof UdpTp)
		{
			return getPort(((UdpTp)tpConfig).getUdpTpPort());
		}
		if (tpConfig instanceof TcpTp)
		{
			return getPort(((TcpTp)tpConfig).getTcpTpPort());
		}
		return null;
	}
	
	public static Long getPort(TpPort port)
	{
		if (port != null)
		{
			return port.getPortNumber();
		}
		return null;
	}
	
	/**
	 * Uses the same type tests as getPort, so anything not UDP or TCP, null included, maps to
	 * null.
	 */
	public static Protocol getProtocol(TransportProtocolConfiguration tpConfig)
	{
		if (tpConfig instanceof UdpTp)
		{
			return Protocol.UDP;
		}
		if (tpConfig instanceof TcpTp)
		{
			return Protocol.TCP;
		}
		return null;
	}
}
