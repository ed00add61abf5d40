// Stand-in for the AUTOSAR metamodel library: an object of the merged view over split files.
package org.artop.aal.gautosar.services.splitting;

import org.eclipse.emf.ecore.EObject;

public interface Splitable {
    /** The fragment this merged object stands for, in its own file. */
    EObject wrappedElement();
}
