// Stand-in for the AUTOSAR metamodel library: model type SystemSignal.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;

/**
 * These accessors are stub default methods calling Feature by name.
 */
public interface SystemSignal extends ARElement {
    default void setDynamicLength(Boolean value) { Feature.set(this, "dynamicLength", value); }
    default SwDataDefProps getPhysicalProps() { return Feature.get(this, "physicalProps"); }
}
