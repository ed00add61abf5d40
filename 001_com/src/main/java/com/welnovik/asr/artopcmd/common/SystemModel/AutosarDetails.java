/*
 * Keeps a static lookup from normalized version names to AUTOSAR release details: an Artop release
 * descriptor, a schema file name and an ordinal. The static block builds one instance per
 * supported release in ascending order. Each constructor call takes the next value of a shared
 * counter as its ordinal, and each Alias call stores the instance under a normalized key. Lookups
 * normalize their input the same way, so "AUTOSAR_4-2-2.xsd" and "4-2-2" both resolve to the same
 * entry.
 */
package com.welnovik.asr.artopcmd.common.SystemModel;

import autosar40.util.Autosar40ResourceFactoryImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;

public class AutosarDetails {
	
	/**
	 * Keyed by normalized alias, so a later alias with the same key replaces the earlier mapping.
	 * It must be declared above the static block, because static initializers run in textual order
	 * and Alias writes into this map.
	 */
	private static final Map<String, AutosarDetails> ArVersions = new LinkedHashMap<String, AutosarDetails>();
	
	 static {
		 // The order of these lines sets each release's versionIndex: 4.0.1 gets 0, 4.2.2 gets 7,
		 // 00046 gets 13 and 00049 gets 16. Comparisons of "newest" rely on that ordering.
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_0_1_RESOURCE_DESCRIPTOR, "AUTOSAR_4-0-1.xsd").Alias("4.0.1").Alias("4-0-1");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_0_2_RESOURCE_DESCRIPTOR, "AUTOSAR_4-0-2.xsd").Alias("4.0.2").Alias("4-0-2");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_0_3_RESOURCE_DESCRIPTOR, "AUTOSAR_4-0-3.xsd").Alias("4.0.3").Alias("4-0-3");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_1_1_RESOURCE_DESCRIPTOR, "AUTOSAR_4-1-1.xsd").Alias("4.1.1").Alias("4-1-1");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_1_2_RESOURCE_DESCRIPTOR, "AUTOSAR_4-1-2.xsd").Alias("4.1.2").Alias("4-1-2");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_1_3_RESOURCE_DESCRIPTOR, "AUTOSAR_4-1-3.xsd").Alias("4.1.3").Alias("4-1-3");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_2_1_RESOURCE_DESCRIPTOR, "AUTOSAR_4-2-1.xsd").Alias("4.2.1").Alias("4-2-1");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_2_2_RESOURCE_DESCRIPTOR, "AUTOSAR_4-2-2.xsd").Alias("4.2.2").Alias("4-2-2");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_3_0_RESOURCE_DESCRIPTOR, "AUTOSAR_4-3-0.xsd").Alias("4.3.0").Alias("4.3.0ICCMPC").Alias("4-3-0");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_42_RESOURCE_DESCRIPTOR, "AUTOSAR_00042.xsd").Alias("00042").Alias("4.42").Alias("R17-03");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_43_RESOURCE_DESCRIPTOR, "AUTOSAR_00043.xsd").Alias("00043").Alias("4.43").Alias("R17-10");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_44_RESOURCE_DESCRIPTOR, "AUTOSAR_00044.xsd").Alias("00044").Alias("4.44").Alias("4.3.1");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_45_RESOURCE_DESCRIPTOR, "AUTOSAR_00045.xsd").Alias("00045").Alias("4.45").Alias("R18-03");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_46_RESOURCE_DESCRIPTOR, "AUTOSAR_00046.xsd").Alias("00046").Alias("4.46").Alias("4.4.0").Alias("R18-10");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_47_RESOURCE_DESCRIPTOR, "AUTOSAR_00047.xsd").Alias("00047").Alias("4.47").Alias("R19-03");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_48_RESOURCE_DESCRIPTOR, "AUTOSAR_00048.xsd").Alias("00048").Alias("4.48").Alias("R19-11").Alias("00048ICCMPC");
		 new AutosarDetails(Autosar40ResourceFactoryImpl.AUTOSAR_4_49_RESOURCE_DESCRIPTOR, "AUTOSAR_00049.xsd").Alias("00049").Alias("4.49").Alias("R20-11").Alias("20.11");
	}
	 
	private AutosarReleaseDescriptor autosarReleaseDescriptor;
	private String schemaVersion;
	private int versionIndex;
	
	/**
	 * Has no initializer, so the increments made in the static block above are kept; an explicit
	 * "= 0" here would reset the counter after the block has run.
	 */
	private static int index;
	public AutosarDetails(AutosarReleaseDescriptor autosarReleaseDescriptor, String schemaVersion) {
		this.autosarReleaseDescriptor = autosarReleaseDescriptor;
		this.schemaVersion = schemaVersion;
		this.versionIndex = index;
		index++;
	}
	/**
	 * Returns this so that several aliases can be chained on one release. The key is normalized
	 * first, so "R17-03" is stored as "r17-03".
	 */
	public AutosarDetails Alias(String alias) {
		ArVersions.put(normalizeVersionName(alias), this);
		return this;
	}
	public AutosarReleaseDescriptor getAutosarReleaseDescriptor() {
		return autosarReleaseDescriptor;
	}
	public String getSchemaVersion() {
		return schemaVersion;
	}
	public int getVersionIndex() {
		return versionIndex;
	}
	
	/**
	 * Example: "AUTOSAR_00046_strict_compact.xsd" is lowercased, loses the "autosar_" prefix and
	 * then the "_strict_compact.xsd" suffix, giving "00046". A null name fails at toLowerCase.
	 */
	public static String normalizeVersionName(String versionName) {
		return versionName.toLowerCase().replaceAll("^autosar[_ ]", "").replaceAll("(_strict)?(_compact)?\\.xsd$", "");
	}
	/**
	 * Returns null for any name that no alias maps to.
	 */
	public static AutosarDetails getAutosarDetails(String versionName) {
		return ArVersions.get(normalizeVersionName(versionName));
	}
}
