package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.TpPort;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;
import autosar40.util.Autosar40Factory;

/**
 * Provide parameter for connection via UDP protocol.<br/>
 * <br/>
 */
public class UdpTpFactory extends TransportProtocolConfigurationFactory<UdpTpFactory, UdpTp>
{
	protected Boolean DynamicallyAssigned;
	protected Long PortNumber;

	@Override
	protected void doCreate(final UdpTp Element)
	{
		// A TpPort is always made and attached, even with no number or flag set, so the UDP port
		// is never null after create.
		final TpPort tpPort = Autosar40Factory.eINSTANCE.createTpPort();

		// TpPort
		if (PortNumber != null)
			tpPort.setPortNumber(PortNumber);

		// TpPort
		if (DynamicallyAssigned != null)
			tpPort.setDynamicallyAssigned(DynamicallyAssigned);

		Element.setUdpTpPort(tpPort);
	}

	/**
	 * (0..1)<br/>
	 * The attribute specifies the port connected to the application endpoint (see class ApplicationEndpoint).<br/>
	 */
	public UdpTpFactory PortNumber(final Integer PortNumber)
	{
		// An Integer is widened to Long, so 30490 is stored as 30490L; null clears a port set
		// earlier.
		if (PortNumber != null)
			return PortNumber(PortNumber.longValue());
		else
		{
			this.PortNumber = null;
			return this;
		}
	}
	
	/**
	 * (0..1)<br/>
	 * The attribute specifies the port connected to the application endpoint (see class ApplicationEndpoint).<br/>
	 */
	public UdpTpFactory PortNumber(final Long PortNumber)
	{
		this.PortNumber = PortNumber;
		return this;
	}


	/**
	 * (0..1)<br/>
	 * The attribute indicates if the port number is assigned dynamically.<br/>
	 * Note: If this flag is set the port number shall be ignored and assigned dynamically (e. g. the SD server provides the port information or the port being assigned dynamically by the OS).
	 */
	public UdpTpFactory DynamicallyAssigned(final Boolean DynamicallyAssigned)
	{
		// The stored port number is still written when this flag is set; ignoring it is left to
		// whoever reads the model.
		this.DynamicallyAssigned = DynamicallyAssigned;
			return this;
	}
}
