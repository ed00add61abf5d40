// Stand-in for the AUTOSAR metamodel library: concrete class of NumericalOrText.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.NumericalOrText;

public class NumericalOrTextImpl extends Autosar40Object implements NumericalOrText {
}
