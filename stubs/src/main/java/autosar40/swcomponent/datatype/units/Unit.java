// Stand-in for the AUTOSAR metamodel library: model type Unit.
package autosar40.swcomponent.datatype.units;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.SingleLanguageUnitNames;
import autosar40.util.Feature;

/**
 * Unlike the library, offers displayName setting only.
 */
public interface Unit extends PackageableElement {
    default void setDisplayName(SingleLanguageUnitNames value) { Feature.set(this, "displayName", value); }
}
