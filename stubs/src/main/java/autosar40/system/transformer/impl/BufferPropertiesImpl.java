// Stand-in for the AUTOSAR metamodel library: concrete class of BufferProperties.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.BufferProperties;

public class BufferPropertiesImpl extends Autosar40Object implements BufferProperties {
}
