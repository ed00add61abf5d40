// Stand-in for the AUTOSAR metamodel library: model type LinUnconditionalFrame.
package autosar40.system.fibex.fibex4lin.lincommunication;

import autosar40.system.fibex.fibexcore.corecommunication.Frame;

public interface LinUnconditionalFrame extends Frame {
}
