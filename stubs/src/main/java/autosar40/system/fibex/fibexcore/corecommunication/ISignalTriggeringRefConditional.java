// Stand-in for the AUTOSAR metamodel library: model type ISignalTriggeringRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * These accessors are stub default methods calling Feature by name.
 */
public interface ISignalTriggeringRefConditional extends ARObject {
    @Ref default ISignalTriggering getISignalTriggering() { return Feature.get(this, "iSignalTriggering"); }
    @Ref default void setISignalTriggering(ISignalTriggering value) { Feature.set(this, "iSignalTriggering", value); }
}
