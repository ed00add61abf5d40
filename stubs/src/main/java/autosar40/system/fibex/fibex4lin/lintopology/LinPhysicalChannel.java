// Stand-in for the AUTOSAR metamodel library: model type LinPhysicalChannel.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface LinPhysicalChannel extends PhysicalChannel {
    default EList<LinScheduleTable> getScheduleTables() { return Feature.get(this, "scheduleTables"); }
}
