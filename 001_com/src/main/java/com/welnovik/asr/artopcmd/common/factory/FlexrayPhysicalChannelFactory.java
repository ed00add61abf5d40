/*
 * Builds a FlexRay physical channel from settings collected through chained setters, then in
 * doCreate attaches it to a cluster, adds the gathered signal triggerings and sets the channel
 * name. Cluster and channel name keep only the last value given, while ISignalTriggering appends
 * on every call.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayChannelName;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayPhysicalChannel;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import java.util.ArrayList;
import java.util.List;

public class FlexrayPhysicalChannelFactory extends
		PhysicalChannelFactory<FlexrayPhysicalChannelFactory, FlexrayPhysicalChannel> {

	protected List<ISignalTriggering> ISignalTriggering = new ArrayList<ISignalTriggering>();
	protected FlexrayCluster FlexrayCluster;
	protected FlexrayChannelName FlexrayChannelName;

	@Override
	protected void doCreate(FlexrayPhysicalChannel Element) {
		if (FlexrayCluster != null) {

			// The channel goes into the first existing cluster variant only; when the cluster has
			// no variants, a new conditional is built through FlexrayClusterConditionalFactory
			// with protocol name "Flexray" holding the channel.
			if (FlexrayCluster.getFlexrayClusterVariants().size() > 0) {
				FlexrayCluster.getFlexrayClusterVariants().get(0).getPhysicalChannels().add(Element);
			} else {
				new FlexrayClusterConditionalFactory().FlexrayCluster(FlexrayCluster).ProtocolName("Flexray")
						.PhysicalChannel(Element).create();
			}
		}
		// Triggerings are appended in call order, and one passed twice is added twice.
		Element.getISignalTriggerings().addAll(ISignalTriggering);
		if (FlexrayChannelName != null) {
			Element.setChannelName(FlexrayChannelName);
		}
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	/**
	 * Appends rather than replaces, so repeated calls accumulate triggerings.
	 */
	public FlexrayPhysicalChannelFactory ISignalTriggering(ISignalTriggering ISignalTriggering) {
		this.ISignalTriggering.add(ISignalTriggering);
		return this;
	}

	public FlexrayPhysicalChannelFactory FlexrayChannelName(FlexrayChannelName FlexrayChannelName) {
		this.FlexrayChannelName = FlexrayChannelName;
		return this;
	}

	public FlexrayPhysicalChannelFactory FlexrayCluster(FlexrayCluster FlexrayCluster) {
		this.FlexrayCluster = FlexrayCluster;
		return this;
	}
}
