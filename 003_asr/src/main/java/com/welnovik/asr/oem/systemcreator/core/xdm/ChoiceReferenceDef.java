/*
 * Passes a choice reference definition and its parent reference to ReferenceDef and adds no
 * behaviour of its own.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucChoiceReferenceDef;

import java.lang.ref.Reference;

public class ChoiceReferenceDef extends ReferenceDef<EcucChoiceReferenceDef>{

	public ChoiceReferenceDef(EcucChoiceReferenceDef reference, Reference<SchemaDefBase<?>> parentRef) {
		super(reference, parentRef);
	}

}
