/*
 * Lower-case target names that TargetFactory.getTargetFor compares against a lower-cased input to
 * pick a target; a name matching none selects NEWARCH.
 */
package com.welnovik.asr.os.constants;

public class OsConstants {

   public static final String TARGET_TRICORE = "tricore";

   public static final String TARGET_WINDOWS = "windows";

   public static final String TARGET_PA = "pa";

   public static final String TARGET_RH850 = "rh850";

   public static final String TARGET_CORTEXM = "cortexm";

   public static final String TARGET_ARM = "arm";

   /**
    * Compared by exact equality, so "arm64" never matches TARGET_ARM.
    */
   public static final String TARGET_ARM64 = "arm64";

   public static final String TARGET_ARC = "arc";

   public static final String TARGET_LINUX = "linux";

}
