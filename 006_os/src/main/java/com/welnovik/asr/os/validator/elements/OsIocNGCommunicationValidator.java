/*
 * Validates one IOC communication configuration container against its model object in m_osModel.
 * validateCoreConstraints first finds the matching IocNGCommunication by scanning the model, and
 * checks nothing when none matches. For a match it runs a fixed series of independent checks
 * covering data types, init value, semantics, senders, receivers and locks. Each check posts zero
 * or more messages through m_messageRouter into m_problemsCollector and returns nothing, so a
 * failure in one never stops the later ones. Each sender and receiver entry also gets the
 * inherited common constraints checked on its own sub-container.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.IocNGCommunication;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.ArrayList;

public class OsIocNGCommunicationValidator extends OsObjectValidator {

    /**
     * Checks run in the listed order, so messages for one channel arrive in that order. The
     * container cast matches the one getIocNGCommunication already performed on this same element.
     */
    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        IocNGCommunication osIocCommunication = getIocNGCommunication(element);
        
        if(osIocCommunication != null){
            IGConfContainer iocContainer = (IGConfContainer) element;
            
            checkName(iocContainer, osIocCommunication);
            checkIocDataType(iocContainer, osIocCommunication);
            checkIocCommunicationSemantics(iocContainer, osIocCommunication);
            checkCommunicationType(iocContainer, osIocCommunication);
            checkIocSender(iocContainer, osIocCommunication);
            checkIocReceiver(iocContainer, osIocCommunication);
            checkIntraCoreLockType(iocContainer, osIocCommunication);
            checkInterCoreLock(iocContainer, osIocCommunication);
        }
    }

    /**
     * A channel with no data types gets a single message on the channel container and skips every
     * per-type check.
     */
    private void checkIocDataType(IGConfContainer iocContainer, IocNGCommunication osIocCommunication) {
        ArrayList<IocNGCommunication.IocDataType> dataTypeList = osIocCommunication.getDataTypeList();

        if (dataTypeList.isEmpty()) {
            m_messageRouter.addMessage(m_problemsCollector, iocContainer,
                    OsGeneratorStatusMessages.IOC_NO_DATA_ELEMENTS(osIocCommunication.getChannelName()));
        } else {
            checkDataTypeName(iocContainer, osIocCommunication, dataTypeList);
        }
    }

    /**
     * Each data type is checked for a usable name and for misuse of variable length. The name
     * comes from toString and fails when it is empty or rejected by ValidationUtils.checkC. The
     * message is attached to that type's DataTypeName parameter rather than to the channel.
     */
    private void checkDataTypeName(IGConfContainer iocContainer, IocNGCommunication osIocCommunication,
            ArrayList<IocNGCommunication.IocDataType> dataTypeList) {
        for (IocNGCommunication.IocDataType iocDataType : dataTypeList) {
            String dataTypeName = iocDataType.toString();
            IGConfContainer dataTypeContainer = iocDataType.getConfig();

            if (dataTypeName.isEmpty() || !ValidationUtils.checkC(dataTypeName)) {
                IGBaseObject dataTypeParameter = ModelUtils.getParameterWithName(dataTypeContainer, "DataTypeName");
                m_messageRouter.addMessage(m_problemsCollector, dataTypeParameter,
                        OsGeneratorStatusMessages.IOC_NO_DATATYPE_NAME(osIocCommunication.getChannelName(),
                                iocDataType.getName(), dataTypeName));
            }
            checkDataTypeVariableLength(iocDataType, dataTypeName, dataTypeContainer, osIocCommunication);

        }
        // The count limit is tested after the loop, so every entry is still checked on its own
        // first. A list of 65535 entries passes; 65536 entries are reported on the channel
        // container.
        if (dataTypeList.size() > 0xFFFF) {
            m_messageRouter.addMessage(m_problemsCollector, iocContainer,
                    OsGeneratorStatusMessages.IOC_DATATYPE_EXCEEDED(osIocCommunication.getName()));
        }
    }

    /**
     * Variable length is accepted only for complex, array or string types. A plain primitive type
     * marked variable-length is reported on its VariableLength parameter.
     */
    private void checkDataTypeVariableLength(IocNGCommunication.IocDataType iocDataType, String dataTypeName,
            IGConfContainer dataTypeContainer, IocNGCommunication iocNGCommunication) {
        if (iocDataType.hasVariableLength() && !iocDataType.isComplexType() && !iocDataType.isArrayOrStringType()) {
            IGBaseObject dataTypeParameter = ModelUtils.getParameterWithName(dataTypeContainer, "VariableLength");
            m_messageRouter.addMessage(m_problemsCollector, dataTypeParameter,
                    OsGeneratorStatusMessages.IOC_VARIABLE_LENGTH_PRIMITIVE(iocNGCommunication.getName(),
                            dataTypeName));
        }
    }

    /**
     * Only channels with an init value are examined. The first OsIocCommunicationSemantics
     * container and its first OsIocLastIsBestCommunication child locate the OsIocInitValueSymbol
     * parameter that the messages attach to.
     */
    private void checkIocCommunicationSemantics(IGConfContainer iocContainer, IocNGCommunication iocNGCommunication) {
        IGConfContainer communicationSemanticsContainer = iocContainer.getContainerByDef(
                "OsIocCommunicationSemantics").get(0);
        if (iocNGCommunication.hasVariableInit()) {
            IGConfContainer lastIsBestCommunicationContainer = communicationSemanticsContainer
                    .getContainerByDef("OsIocLastIsBestCommunication").get(0);
            IGBaseObject variableInitParameter = ModelUtils.getParameterWithName(lastIsBestCommunicationContainer,
                    "OsIocInitValueSymbol");
            if (iocNGCommunication.getVariableInit().isEmpty()) {
                m_messageRouter.addMessage(m_problemsCollector, variableInitParameter,
                        OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsIocInitValueSymbol", "<empty>"));

            }
            // This runs even after an empty-value report, so an empty symbol on, for example, a
            // queued channel yields two messages.
            checkIocInitValueSymbol(iocNGCommunication, variableInitParameter);
        }
    }

    /**
     * Each later condition overwrites reason, so only the last applicable one is reported, in the
     * order extended, group, variable length, queued. For example, a queued channel with two data
     * types reports only that queues start empty. At most one message results per channel.
     */
    private void checkIocInitValueSymbol(IocNGCommunication iocNGCommunication, IGBaseObject variableInitParameter) {
        String reason = null;
        if(iocNGCommunication.isExtendedCommunication()){
            reason = "Is an extended channel";
        }
        if(iocNGCommunication.getDataTypeList().size() > 1){
            reason = "Is a group-communication channel";
        }
        for(IocNGCommunication.IocDataType dataType : iocNGCommunication.getDataTypeList()){
            if(dataType.hasVariableLength()){
                reason = "Is a variable length transmission channel";
            }
        }
        if(iocNGCommunication.isQueued()){
            reason = "Queues are initially empty";
        }
        if(reason != null){
            m_messageRouter.addMessage(m_problemsCollector, variableInitParameter,
                    OsGeneratorStatusMessages.IOC_UNALLOWED_INITSYMBOL(iocNGCommunication.getName(), reason));
        }
    }

    /**
     * The configured semantics must name one of the two accepted container definitions. Any other
     * value is reported on the channel container, with that value quoted.
     */
    private void checkCommunicationType(IGConfContainer iocContainer, IocNGCommunication osIocCommunication) {
        String communicationType = osIocCommunication.getConfigCommunicationType();
        if (!communicationType.equals("OsIocLastIsBestCommunication")
                && !communicationType.equals("OsIocQueuedCommunication")) {
            m_messageRouter.addMessage(m_problemsCollector, iocContainer,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsIocCommunicationSemantics",
                            communicationType));
        }
    }

    /**
     * For each sender, the sending application name must resolve in the model's application
     * lookup. An unresolved name is reported on the matching OsIocSendingOsApplicationRef node.
     * The sender ID rule and the inherited common constraints are checked for every sender,
     * whether or not its application resolved.
     */
    private void checkIocSender(IGConfContainer iocContainer, IocNGCommunication iocNGCommunication) {
        ArrayList<IocNGCommunication.IocSender> senderList = iocNGCommunication.getSenders();
        for (IocNGCommunication.IocSender iocSender : senderList) {
            IGConfContainer senderPropertiesContainer = iocSender.getConfig();
            String sendingAppName = iocSender.getConfigSendingApplication();
            Application app = m_osModel.getAllApplications().get(sendingAppName);

            if(app == null) {
                IGBaseObject senderAppRef = ModelUtils.getReferenceTargetNode(senderPropertiesContainer,
                        "OsIocSendingOsApplicationRef", sendingAppName);
                m_messageRouter.addMessage(m_problemsCollector, senderAppRef,
                        OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(iocSender.getElementTypeName(),
                                iocSender.getName(), "Application", sendingAppName));
            }
            checkIocSenderId(iocNGCommunication, senderList, iocSender, senderPropertiesContainer);

            validateCommonConstraints(senderPropertiesContainer, iocSender);
        }
    }

    /**
     * A sender ID must be configured exactly when the channel has several senders. A lone sender
     * with an ID is reported. With three senders, each one lacking an ID gets its own message. Two
     * senders that both have IDs pass.
     */
    private void checkIocSenderId(IocNGCommunication iocNGCommunication,
            ArrayList<IocNGCommunication.IocSender> senderList, IocNGCommunication.IocSender iocSender,
            IGConfContainer senderPropertiesContainer) {
        IGBaseObject senderIdParameter = ModelUtils.getParameterWithName(senderPropertiesContainer,
                "OsIocSenderId");
        
        int senderListSize = senderList.size();
        boolean configSenderIdAvailable = iocSender.isConfigSenderIdAvailable();
        if(senderListSize == 1 && configSenderIdAvailable){
            m_messageRouter.addMessage(m_problemsCollector, senderIdParameter,
                    OsGeneratorStatusMessages.IOC_SENDERID_ENABLED(iocNGCommunication.getName(),
                            iocSender.getName()));
        } else if (senderListSize > 1 && !configSenderIdAvailable){
            m_messageRouter.addMessage(m_problemsCollector, senderIdParameter,
                    OsGeneratorStatusMessages.IOC_SENDERID_NOT_PRESENT(iocNGCommunication.getName(),
                            iocSender.getName()));
        }
    }

    /**
     * Works like checkIocSender but for receivers, and has no ID rule. The multiple-receiver rule
     * runs once after the loop over the whole list, so an empty list simply passes it.
     */
    private void checkIocReceiver(IGConfContainer iocContainer, IocNGCommunication iocNGCommunication) {
        ArrayList<IocNGCommunication.IocReceiver> receiverList = iocNGCommunication.getReceivers();
        for (IocNGCommunication.IocReceiver iocReceiver : receiverList) {
            String receivingAppName = iocReceiver.getConfigReceivingApplication();
            Application app = m_osModel.getAllApplications().get(receivingAppName);
            IGConfContainer receiverPropertiesContainer = iocReceiver.getConfig();
            if(app == null) {
                
                IGBaseObject receiverAppRef = ModelUtils.getReferenceTargetNode(receiverPropertiesContainer,
                        "OsIocReceivingOsApplicationRef", receivingAppName);
                m_messageRouter.addMessage(m_problemsCollector, receiverAppRef,
                        OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(iocReceiver.getElementTypeName(),
                                iocReceiver.getName(), "Application", receivingAppName));
            }

            validateCommonConstraints(receiverPropertiesContainer, iocReceiver);
        }
        checkIocMultipleReceivers(iocContainer, iocNGCommunication, receiverList);
    }

    /**
     * A queued channel may have at most one receiver. With two or more, the message goes on the
     * OsIocQueuedCommunication container inside the semantics container.
     */
    private void checkIocMultipleReceivers(IGConfContainer iocContainer, IocNGCommunication iocNGCommunication,
            ArrayList<IocNGCommunication.IocReceiver> receiverList) {
        if (iocNGCommunication.isQueued() && receiverList.size() > 1) {
            IGConfContainer communicationSemanticsContainer = iocContainer.getContainerByDef(
                    "OsIocCommunicationSemantics").get(0);
            IGConfContainer queuedCommunicationContainer = communicationSemanticsContainer
                    .getContainerByDef("OsIocQueuedCommunication").get(0);
            m_messageRouter.addMessage(m_problemsCollector, queuedCommunicationContainer,
                    OsGeneratorStatusMessages.IOC_MULTIPLE_RECEIVERS(iocNGCommunication.getName()));
        }
    }

    /**
     * Looks up the OsIocIntraCoreLockType parameter once so that both lock checks attach their
     * messages to the same node.
     */
    private void checkIntraCoreLockType(IGConfContainer iocContainer, IocNGCommunication osIocCommunication) {
        String intraCoreLockType = osIocCommunication.getConfigIntraCoreLockType();
        IGBaseObject intraCoreLockParameter = ModelUtils.getParameterWithName(iocContainer, "OsIocIntraCoreLockType");
        checkIfIntraCoreLockTypeIsValid(osIocCommunication, intraCoreLockType, intraCoreLockParameter);
        checkInterruptLock(osIocCommunication, intraCoreLockType, intraCoreLockParameter);
    }

    /**
     * Only INTERRUPT_LOCK and NO_LOCK are accepted, and the comparison is exact and
     * case-sensitive.
     */
    private void checkIfIntraCoreLockTypeIsValid(IocNGCommunication osIocCommunication, String intraCoreLockType,
            IGBaseObject intraCoreLockParameter) {
        if (!intraCoreLockType.equals("INTERRUPT_LOCK") && !intraCoreLockType.equals("NO_LOCK")) {
            m_messageRouter.addMessage(m_problemsCollector, intraCoreLockParameter,
                    OsGeneratorStatusMessages.IOC_INTERRUPT_LOCK_UNKNOWN(osIocCommunication.getName(),
                            intraCoreLockType));
        }
    }

    /**
     * A message results only when all three conditions hold: the value is INTERRUPT_LOCK, the
     * model is a micro kernel, and the channel's sender is trapping. An unknown lock value never
     * reaches this message because it fails the first test.
     */
    private void checkInterruptLock(IocNGCommunication osIocCommunication, String intraCoreLockType,
            IGBaseObject intraCoreLockParameter) {
        if (intraCoreLockType.equals("INTERRUPT_LOCK") && m_osModel.isMicroKernel()
                && osIocCommunication.isSenderTrapping()) {
            m_messageRouter.addMessage(m_problemsCollector, intraCoreLockParameter,
                    OsGeneratorStatusMessages.IOC_INTERRUPT_LOCK_INVALID(osIocCommunication.getName(),
                            intraCoreLockType));
        }
    }

    /**
     * An inter-core lock is flagged only when exactly one core is in use. With two or more cores,
     * or with zero counted, nothing is reported.
     */
    private void checkInterCoreLock(IGConfContainer iocContainer, IocNGCommunication osIocCommunication) {
        if (osIocCommunication.hasInterCoreLock() && m_osModel.getNumUsedCores() == 1) {
            IGBaseObject interCoreLockParameter = ModelUtils.getParameterWithName(iocContainer, "OsIocUseInterCoreLock");
            m_messageRouter.addMessage(m_problemsCollector, interCoreLockParameter,
                    OsGeneratorStatusMessages.IOC_IGNORE_INTERCORELOCK_SC(osIocCommunication.getName()));
        }
    }

    /**
     * A linear scan returns the first model object that isEquivalentOsObject pairs with the
     * container. Null means the container has no model counterpart, and the caller then skips all
     * checks.
     */
    private IocNGCommunication getIocNGCommunication(IGBaseObject element) {
        IGConfContainer iocNGCommunicationCtr = (IGConfContainer) element;
        for (IocNGCommunication osIocCommunication : m_osModel.getIocNGCommunication()) {
            if (isEquivalentOsObject(iocNGCommunicationCtr, osIocCommunication)) {
                return osIocCommunication;
            }
        }
        return null;
    }

}
