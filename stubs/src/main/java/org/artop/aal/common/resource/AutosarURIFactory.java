// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's path helper.
package org.artop.aal.common.resource;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class AutosarURIFactory {
    /** "/Pkg/Sub/Name" from the short names of the object and its ancestors. */
    public static String getAbsoluteQualifiedName(EObject o) {
        StringBuilder b = new StringBuilder();
        for (EObject e = o; e != null; e = e.eContainer()) {
            EStructuralFeature f = e.eClass().getEStructuralFeature("shortName");
            if (f != null && e.eGet(f) != null) {
                b.insert(0, "/" + e.eGet(f));
            }
        }
        return b.toString();
    }
}
