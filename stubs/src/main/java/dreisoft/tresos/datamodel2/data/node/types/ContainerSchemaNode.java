// Stand-in for the configuration studio's data model: the definition of a container.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.NodeFactory;

/** The definition of a container. */
public class ContainerSchemaNode extends BaseNode implements ISchemaNode {

    public ContainerSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    private final NodeFactory factory = new NodeFactory();

    @Override
    public NodeFactory getFactory() {
        return factory;
    }
}
