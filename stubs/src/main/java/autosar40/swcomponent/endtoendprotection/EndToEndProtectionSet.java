// Stand-in for the AUTOSAR metamodel library: model type EndToEndProtectionSet.
package autosar40.swcomponent.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EndToEndProtectionSet extends PackageableElement {
    default EList<EndToEndProtection> getEndToEndProtections() { return Feature.get(this, "endToEndProtections"); }
}
