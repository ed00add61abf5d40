// Stand-in for the AUTOSAR metamodel library: model type FibexElementRefConditional.
package autosar40.system.fibex.fibexcore;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.System;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface FibexElementRefConditional extends ARObject {
    @Ref default FibexElement getFibexElement() { return Feature.get(this, "fibexElement"); }
    @Ref default void setFibexElement(FibexElement value) { Feature.set(this, "fibexElement", value); }
    @Parent("fibexElements") default System getSystem() { return Feature.get(this, "system"); }
    @Parent("fibexElements") default void setSystem(System value) { Feature.set(this, "system", value); }
}
