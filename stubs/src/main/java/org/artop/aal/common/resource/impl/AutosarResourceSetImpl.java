// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's resource set.
package org.artop.aal.common.resource.impl;

import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class AutosarResourceSetImpl extends ResourceSetImpl {
}
