// Stand-in for the AUTOSAR metamodel library: release-independent root type of an AUTOSAR model.
package gautosar.ggenericstructure.ginfrastructure;

import org.eclipse.emf.ecore.EObject;

public interface GAUTOSAR extends EObject {
}
