// Stand-in for the AUTOSAR metamodel library: model type LinMaster.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;

public interface LinMaster extends CommunicationController {
}
