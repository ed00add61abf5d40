// Stand-in for the AUTOSAR metamodel library: model type SwValues.
package autosar40.commonstructure.calibrationvalue;

import autosar40.commonstructure.constants.NumericalOrText;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SwValues extends ARObject {
    default EList<String> getVs() { return Feature.get(this, "vs"); }
    default EList<NumericalOrText> getVtfs() { return Feature.get(this, "vtfs"); }
    default EList<String> getVts() { return Feature.get(this, "vts"); }
}
