// Stand-in for the AUTOSAR metamodel library: model type ComplexDeviceDriverSwComponentType.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface ComplexDeviceDriverSwComponentType extends ARObject {
}
