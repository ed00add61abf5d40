// Stand-in for the model-workspace framework's resource set: an EMF resource set (resource factories from
// Resource.Factory.Registry.INSTANCE) with the hook for a metamodel's proxy resolver service, of which this
// stand-in has none.
package org.eclipse.sphinx.emf.resource;

import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.sphinx.emf.ecore.proxymanagement.IProxyResolverService;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class ExtendedResourceSetImpl extends ResourceSetImpl {
    protected IProxyResolverService getProxyResolverService(IMetaModelDescriptor descriptor) {
        return null;
    }
}
