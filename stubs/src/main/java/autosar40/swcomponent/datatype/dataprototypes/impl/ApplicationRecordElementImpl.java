// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationRecordElement.
package autosar40.swcomponent.datatype.dataprototypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;

public class ApplicationRecordElementImpl extends Autosar40Object implements ApplicationRecordElement {
}
