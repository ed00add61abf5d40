// Stand-in for the AUTOSAR metamodel library: model type Implementation.
package autosar40.commonstructure.implementation;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Implementation extends ARElement {
    default EList<Code> getCodeDescriptors() { return Feature.get(this, "codeDescriptors"); }
}
