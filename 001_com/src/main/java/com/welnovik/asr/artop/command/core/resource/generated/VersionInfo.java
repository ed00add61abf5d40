/*
 * Holds a fixed version string and a date string as public constants.
 */
package com.welnovik.asr.artop.command.core.resource.generated;

public class VersionInfo {
    public static final String VERSION_VALUE="0.0.108 B567464";
    public static final String DATE_VALUE="2022-10-05";
}
