/*
 * Reference definition whose single destination is a parameter container definition, with
 * vendor-specific alternatives and a list of configured containers it can target.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;

import java.util.List;

public interface IGDefReferenceSymbolicName extends IGDefReference {
	List<IGDefContainer> getVendorSpecificDestinations();
	IGDefParamContainer getDestination();
	List<IGConfContainer> getReferencableNodes();
}
