// Stand-in for the AUTOSAR metamodel library: model type SwcImplementation.
package autosar40.swcomponent.swcimplementation;

import autosar40.commonstructure.implementation.Code;
import autosar40.commonstructure.implementation.ProgramminglanguageEnum;
import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SwcImplementation extends PackageableElement {
    @Ref default void setBehavior(SwcInternalBehavior value) { Feature.set(this, "behavior", value); }
    default EList<Code> getCodeDescriptors() { return Feature.get(this, "codeDescriptors"); }
    default void setProgrammingLanguage(ProgramminglanguageEnum value) { Feature.set(this, "programmingLanguage", value); }
    default void setResourceConsumption(ResourceConsumption value) { Feature.set(this, "resourceConsumption", value); }
    default void setVendorId(Long value) { Feature.set(this, "vendorId", value); }
    default void setSwVersion(String value) { Feature.set(this, "swVersion", value); }
}
