// Stand-in for the configuration studio's data model: runs operations on one data model.
package dreisoft.tresos.datamodel2.data.operations;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.lib2.job.operations.IOperation;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.Map;
import java.util.WeakHashMap;

/** One executor per data model; operations of a model run one at a time. */
public final class NodeOperationExecutor {

    private static final Map<DataModel, NodeOperationExecutor> EXECUTORS = new WeakHashMap<>();

    private final DataModel dataModel;

    private NodeOperationExecutor(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /** The executor of the model; a detached node (null model) gets an executor of its own. */
    public static synchronized NodeOperationExecutor getExecutor(DataModel dataModel) {
        if (dataModel == null) {
            return new NodeOperationExecutor(null);
        }
        return EXECUTORS.computeIfAbsent(dataModel, NodeOperationExecutor::new);
    }

    public void execute(IOperation operation, OperationStatus status) {
        Object lock = dataModel == null ? this : dataModel;
        synchronized (lock) {
            operation.run(status);
        }
    }
}
