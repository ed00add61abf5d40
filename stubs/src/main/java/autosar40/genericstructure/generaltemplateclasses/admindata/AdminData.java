// Stand-in for the AUTOSAR metamodel library: model type AdminData.
package autosar40.genericstructure.generaltemplateclasses.admindata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface AdminData extends ARObject {
    default EList<Sdg> getSdgs() { return Feature.get(this, "sdgs"); }
}
