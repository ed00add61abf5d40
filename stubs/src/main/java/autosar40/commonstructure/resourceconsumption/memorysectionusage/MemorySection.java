// Stand-in for the AUTOSAR metamodel library: model type MemorySection.
package autosar40.commonstructure.resourceconsumption.memorysectionusage;

import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface MemorySection extends Identifiable {
    default EList<String> getOptions() { return Feature.get(this, "options"); }
    @Ref default void setSwAddrmethod(SwAddrMethod value) { Feature.set(this, "swAddrmethod", value); }
}
