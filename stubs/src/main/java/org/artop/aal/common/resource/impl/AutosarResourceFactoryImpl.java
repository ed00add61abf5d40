// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's resource factory base.
package org.artop.aal.common.resource.impl;

import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

public class AutosarResourceFactoryImpl extends ResourceFactoryImpl {
}
