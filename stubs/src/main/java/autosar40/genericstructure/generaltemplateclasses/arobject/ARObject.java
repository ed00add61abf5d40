// Stand-in for the AUTOSAR metamodel library: model type ARObject.
package autosar40.genericstructure.generaltemplateclasses.arobject;

import org.eclipse.emf.ecore.EObject;

public interface ARObject extends EObject {
}
