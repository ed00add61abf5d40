// Stand-in for the AUTOSAR metamodel library: model type Implementation.
package autosar40.commonstructure.implementation;

import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Implementation extends ARElement {
    default EList<Code> getCodeDescriptors() { return Feature.get(this, "codeDescriptors"); }
    default void setProgrammingLanguage(ProgramminglanguageEnum value) { Feature.set(this, "programmingLanguage", value); }
    default void setResourceConsumption(ResourceConsumption value) { Feature.set(this, "resourceConsumption", value); }
    default void setVendorId(Long value) { Feature.set(this, "vendorId", value); }
    default void setSwVersion(String value) { Feature.set(this, "swVersion", value); }
}
