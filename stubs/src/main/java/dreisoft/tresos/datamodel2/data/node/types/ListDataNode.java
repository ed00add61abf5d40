// Stand-in for the configuration studio's data model: a list of containers or values in a configuration.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A list of containers or values in a configuration. */
public class ListDataNode extends BaseNode {

    public ListDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
