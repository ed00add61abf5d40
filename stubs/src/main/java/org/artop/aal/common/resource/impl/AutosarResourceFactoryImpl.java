// Stand-in for the AUTOSAR metamodel library: common base of the ARXML resource factories.
package org.artop.aal.common.resource.impl;

import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

public abstract class AutosarResourceFactoryImpl extends ResourceFactoryImpl {
}
