// Stand-in for the AUTOSAR metamodel library: model type LinNmCluster.
package autosar40.system.networkmanagement;

public interface LinNmCluster extends NmCluster {
}
