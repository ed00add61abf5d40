// Stand-in for the AUTOSAR metamodel library: model type DynamicPartAlternative.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

/**
 * initialDynamicPart and selectorFieldCode have only setters here, though the library also
 * declares their getters.
 */
public interface DynamicPartAlternative extends ARObject {
    @Parent("dynamicPartAlternatives") default DynamicPart getDynamicPart() { return Feature.get(this, "dynamicPart"); }
    @Parent("dynamicPartAlternatives") default void setDynamicPart(DynamicPart value) { Feature.set(this, "dynamicPart", value); }
    @Ref default ISignalIPdu getIPdu() { return Feature.get(this, "iPdu"); }
    @Ref default void setIPdu(ISignalIPdu value) { Feature.set(this, "iPdu", value); }
    default void setInitialDynamicPart(Boolean value) { Feature.set(this, "initialDynamicPart", value); }
    default void setSelectorFieldCode(Integer value) { Feature.set(this, "selectorFieldCode", value); }
}
