// Stand-in for the AUTOSAR metamodel library: model type LOverviewParagraph.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface LOverviewParagraph extends ARObject {
    default LEnum getL() { return Feature.get(this, "l"); }
    default void setL(LEnum value) { Feature.set(this, "l", value); }
    default String getMixedText() { return Feature.get(this, "mixedText"); }
    default void setMixedText(String value) { Feature.set(this, "mixedText", value); }
    default EList<String> getSubs() { return Feature.get(this, "subs"); }
    default EList<String> getSups() { return Feature.get(this, "sups"); }
}
