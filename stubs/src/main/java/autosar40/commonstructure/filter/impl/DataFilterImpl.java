// Stand-in for the AUTOSAR metamodel library: concrete class of DataFilter.
package autosar40.commonstructure.filter.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.filter.DataFilter;

public class DataFilterImpl extends Autosar40Object implements DataFilter {
}
