// Stand-in for the AUTOSAR metamodel library: model type Traceable.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface Traceable extends ARObject {
}
