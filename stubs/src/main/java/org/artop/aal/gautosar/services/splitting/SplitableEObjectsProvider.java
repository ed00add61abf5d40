// Stand-in for the AUTOSAR metamodel library: gives the merged view of a model object.
package org.artop.aal.gautosar.services.splitting;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;

public class SplitableEObjectsProvider {
    /**
     * The merged object (a Splitable implementing the object's model interfaces) that stands for
     * the object and all its fragments in the other files of its resource set.
     */
    public EObject splitableFor(EObject eObject) {
        return MergedView.merged(eObject);
    }

    /** Adapter type of the splitting service; the merged view keeps its state without adapters. */
    public static class SplitableAdapter extends AdapterImpl {
    }
}
