// Stand-in for the AUTOSAR metamodel library: model type LLongName.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface LLongName extends ARObject {
    default LEnum getL() { return Feature.get(this, "l"); }
    default String getMixedText() { return Feature.get(this, "mixedText"); }
}
