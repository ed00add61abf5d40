/*
 * Schema wrapper for URI reference definitions, reusing ReferenceDef for all behavior.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucUriReferenceDef;

import java.lang.ref.Reference;

public class UriReferenceDef extends ReferenceDef<EcucUriReferenceDef> {

	public UriReferenceDef(EcucUriReferenceDef reference, Reference<SchemaDefBase<?>> parentRef) {
		super(reference, parentRef);
	}
}
