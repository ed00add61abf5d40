// Stand-in for the AUTOSAR metamodel library: model type SegmentPosition.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.util.Feature;
import autosar40.util.Parent;

/**
 * Each getter and setter is a stub default method that passes a feature name to Feature, where the
 * library leaves these methods abstract for its Impl class.
 */
public interface SegmentPosition extends ARObject {
    @Parent("segmentPositions") default void setMultiplexedPart(MultiplexedPart value) { Feature.set(this, "multiplexedPart", value); }
    default void setSegmentByteOrder(ByteOrderEnum value) { Feature.set(this, "segmentByteOrder", value); }
    default Integer getSegmentLength() { return Feature.get(this, "segmentLength"); }
    default void setSegmentLength(Integer value) { Feature.set(this, "segmentLength", value); }
    default Integer getSegmentPosition() { return Feature.get(this, "segmentPosition"); }
    default void setSegmentPosition(Integer value) { Feature.set(this, "segmentPosition", value); }
    @Parent("segmentPositions") default MultiplexedPart getMultiplexedPart() { return Feature.get(this, "multiplexedPart"); }
}
