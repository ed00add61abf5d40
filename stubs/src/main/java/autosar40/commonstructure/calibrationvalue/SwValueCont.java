// Stand-in for the AUTOSAR metamodel library: model type SwValueCont.
package autosar40.commonstructure.calibrationvalue;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SwValueCont extends ARObject {
    @Ref default Unit getUnit() { return Feature.get(this, "unit"); }
    @Ref default void setUnit(Unit value) { Feature.set(this, "unit", value); }
    default SwValues getSwValuesPhys() { return Feature.get(this, "swValuesPhys"); }
    default void setSwValuesPhys(SwValues value) { Feature.set(this, "swValuesPhys", value); }
}
