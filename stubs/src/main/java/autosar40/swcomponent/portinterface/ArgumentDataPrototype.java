// Stand-in for the AUTOSAR metamodel library: model type ArgumentDataPrototype.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.util.Feature;

/**
 * Setters only, unlike the library; neither value reads back.
 */
public interface ArgumentDataPrototype extends AutosarDataPrototype {
    default void setDirection(ArgumentDirectionEnum value) { Feature.set(this, "direction", value); }
    default void setServerArgumentImplPolicy(ServerArgumentImplPolicyEnum value) { Feature.set(this, "serverArgumentImplPolicy", value); }
}
