/*
 * Builds an EthernetPhysicalChannel, optionally places it into a cluster, sets its VLAN and adds
 * the queued signal triggerings in call order. Placement goes through
 * EthernetClusterFactory.addChannel, so the channel lands in the cluster's first variant, which is
 * created if the cluster has none.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import java.util.ArrayList;
import java.util.List;

public class EthernetPhysicalChannelFactory
		extends PhysicalChannelFactory<EthernetPhysicalChannelFactory, EthernetPhysicalChannel> {

	protected List<ISignalTriggering> ISignalTriggering = new ArrayList<ISignalTriggering>();
	protected EthernetCluster EthernetCluster;
	protected VlanConfig VlanConfig;

	@Override
	protected void doCreate(EthernetPhysicalChannel Element) {
		if (EthernetCluster != null) {
			// Delegating instead of adding to a variant here covers a cluster that has no variant
			// yet.
			EthernetClusterFactory.addChannel(EthernetCluster, Element);
		}
		if (VlanConfig != null) {
			Element.setVlan(VlanConfig);
		}
		// Triggerings accumulate across ISignalTriggering calls and are added even when the list
		// is empty, which adds nothing.
		Element.getISignalTriggerings().addAll(ISignalTriggering);
	}

	public EthernetPhysicalChannelFactory ISignalTriggering(ISignalTriggering ISignalTriggering) {
		this.ISignalTriggering.add(ISignalTriggering);
		return this;
	}

	public EthernetPhysicalChannelFactory EthernetCluster(EthernetCluster EthernetCluster) {
		this.EthernetCluster = EthernetCluster;
		return this;
	}

	public EthernetPhysicalChannelFactory VlanConfig(autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig VlanConfig) {
		this.VlanConfig = VlanConfig;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

}
