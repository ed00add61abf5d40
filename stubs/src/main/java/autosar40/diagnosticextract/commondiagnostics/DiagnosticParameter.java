// Stand-in for the AUTOSAR metamodel library: model type DiagnosticParameter.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface DiagnosticParameter extends ARObject {
    default void setBitOffset(Long value) { Feature.set(this, "bitOffset", value); }
    @XmlName(value = "", item = "DATA-ELEMENT") default EList<DiagnosticDataElement> getDataElements() { return Feature.get(this, "dataElements"); }
}
