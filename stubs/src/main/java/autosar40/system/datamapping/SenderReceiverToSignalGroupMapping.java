// Stand-in for the AUTOSAR metamodel library: model type SenderReceiverToSignalGroupMapping.
package autosar40.system.datamapping;

import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;

public interface SenderReceiverToSignalGroupMapping extends DataMapping {
    default VariableDataPrototypeInSystemInstanceRef getDataElement() { return Feature.get(this, "dataElement"); }
    default void setDataElement(VariableDataPrototypeInSystemInstanceRef value) { Feature.set(this, "dataElement", value); }
    /**
     * Unlike the library, this stub has no getTypeMapping.
     */
    @XmlName(value = "TYPE-MAPPING", typed = true) default void setTypeMapping(SenderRecRecordTypeMapping value) { Feature.set(this, "typeMapping", value); }
    @Ref default SystemSignalGroup getSignalGroup() { return Feature.get(this, "signalGroup"); }
    @Ref default void setSignalGroup(SystemSignalGroup value) { Feature.set(this, "signalGroup", value); }
}
