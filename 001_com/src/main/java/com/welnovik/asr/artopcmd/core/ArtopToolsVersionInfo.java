/*
 * Accessors for a tool's name, version, date and summary text.
 */
package com.welnovik.asr.artopcmd.core;

public interface ArtopToolsVersionInfo {

    String getName();

    String getVersion();

    String getDate();

    String getVersionInfo();

	String getInfo(Boolean AdvandedInfo);

}
