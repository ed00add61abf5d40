// Stand-in for the configuration studio's data model: a container in a configuration.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A container in a configuration. */
public class ContainerDataNode extends BaseNode {

    public ContainerDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
