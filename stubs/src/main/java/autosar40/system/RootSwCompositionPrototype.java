// Stand-in for the AUTOSAR metamodel library: model type RootSwCompositionPrototype.
package autosar40.system;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import autosar40.util.XmlName;

public interface RootSwCompositionPrototype extends Identifiable {
    @Ref @XmlName("SOFTWARE-COMPOSITION-TREF") default CompositionSwComponentType getSoftwareComposition() { return Feature.get(this, "softwareComposition"); }
    @Ref default void setSoftwareComposition(CompositionSwComponentType value) { Feature.set(this, "softwareComposition", value); }
    @Parent("rootSoftwareCompositions") default void setSystem(System value) { Feature.set(this, "system", value); }
    @Parent("rootSoftwareCompositions") default System getSystem() { return Feature.get(this, "system"); }
}
