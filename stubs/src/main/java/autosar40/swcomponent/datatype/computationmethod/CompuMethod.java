// Stand-in for the AUTOSAR metamodel library: model type CompuMethod.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface CompuMethod extends PackageableElement {
    default Compu getCompuInternalToPhys() { return Feature.get(this, "compuInternalToPhys"); }
    default void setCompuInternalToPhys(Compu value) { Feature.set(this, "compuInternalToPhys", value); }
    /**
     * This stub lacks setUnit, which the library declares.
     */
    @Ref default Unit getUnit() { return Feature.get(this, "unit"); }
}
