// Stand-in for the configuration studio's data model: a node of the model tree.
package dreisoft.tresos.datamodel2.data.node;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.List;

/** A named, typed node with attributes, a parent and children. */
public interface INode {

    String getName();

    /** The node type, e.g. {@code IAutosarConstants.TYPE_INTEGER}. */
    String getNodeType();

    INode getParent();

    List<INode> getChilds();

    /** The model the node is attached to, or null while it is detached. */
    DataModel getDataModel();

    boolean hasAttribute(String name);

    /** The attribute, or null if the node does not have it. */
    IAttribute getAttribute(String name);

    /** False if the node is switched off (attribute ENABLE is false), here or above. */
    boolean isExisting();

    /** Attaches this node as the last child of <code>parent</code> in <code>model</code>; failures go to <code>status</code>. */
    void setParent(DataModel model, INode parent, OperationStatus status);
}
