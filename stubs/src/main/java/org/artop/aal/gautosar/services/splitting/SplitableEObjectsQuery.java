// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's split-model view.
package org.artop.aal.gautosar.services.splitting;

import java.util.Collections;
import java.util.List;
import org.eclipse.emf.ecore.EObject;

public class SplitableEObjectsQuery {
    public List<EObject> get(EObject o) {
        return Collections.singletonList(o);
    }
}
