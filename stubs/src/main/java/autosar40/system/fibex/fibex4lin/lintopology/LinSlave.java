// Stand-in for the AUTOSAR metamodel library: model type LinSlave.
package autosar40.system.fibex.fibex4lin.lintopology;

public interface LinSlave extends LinCommunicationController {
}
