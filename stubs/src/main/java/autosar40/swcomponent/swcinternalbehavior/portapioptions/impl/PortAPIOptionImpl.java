// Stand-in for the AUTOSAR metamodel library: concrete class of PortAPIOption.
package autosar40.swcomponent.swcinternalbehavior.portapioptions.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.PortAPIOption;

public class PortAPIOptionImpl extends Autosar40Object implements PortAPIOption {
}
