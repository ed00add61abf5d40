// Stand-in for the AUTOSAR metamodel library: model type TransformationISignalProps.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface TransformationISignalProps extends ARObject {
}
