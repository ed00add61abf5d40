/*
 * Retypes variable-size diagnostic data elements from the uint8_ascii base type to uint8_opaq. The
 * uint8_opaq base type is resolved once, before the loop. Each DiagnosticDataElement with
 * VARIABLE_SIZE array semantics then has its SwDataDefProps variants checked one by one, and every
 * matching variant is rewritten, counted and logged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataElement;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SwBaseTypeFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchDiagnosticArrayElements extends PatchBase
{

	public void apply(SystemModel model)
	{
		// fall back to a proxy if the model has no uint8_opaq base type
		SwBaseType uint8_opaqSwBaseType = (SwBaseType) model.getElementByName("uint8_opaq", SwBaseType.class);
		// When the model holds no element named uint8_opaq, a proxy for the fixed path is used as
		// the new base type, so the patch still runs without that type in the model.
		if (uint8_opaqSwBaseType == null)
		{
			uint8_opaqSwBaseType = (SwBaseType) new SwBaseTypeFactory().createProxy("/Diagnostics/Common/BaseTypes/uint8_opaq");
		}

		List<DiagnosticDataElement> diagnosticDataElements = model.getElementsByType(DiagnosticDataElement.class);
		for (DiagnosticDataElement diagnosticDataElement : diagnosticDataElements)
		{
			// Fixed-size elements are never changed, even when their base type is uint8_ascii.
			if (diagnosticDataElement.getArraySizeSemantics() == ArraySizeSemanticsEnum.VARIABLE_SIZE)
			{
				SwDataDefProps swDataDefProps = diagnosticDataElement.getSwDataDefProps();
				for (SwDataDefPropsConditional swDataDefPropsVarient : swDataDefProps.getSwDataDefPropsVariants())
				{
					SwBaseType baseType = swDataDefPropsVarient.getBaseType();
					// The name check ignores case, so "UINT8_ASCII" also matches. An element with
					// two matching variants counts two patches and logs twice.
					if ("uint8_ascii".equalsIgnoreCase(baseType.getShortName()))
					{
						swDataDefPropsVarient.setBaseType(uint8_opaqSwBaseType);
						incPatchCount();

						Log.get().log(Log.LogType.Info,
								"Changed BASE-TYPE-REF from uint8_ascii to uint8_opaq for DiagnosticDataElement " + EbUtil.getArPath(diagnosticDataElement));
					}
				}

			}
		}

	}
}
