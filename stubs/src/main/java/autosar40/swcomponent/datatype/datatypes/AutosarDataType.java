// Stand-in for the AUTOSAR metamodel library: model type AutosarDataType.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;

/**
 * Unlike the library, only swDataDefProps accessors exist here.
 */
public interface AutosarDataType extends PackageableElement {
    default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
    default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
}
