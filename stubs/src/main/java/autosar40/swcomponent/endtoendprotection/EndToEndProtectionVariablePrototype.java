// Stand-in for the AUTOSAR metamodel library: model type EndToEndProtectionVariablePrototype.
package autosar40.swcomponent.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Feature;

/**
 * Only the sender getter, unlike the library.
 */
public interface EndToEndProtectionVariablePrototype extends ARObject {
    default VariableDataPrototypeInSystemInstanceRef getSender() { return Feature.get(this, "sender"); }
}
