// Stand-in for the AUTOSAR metamodel library: model type LinScheduleTable.
package autosar40.system.fibex.fibex4lin.lincommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface LinScheduleTable extends Identifiable {
    @Parent("scheduleTables") default void setLinPhysicalChannel(LinPhysicalChannel value) { Feature.set(this, "linPhysicalChannel", value); }
    @XmlName("TABLE-ENTRYS") default EList<ApplicationEntry> getTableEntries() { return Feature.get(this, "tableEntries"); }
    @Parent("scheduleTables") default LinPhysicalChannel getLinPhysicalChannel() { return Feature.get(this, "linPhysicalChannel"); }
}
