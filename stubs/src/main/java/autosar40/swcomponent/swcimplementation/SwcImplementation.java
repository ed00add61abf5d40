// Stand-in for the AUTOSAR metamodel library: model type SwcImplementation.
package autosar40.swcomponent.swcimplementation;

import autosar40.commonstructure.implementation.Implementation;
import autosar40.commonstructure.implementation.ProgramminglanguageEnum;
import autosar40.commonstructure.resourceconsumption.ResourceConsumption;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SwcImplementation extends Implementation {
    @Ref default void setBehavior(SwcInternalBehavior value) { Feature.set(this, "behavior", value); }
    default void setProgrammingLanguage(ProgramminglanguageEnum value) { Feature.set(this, "programmingLanguage", value); }
    default void setResourceConsumption(ResourceConsumption value) { Feature.set(this, "resourceConsumption", value); }
    default void setVendorId(Long value) { Feature.set(this, "vendorId", value); }
    default void setSwVersion(String value) { Feature.set(this, "swVersion", value); }
}
