/*
 * Creates a TpConnectionIdent with only what the ReferableFactory base applies, adding no settings
 * of its own.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.diagnosticconnection.TpConnectionIdent;

public class TpConnectionIdentFactory extends ReferableFactory<TpConnectionIdentFactory, TpConnectionIdent>
{

	@Override
	protected void doCreate(TpConnectionIdent Element)
	{
	}

	@Override
	public String autocalculateShortName()
	{
		return null;
	}

}
