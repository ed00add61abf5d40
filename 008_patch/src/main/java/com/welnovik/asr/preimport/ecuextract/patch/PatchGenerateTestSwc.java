/*
 * For each selected ECU instance in the model, builds a test application software component whose
 * receive ports cover the ECU's incoming signals and whose provide ports cover its outgoing ones.
 * apply picks the ECUs, opens three new ARXML resources per ECU and calls generateSwc, which reads
 * those resources through the shared fields. generateSwc sorts the ECU's signals and signal groups
 * into the in and out maps. It then creates the component type, its behavior with two periodic
 * runnables, and its ports and accesses. When the input has a system with a root composition, it
 * also instantiates the component in a copy of the top-level composition, maps it to the ECU, and
 * adds delegation ports, connectors and data mappings.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.communication.HandleOutOfRangeEnum;
import autosar40.swcomponent.communication.HandleTimeoutEnum;
import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.components.ApplicationSwComponentType;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.DataTransformationErrorHandlingEnum;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ApplicationSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.DelegationSwConnectorFactory;
import com.welnovik.asr.artopcmd.common.factory.NonqueuedReceiverComSpecFactory;
import com.welnovik.asr.artopcmd.common.factory.NonqueuedSenderComSpecFactory;
import com.welnovik.asr.artopcmd.common.factory.PPortPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.PortAPIOptionFactory;
import com.welnovik.asr.artopcmd.common.factory.RPortPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.RunnableEntityFactory;
import com.welnovik.asr.artopcmd.common.factory.SwComponentPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcImplementationFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcInternalBehaviorFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcToEcuMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.TimingEventFactory;
import com.welnovik.asr.artopcmd.common.factory.VariableAccessFactory;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueRegExPattern;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.patch.common.util.Signal;
import com.welnovik.asr.preimport.ecuextract.patch.common.util.SignalBase;
import com.welnovik.asr.preimport.ecuextract.patch.common.util.SignalGroup;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchGenerateTestSwc  extends PatchBase
{

    /**
     * Name used as the prefix for the generated file, package, type, runnable and mapping names.
     * It may contain only word characters and defaults to "TestSwc".
     */
    private TestSwcName TestSwcName;
    @ConfigValueRegExPattern(regxValue = "\\w+")
    @ConfigValueStringDefault(defaultValue = "TestSwc")
    private class TestSwcName extends ConfigValueString { };

    IgnoredSignals IgnoredSignals;
    class IgnoredSignals extends ConfigValueListPrimitives<IgnoredSignals.IgnoredSignal,String>
    {
        class IgnoredSignal extends ConfigValueString{ } ;
    };

    /**
     * ECU paths to process. Each path must match one or more "/word" segments, for example "/A/B";
     * an empty list selects every ECU instance.
     */
    private Ecus Ecus;
    private class Ecus extends ConfigValueList<Ecus.Ecu>
    {
        private class Ecu extends ConfigValueRecord
        {
            @ConfigValueRegExPattern(regxValue = "(/\\w+)+")
            private class Path extends ConfigValueString { };
            Path Path;
        };

        /**
         * Gathers the configured paths into a set, so duplicate entries collapse into one. An
         * empty result tells apply to apply no filter.
         */
        public Set<String> getPathFilter()
        {
            Set<String> filter = new HashSet<>();
            for (Ecu ecu : getAll())
            {
                filter.add(ecu.Path.getValue());
            }
            return filter;
        }
    }

    /**
     * Per-ECU signals keyed by the SystemSignal, or by the SystemSignalGroup for grouped signals.
     * A put with an existing key replaces the earlier value. generateSwc recreates these maps for
     * each ECU, and the LinkedHashMap order fixes the order in which ports are created.
     */
    Map<ARElement, SignalBase> m_InSignals;
    Map<ARElement, SignalBase> m_OutSignals;
    /**
     * System created in the test SWC resource to hold the SWC-to-ECU mapping. It is assigned only
     * when the input system has root compositions, and it is read only inside the same branch.
     */
    autosar40.system.System     m_System;

    /**
     * Target resources for the current ECU. apply reassigns them on each iteration before calling
     * generateSwc, which places every new package in one of them.
     */
    private Resource m_TestSwcResource;
    private Resource m_InterfacesResource;
    private Resource m_DataMappingResource;

    /**
     * Rewrites the legacy "EcuPath" argument into a configuration path, so EcuPath=/X/Y becomes
     * "/Ecus/Ecu[Path=/X/Y]" and adds one entry to Ecus. Any other argument goes to the base
     * class.
     */
    @Override
    public String processLegacyArg(ArgumentParser.Arg arg) {
        if (arg.name.equals("EcuPath")) {
            return String.format("/Ecus/Ecu[Path=%s]", arg.value);
        }

        return super.processLegacyArg(arg);
    }

    @Override
    public void apply(SystemModel model)
    {
        // All generated files go next to the first configured ARXML destination, in its parent
        // directory.
        final String output = getRootConfiguration().Arxmls.get(0).Destination.getValue().getParent();
        final Set<String> ecuFilter = this.Ecus.getPathFilter();

        for (EcuInstance ecu : m_Model.getElementsByType(EcuInstance.class)) {

            // The ECU's AUTOSAR path must match a configured path exactly. With Ecus=/A/E1, an ECU
            // at /A/E2 is skipped, while an empty filter lets every ECU through.
            if (!ecuFilter.isEmpty() && !ecuFilter.contains(EbUtil.getArPath(ecu))) {
                continue;
            }

            Log.get().Info("Generating test SWC '%s' for Ecu '%s' to '%s' ", TestSwcName.getValue(), EbUtil.getArPath(ecu), new File(output));

            // For the default name and an ECU named E1, this creates TestSwc_E1.arxml,
            // Interfaces_E1.arxml and DataMappings_E1.arxml. Only the first file name contains the
            // SWC name, so two runs with different SWC names write the same interface and mapping
            // file names.
            m_TestSwcResource = model.createArxml(output + "/" + TestSwcName.getValue() + "_" + ecu.getShortName() + ".arxml", getLongName());
            m_InterfacesResource = model.createArxml(output + "/Interfaces_" + ecu.getShortName() + ".arxml", getLongName());
            m_DataMappingResource = model.createArxml(output + "/DataMappings_" + ecu.getShortName() + ".arxml", getLongName());

            // Must follow the three createArxml calls, because generateSwc places its packages and
            // elements in these fields.
            generateSwc(ecu);

            incPatchCount();
        }
    }

    /**
     * Builds everything for one ECU in a fixed order: collect signals, create the component and
     * its ports, wire and map it into the system when one exists, then add the implementation.
     * Port creation needs the collected signal maps, and the delegation step needs the port maps
     * filled by the port loops.
     */
    private void generateSwc(EcuInstance ecu)
    {

        m_InSignals = new LinkedHashMap<>();
        m_OutSignals = new LinkedHashMap<>();
        // For the default name this gives "DT_TestSwc_", which Signal and SignalGroup receive when
        // they derive their data types.
        String typePrefix = "DT_" + TestSwcName.getValue() + "_";
        autosar40.system.System oldSystem = m_Model.getSystem();
        CompositionSwComponentType toplevelComposition = null;
        RootSwCompositionPrototype rootComposition = null;
        if (null != oldSystem && !oldSystem.getRootSoftwareCompositions().isEmpty())
        {
            if (!oldSystem.getRootSoftwareCompositions().isEmpty())
            {
                // New System with the input system's short name, placed in the package that
                // m_Model returns for the input system's package within the test SWC resource.
                m_System = new SystemFactory().ShortName(oldSystem.getShortName())
                        .ARPackage(m_Model.getOrCreatePackage(oldSystem.getARPackage(), m_TestSwcResource)).create();
                // Only the first root composition is used, even when the input has several.
                rootComposition = oldSystem.getRootSoftwareCompositions().get(0);
                Log.get().log(Log.LogType.Info,"using system '%s'", oldSystem);

                final CompositionSwComponentType oldToplevelComposition = rootComposition.getSoftwareComposition();
                ARPackage toplevelPackage =  m_Model.getOrCreatePackage(oldToplevelComposition.getARPackage(), m_TestSwcResource);
                // Fresh composition carrying the original top-level composition's short name. It
                // receives the test SWC prototype and the delegation connectors.
                toplevelComposition = new CompositionSwComponentTypeFactory().ShortName(oldToplevelComposition.getShortName())
                        .ARPackage(toplevelPackage).create();
            }
            else
            {
                Log.get().Warning("No RootComposition found in input. generating SWC type and interfaces only");
            }
        }
        else
        {
            Log.get().Warning("No SYSTEM found in input. generating SWC type and interfaces only");
        }

        // For ECU E1 this gives "/TestSwc_E1". Interfaces, DataTypes and InitConst go into the
        // interfaces resource, and SwComponentTypes and SwcImplementations go into the test SWC
        // resource.
        String rootPackageName = "/" +TestSwcName.getValue() + "_" +ecu.getShortName();
        final ARPackage interfacePackage = m_Model.getOrCreatePackage(rootPackageName+ "/Interfaces",  m_InterfacesResource);
        final ARPackage implTypePackage = m_Model.getOrCreatePackage(rootPackageName+ "/DataTypes",  m_InterfacesResource);
        final ARPackage initConstPackage = m_Model.getOrCreatePackage(rootPackageName+ "/InitConst",  m_InterfacesResource);
        final ARPackage packageSwComponentTypes = m_Model.getOrCreatePackage(rootPackageName+ "/SwComponentTypes", m_TestSwcResource);
        final ARPackage packageSwcImpl = m_Model.getOrCreatePackage("/" +TestSwcName.getValue() + "_" +ecu.getShortName()+ "/SwcImplementations", m_TestSwcResource);

        // collecting all signals related to the selected ECU
        for(SystemSignal systemSignal : m_Model.getElementsByType(SystemSignal.class))
        {
            // A system signal can be referenced by several ISignals, and each one is examined
            // separately.
            for(ISignal iSignal : EbUtil.findAllReferences(systemSignal, ISignal.class))
            {
                // skipping transforming ISignals
                if( iSignal.getDataTypePolicy() == DataTypePolicyEnum.TRANSFORMING_ISIGNAL)
                {
                    continue;
                }

                // The signal groups referencing the ISignal decide the path: with none it is
                // handled as a standalone signal, otherwise once per group. Grouped ISignals skip
                // the client-server check below.
                Set<ISignalGroup> iSignalGroups = EbUtil.findAllReferences(iSignal, ISignalGroup.class);
                if(iSignalGroups.isEmpty()) // signal is not part of a signal group
                {

                    // skipping signals which are used in client server communication
                    if (EbUtil.findAllReferences(systemSignal, ClientServerToSignalMapping.class).size() > 0) {
                        Log.get().Info("SystemSignal is used for client server. Skipping it for Swc: " + EbUtil.getArPath(systemSignal));
                        continue;
                    }


                    // A null result skips the signal. The direction of the signal's port for this
                    // ECU picks the in or out map, and anything other than IN counts as outgoing.
                    Signal ecuSignal = Signal.getSignal(iSignal, ecu, typePrefix);
                    if(ecuSignal != null)
                    {
                        if( ecuSignal.getPort().getCommunicationDirection() == CommunicationDirectionType.IN)
                        {
                            m_InSignals.put(systemSignal, ecuSignal);
                        }
                        else
                        {
                            m_OutSignals.put(systemSignal, ecuSignal);
                        }
                    }
                }
                else
                {
                    for(ISignalGroup iSignalGroup :iSignalGroups)
                    {
                        // A null group is skipped. Otherwise the current ISignal is added to the
                        // group, and the group is stored under its SystemSignalGroup, with the
                        // group's port direction choosing the map.
                        SignalGroup ecuSignalGroup = SignalGroup.getSignalGroup(iSignalGroup, ecu, typePrefix);
                        if(ecuSignalGroup != null){
                            Signal signal = Signal.getSignal(iSignal, ecu, typePrefix);
                            if(signal!=null){
                                ecuSignalGroup.addSignal(signal);
                                if( ecuSignalGroup.getPort().getCommunicationDirection() == CommunicationDirectionType.IN)
                                {
                                    m_InSignals.put(iSignalGroup.getSystemSignalGroup(), ecuSignalGroup);
                                }
                                else
                                {
                                    m_OutSignals.put(iSignalGroup.getSystemSignalGroup(), ecuSignalGroup);
                                }
                            }
                        }

                    }
                }
            }
        }

        // One component type per ECU, for example TestSwc_E1.
        ApplicationSwComponentType swc =
                new ApplicationSwComponentTypeFactory()
                        .ShortName(TestSwcName.getValue() +"_" +ecu.getShortName())
                        .ARPackage(packageSwComponentTypes)
                        .create();

        SwcInternalBehavior internalBehavior = SwcInternalBehaviorFactory.Default.New()
                .ShortName("SwcIb")
                .AtomicSwComponentType(swc)
                .create();

        // Both runnables are periodic through getNewRunnable's default period. Receive accesses
        // attach to the input runnable and send points to the output runnable.
        RunnableEntity rxRunnable = getNewRunnable(TestSwcName.getValue() + "_Input", internalBehavior);
        RunnableEntity txRunnable = getNewRunnable(TestSwcName.getValue() +"_Output" , internalBehavior );

        // Pairs each created port with its signal in creation order. The delegation and
        // data-mapping step needs both the port and the signal.
        Map<RPortPrototype, SignalBase> rPorts = new LinkedHashMap<>();
        Map<PPortPrototype, SignalBase> pPorts = new LinkedHashMap<>();

        for(SignalBase ecuSignal : m_InSignals.values())
        {
            Log.get().Debug("Processing: " + ecuSignal.getName());
            // Invalid signals get no port and raise the patch's error count. Processing continues
            // with the next signal.
            if(!ecuSignal.isValid())
            {
                Log.get().Error("Skipping invalid signal:" + ecuSignal.getName());
                incErrorCount();
                continue;
            }
         
            // Gives the signal's type, init constant and interface a package only when they have
            // none yet. Elements that are already placed stay where they are.
            EbUtil.setPackageIfNotYetSet(ecuSignal.getArImplType(), implTypePackage);
            EbUtil.setPackageIfNotYetSet(ecuSignal.getArInitConst(), initConstPackage);
            EbUtil.setPackageIfNotYetSet(ecuSignal.getArInterface(), interfacePackage);

            // The port is named "R_" plus the signal name. Its receiver com spec uses the
            // interface's first data element, so the interface must have at least one. Update
            // notification is enabled, timeout handling is NONE, the alive timeout comes from the
            // signal, and E2E protection follows the signal.
            RPortPrototype rPort = new RPortPrototypeFactory()
                    .ShortName("R_"+ecuSignal.getName())
                    .PortInterface(ecuSignal.getArInterface())
                    .RequiredComSpec((RPortComSpec) new NonqueuedReceiverComSpecFactory()
                                .InitValue(ecuSignal.getArInitConst())
                                .DataElement((AutosarDataPrototype) ecuSignal.getArInterface().getDataElements().get(0))
                                .EnableUpdate(true).UsesEndToEndProtection(ecuSignal.isE2E())
                                .HandleTimeoutType(HandleTimeoutEnum.NONE)
                                .AliveTimeOut(ecuSignal.getTimeout())
                                .HandleOutOfRange(HandleOutOfRangeEnum.DEFAULT)
                                .create())
                    .SwComponentType(swc)
                    .create();
            rPorts.put(rPort, ecuSignal);

            // Only E2E-protected receive ports get a port API option with transformer error
            // handling.
            if(ecuSignal.isE2E())
            {
                new PortAPIOptionFactory().Port(rPort).SwcInternalBehavior(internalBehavior)
                        .ErrorHandling(
                                DataTransformationErrorHandlingEnum.TRANSFORMER_ERROR_HANDLING
                        )
                        .create();
            }

            // Data-receive-point-by-argument access in the input runnable, on the interface's
            // first data element.
            new VariableAccessFactory()
                    .ShortName("VA_" + ecuSignal.getName())
                    .Port(rPort)
                    .VariableDataPrototype(ecuSignal.getArInterface().getDataElements().get(0))
                    .AsDataReceivePointByArgument(rxRunnable)
                    .create();

            // For a group, the member signals' types and init constants are also given packages.
            // The group's own interface was placed above.
            if (ecuSignal instanceof SignalGroup)
            {
                for (Signal signal : ((SignalGroup) ecuSignal).getSignals().values())
                {
                    EbUtil.setPackageIfNotYetSet(signal.getArImplType(), implTypePackage);
                    EbUtil.setPackageIfNotYetSet(signal.getArInitConst(), initConstPackage);
                }
            }
        }

        // Mirrors the receive loop for outgoing signals. The sender com spec has no timeout or
        // update settings.
        for(SignalBase ecuSignal : m_OutSignals.values())
        {
            Log.get().log(Log.LogType.Debug, "Processing: " + ecuSignal.getName());
            if(!ecuSignal.isValid())
            {
                Log.get().Error("Skipping invalid signal:" + ecuSignal.getName());
                incErrorCount();
                continue;
            }

            EbUtil.setPackageIfNotYetSet(ecuSignal.getArImplType(), implTypePackage);
            EbUtil.setPackageIfNotYetSet(ecuSignal.getArInitConst(),   initConstPackage);
            EbUtil.setPackageIfNotYetSet(ecuSignal.getArInterface(),   interfacePackage);

            PPortPrototype pPort = new PPortPrototypeFactory()
                    .ShortName("P_" + ecuSignal.getName())
                    .PortInterface(ecuSignal.getArInterface())
                    .ProvidedComSpec((PPortComSpec) new NonqueuedSenderComSpecFactory()
                            .InitValue(ecuSignal.getArInitConst())
                            .DataElement((AutosarDataPrototype) ecuSignal.getArInterface().getDataElements().get(0))
                            .HandleOutOfRange(HandleOutOfRangeEnum.DEFAULT)
                            .UsesEndToEndProtection(ecuSignal.isE2E())
                            .create())
                    .SwComponentType(swc)
                    .create();
            pPorts.put(pPort, ecuSignal);

            // Data send point in the output runnable, on the interface's first data element.
            new VariableAccessFactory()
                    .ShortName("VA_" + ecuSignal.getName())
                    .Port(pPort)
                    .VariableDataPrototype(ecuSignal.getArInterface().getDataElements().get(0))
                    .AsDataSendPoint(txRunnable)
                    .create();

            if(ecuSignal instanceof SignalGroup)
            {
                for (Signal signal : ((SignalGroup) ecuSignal).getSignals().values())
                {
                    EbUtil.setPackageIfNotYetSet(signal.getArImplType(), implTypePackage);
                    EbUtil.setPackageIfNotYetSet(signal.getArInitConst(), initConstPackage);
                }
            }
        }

        // Non-null only when the input system has a root composition. Without it, only the type,
        // interfaces, behavior and implementation are produced.
        if(null != toplevelComposition){
            // The prototype name is the bare SWC name with no ECU suffix.
            SwComponentPrototype swcInstance =
                    new SwComponentPrototypeFactory()
                    .ShortName(TestSwcName.getValue()).Type(swc)
                    .CompositionSwComponentType(toplevelComposition)
                    .create();

            // mapping the Test Swc with the selected ECU
            new SystemMappingFactory().ShortName("Mapping_%s_%s",
                    TestSwcName.getValue() ,ecu.getShortName()  ).System(m_System)
                    .SwMapping(new SwcToEcuMappingFactory()
                            .ShortName("SwcMapping_%s_%s", TestSwcName.getValue(), ecu.getShortName() )
                            .EcuInstance(ecu)
                            .SwComponentPrototype(rootComposition, swcInstance).create()).create();

            // Data Mapping
            String systemPackagePath = EcoreUtil.getURI(oldSystem.getARPackage()).fragment().replaceAll("\\?.*","");
            // The package path above is the EMF URI fragment of the input system's package with
            // everything from the first '?' removed, so a fragment "/A/B?x" yields "/A/B". It is
            // used to place a same-named system in the data mapping resource.
            String systemName = oldSystem.getShortName();

            // Third system element, in the data mapping resource, which holds only the data
            // mappings for this ECU.
            autosar40.system.System dataMappingSystem = new SystemFactory().ShortName(systemName)
                    .ARPackage(m_Model.getOrCreatePackage(systemPackagePath, m_DataMappingResource)).create();
            SystemMapping systemMappingData = new SystemMappingFactory()
                    .ShortName("Mapping_%s_%s_Data", TestSwcName.getValue(), ecu.getShortName())
                    .System(dataMappingSystem).create();

            // Another copy of the top-level composition, in the data mapping resource, that hosts
            // the outer delegation ports.
            CompositionSwComponentType toplevelCompositionData = new CompositionSwComponentTypeFactory()
                    .ShortName(toplevelComposition.getShortName())
                    .ARPackage(m_Model.getOrCreatePackage(toplevelComposition.getARPackage(), m_DataMappingResource))
                    .create();

            for(Map.Entry<RPortPrototype, SignalBase> rPort : rPorts.entrySet())
            {
                // The outer port is a copy of the inner port owned by the data-mapping
                // composition. The connector itself belongs to the composition in the test SWC
                // resource.
                final RPortPrototype rPortDelegation = new RPortPrototypeFactory().Copy(rPort.getKey())
                        .SwComponentType(toplevelCompositionData).create();

                new DelegationSwConnectorFactory()
                        .ShortName("Delegate_R_" + rPort.getValue().getName())
                        .CompositionSwComponentType(toplevelComposition)
                        .InnerPort(rPort.getKey(), swcInstance)
                        .OuterPort(rPortDelegation)
                        .create();

                // Each signal builds its own data mapping from the root composition and the outer
                // delegation port.
                systemMappingData.getDataMappings().add(rPort.getValue().getDataMapping(rootComposition, rPortDelegation));
            }

            for(Map.Entry<PPortPrototype, SignalBase> pPort : pPorts.entrySet())
            {
                final PPortPrototype pPortDelegation = new PPortPrototypeFactory().Copy(pPort.getKey())
                        .SwComponentType(toplevelCompositionData).create();

                new DelegationSwConnectorFactory()
                        .ShortName("Delegate_P_" + pPort.getValue().getName())
                        .CompositionSwComponentType(toplevelComposition)
                        .InnerPort(pPort.getKey(), swcInstance)
                        .OuterPort(pPortDelegation)
                        .create();

                // Same as the receive side, using the copied provide port as the outer port.
                systemMappingData.getDataMappings().add(pPort.getValue().getDataMapping(rootComposition, pPortDelegation));
            }
        }

        // Created for every ECU whether or not a system exists, for example Imp_TestSwc_E1, with
        // vendor id 1.
        SwcImplementationFactory.Default.New()
                .ShortName("Imp_" +TestSwcName.getValue() +"_" +ecu.getShortName())
                .VendorId(1).SwcInternalBehavior(internalBehavior)
                .ARPackage(packageSwcImpl)
                .create();

    }

    /**
     * Uses a default period of 0.01, which is 10 ms since AUTOSAR timing values are in seconds.
     */
    private RunnableEntity getNewRunnable(String runnableName, SwcInternalBehavior internalBehavior)
    {
        return getNewRunnable(runnableName, internalBehavior, 0.01);
    }

    private RunnableEntity getNewRunnable(String runnableName, SwcInternalBehavior internalBehavior, double periode)
    {
        // The runnable's symbol equals its name. It has a zero minimum start interval and may not
        // run concurrently.
        RunnableEntity runnable  = new RunnableEntityFactory().ShortName( runnableName)
                .SwcInternalBehavior( internalBehavior)
                .MinimumStartInterval(0.0)
                .CanBeInvokedConcurrently(false)
                .Symbol(runnableName).create();

        // Each runnable gets its own timing event named "Event" plus the runnable name, in the
        // same behavior, triggering it every periode.
        new TimingEventFactory().ShortName("Event"+runnableName)
                .Period(periode)
                .StartOnEvent(runnable)
                .SwcInternalBehavior(internalBehavior)
                .create();

        return runnable;
    }
}
