// Stand-in for the AUTOSAR metamodel library: model type SwDataDefPropsConditional.
package autosar40.commonstructure.datadefproperties;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import autosar40.util.XmlName;

public interface SwDataDefPropsConditional extends ARObject {
    @Ref default SwBaseType getBaseType() { return Feature.get(this, "baseType"); }
    @Ref default void setBaseType(SwBaseType value) { Feature.set(this, "baseType", value); }
    @Ref default CompuMethod getCompuMethod() { return Feature.get(this, "compuMethod"); }
    @Ref default void setCompuMethod(CompuMethod value) { Feature.set(this, "compuMethod", value); }
    @Ref default DataConstr getDataConstr() { return Feature.get(this, "dataConstr"); }
    @Ref default void setDataConstr(DataConstr value) { Feature.set(this, "dataConstr", value); }
    @Ref default ImplementationDataType getImplementationDataType() { return Feature.get(this, "implementationDataType"); }
    @Ref default void setImplementationDataType(ImplementationDataType value) { Feature.set(this, "implementationDataType", value); }
    @XmlName(value = "INVALID-VALUE", typed = true) default void setInvalidValue(NumericalValueSpecification value) { Feature.set(this, "invalidValue", value); }
    @Ref default Unit getUnit() { return Feature.get(this, "unit"); }
    default void setSwCalibrationAccess(SwCalibrationAccessEnum value) { Feature.set(this, "swCalibrationAccess", value); }
    @Parent("swDataDefPropsVariants") default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
    @Parent("swDataDefPropsVariants") default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
}
