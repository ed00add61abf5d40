/*
 * Abstract base for cluster factories, with a static helper that gathers physical channels from a
 * cluster's contents.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public abstract class CommunicationClusterFactory<T extends CommunicationClusterFactory, O extends CommunicationCluster>
		extends FibexElementFactory<T, O> {

	@Override
	protected O internalCreate() {
		return super.internalCreate();
	}

	/**
	 * Scans only the cluster's direct contents and collects channels from every
	 * CommunicationClusterContent child, in content order. The result is a new list, so changing
	 * it does not alter the cluster. A cluster without such children yields an empty list.
	 */
	public static List<PhysicalChannel> getPhysicalChannels(CommunicationCluster cluster) {
		List<PhysicalChannel> channels = new ArrayList<PhysicalChannel>();
		for (EObject cont : cluster.eContents()) {
			if (cont instanceof CommunicationClusterContent) {
				channels.addAll(((CommunicationClusterContent) cont).getPhysicalChannels());
			}
		}
		return channels;
	}
}
