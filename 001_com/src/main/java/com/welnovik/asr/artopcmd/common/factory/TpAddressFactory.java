/*
 * Builds a TpAddress and hangs it under one of four transport protocol configuration kinds. A
 * TpConfig overload stores the target container, and doCreate adds the new element to that
 * container's address list. It then copies the address number onto the element when one was given.
 * If no config was set, the element is added to no list.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayTpConfig;
import autosar40.system.transportprotocols.J1939TpConfig;
import autosar40.system.transportprotocols.LinTpConfig;
import autosar40.system.transportprotocols.TpAddress;
import autosar40.system.transportprotocols.TpConfig;

public class TpAddressFactory extends IdentifiableFactory<TpAddressFactory, TpAddress>
{
	protected Integer TpAddress;
	TpConfig TpConfig;

	@Override
	public String autocalculateShortName()
	{
		return null;
	}

	@Override
	protected void doCreate(TpAddress Element)
	{
		// The field has the base type so one slot can serve all four overloads, and each branch
		// casts back to the concrete type to reach its getTpAddress list. A null config matches no
		// branch.
		if (TpConfig instanceof FlexrayArTpConfig)
		{
            ((FlexrayArTpConfig) TpConfig).getTpAddress().add(Element);
		}
		else if (TpConfig instanceof FlexrayTpConfig)
		{
            ((FlexrayTpConfig) TpConfig).getTpAddress().add(Element);
		}
		else if (TpConfig instanceof J1939TpConfig)
		{
            ((J1939TpConfig) TpConfig).getTpAddress().add(Element);
		}
		else if (TpConfig instanceof LinTpConfig)
		{
            ((LinTpConfig) TpConfig).getTpAddress().add(Element);
		}

		// With no number given, the element keeps the address value it was created with.
		if (TpAddress != null)
			Element.setTpAddress(TpAddress);
	}

	/**
	 * (0..1)<br/>
	 */
	public TpAddressFactory TpAddress(Integer TpAddress)
	{
		this.TpAddress = TpAddress;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TpAddressFactory TpConfig(FlexrayArTpConfig TpConfig)
	{
		this.TpConfig = TpConfig;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TpAddressFactory TpConfig(FlexrayTpConfig TpConfig)
	{
		this.TpConfig = TpConfig;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TpAddressFactory TpConfig(J1939TpConfig TpConfig)
	{
		this.TpConfig = TpConfig;
		return this;
	}

	/**
	 * (1)<br/>
	 */
	public TpAddressFactory TpConfig(LinTpConfig TpConfig)
	{
		this.TpConfig = TpConfig;
		return this;
	}
}
