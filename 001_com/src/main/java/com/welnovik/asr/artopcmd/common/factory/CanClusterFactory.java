/*
 * Builds CAN clusters, adding the collected variants to the new cluster in the order they were
 * given. No short name is derived; autocalculateShortName returns null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;

import java.util.ArrayList;
import java.util.List;

public class CanClusterFactory
		extends
		CommunicationClusterFactory<CanClusterFactory, CanCluster> {

	@Override
	protected void doCreate(CanCluster Element) {
		Element.getCanClusterVariants().addAll(CanClusterVariant);
	}
	
	protected List<CanClusterConditional> CanClusterVariant = new ArrayList<>();
	public CanClusterFactory CanClusterVariant(CanClusterConditional CanClusterVariant) {
		// Each call appends to the list, so repeated calls collect several variants, and all of
		// them are added in doCreate.
		this.CanClusterVariant.add(CanClusterVariant);
		return this;
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}
}
