// Stand-in for the AUTOSAR metamodel library: model type NmEcu.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface NmEcu extends Identifiable {
    @Ref default EcuInstance getEcuInstance() { return Feature.get(this, "ecuInstance"); }
    @Ref default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
    /**
     * Only a setter is declared here; the library interface also declares a getter for this
     * attribute.
     */
    default void setNmComControlEnabled(Boolean value) { Feature.set(this, "nmComControlEnabled", value); }
    @Parent("nmIfEcus") default void setNmConfig(NmConfig value) { Feature.set(this, "nmConfig", value); }
    default Boolean getNmNodeIdEnabled() { return Feature.get(this, "nmNodeIdEnabled"); }
    default void setNmNodeIdEnabled(Boolean value) { Feature.set(this, "nmNodeIdEnabled", value); }
    @Parent("nmIfEcus") default NmConfig getNmConfig() { return Feature.get(this, "nmConfig"); }
}
