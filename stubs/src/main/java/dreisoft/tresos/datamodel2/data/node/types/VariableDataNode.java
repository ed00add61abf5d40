// Stand-in for the configuration studio's data model: a parameter value in a configuration.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A parameter value in a configuration. */
public class VariableDataNode extends BaseNode {

    public VariableDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
