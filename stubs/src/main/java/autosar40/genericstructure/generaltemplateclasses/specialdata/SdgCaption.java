// Stand-in for the AUTOSAR metamodel library: model type SdgCaption.
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

public interface SdgCaption extends Referrable {
}
