// Stand-in for the AUTOSAR metamodel library: concrete class of SocketConnectionBundle.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;

public class SocketConnectionBundleImpl extends Autosar40Object implements SocketConnectionBundle {
}
