// Stand-in for the AUTOSAR metamodel library: model type PhysicalDimension.
package autosar40.swcomponent.datatype.units;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;

public interface PhysicalDimension extends ARElement {
}
