// Stand-in for the AUTOSAR metamodel library: model type ClientServerOperation.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ClientServerOperation extends Identifiable {
    default EList<ArgumentDataPrototype> getArguments() { return Feature.get(this, "arguments"); }
    @Ref default EList<ApplicationError> getPossibleErrors() { return Feature.get(this, "possibleErrors"); }
}
