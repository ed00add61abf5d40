// Stand-in for the AUTOSAR metamodel library: concrete class of Annotation.
package autosar40.genericstructure.generaltemplateclasses.documentation.annotation.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.annotation.Annotation;

public class AnnotationImpl extends Autosar40Object implements Annotation {
}
