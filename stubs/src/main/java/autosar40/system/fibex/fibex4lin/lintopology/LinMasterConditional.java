// Stand-in for the AUTOSAR metamodel library: model type LinMasterConditional.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface LinMasterConditional extends ARObject {
    @Parent("linMasterVariants") default void setLinMaster(LinMaster value) { Feature.set(this, "linMaster", value); }
    @Parent("linMasterVariants") default LinMaster getLinMaster() { return Feature.get(this, "linMaster"); }
}
