// Stand-in for the AUTOSAR metamodel library: model type TpConfig.
package autosar40.system.transportprotocols;

import autosar40.system.fibex.fibexcore.FibexElement;

public interface TpConfig extends FibexElement {
}
