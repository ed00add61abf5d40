// Stand-in for the AUTOSAR metamodel library: model type LinMaster.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface LinMaster extends LinCommunicationController {
    default EList<LinMasterConditional> getLinMasterVariants() { return Feature.get(this, "linMasterVariants"); }
}
