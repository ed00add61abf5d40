// Stand-in for the model-workspace framework's transaction helpers: runs a runnable as the one write transaction of
// its editing domain (write transactions of a domain run one after the other); a failure of the runnable is
// handed on as an ExecutionException.
package org.eclipse.sphinx.emf.util;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public final class WorkspaceTransactionUtil {
    private WorkspaceTransactionUtil() {
    }

    public static void executeInWriteTransaction(TransactionalEditingDomain editingDomain, Runnable runnable,
            String operationLabel) throws OperationCanceledException, ExecutionException {
        // This only makes writers wait their turn; changes made before a failure stay, whereas an
        // EMF transaction rolls back.
        synchronized (editingDomain) {
            try {
                runnable.run();
            } catch (OperationCanceledException e) {
                throw e;
            } catch (RuntimeException e) {
                throw new ExecutionException("'" + operationLabel + "' failed", e);
            }
        }
    }
}
