/*
 * Reference definition with a single destination container definition, vendor-specific
 * alternatives, and a list of configured containers it can target.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;

import java.util.List;

public interface IGDefReferenceRef extends IGDefReference {
	IGDefContainer getDestination();
	List<IGDefContainer> getVendorSpecificDestinations();
	List<IGConfContainer> getReferencableNodes();
}
