// Stand-in for the AUTOSAR metamodel library: model type ArrayValueSpecification.
package autosar40.commonstructure.constants;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ArrayValueSpecification extends ValueSpecification {
    default EList<ValueSpecification> getElements() { return Feature.get(this, "elements"); }
}
