// Stand-in for the AUTOSAR metamodel library: model type EndToEndProtectionISignalIPdu.
package autosar40.system.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface EndToEndProtectionISignalIPdu extends ARObject {
    @Parent("endToEndProtectionISignalIPdus") default EndToEndProtection getEndToEndProtection() { return Feature.get(this, "endToEndProtection"); }
    /**
     * Getters only; the library also has setISignalGroup and setISignalIPdu.
     */
    @Ref default ISignalGroup getISignalGroup() { return Feature.get(this, "iSignalGroup"); }
    @Ref default ISignalIPdu getISignalIPdu() { return Feature.get(this, "iSignalIPdu"); }
}
