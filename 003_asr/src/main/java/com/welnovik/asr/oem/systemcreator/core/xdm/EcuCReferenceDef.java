package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucReferenceDef;

import java.lang.ref.Reference;

/**
 * Plain ECUC reference definition; it adds nothing to ReferenceDef.
 */
public class EcuCReferenceDef extends ReferenceDef<EcucReferenceDef> {

	public EcuCReferenceDef(EcucReferenceDef reference, Reference<SchemaDefBase<?>> parentRef) {
		super(reference, parentRef);
	}
}
