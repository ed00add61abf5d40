/*
 * Reports each OsIocDataTypeIncludeHeader sub-container whose IncludeHeaderName value is an empty
 * string, attaching the message to that parameter. This is the only core check made on the IOC
 * container.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.validator.OsObjectValidator;

import java.util.List;

/**
 * Validator for Ioc definitions.
 */
public class OsIocValidator extends OsObjectValidator {

    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        checkHeaderFileName(element);
    }

    /**
     * Reports data type include headers whose file name is empty.
     */
    private void checkHeaderFileName(IGBaseObject element) {
        List<IGConfContainer> iocDatatypeIncludeHeaders = ((IGConfContainer) element)
                .getContainerByDef("OsIocDataTypeIncludeHeader");

        for (IGConfContainer iocDatatypeHeader : iocDatatypeIncludeHeaders) {
            List<IGConfParameterValue<?>> headerNameList = iocDatatypeHeader.getParameter("IncludeHeaderName");

            // A header with no IncludeHeaderName parameter, or with a null value, is skipped
            // without a message. Only the first parameter value is looked at.
            if (headerNameList == null || headerNameList.isEmpty()) {
                continue;
            }
            IGConfParameterValue<?> headerNameParameter = headerNameList.get(0);

            if (headerNameParameter == null || headerNameParameter.getValue() == null) {
                continue;
            }

            // Any non-null value is converted to text, so a value whose text form is empty is also
            // reported.
            String headerFileName = headerNameParameter.getValue().toString();

            if (headerFileName.isEmpty()) {
                m_messageRouter.addMessage(m_problemsCollector, headerNameParameter,
                        OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("IncludeHeaderName", "<empty>"));
            }
        }
    }
}
