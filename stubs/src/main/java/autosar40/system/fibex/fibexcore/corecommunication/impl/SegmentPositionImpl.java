// Stand-in for the AUTOSAR metamodel library: concrete class of SegmentPosition.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SegmentPosition;

public class SegmentPositionImpl extends Autosar40Object implements SegmentPosition {
}
