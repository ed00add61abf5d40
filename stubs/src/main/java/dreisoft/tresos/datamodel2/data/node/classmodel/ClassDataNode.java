// Stand-in for the configuration studio's data model: a node of the system (class) model.
package dreisoft.tresos.datamodel2.data.node.classmodel;

import dreisoft.tresos.datamodel2.data.node.BaseNode;

/** A data node wrapping a system-model object. */
public class ClassDataNode extends BaseNode {

    private IClassEntity entity;

    public ClassDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public ClassDataNode(String name, String nodeType, IClassEntity entity) {
        super(name, nodeType);
        this.entity = entity;
    }

    public IClassEntity getEntity() {
        return entity;
    }
}
