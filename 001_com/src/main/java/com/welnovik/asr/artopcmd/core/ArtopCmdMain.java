/*
 * Contract for a runnable tool that also reports version information.
 */
package com.welnovik.asr.artopcmd.core;

public interface ArtopCmdMain extends ArtopToolsVersionInfo {

	public int executeMain(String[] args);

	String getTool();

	ArtopCmdMain getArtopCmdCore();

}
