// Stand-in for the AUTOSAR metamodel library: a resource set in which AUTOSAR references
// (URIs ar:/#/Pkg/Elem?type=X) resolve by AUTOSAR path over all of its resources.
package org.artop.aal.common.resource.impl;

import java.util.ArrayList;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class AutosarResourceSetImpl extends ResourceSetImpl {
    @Override
    public EObject getEObject(URI uri, boolean loadOnDemand) {
        if (!"ar".equals(uri.scheme()))
            return super.getEObject(uri, loadOnDemand);
        for (Resource r : new ArrayList<>(getResources())) {
            try {
                EObject o = r.getEObject(uri.fragment());
                if (o != null)
                    return o;
            } catch (RuntimeException e) {
                // not a resource answering AUTOSAR paths
            }
        }
        return null;
    }
}
