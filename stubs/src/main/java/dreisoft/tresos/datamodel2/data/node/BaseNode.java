// Stand-in for the configuration studio's data model: the tree behaviour shared by all node classes.
package dreisoft.tresos.datamodel2.data.node;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A node in memory: name, type, attributes (each a list of strings), parent and children. */
public abstract class BaseNode implements INode {

    /** Attribute that switches a node off when it is "false". */
    public static final String ATTR_ENABLE = "ENABLE";

    private final String name;
    private final String nodeType;
    private final Map<String, String[]> attributes = new LinkedHashMap<>();
    private final List<INode> children = new ArrayList<>();
    private INode parent;
    private DataModel dataModel;

    protected BaseNode(String name, String nodeType) {
        this.name = name;
        this.nodeType = nodeType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNodeType() {
        return nodeType;
    }

    @Override
    public INode getParent() {
        return parent;
    }

    @Override
    public List<INode> getChilds() {
        return Collections.unmodifiableList(children);
    }

    @Override
    public DataModel getDataModel() {
        return dataModel;
    }

    @Override
    public boolean hasAttribute(String attributeName) {
        return attributes.containsKey(attributeName);
    }

    @Override
    public IAttribute getAttribute(String attributeName) {
        if (!attributes.containsKey(attributeName)) {
            return null;
        }
        return new IAttribute() {
            @Override
            public String getName() {
                return attributeName;
            }

            @Override
            public String[] getValueAsStringArray(INode node) {
                BaseNode owner = node == null ? BaseNode.this : (BaseNode) node;
                String[] values = owner.attributes.get(attributeName);
                return values == null ? null : values.clone();
            }
        };
    }

    /** Sets the values of an attribute; null values remove it. */
    public void setAttributeValues(String attributeName, String[] values) {
        if (values == null) {
            attributes.remove(attributeName);
        } else {
            attributes.put(attributeName, values.clone());
        }
    }

    @Override
    public boolean isExisting() {
        String[] enable = attributes.get(ATTR_ENABLE);
        if (enable != null && enable.length > 0 && "false".equalsIgnoreCase(enable[0])) {
            return false;
        }
        return parent == null || parent.isExisting();
    }

    @Override
    public void setParent(DataModel model, INode newParent, OperationStatus status) {
        if (!(newParent instanceof BaseNode)) {
            status.addError("Node " + name + " cannot be attached to " + newParent);
            return;
        }
        if (parent != null) {
            ((BaseNode) parent).children.remove(this);
        }
        parent = newParent;
        ((BaseNode) newParent).children.add(this);
        setModel(model);
    }

    private void setModel(DataModel model) {
        dataModel = model;
        for (INode child : children) {
            ((BaseNode) child).setModel(model);
        }
    }

    @Override
    public String toString() {
        return parent == null ? "/" + name : parent + "/" + name;
    }
}
