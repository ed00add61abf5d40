package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucInstanceReferenceDef;

import java.lang.ref.Reference;

public class InstanceReferenceDef extends ReferenceDef<EcucInstanceReferenceDef>
{

	public InstanceReferenceDef(EcucInstanceReferenceDef reference, Reference<SchemaDefBase<?>> parentRef)
	{
		super(reference, parentRef);
	}

	/**
	 * The destination comes from the schema's destination type, as in ForeignReferenceDef.
	 */
	@Override
	public String getValueRefDest()
	{
		return m_ArSchemaElement.getDestinationType();
	}

}
