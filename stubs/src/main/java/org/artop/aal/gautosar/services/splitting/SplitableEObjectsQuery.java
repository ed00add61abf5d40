// Stand-in for the AUTOSAR metamodel library: finds the fragments of a split model object.
package org.artop.aal.gautosar.services.splitting;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class SplitableEObjectsQuery {
    /** All fragments of the object (itself included), in resource order. */
    public List<EObject> get(EObject eObject) {
        return MergedView.fragmentsOf(eObject);
    }
}
