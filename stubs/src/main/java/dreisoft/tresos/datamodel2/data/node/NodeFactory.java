// Stand-in for the configuration studio's data model: creates detached nodes of a given class.
package dreisoft.tresos.datamodel2.data.node;

import dreisoft.tresos.lib2.util.InvalidOperationException;

/** Creates nodes of the node classes, which all take (name, node type) in their constructor. */
public class NodeFactory {

    public <T extends INode> T createNode(String name, Class<T> nodeClass, String nodeType) {
        try {
            return nodeClass.getConstructor(String.class, String.class).newInstance(name, nodeType);
        } catch (ReflectiveOperationException e) {
            throw new InvalidOperationException("Cannot create a node of " + nodeClass.getName(), e);
        }
    }
}
