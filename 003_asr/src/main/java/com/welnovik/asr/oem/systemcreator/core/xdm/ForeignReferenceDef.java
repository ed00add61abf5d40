package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucForeignReferenceDef;

import java.lang.ref.Reference;

public class ForeignReferenceDef extends ReferenceDef<EcucForeignReferenceDef>
{

	public ForeignReferenceDef(EcucForeignReferenceDef reference, Reference<SchemaDefBase<?>> parentRef)
	{
		super(reference, parentRef);

	}

	/**
	 * The destination comes from the schema's destination type instead of the base class's result.
	 */
	@Override
	public String getValueRefDest()
	{

		return m_ArSchemaElement.getDestinationType();

	}


}
