package com.welnovik.asr.preimport.ecuextract.patch;

/**
 * Moved to PatchNmPdus
 */
@Deprecated
public class PatchCanNmRxPdus extends PatchNmPdus {
}
