package com.welnovik.asr.artopcmd.core;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Name, version and date of a tool or of an extension provider. Providers read them from the
 * attributes "Name", "Version" and "Date" of their extension element; without a "Name" the
 * contributing bundle's name is used.
 */
public class ArtopToolsVersionInfoImpl implements ArtopToolsVersionInfo {

	protected String name;
	protected String version;
	protected String date;

	/**
	 * Leaves all three values null, which getVersionInfo prints as "null".
	 */
	public ArtopToolsVersionInfoImpl() {
	}

	public ArtopToolsVersionInfoImpl(IConfigurationElement extension) {
		name = extension.getAttribute("Name");
		// Without a contributor the name stays null.
		if (name == null && extension.getContributor() != null) {
			name = extension.getContributor().getName();
		}
		version = extension.getAttribute("Version");
		date = extension.getAttribute("Date");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getDate() {
		return date;
	}

	/**
	 * e.g. "ArtopCmd: Version 0.0.108 B567464, Date 2022-10-05"
	 */
	@Override
	public String getVersionInfo() {
		return String.format("%s: Version %s, Date %s", getName(), getVersion(), getDate());
	}

	@Override
	public String getInfo(Boolean AdvandedInfo) {
		// A null flag counts as false. The advanced form is the bare name, the other form the full
		// version line.
		if (AdvandedInfo != null && AdvandedInfo) {
			return getName();
		}
		return getVersionInfo();
	}
}
