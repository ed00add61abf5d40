// Stand-in for the AUTOSAR metamodel library: model type RecordValueSpecification.
package autosar40.commonstructure.constants;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface RecordValueSpecification extends ValueSpecification {
    default EList<ValueSpecification> getFields() { return Feature.get(this, "fields"); }
}
