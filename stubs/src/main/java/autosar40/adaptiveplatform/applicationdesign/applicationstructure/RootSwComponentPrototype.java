// Stand-in for the AUTOSAR metamodel library: model type RootSwComponentPrototype.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface RootSwComponentPrototype extends ARObject {
    @Ref default CompositionSwComponentType getApplicationType() { return Feature.get(this, "applicationType"); }
    @Ref default void setApplicationType(CompositionSwComponentType value) { Feature.set(this, "applicationType", value); }
}
