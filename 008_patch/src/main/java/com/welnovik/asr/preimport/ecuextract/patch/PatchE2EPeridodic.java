/*
 * Makes PatchE2EPeriodic available, unchanged, under this second, deprecated class name.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

@Deprecated
public class PatchE2EPeridodic extends PatchE2EPeriodic {

}
