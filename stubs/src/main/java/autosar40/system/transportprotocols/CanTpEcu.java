// Stand-in for the AUTOSAR metamodel library: model type CanTpEcu.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface CanTpEcu extends ARObject {
    @Ref default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
}
