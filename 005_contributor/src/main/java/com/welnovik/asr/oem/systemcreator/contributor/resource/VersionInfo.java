package com.welnovik.asr.oem.systemcreator.contributor.resource;

/**
 * Container class for the version info of the tool.
 */

public class VersionInfo {
    // current dev version. Like: 0.0.2 S12345
    public static final String VERSION_VALUE = "0.0.142" + " " + "B567464";
}
