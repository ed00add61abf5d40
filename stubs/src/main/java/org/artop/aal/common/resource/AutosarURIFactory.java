// Stand-in for the AUTOSAR metamodel library: AUTOSAR paths (/Pkg/Sub/Name) of model objects.
package org.artop.aal.common.resource;

import org.artop.aal.gautosar.services.splitting.Splitable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;

public final class AutosarURIFactory {
    private AutosarURIFactory() {
    }

    /**
     * The short names of the object and its referrable ancestors joined by "/", e.g. /Pkg/Sub/Name.
     * A proxy answers the path it carries, an object in no package whose short name is a path that
     * path; an object that is not referrable the path of its nearest referrable ancestor.
     */
    public static String getAbsoluteQualifiedName(EObject eObject) {
        if (eObject instanceof Splitable)
            eObject = ((Splitable) eObject).wrappedElement();
        if (eObject == null)
            return null;
        if (eObject.eIsProxy()) {
            URI uri = ((InternalEObject) eObject).eProxyURI();
            String fragment = uri.fragment() != null ? uri.fragment() : uri.toString();
            int q = fragment.indexOf('?');
            return q < 0 ? fragment : fragment.substring(0, q);
        }
        StringBuilder path = new StringBuilder();
        for (EObject o = eObject; o != null; o = o.eContainer()) {
            EStructuralFeature f = o.eClass().getEStructuralFeature("shortName");
            Object name = f == null ? null : o.eGet(f);
            if (name != null) { // the AUTOSAR root has no name
                path.insert(0, name);
                if (o.eContainer() != null || !name.toString().startsWith("/")) // an object in no package may be named by its path
                    path.insert(0, '/');
            }
        }
        return path.length() == 0 ? "/" : path.toString();
    }
}
