/*
 * Finds every signal group that carries end-to-end transformation props and pads each PDU it is
 * mapped into with one-bit dummy signals, so the group reaches the transformer's data length.
 * apply hands each group and each variant's data length to patchSignalGroup. patchSignalGroup
 * first calls addStartDummy if that option is on, then compares the highest mapped bit with the
 * data length and calls addDummy for an end dummy. addDummy builds the whole chain for one dummy
 * (system signal, ISignal, PDU mapping, triggerings, ports) using m_Model from PatchBase, and each
 * dummy added raises the patch count by one.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ISignalFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * @ArtopcmdScript @brief This patch will search for signal groups that are referenced by
 *                 transformerISignalProps and add dummy start / end signals to the group, extending the group
 *                 needed for the transformer to the freedom_from_interfence Pdu.
 */

public class PatchE2ETransformerSignalGroups extends PatchBase
{
    private class Configuration extends PatchConfigurationBase
    {

        /**
         * Start dummies are off unless this option is set, so by default only end dummies are
         * considered.
         */
        @ConfigValueBooleanDefault(defaultValue = false)
        private class AddStartDummy extends ConfigValueBoolean
        {

        }

        AddStartDummy AddStartDummy;
    }

    Configuration Configuration = new Configuration();

    public void apply(SystemModel systemModel)
    {
        for (ISignalGroup signalGroup : systemModel.getElementsByType(ISignalGroup.class))
        {

            for (TransformationISignalProps transformerOnSignalGroup : signalGroup.getTransformationISignalProps())
            {
                if (transformerOnSignalGroup instanceof EndToEndTransformationISignalProps)
                {

                    // patchSignalGroup runs once per variant with that variant's data length, so a
                    // group with several variants can get an end dummy for each variant whose data
                    // length reaches past the last mapped bit.
                    for (EndToEndTransformationISignalPropsConditional transformerISignalVariant : ((EndToEndTransformationISignalProps) transformerOnSignalGroup)
                            .getEndToEndTransformationISignalPropsVariants())
                    {
                        patchSignalGroup(signalGroup, transformerISignalVariant.getDataLength());
                    }
                }
            }
        }
    }

    private void addStartDummy(ISignalGroup signalGroup)
    {
        // The group may be mapped into several PDUs, and each one is checked for a signal that
        // starts at bit 0.
        for (ISignalToIPduMapping pduMapping : EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class))
        {
            ISignalIPdu pdu = (ISignalIPdu) pduMapping.eContainer();
            for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
            {
                // Mappings of signal groups have no ISignal and are skipped, so only a real signal
                // at bit 0 counts as a start signal.
                if (mapping.getISignal() != null)
                {
                    if (mapping.getStartPosition() == 0)
                    {
                        Log.get().Info("Found start signal: '%s'", mapping.getISignal());
                        // This leaves the whole method, so once a start signal is found in one
                        // PDU, the remaining PDUs of the group are not examined.
                        return;
                    }
                }
            }
            Log.get().Info("Adding dummy start signal for : '%s'", signalGroup);

            incPatchCount();
            addDummy(pduMapping, signalGroup.getShortName() + "_StartDummy", 0L);
        }
    }

    /**
     * Adds Dummy signal named dummyName at position, mapped to the same Pdu as pduMapping and adds it to the
     * signal group.
     */
    private void addDummy(ISignalToIPduMapping pduMapping, String dummyName, Long position)
    {
        // The group is read from the mapping, so callers must pass the signal group's own mapping,
        // not a signal mapping.
        ISignalGroup signalGroup = pduMapping.getISignalGroup();
        ISignalIPdu pdu = (ISignalIPdu) pduMapping.eContainer();

        // The system signal goes into the package of the group's system signal group and is then
        // added to that group.
        SystemSignal newSystemSignal = new SystemSignalFactory()
                .ShortName(dummyName)
                .DynamicLength(false)
                .ARPackage(signalGroup.getSystemSignalGroup().getARPackage())
                .create();

        signalGroup.getSystemSignalGroup().getSystemSignals().add(newSystemSignal);

        // The dummy is one bit long and gets a network representation whose base type m_Model
        // provides for a length of 1.
        ISignal newISignal = new ISignalFactory()
                .ShortName(dummyName)
                .Length(1)
                .create();

        SwDataDefPropsConditional networkRepesentation = EbUtil.createNetworkRepresentation(newISignal);
        networkRepesentation.setBaseType(m_Model.getBaseType(1L, false));

        signalGroup.getISignals().add(newISignal);
        newISignal.setSystemSignal(newSystemSignal);

        // The new ISignal is registered in the system under the signal group's package.
        m_Model.addToSystem(signalGroup.getARPackage(), newISignal);

        // Create signal to Pdu mapping
        ISignalToIPduMapping newMapping = Autosar40Factory.eINSTANCE.createISignalToIPduMapping();
        newMapping.unsetUuid();
        newMapping.setShortName(dummyName);
        newMapping.setStartPosition(position.intValue());
        newMapping.setISignal(newISignal);
        // The new mapping uses little-endian packing (most significant byte last) at the requested
        // bit position.
        newMapping.setPackingByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);

        pdu.getISignalToPduMappings().add(newMapping);

        // Each PDU triggering of the PDU gets its own signal triggering, added both to the PDU
        // triggering and to that triggering's physical channel.
        for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class))
        {
            ISignalTriggering signalTriggering = Autosar40Factory.eINSTANCE.createISignalTriggering();
            signalTriggering.unsetUuid();
            signalTriggering.setShortName("ST_" + dummyName);
            signalTriggering.setISignal(newISignal);
            EbUtil.addISignalTriggering(pduTriggering.getISignalTriggerings(), signalTriggering);
            pduTriggering.getPhysicalChannel().getISignalTriggerings().add(signalTriggering);

            // Each PDU port yields a signal port with the same communication direction, attached
            // to the triggering and to the port's connector.
            for (IPduPort pduPort : pduTriggering.getIPduPorts())
            {
                ISignalPort signalPort = Autosar40Factory.eINSTANCE.createISignalPort();
                signalPort.unsetUuid();
                signalPort.setShortName("SP_" + dummyName);
                signalPort.setCommunicationDirection(pduPort.getCommunicationDirection());
                signalTriggering.getISignalPorts().add(signalPort);
                pduPort
                       .getCommunicationConnector()
                       .getEcuCommPortInstances()
                       .add(signalPort);
            }
        }

    }

    private void patchSignalGroup(ISignalGroup signalGroup, Long dataLength)
    {
        if (Configuration.AddStartDummy.getValue())
        {
            addStartDummy(signalGroup);
        }
        for (ISignalToIPduMapping pduMapping : EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class))
        {
            ISignalIPdu pdu = (ISignalIPdu) pduMapping.eContainer();
            // get last bit actual signal
            ISignalToIPduMapping lastMapping = pduMapping;
            // The scan starts from the group's own mapping and keeps the mapping with the highest
            // start position among all mappings in the PDU.
            for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
            {
                if (mapping.getStartPosition() > lastMapping.getStartPosition())
                {
                    lastMapping = mapping;
                }
            }
            // Example: if the last mapping starts at bit 40 with length 8, lastBit is 48; a data
            // length of 64 gives 63 >= 48, so an end dummy goes at bit 63, while a data length of
            // 48 gives 47 and no dummy.
            int lastBit = lastMapping.getStartPosition() + lastMapping.getISignal().getLength();

            // Add dummy if the E2E data ends after the last bit of the actual signal
            if (dataLength - 1 >= lastBit)

            {
                Log.get().Info("Adding dummy end signal for : '%s'", signalGroup);

                incPatchCount();

                addDummy(pduMapping, signalGroup.getShortName() + "_EndDummy", dataLength - 1);
            }

            else
            {
                // The skipped case is logged as a section with the data length, the last signal
                // and its end bit, so the decision can be checked afterwards.
                String headerString = "EndDummy signal is not added for : '%s'";
                Log logRef = Log.get().StartSection(headerString, signalGroup);
                Log.get().Info("Data length of E2E is : '%s'", dataLength);
                Log.get().Info("Last signal is : '%s' and lastbit is : '%s'", lastMapping.getISignal(), lastBit);
                logRef.close();
            }

        }
    }
}
