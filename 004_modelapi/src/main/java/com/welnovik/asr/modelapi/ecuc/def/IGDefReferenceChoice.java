/*
 * Reference definition that allows several destination container definitions and vendor-specific
 * ones, and lists the configured containers it can target.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;

import java.util.List;

public interface IGDefReferenceChoice extends IGDefReference {
	List<IGDefContainer> getDestinations();
	List<IGDefContainer> getVendorSpecificDestinations();
	List<IGConfContainer> getReferencableNodes();
}
