// Stand-in for the AUTOSAR metamodel library: placeholder base type that a model never holds in this stand-in.
package gautosar.gcommonstructure.gbasetypes.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class GBaseTypeAbsSizePhantomImpl extends MinimalEObjectImpl.Container {
}
