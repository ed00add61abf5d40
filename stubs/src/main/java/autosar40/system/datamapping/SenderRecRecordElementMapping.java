// Stand-in for the AUTOSAR metamodel library: model type SenderRecRecordElementMapping.
package autosar40.system.datamapping;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface SenderRecRecordElementMapping extends ARObject {
    /**
     * The library also declares getApplicationRecordElement and getImplementationRecordElement;
     * this stub has only the setters.
     */
    @Ref default void setApplicationRecordElement(ApplicationRecordElement value) { Feature.set(this, "applicationRecordElement", value); }
    @Ref default void setImplementationRecordElement(ImplementationDataTypeElement value) { Feature.set(this, "implementationRecordElement", value); }
    @Parent("recordElementMappings") default void setSenderRecRecordTypeMapping(SenderRecRecordTypeMapping value) { Feature.set(this, "senderRecRecordTypeMapping", value); }
    @Ref default SystemSignal getSystemSignal() { return Feature.get(this, "systemSignal"); }
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
    @Parent("recordElementMappings") default SenderRecRecordTypeMapping getSenderRecRecordTypeMapping() { return Feature.get(this, "senderRecRecordTypeMapping"); }
}
