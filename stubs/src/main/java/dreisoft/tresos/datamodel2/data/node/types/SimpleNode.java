// Stand-in for the configuration studio's data model: a plain node, such as an enumeration literal.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A plain node, such as an enumeration literal. */
public class SimpleNode extends BaseNode {

    public SimpleNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
