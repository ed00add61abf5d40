package com.welnovik.asr.preimport.ecuextract.patch;

import com.welnovik.asr.artopcmd.common.DeprecatedMessage;

/*@PatchDocumentation
	intro =
	Deprecated: Patch was renamed to PatchOverwriteValues.*/
@Deprecated
@DeprecatedMessage(message = "Use PatchOverwriteValues instead")
public class PatchPduUpdate
		extends PatchOverwriteValues
{
}
