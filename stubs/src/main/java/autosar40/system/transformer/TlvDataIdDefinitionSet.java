// Stand-in for the AUTOSAR metamodel library: model type TlvDataIdDefinitionSet.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface TlvDataIdDefinitionSet extends ARObject {
    default EList<TlvDataIdDefinition> getTlvDataIdDefinitions() { return Feature.get(this, "tlvDataIdDefinitions"); }
}
