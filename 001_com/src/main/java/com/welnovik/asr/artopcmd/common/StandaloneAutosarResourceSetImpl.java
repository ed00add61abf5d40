/*
 * Sphinx resource set whose getProxyResolverService returns null for every metamodel descriptor,
 * so it supplies no proxy resolver service.
 */
package com.welnovik.asr.artopcmd.common;

import org.eclipse.sphinx.emf.ecore.proxymanagement.IProxyResolverService;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;
import org.eclipse.sphinx.emf.resource.ExtendedResourceSetImpl;

public class StandaloneAutosarResourceSetImpl extends ExtendedResourceSetImpl {
	@Override
	protected IProxyResolverService getProxyResolverService(IMetaModelDescriptor descriptor) {
		// Don't set a proxy resolver
		return null;
	}
}
