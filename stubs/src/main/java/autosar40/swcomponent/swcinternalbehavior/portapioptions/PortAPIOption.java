// Stand-in for the AUTOSAR metamodel library: model type PortAPIOption.
package autosar40.swcomponent.swcinternalbehavior.portapioptions;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Each feature here has only one accessor, while the library declares both getter and setter.
 */
public interface PortAPIOption extends ARObject {
    default Boolean getEnableTakeAddress() { return Feature.get(this, "enableTakeAddress"); }
    default void setErrorHandling(DataTransformationErrorHandlingEnum value) { Feature.set(this, "errorHandling", value); }
    default Boolean getIndirectAPI() { return Feature.get(this, "indirectAPI"); }
    @Ref default void setPort(PortPrototype value) { Feature.set(this, "port", value); }
}
