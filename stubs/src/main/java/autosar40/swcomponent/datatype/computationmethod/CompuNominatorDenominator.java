// Stand-in for the AUTOSAR metamodel library: model type CompuNominatorDenominator.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface CompuNominatorDenominator extends ARObject {
    @XmlName(value = "", item = "V") default EList<NumericalValueVariationPoint> getVs() { return Feature.get(this, "vs"); }
}
