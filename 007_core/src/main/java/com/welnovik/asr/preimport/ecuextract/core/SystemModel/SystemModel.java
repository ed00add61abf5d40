/*
 * Specializes SystemModelCommon for Main.RootConfiguration, passing the configuration straight to
 * the base constructor and adding no members of its own.
 */
package com.welnovik.asr.preimport.ecuextract.core.SystemModel;

import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelCommon;
import com.welnovik.asr.preimport.ecuextract.core.Main;

public class SystemModel extends SystemModelCommon<Main.RootConfiguration>
{

	public SystemModel(Main.RootConfiguration configuration)
	{
		super(configuration);
	}

}
