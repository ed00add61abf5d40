/*
 * Builds asynchronous server call points. doCreate sets nothing here. The short name is "ASCP_" +
 * port + "_" + operation, for example "ASCP_PpX_Read", or null if either is unset.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.swcinternalbehavior.servercall.AsynchronousServerCallPoint;

public class AsynchronousServerCallPointFactory
		extends
		ServerCallPointFactory<AsynchronousServerCallPointFactory, AsynchronousServerCallPoint> {

	@Override
	protected void doCreate(AsynchronousServerCallPoint Element) {

	}

	@Override
	public String autocalculateShortName() {
		if (Operation != null && Port != null) {
			return "ASCP_" + Port.getShortName() + "_"
					+ Operation.getShortName();
		}

		return null;
	}
}
