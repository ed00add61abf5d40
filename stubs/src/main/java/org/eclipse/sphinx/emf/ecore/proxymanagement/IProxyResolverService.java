// Stand-in for the model-workspace framework's proxy resolver service type. No such service exists in this
// stand-in (see org.eclipse.sphinx.emf.resource.ExtendedResourceSetImpl); the type is named by overriding code.
package org.eclipse.sphinx.emf.ecore.proxymanagement;

public interface IProxyResolverService {
}
