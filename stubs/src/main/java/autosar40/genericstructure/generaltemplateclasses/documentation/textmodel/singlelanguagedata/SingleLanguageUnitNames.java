// Stand-in for the AUTOSAR metamodel library: model type SingleLanguageUnitNames.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface SingleLanguageUnitNames extends ARObject {
    default void setMixedText(String value) { Feature.set(this, "mixedText", value); }
}
