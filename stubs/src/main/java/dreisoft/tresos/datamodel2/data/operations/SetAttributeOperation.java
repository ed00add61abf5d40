// Stand-in for the configuration studio's data model: the operation that sets a node attribute.
package dreisoft.tresos.datamodel2.data.operations;

import dreisoft.tresos.datamodel2.data.node.BaseNode;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.lib2.job.operations.IOperation;
import dreisoft.tresos.lib2.util.OperationStatus;

/** Sets the values of one attribute of a node; null values remove the attribute. */
public class SetAttributeOperation implements IOperation {

    private final INode node;
    private final String attributeName;
    private final String[] values;

    /**
     * @param context
     *            passed as null by all callers; the stand-in does not use it
     */
    public SetAttributeOperation(INode node, String attributeName, String[] values, Object context) {
        this.node = node;
        this.attributeName = attributeName;
        this.values = values == null ? null : values.clone();
    }

    @Override
    public void run(OperationStatus status) {
        if (!(node instanceof BaseNode)) {
            status.addError("Cannot set attribute " + attributeName + " on " + node);
            return;
        }
        ((BaseNode) node).setAttributeValues(attributeName, values);
    }
}
