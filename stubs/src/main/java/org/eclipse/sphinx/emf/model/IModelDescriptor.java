// Stand-in for the model-workspace framework's model descriptor: the model of a project and its editing domain.
package org.eclipse.sphinx.emf.model;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface IModelDescriptor {
    TransactionalEditingDomain getEditingDomain();
}
