// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's split-model view.
package org.artop.aal.gautosar.services.splitting;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;

public class SplitableEObjectsProvider {
    public EObject splitableFor(EObject o) {
        return o;
    }

    public static class SplitableAdapter extends AdapterImpl {
    }
}
