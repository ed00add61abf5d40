// Stand-in for the AUTOSAR metamodel library: model type EndToEndProtectionSet.
package autosar40.swcomponent.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EndToEndProtectionSet extends Referrable {
    @Ref default ARPackage getARPackage() { return Feature.get(this, "aRPackage"); }
    default EList<EndToEndProtection> getEndToEndProtections() { return Feature.get(this, "endToEndProtections"); }
}
