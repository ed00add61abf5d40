// Stand-in for the AUTOSAR metamodel library: concrete class of AdaptiveApplicationSwComponentType.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.applicationdesign.applicationstructure.AdaptiveApplicationSwComponentType;

public class AdaptiveApplicationSwComponentTypeImpl extends Autosar40Object implements AdaptiveApplicationSwComponentType {
}
