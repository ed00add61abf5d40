/*
 * Base for named diagnostic objects that must generate their own model content.
 * getArDiagnosticParameter turns a DiagParameter into an AUTOSAR diagnostic parameter holding a
 * new data element, whose data-definition props point to a base type.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataElement;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticDataElementFactory;
import com.welnovik.asr.artopcmd.common.factory.DiagnosticParameterFactory;
import com.welnovik.asr.artopcmd.common.factory.SwBaseTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SwDataDefPropsFactory;

public abstract class DiagnosticObject extends NamedObject
{

    public DiagnosticObject(String name)
    {
        super(name);
    }

    public abstract void generate();

    /**
     * Copies bit offset, maximum element count, array size semantics and name from diagParam. The
     * base type is given as a proxy path "/AUTOSAR_Platform/BaseTypes/" plus the parameter's base
     * type name, so with "X" the reference names "/AUTOSAR_Platform/BaseTypes/X" instead of an
     * element looked up here.
     */
    protected DiagnosticParameter getArDiagnosticParameter(DiagParameter diagParam)
    {
        return (DiagnosticParameter) new DiagnosticParameterFactory()
                .BitOffset(diagParam.getBitOffset())
                .DataElement(
                        (DiagnosticDataElement) new DiagnosticDataElementFactory()
                            .MaxNumberOfElements(diagParam.getMaxNumElements())
                            .ArraySizeSemantics(ArraySizeSemanticsEnum.get(diagParam.getArraySizeSemantics()))
                            .ShortName(diagParam.getName())
                            .SwDataDefProps(
                                    (SwDataDefProps) new SwDataDefPropsFactory().SwBaseType(
                                            (SwBaseType) new SwBaseTypeFactory()
                                                .createProxy("/AUTOSAR_Platform/BaseTypes/" + diagParam.getBaseType())
                                    ).create()
                            ).create()
                )
                .create();
    }
}
