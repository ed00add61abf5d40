// Stand-in for the AUTOSAR metamodel library: model type UdpNmNode.
package autosar40.system.networkmanagement;

public interface UdpNmNode extends NmNode {
}
