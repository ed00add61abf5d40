// Stand-in for the configuration studio's data model: the definition of a list.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.NodeFactory;

/** The definition of a list. */
public class ListSchemaNode extends BaseNode implements ISchemaNode {

    public ListSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    private final NodeFactory factory = new NodeFactory();

    @Override
    public NodeFactory getFactory() {
        return factory;
    }
}
