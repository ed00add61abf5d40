// Stand-in for the AUTOSAR metamodel library: model type MultilanguageLongName.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface MultilanguageLongName extends ARObject {
}
