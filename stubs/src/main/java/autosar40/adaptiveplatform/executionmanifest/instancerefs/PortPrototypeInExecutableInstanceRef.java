// Stand-in for the AUTOSAR metamodel library: model type PortPrototypeInExecutableInstanceRef.
package autosar40.adaptiveplatform.executionmanifest.instancerefs;

import autosar40.adaptiveplatform.applicationdesign.applicationstructure.RootSwComponentPrototype;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface PortPrototypeInExecutableInstanceRef extends AtpInstanceRef {
    @Ref @XmlName(value = "CONTEXT-ROOT-SW-COMPONENT-PROTOTYPE-REF", first = true) default RootSwComponentPrototype getContextRootSwComponentPrototype() { return Feature.get(this, "contextRootSwComponentPrototype"); }
    @Ref default EList<SwComponentPrototype> getContextComponentPrototypes() { return Feature.get(this, "contextComponentPrototypes"); }
}
