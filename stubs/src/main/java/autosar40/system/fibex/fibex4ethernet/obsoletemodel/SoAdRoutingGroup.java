// Stand-in for the AUTOSAR metamodel library: model type SoAdRoutingGroup.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventGroupControlTypeEnum;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.util.Feature;

public interface SoAdRoutingGroup extends FibexElement {
    /**
     * Stub lacks the library's matching getter.
     */
    default void setEventGroupControlType(EventGroupControlTypeEnum value) { Feature.set(this, "eventGroupControlType", value); }
}
