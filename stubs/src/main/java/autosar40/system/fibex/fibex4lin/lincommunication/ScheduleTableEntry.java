// Stand-in for the AUTOSAR metamodel library: model type ScheduleTableEntry.
package autosar40.system.fibex.fibex4lin.lincommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface ScheduleTableEntry extends ARObject {
    default Double getDelay() { return Feature.get(this, "delay"); }
    default Integer getPositionInTable() { return Feature.get(this, "positionInTable"); }
}
