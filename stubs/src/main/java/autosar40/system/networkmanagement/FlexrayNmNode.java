// Stand-in for the AUTOSAR metamodel library: model type FlexrayNmNode.
package autosar40.system.networkmanagement;

public interface FlexrayNmNode extends NmNode {
}
