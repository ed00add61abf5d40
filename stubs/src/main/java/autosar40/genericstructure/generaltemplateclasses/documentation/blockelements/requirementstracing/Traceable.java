// Stand-in for the AUTOSAR metamodel library: model type Traceable.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing;

import autosar40.genericstructure.generaltemplateclasses.identifiable.MultilanguageReferrable;

public interface Traceable extends MultilanguageReferrable {
}
