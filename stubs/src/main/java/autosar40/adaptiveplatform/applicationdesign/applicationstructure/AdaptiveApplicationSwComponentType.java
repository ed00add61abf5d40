// Stand-in for the AUTOSAR metamodel library: model type AdaptiveApplicationSwComponentType.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface AdaptiveApplicationSwComponentType extends ARObject {
}
