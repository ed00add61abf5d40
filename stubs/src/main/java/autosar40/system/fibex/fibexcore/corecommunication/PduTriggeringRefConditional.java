// Stand-in for the AUTOSAR metamodel library: model type PduTriggeringRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * These accessors are stub default methods calling Feature by name.
 */
public interface PduTriggeringRefConditional extends ARObject {
    @Ref default PduTriggering getPduTriggering() { return Feature.get(this, "pduTriggering"); }
    @Ref default void setPduTriggering(PduTriggering value) { Feature.set(this, "pduTriggering", value); }
}
