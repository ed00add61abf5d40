// Stand-in for the AUTOSAR metamodel library: model type ISignalMapping.
package autosar40.system.fibex.fibex4multiplatform;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Library getters for both signal references are missing here.
 */
public interface ISignalMapping extends ARObject {
    @Ref default void setTargetSignal(ISignalTriggering value) { Feature.set(this, "targetSignal", value); }
    @Ref default void setSourceSignal(ISignalTriggering value) { Feature.set(this, "sourceSignal", value); }
}
