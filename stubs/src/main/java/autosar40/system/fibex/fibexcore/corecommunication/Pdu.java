// Stand-in for the AUTOSAR metamodel library: model type Pdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.util.Feature;

public interface Pdu extends FibexElement {
    default Integer getLength() { return Feature.get(this, "length"); }
    default void setLength(Integer value) { Feature.set(this, "length", value); }
}
