// Stand-in for the AUTOSAR metamodel library: model type CompuScales.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface CompuScales extends CompuContent {
    default EList<CompuScale> getCompuScales() { return Feature.get(this, "compuScales"); }
}
