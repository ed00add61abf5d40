// Stand-in for the AUTOSAR metamodel library: model type ApplicationCompositeElementDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface ApplicationCompositeElementDataPrototype extends ARObject {
}
