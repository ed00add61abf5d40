/*
 * Sets a DYNAMIC-ARRAY-SIZE-PROFILE on each ImplementationDataType that
 * ImplementationDataTypeFactory reports as a dynamic-size array and that has no profile yet. The
 * value comes from a configurable string that defaults to "VSA_LINEAR", and each changed type is
 * logged and counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDynamicArraySizeProfiles extends PatchBase
{
	Configuration Configuration = new Configuration();

	private class Configuration extends PatchConfigurationBase
	{
		@ConfigValueStringDefault(defaultValue = "VSA_LINEAR")
		private class DynamiArraySizeProfile extends ConfigValueString
		{
		};

		DynamiArraySizeProfile DynamiArraySizeProfile;
	}

	public void apply(SystemModel model)
	{

		// The profile is read once, so every patched type gets the same value.
		String profile = Configuration.DynamiArraySizeProfile.getValue();
		for (ImplementationDataType implType : model.getElementsByType(ImplementationDataType.class))
		{

			// Types that already have a profile set keep it, even if it differs from the
			// configured one, so a second run changes nothing.
			if (ImplementationDataTypeFactory.checkIsDynamicSizeArray(implType) && implType.isSetDynamicArraySizeProfile() == false)
			{
				implType.setDynamicArraySizeProfile(profile);

				Log.get().Info("adding DYNAMIC-ARRAY-SIZE-PROFILE for " + EbUtil.getArPath(implType));
				incPatchCount();
			}
		}
	}

}
