// Stand-in for the AUTOSAR metamodel library: model type RootSwComponentPrototype.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;

public interface RootSwComponentPrototype extends Identifiable {
    @Ref @XmlName("APPLICATION-TYPE-TREF") default SwComponentType getApplicationType() { return Feature.get(this, "applicationType"); }
    @Ref default void setApplicationType(SwComponentType value) { Feature.set(this, "applicationType", value); }
}
