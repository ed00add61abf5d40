// Stand-in for the AUTOSAR metamodel library: model type SwValues.
package autosar40.commonstructure.calibrationvalue;

import autosar40.commonstructure.constants.NumericalOrText;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface SwValues extends ARObject {
    @XmlName(value = "", item = "V") default EList<String> getVs() { return Feature.get(this, "vs"); }
    @XmlName(value = "", item = "VTF") default EList<NumericalOrText> getVtfs() { return Feature.get(this, "vtfs"); }
    @XmlName(value = "", item = "VT") default EList<String> getVts() { return Feature.get(this, "vts"); }
}
