// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's split-model view.
package org.artop.aal.gautosar.services.splitting;

import org.eclipse.emf.ecore.EObject;

public interface Splitable {
    EObject wrappedElement();
}
