// Stand-in for the AUTOSAR metamodel library: model type EcucParamConfContainerDef.
package autosar40.ecucparameterdef;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EcucParamConfContainerDef extends EcucContainerDef {
    default EList<EcucParameterDef> getParameters() { return Feature.get(this, "parameters"); }
    default EList<EcucAbstractReferenceDef> getReferences() { return Feature.get(this, "references"); }
    default EList<EcucContainerDef> getSubContainers() { return Feature.get(this, "subContainers"); }
}
