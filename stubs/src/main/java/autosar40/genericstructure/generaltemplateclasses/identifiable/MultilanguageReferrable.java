// Stand-in for the AUTOSAR metamodel library: model type MultilanguageReferrable.
package autosar40.genericstructure.generaltemplateclasses.identifiable;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultilanguageLongName;
import autosar40.util.Feature;

public interface MultilanguageReferrable extends Referrable {
    default void setLongName(MultilanguageLongName value) { Feature.set(this, "longName", value); }
}
