/*
 * Abstract base for the service class factories that adds an optional access permission and its
 * validity to the element built by DiagnosticCommonElementFactory. internalCreate first lets the
 * superclass build the element, then sets these two values when they are non-null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.diagnosticextract.dcm.DiagnosticAccessPermission;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticAccessPermissionValidityEnum;
import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public abstract class DiagnosticServiceClassFactory<T extends DiagnosticServiceClassFactory<?, ?>, O extends DiagnosticServiceClass>
		extends DiagnosticCommonElementFactory<T, O> {

	protected DiagnosticAccessPermissionValidityEnum AccessPermissionValidity;

	protected DiagnosticAccessPermission DiagnosticAccessPermission;

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (DiagnosticAccessPermission != null) {
			Element.setAccessPermission(DiagnosticAccessPermission);
		}
		if (AccessPermissionValidity != null) {
			Element.setAccessPermissionValidity(AccessPermissionValidity);
		}
		return Element;
	}

	@SuppressWarnings("unchecked")
	public T DiagnosticAccessPermission(
			DiagnosticAccessPermission DiagnosticAccessPermission) {

		this.DiagnosticAccessPermission = DiagnosticAccessPermission;
		// The cast holds only when each subclass passes itself as T, as every subclass here does.
		return (T) this;
	}

	/**
	 * Returns the base type rather than T, so a chain that continues after this call sees only
	 * methods declared on this class and its bases.
	 */
	public DiagnosticServiceClassFactory<?, ?> AccessPermissionValidity(
			DiagnosticAccessPermissionValidityEnum DiagnosticAccessPermissionValidityEnum) {

		this.AccessPermissionValidity = DiagnosticAccessPermissionValidityEnum;
		return this;
	}
}
