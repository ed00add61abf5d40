/*
 * Creates a CAN physical channel, attaches it to a CAN cluster and fills its signal triggerings
 * from values gathered by chained calls. Triggerings accumulate in call order and are appended in
 * doCreate. The cluster also supplies the derived short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import java.util.ArrayList;
import java.util.List;

public class CanPhysicalChannelFactory extends
		PhysicalChannelFactory<CanPhysicalChannelFactory, CanPhysicalChannel> {

	protected List<ISignalTriggering> ISignalTriggering = new ArrayList<ISignalTriggering>();
	protected CanCluster CanCluster;

	@Override
	protected void doCreate(CanPhysicalChannel Element) {

		if (CanCluster != null) {
			// The channel joins the first existing cluster variant. When the cluster has no
			// variants, a new conditional with protocol name "Can" is built to hold the channel.
			if (CanCluster.getCanClusterVariants().size() > 0) {
				CanCluster.getCanClusterVariants().get(0)
						.getPhysicalChannels().add(Element);
			} else {
				new CanClusterConditionalFactory().CanCluster(CanCluster)
						.ProtocolName("Can").PhysicalChannel(Element).create();

			}

		}

		Element.getISignalTriggerings().addAll(ISignalTriggering);
	}

	public CanPhysicalChannelFactory ISignalTriggering(
			ISignalTriggering ISignalTriggering) {
		this.ISignalTriggering.add(ISignalTriggering);
		return this;
	}

	public CanPhysicalChannelFactory CanCluster(CanCluster CanCluster) {
		this.CanCluster = CanCluster;
		return this;
	}

	@Override
	public String autocalculateShortName() {
		// The channel takes its cluster's short name. Without a cluster no name can be derived, so
		// null is returned.
		if (CanCluster != null)
			return CanCluster.getShortName();

		return null;
	}
}
