/*
 * Finds DataMappings that contain no child objects and, depending on EmptyDataMappings, either
 * deletes them or logs an error and raises the error count. EmptyDataMappings defaults to the
 * Default option, which is true, so empty mappings are deleted unless this is turned off.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.datamapping.DataMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteInvalidElements extends PatchBase
{
	Args Args = new Args();

	class Args extends PatchConfigurationBase
	{
		Default Default;
		EmptyDataMappings EmptyDataMappings;

		@ConfigValueBooleanDefault(defaultValue = true)
		class Default extends ConfigValueBoolean
		{}

		class EmptyDataMappings extends ConfigValueBoolean
		{
			/**
			 * Falls back to Default, so setting only Default=false turns every deletion into an
			 * error report.
			 */
			@Override
			protected Boolean getDefault() {
				return Args.this.Default.getValue();
			}
		}
	}

	public void apply(SystemModel systemModel)
	{

		for (DataMapping mapping : systemModel.getElementsByType(DataMapping.class))
		{
			// Mappings with any contained element are left alone.
			if (!mapping.eContents().isEmpty()) {
				continue;
			}

			if (Args.EmptyDataMappings.getValue())
			{
				Log.get().Info("Deleting Empty %s '%s'", mapping.eClass(), mapping);
				EbUtil.delete(mapping);
				incPatchCount();
			}
			else
			{
				Log.get().Error("Found Empty %s '%s'", mapping.eClass(), mapping);
				incErrorCount();
			}
		}
	}
}
