/*
 * Abstract base for the service instance factories. internalCreate lets
 * DiagnosticCommonElementFactory build the element and then sets the optional access permission
 * when it is non-null, while the chained setter returns T so subclass setters stay available.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceInstance;

public abstract class DiagnosticServiceInstanceFactory<T extends DiagnosticServiceInstanceFactory<?, ?>, O extends DiagnosticServiceInstance>
		extends DiagnosticCommonElementFactory<T, O> {

	protected DiagnosticAccessPermission DiagnosticAccessPermission;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (DiagnosticAccessPermission != null) {
			Element.setAccessPermission(DiagnosticAccessPermission);
		}
		return Element;
	}

	@SuppressWarnings("unchecked")
	public T DiagnosticAccessPermission(
			DiagnosticAccessPermission DiagnosticAccessPermission) {

		this.DiagnosticAccessPermission = DiagnosticAccessPermission;
		// The unchecked cast is valid as long as each subclass names itself as T.
		return (T) this;
	}
}
