/*
 * Creates a VlanConfig, optionally links it to an Ethernet physical channel, sets its VLAN
 * identifier when one is given, and returns null for the short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig;

public class VlanConfigFactory extends IdentifiableFactory<VlanConfigFactory, VlanConfig> {

	protected EthernetPhysicalChannel EthernetPhysicalChannel;
	/**
	 * Null leaves the identifier unset on the element; the boxed type keeps that case apart from
	 * zero.
	 */
	protected Long VlanIdentifier;

	@Override
	public String autocalculateShortName() {
		return null;
	}

	@Override
	protected void doCreate(VlanConfig Element) {
		if (this.EthernetPhysicalChannel != null) {
			// The link is made from the channel side: the channel takes the new element as its
			// VLAN.
			this.EthernetPhysicalChannel.setVlan(Element);
		}

		if (this.VlanIdentifier != null) {
			Element.setVlanIdentifier(this.VlanIdentifier);
		}
	}

	/**
	 * Converts through intToLong and then stores the value the same way as the Long overload.
	 */
	public VlanConfigFactory VlanIdentifier(Integer VlanIdentifier) {
		return this.VlanIdentifier(intToLong(VlanIdentifier));
	}

	public VlanConfigFactory VlanIdentifier(Long VlanIdentifier) {
		this.VlanIdentifier = VlanIdentifier;
		return this;
	}

	public VlanConfigFactory EthernetPhysicalChannel(EthernetPhysicalChannel EthernetPhysicalChannel) {
		this.EthernetPhysicalChannel = EthernetPhysicalChannel;
		return this;
	}

}
