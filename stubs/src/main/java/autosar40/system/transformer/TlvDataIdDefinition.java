// Stand-in for the AUTOSAR metamodel library: model type TlvDataIdDefinition.
package autosar40.system.transformer;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface TlvDataIdDefinition extends ARObject {
    /**
     * Only a setter is declared here; the library also declares this attribute's getter.
     */
    default void setId(Long value) { Feature.set(this, "id", value); }
    @Ref default ArgumentDataPrototype getTlvArgument() { return Feature.get(this, "tlvArgument"); }
    @Ref default void setTlvArgument(ArgumentDataPrototype value) { Feature.set(this, "tlvArgument", value); }
    /**
     * Only a getter is declared here; the library also declares this reference's setter.
     */
    @Ref default ImplementationDataTypeElement getTlvImplementationDataTypeElement() { return Feature.get(this, "tlvImplementationDataTypeElement"); }
    @Ref default ApplicationRecordElement getTlvRecordElement() { return Feature.get(this, "tlvRecordElement"); }
    @Ref default void setTlvRecordElement(ApplicationRecordElement value) { Feature.set(this, "tlvRecordElement", value); }
}
