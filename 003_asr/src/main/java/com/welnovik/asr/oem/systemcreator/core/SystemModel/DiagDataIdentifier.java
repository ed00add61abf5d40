/*
 * Wraps a diagnostic data identifier with a numeric ID: it lazily creates the AUTOSAR element,
 * appends parameters to it, and on generate places it in the configuration's data identifier
 * package and contribution set.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticDataIdentifier;
import autosar40.diagnosticextract.commondiagnostics.DiagnosticParameter;

import com.welnovik.asr.artopcmd.common.factory.DiagnosticDataIdentifierFactory;

public class DiagDataIdentifier extends DiagnosticObject {

    public DiagDataIdentifier(DiagnosticConfiguration diagConfig, String name, Long id) {
        super(name);
        this.diagConfig = diagConfig;
        this.id = id;
    }

    private Long id;
    private DiagnosticConfiguration diagConfig;

    private DiagnosticDataIdentifier m_DataIdentifier;

    public DiagnosticDataIdentifier getArDataIdentifier() {
        if (m_DataIdentifier == null) {
            // Built once from the inherited name and the ID, and later calls return the same
            // element.
            m_DataIdentifier = //
                (DiagnosticDataIdentifier) new DiagnosticDataIdentifierFactory()//
                    .ShortName(m_Name)//
                    .Id(id)//
                    .create();
        }
        return m_DataIdentifier;
    }

    public void addDataElement(String name, Long bitOffset, Long maxNumElements, String arraySizeSemantics,
        String baseType) {
        // Needs getArDataIdentifier to have run first, because parameters are appended directly to
        // the cached element.
        DiagnosticParameter parameter = getArDiagnosticParameter(
            new DiagParameter(name, bitOffset, maxNumElements, arraySizeSemantics, baseType));
        m_DataIdentifier.getDataElements().add(parameter);
    }

    public void addDataElement(DiagParameter parameter) {
        DiagnosticParameter diagnosticParameter = getArDiagnosticParameter(parameter);
        m_DataIdentifier.getDataElements().add(diagnosticParameter);
    }

    @Override
    public void generate() {
        // Adds the cached element, so this too relies on getArDataIdentifier having been called.
        diagConfig.dataIdentifierPackage.getElements().add(m_DataIdentifier);
        diagConfig.addToContributionSet(m_DataIdentifier);
    }

}
