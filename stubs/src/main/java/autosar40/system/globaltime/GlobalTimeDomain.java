// Stand-in for the AUTOSAR metamodel library: model type GlobalTimeDomain.
package autosar40.system.globaltime;

import autosar40.system.fibex.fibexcore.FibexElement;

public interface GlobalTimeDomain extends FibexElement {
}
