/*
 * Schema wrapper for symbolic-name reference definitions, adding nothing to ReferenceDef beyond
 * binding its element type.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucSymbolicNameReferenceDef;

import java.lang.ref.Reference;

public class SymbolicNameReferenceDef extends ReferenceDef<EcucSymbolicNameReferenceDef> {

	public SymbolicNameReferenceDef(EcucSymbolicNameReferenceDef reference, Reference<SchemaDefBase<?>> parentRef) {
		super(reference, parentRef);
	}
 
}
