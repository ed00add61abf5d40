// Stand-in for the AUTOSAR metamodel library: model type Executable (holds the root prototype of an adaptive application).
package autosar40.adaptiveplatform.applicationdesign.applicationstructure;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;

public interface Executable extends ARElement {
    default RootSwComponentPrototype getRootSwComponentPrototype() { return Feature.get(this, "rootSwComponentPrototype"); }
}
