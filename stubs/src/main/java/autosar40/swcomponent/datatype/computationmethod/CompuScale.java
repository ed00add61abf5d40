// Stand-in for the AUTOSAR metamodel library: model type CompuScale.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.util.Feature;

public interface CompuScale extends ARObject {
    default CompuScaleContents getCompuScaleContents() { return Feature.get(this, "compuScaleContents"); }
    default void setCompuScaleContents(CompuScaleContents value) { Feature.set(this, "compuScaleContents", value); }
    default LimitValueVariationPoint getLowerLimit() { return Feature.get(this, "lowerLimit"); }
    default void setLowerLimit(LimitValueVariationPoint value) { Feature.set(this, "lowerLimit", value); }
    default LimitValueVariationPoint getUpperLimit() { return Feature.get(this, "upperLimit"); }
    default void setUpperLimit(LimitValueVariationPoint value) { Feature.set(this, "upperLimit", value); }
    /**
     * This stub lacks getSymbol, which the library declares.
     */
    default void setSymbol(String value) { Feature.set(this, "symbol", value); }
}
