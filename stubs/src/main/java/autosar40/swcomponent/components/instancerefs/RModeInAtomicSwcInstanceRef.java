// Stand-in for the AUTOSAR metamodel library: model type RModeInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs;


import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
/**
 * Declares no features, unlike the library type, which has context and target references.
 */
public interface RModeInAtomicSwcInstanceRef extends AtpInstanceRef {
}
