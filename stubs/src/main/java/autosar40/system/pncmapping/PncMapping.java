// Stand-in for the AUTOSAR metamodel library: model type PncMapping.
package autosar40.system.pncmapping;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface PncMapping extends Identifiable {
    @Ref default EList<ISignalIPduGroup> getPncGroups() { return Feature.get(this, "pncGroups"); }
    default Long getPncIdentifier() { return Feature.get(this, "pncIdentifier"); }
    default void setPncIdentifier(Long value) { Feature.set(this, "pncIdentifier", value); }
}
