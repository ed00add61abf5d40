// Stand-in for the AUTOSAR metamodel library: model type POperationInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.AbstractProvidedPortPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface POperationInAtomicSwcInstanceRef extends AtpInstanceRef {
    @Ref default AbstractProvidedPortPrototype getContextPPort() { return Feature.get(this, "contextPPort"); }
    @Ref default void setContextPPort(AbstractProvidedPortPrototype value) { Feature.set(this, "contextPPort", value); }
    @Ref default ClientServerOperation getTargetProvidedOperation() { return Feature.get(this, "targetProvidedOperation"); }
    @Ref default void setTargetProvidedOperation(ClientServerOperation value) { Feature.set(this, "targetProvidedOperation", value); }
}
