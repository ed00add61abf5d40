// Stand-in for the AUTOSAR metamodel library: model type MultiplexedPart.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface MultiplexedPart extends ARObject {
    default EList<SegmentPosition> getSegmentPositions() { return Feature.get(this, "segmentPositions"); }
}
