// Stand-in for the AUTOSAR metamodel library: model type AdaptiveApplicationSwComponentType.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure;

import autosar40.swcomponent.components.SwComponentType;

public interface AdaptiveApplicationSwComponentType extends SwComponentType {
}
