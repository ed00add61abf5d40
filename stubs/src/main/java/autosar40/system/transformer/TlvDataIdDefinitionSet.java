// Stand-in for the AUTOSAR metamodel library: model type TlvDataIdDefinitionSet.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface TlvDataIdDefinitionSet extends ARElement {
    default EList<TlvDataIdDefinition> getTlvDataIdDefinitions() { return Feature.get(this, "tlvDataIdDefinitions"); }
}
