/*
 * Describes the ARM64 periodic check microkernel add-on through three fixed strings: its
 * identifier, its descriptor name and the header path reported for that descriptor.
 */
package com.welnovik.asr.os.generator.arm64.elements;

import com.welnovik.asr.os.generator.base.IMkAddOn;

public class MkAddOnPeriodicCheckARM64 implements IMkAddOn {
	private static final String ADD_ON_ID = "MK_ADDON_ID_PRBC";
	private static final String ADD_ON_DESCRIPTOR = "MK_ARM64_prbcAddOnDescr";
	private static final String ADD_ON_DESCRIPTION_HEADER = "private/ARM64/Mk_ARM64_addon_prbc.h";

	@Override
	public String getMkAddOnId() {
		return ADD_ON_ID;
	}

	@Override
	public String getMkAddOnDescriptor() {
		return ADD_ON_DESCRIPTOR;
	}

	@Override
	public String getMkAddOnDescriptorHeader() {
		return ADD_ON_DESCRIPTION_HEADER;
	}
}
