package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.networkmanagement.NmCluster;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/*@PatchDocumentation
	intro =
		Controls (en|dis)abling of partial network cluster usage.@BR
		@BR
		This patch is only executed if `pncVectorLength` of the system is set to 0. Then
		`NmPncParticipation` is set to false for all `NmCluster` elements in the system
		where it is not set yet.
		@BR@BR
		If the element `pncVectorLength` is non-zero, this patch does nothing.
*/
public class PatchPncUsage
	extends PatchBase
{
	@Override
	public void apply(SystemModel model)
	{
		autosar40.system.System system = model.getSystem();

		// Runs only when pncVectorLength is exactly 0; any non-zero value leaves all clusters
		// untouched.
		if (system.getPncVectorLength().longValue() == 0L)
		{
			for (NmCluster nmCluster : model.getElementsByType(NmCluster.class, false))
			{
				// Clusters that already set NmPncParticipation, true or false, keep their value,
				// so running the patch twice changes nothing new.
				if (!nmCluster.isSetNmPncParticipation())
				{
					nmCluster.setNmPncParticipation(false);

					incPatchCount();
					Log.get().log(
							Log.LogType.Info, "Set NM-PNC-PARTICIPATION to false for " + EbUtil.getArPath(nmCluster));
				}
			}
		}
	}
}
