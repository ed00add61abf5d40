/*
 * Sets the version of every TransformationTechnology in the model to a configured target.
 * Per-protocol versions come from Techs, and the deprecated Version covers protocols not listed
 * there. Version defaults to "1" only when Techs is empty. Technologies without a target are left
 * alone, and only missing or differing versions are written and counted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.transformer.TransformationTechnology;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class PatchSetTransformationTechnologyVersion extends PatchBase
{
	@SuppressWarnings("unused")
	private class Configuration extends PatchConfigurationBase
	{
		@ConfigValueOptional
		private class Version extends ConfigValueString {}
		@Deprecated
		Version Version;
		
		class Techs extends ConfigValueList<Techs.Tech>
		{
			class Tech extends ConfigValueRecord
			{
				class Protocol extends ConfigValueString {}
				Protocol Protocol;
				
				class Version extends ConfigValueString {}
				Version Version;
			}
		}
		Techs Techs;
	}
	Configuration Configuration = new Configuration();
	
	public void apply(SystemModel model)
	{
		// This is null unless the deprecated Version value is given.
		String versionGeneral = Configuration.Version.getValue();
		Map<String, String> versions = new LinkedHashMap<String, String>();
		
		for (Configuration.Techs.Tech tech : Configuration.Techs.getAll())
		{
			// If a protocol is listed twice, the later version wins.
			versions.put(tech.Protocol.getValue(), tech.Version.getValue());
		}
		
		if (!versions.isEmpty())
		{
			Log.get().StartSection("Using versions by protocol:");
			for (Map.Entry<String, String> version : versions.entrySet())
				Log.get().Info("'%s':'%s'", version.getKey(), version.getValue());
			Log.get().EndSection();
		}
		else
		{
			// if no tech version was configured already a version is present,
			// either by specified patch argument or historical version of this
			// patch default value.
			// set the default version if no version is set
			if (versionGeneral == null) versionGeneral = "1";
			
			Log.get().Info("Using version for all techs: '%s'", versionGeneral);
		}
		
		
		for (TransformationTechnology transformationTechnology : model.getElementsByType(TransformationTechnology.class))
		{
			String currentVersion = transformationTechnology.getVersion();
			// Example: with Techs SOMEIP:2 and no Version, a SOMEIP technology at "1" is set to
			// "2". A technology with protocol E2E has no target and is skipped.
			String targetVersion = versions.get(transformationTechnology.getProtocol());
			
			// try to use the global version
			if (targetVersion == null) targetVersion = versionGeneral;

			if (targetVersion == null) continue;
			
			// A missing version is logged differently from a changed one, but each counts as one
			// patch.
			if (currentVersion == null)
			{
				Log.get().Info("Setting the missing version of '%s' to '%s'", transformationTechnology, targetVersion);
				transformationTechnology.setVersion(targetVersion);
				incPatchCount();
			}
			else if (!currentVersion.equals(targetVersion))
			{
				Log.get().Info("Setting the version of '%s' from '%s' to '%s'", transformationTechnology, currentVersion, targetVersion);
				transformationTechnology.setVersion(targetVersion);
				incPatchCount();
			}
		}
	}
}
