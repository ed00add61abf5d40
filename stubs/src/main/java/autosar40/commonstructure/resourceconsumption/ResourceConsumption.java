// Stand-in for the AUTOSAR metamodel library: model type ResourceConsumption.
package autosar40.commonstructure.resourceconsumption;

import autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ResourceConsumption extends Identifiable {
    default EList<MemorySection> getMemorySections() { return Feature.get(this, "memorySections"); }
}
