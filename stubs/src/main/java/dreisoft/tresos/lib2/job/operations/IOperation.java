// Stand-in for the configuration studio's job library: an operation on the data model.
package dreisoft.tresos.lib2.job.operations;

import dreisoft.tresos.lib2.util.OperationStatus;

/** A change that an executor runs; failures go to the status. */
public interface IOperation {

    void run(OperationStatus status);
}
