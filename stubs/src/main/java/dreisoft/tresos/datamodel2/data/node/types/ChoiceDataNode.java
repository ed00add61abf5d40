// Stand-in for the configuration studio's data model: a choice in a configuration; its child is the chosen container.
package dreisoft.tresos.datamodel2.data.node.types;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A choice in a configuration; its child is the chosen container. */
public class ChoiceDataNode extends BaseNode {

    public ChoiceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
