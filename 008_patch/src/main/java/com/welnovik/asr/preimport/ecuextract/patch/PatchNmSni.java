package com.welnovik.asr.preimport.ecuextract.patch;

import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

/**
 * Patch for Nm specific settings
 * 
 * @deprecated work is done by PatchNmConfig
 */
@Deprecated
@PatchIsHidden
public class PatchNmSni extends PatchNmConfig {
}
