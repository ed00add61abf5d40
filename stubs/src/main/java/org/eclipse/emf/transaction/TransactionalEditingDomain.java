// Stand-in for EMF Transaction's editing domain: the resource set that a model's resources are loaded into.
package org.eclipse.emf.transaction;

import org.eclipse.emf.ecore.resource.ResourceSet;

public interface TransactionalEditingDomain {
    ResourceSet getResourceSet();
}
