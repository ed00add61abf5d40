// Stand-in for the AUTOSAR metamodel library: model type EndToEndProtection.
package autosar40.swcomponent.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

/**
 * Unlike the library, offers only getters; the profile cannot be set through this stub.
 */
public interface EndToEndProtection extends Referrable {
    default EndToEndDescription getEndToEndProfile() { return Feature.get(this, "endToEndProfile"); }
    default EList<EndToEndProtectionISignalIPdu> getEndToEndProtectionISignalIPdus() { return Feature.get(this, "endToEndProtectionISignalIPdus"); }
    @Parent("endToEndProtections") default EndToEndProtectionSet getEndToEndProtectionSet() { return Feature.get(this, "endToEndProtectionSet"); }
    default EList<EndToEndProtectionVariablePrototype> getEndToEndProtectionVariablePrototypes() { return Feature.get(this, "endToEndProtectionVariablePrototypes"); }
}
