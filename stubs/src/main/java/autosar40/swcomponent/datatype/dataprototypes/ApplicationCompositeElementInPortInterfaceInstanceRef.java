// Stand-in for the AUTOSAR metamodel library: model type ApplicationCompositeElementInPortInterfaceInstanceRef.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ApplicationCompositeElementInPortInterfaceInstanceRef extends AtpInstanceRef {
    @Ref default EList<ApplicationCompositeElementDataPrototype> getContextDataPrototypes() { return Feature.get(this, "contextDataPrototypes"); }
    /**
     * This stub lacks setTargetDataPrototype, which the library declares.
     */
    @Ref default ApplicationCompositeElementDataPrototype getTargetDataPrototype() { return Feature.get(this, "targetDataPrototype"); }
}
