// Stand-in for the AUTOSAR metamodel library: model type LinMasterConditional.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface LinMasterConditional extends ARObject {
    default void setLinMaster(LinMaster value) { Feature.set(this, "linMaster", value); }
}
