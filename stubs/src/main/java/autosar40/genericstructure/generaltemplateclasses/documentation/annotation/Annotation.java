// Stand-in for the AUTOSAR metamodel library: model type Annotation.
package autosar40.genericstructure.generaltemplateclasses.documentation.annotation;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface Annotation extends ARObject {
}
