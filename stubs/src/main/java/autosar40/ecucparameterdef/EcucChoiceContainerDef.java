// Stand-in for the AUTOSAR metamodel library: model type EcucChoiceContainerDef.
package autosar40.ecucparameterdef;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EcucChoiceContainerDef extends EcucContainerDef {
    default EList<EcucParamConfContainerDef> getChoices() { return Feature.get(this, "choices"); }
}
