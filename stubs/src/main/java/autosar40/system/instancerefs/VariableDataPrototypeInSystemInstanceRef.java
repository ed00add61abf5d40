// Stand-in for the AUTOSAR metamodel library: model type VariableDataPrototypeInSystemInstanceRef.
package autosar40.system.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface VariableDataPrototypeInSystemInstanceRef extends AtpInstanceRef {
    @Ref default EList<SwComponentPrototype> getContextComponents() { return Feature.get(this, "contextComponents"); }
    @Ref default void setContextComposition(RootSwCompositionPrototype value) { Feature.set(this, "contextComposition", value); }
    @Ref default PortPrototype getContextPort() { return Feature.get(this, "contextPort"); }
    @Ref default void setContextPort(PortPrototype value) { Feature.set(this, "contextPort", value); }
    @Ref default VariableDataPrototype getTargetDataPrototype() { return Feature.get(this, "targetDataPrototype"); }
    @Ref default void setTargetDataPrototype(VariableDataPrototype value) { Feature.set(this, "targetDataPrototype", value); }
}
