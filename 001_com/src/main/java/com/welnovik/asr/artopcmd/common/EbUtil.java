/*
 * Static helper toolbox for editing AUTOSAR 4.0 models held as EMF objects through Artop: it
 * builds communication elements, looks up who refers to an element through the
 * ECrossReferenceAdapter attached to it, converts between split fragments and their merged view,
 * and runs a cascading delete engine. Deletion enters through deleteObject, which guards against
 * re-entry and dispatches by type to the private deleteObjectIntern overloads. Those overloads
 * snapshot referrers, children and linked elements, clear links, call the low-level
 * delete(EObject, ECrossReferenceAdapter), then delete or conditionally delete the dependents they
 * saved. The low-level delete renames each fragment with a DELETED suffix, and deleteObject uses
 * that suffix to skip elements that are already gone. All state is static and shared by every
 * caller: the re-entry stack and set, the maps of unhandled reference types and the collected
 * cluster set.
 */
package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.annotation.Annotation;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Autosar40Factory;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import gautosar.gcommonstructure.gbasetypes.impl.GBaseTypeAbsSizePhantomImpl;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.artop.aal.common.resource.AutosarURIFactory;
import org.artop.aal.gautosar.services.splitting.Splitable;
import org.artop.aal.gautosar.services.splitting.SplitableEObjectsProvider;
import org.artop.aal.gautosar.services.splitting.SplitableEObjectsQuery;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.sphinx.emf.util.EcorePlatformUtil;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.PhysicalDimension;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;
import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.InvalidationPolicy;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.SenderRecArrayElementMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.MacMulticastGroup;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationPropsSet;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TriggerIPduSendCondition;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.globaltime.GlobalTimeDomain;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transportprotocols.CanTpAddress;
import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import java.util.LinkedHashSet;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.calibrationvalue.SwValues;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.NumericalOrText;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.globalconstraints.InternalConstrs;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.IntervalTypeEnum;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.FlexrayNmCluster;
import autosar40.system.networkmanagement.LinNmCluster;
import autosar40.system.networkmanagement.UdpNmCluster;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayTpConfig;
import autosar40.system.transportprotocols.LinTpConfig;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionVariablePrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.swmapping.SwcToEcuMapping;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.EndToEndTransformationDescription;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.transportprotocols.FlexrayArTpNode;
import java.util.Collections;
import java.util.LinkedList;
import org.eclipse.emf.common.util.URI;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayClusterConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.DataPrototype;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.swcinternalbehavior.dataelements.AutosarVariableRef;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.system.transportprotocols.FlexrayTpConnection;
import java.util.Iterator;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.swcomponent.communication.ReceiverComSpec;
import autosar40.swcomponent.components.PRPortPrototype;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.system.networkmanagement.NmCluster;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public class EbUtil
{
    /**
     * Keyed by the simple class name of an element being deleted; each value holds the simple
     * class names of referrers that no handler dealt with. Filled by registerUnhanledeReference
     * and printed by printUnhanledeDeleteReferences; nothing shown here clears it, so entries pile
     * up over the life of the class.
     */
    public static Map<String, Set<String>>   pduReferencesTypeMap      = new HashMap<String, Set<String>>();
    /**
     * Filled only by deleteClusterByChoice, which adds the cluster of every channel a PDU is
     * triggered on; nothing shown here reads or empties it.
     */
    public static Set<CommunicationCluster>  communicationClusters     = new HashSet<CommunicationCluster>();

    /**
     * Injector with no bindings, created when the class loads, so the two services below come from
     * their default just-in-time bindings.
     */
    private static Injector                  injector                  = Guice.createInjector(Modules.EMPTY_MODULE);
    /**
     * Maps an underlying object to its splitable (merged) view; used by getMergedObject.
     */
    private static SplitableEObjectsProvider splitableEObjectsProvider = injector.getInstance(SplitableEObjectsProvider.class);
    /**
     * Returns every fragment of a wrapped element; used by getAllFragments to reach each part of a
     * split element.
     */
    private static SplitableEObjectsQuery    splitableEObjectsQuery    = injector.getInstance(SplitableEObjectsQuery.class);

    /**
     * Shifts the value right by startBit, then masks the lowest bitcount bits. Example: value
     * 0xABCD, startBit 4, bitcount 8 gives 0xABC masked with 0xFF, which is 0xBC (188). Java takes
     * long shift distances modulo 64, so bitcount must stay within 0 to 63; at 64 the mask is 0
     * and so is the result. A null value fails on unboxing.
     */
    public static Long getBits(Long value, int startBit, int bitcount)
    {
        return (value >> startBit) & ((1L << bitcount) - 1);
    }

    /**
     * Factory methods for new communication elements. Each base overload creates the object
     * through Autosar40Factory and unsets its UUID so it carries none, and the overloads with more
     * arguments build on it. Only the channel overload with a cluster places its result into a
     * container; every other result is free-standing and the caller must add it to the model.
     */
    public static class create
    {
        public static ISignalIPduGroup ISignalIpduGroup()
        {
            ISignalIPduGroup pduGroup = Autosar40Factory.eINSTANCE.createISignalIPduGroup();
            pduGroup.unsetUuid();
            return pduGroup;
        }

        public static ISignalIPduGroup ISignalIpduGroup(String name)
        {
            ISignalIPduGroup pduGroup = ISignalIpduGroup();
            pduGroup.setShortName(name);
            return pduGroup;
        }

        /**
         * The mode string is stored exactly as given; no check is made on it.
         */
        public static ISignalIPduGroup ISignalIpduGroup(String name, CommunicationDirectionType direction, String mode)
        {
            ISignalIPduGroup pduGroup = create.ISignalIpduGroup(name);
            pduGroup.setCommunicationDirection(direction);
            pduGroup.setCommunicationMode(mode);
            return pduGroup;
        }

        public static ISignalIPdu ISignalIPdu()
        {
            ISignalIPdu pdu = Autosar40Factory.eINSTANCE.createISignalIPdu();
            pdu.unsetUuid();
            return pdu;
        }

        public static ISignalIPdu ISignalIPdu(String name)
        {
            ISignalIPdu pdu = ISignalIPdu();
            pdu.setShortName(name);
            return pdu;
        }

        public static IPduPort IPduPort()
        {
            IPduPort pdu = Autosar40Factory.eINSTANCE.createIPduPort();
            pdu.unsetUuid();
            return pdu;
        }

        public static IPduPort IPduPort(String name)
        {
            IPduPort pdu = IPduPort();
            pdu.setShortName(name);
            return pdu;
        }

        public static IPduPort IPduPort(String name, CommunicationDirectionType direction)
        {
            IPduPort pdu = IPduPort(name);
            pdu.setCommunicationDirection(direction);
            return pdu;
        }

        public static PduTriggering PduTriggering()
        {
            PduTriggering triggering = Autosar40Factory.eINSTANCE.createPduTriggering();
            triggering.unsetUuid();
            return triggering;
        }

        public static PduTriggering PduTriggering(String name)
        {
            PduTriggering triggering = PduTriggering();
            triggering.setShortName(name);
            return triggering;
        }

        public static ISignalToIPduMapping ISignalToIPduMapping()
        {
            ISignalToIPduMapping mapping = Autosar40Factory.eINSTANCE.createISignalToIPduMapping();
            mapping.unsetUuid();
            return mapping;
        }

        /**
         * The mapping takes the signal's short name as its own and keeps the start position as
         * given; a null signal fails when its short name is read.
         */
        public static ISignalToIPduMapping ISignalToIPduMapping(ISignal iSignal, Integer position)
        {
            ISignalToIPduMapping mapping = ISignalToIPduMapping();
            mapping.setShortName(iSignal.getShortName());
            mapping.setISignal(iSignal);
            mapping.setStartPosition(position);
            return mapping;
        }

        public static ISignal ISignal()
        {
            ISignal signal = Autosar40Factory.eINSTANCE.createISignal();
            signal.unsetUuid();
            return signal;
        }

        public static ISignal ISignal(String name)
        {
            ISignal signal = ISignal();
            signal.setShortName(name);
            return signal;
        }

        public static ISignalPort ISignalPort()
        {
            ISignalPort signalPort = Autosar40Factory.eINSTANCE.createISignalPort();
            signalPort.unsetUuid();
            return signalPort;
        }

        public static ISignalPort ISignalPort(String name)
        {
            ISignalPort signalPort = ISignalPort();
            signalPort.setShortName(name);
            return signalPort;
        }

        public static ISignalPort ISignalPort(String name, CommunicationDirectionType direction)
        {
            ISignalPort signalPort = ISignalPort(name);
            signalPort.setCommunicationDirection(direction);
            return signalPort;
        }

        public static ISignalTriggering ISignalTriggering()
        {
            ISignalTriggering triggering = Autosar40Factory.eINSTANCE.createISignalTriggering();
            triggering.unsetUuid();
            return triggering;
        }

        public static ISignalTriggering ISignalTriggering(String name)
        {
            ISignalTriggering triggering = ISignalTriggering();
            triggering.setShortName(name);
            return triggering;
        }

        public static SystemSignal SystemSignal()
        {
            SystemSignal signal = Autosar40Factory.eINSTANCE.createSystemSignal();
            signal.unsetUuid();
            return signal;
        }

        public static SystemSignal SystemSignal(String name)
        {
            SystemSignal signal = SystemSignal();
            signal.setShortName(name);
            return signal;
        }

        public static EthernetPhysicalChannel EthernetPhysicalChannel()
        {
            EthernetPhysicalChannel channel = Autosar40Factory.eINSTANCE.createEthernetPhysicalChannel();
            channel.unsetUuid();
            return channel;
        }

        public static EthernetPhysicalChannel EthernetPhysicalChannel(String name)
        {
            EthernetPhysicalChannel channel = EthernetPhysicalChannel();
            channel.setShortName(name);
            return channel;
        }

        /**
         * Adds the new channel to the first Ethernet cluster variant. A cluster without variants
         * gets a fresh conditional, which is linked to the cluster through setEthernetCluster
         * before the channel is added.
         */
        public static EthernetPhysicalChannel EthernetPhysicalChannel(EthernetCluster cluster, String name)
        {
            EthernetPhysicalChannel channel = EthernetPhysicalChannel(name);
            EthernetClusterConditional variant;
            // With several variants only the first one receives the channel.
            if (cluster.getEthernetClusterVariants().size() > 0) {
                variant = cluster.getEthernetClusterVariants().get(0); }
            else
            {
                variant = Autosar40Factory.eINSTANCE.createEthernetClusterConditional();
                variant.setEthernetCluster(cluster);
            }
            variant.getPhysicalChannels().add(channel);
            channel.setShortName(name);
            return channel;
        }

        /**
         * Links the declaration to the timing through setIPduTiming and attaches the true timing;
         * the declaration is reached later through the timing, so only the timing is returned.
         */
        public static IPduTiming IPduTiming(TransmissionModeTiming trueTiming)
        {
            IPduTiming timing = Autosar40Factory.eINSTANCE.createIPduTiming();
            TransmissionModeDeclaration decl = Autosar40Factory.eINSTANCE.createTransmissionModeDeclaration();
            decl.setIPduTiming(timing);
            decl.setTransmissionModeTrueTiming(trueTiming);
            return timing;
        }

        public static IPduTiming IPduTiming(TransmissionModeTiming trueTiming, TransmissionModeTiming falseTiming)
        {
            IPduTiming timing = IPduTiming(trueTiming);
            // A null false timing leaves the declaration with only its true timing.
            if (falseTiming != null) {
                timing.getTransmissionModeDeclaration().setTransmissionModeFalseTiming(falseTiming); }

            return timing;
        }

        /**
         * Builds each part only when its driving value is present. A cycle time creates a cyclic
         * timing, whose offset is set only if given. Repetitions create an event-controlled
         * timing, whose repetition period is set only if given. Example: (0.1, null, 3, 0.01)
         * gives a cyclic period of 0.1 with no offset and 3 repetitions every 0.01; all nulls give
         * an empty timing. An offset without a cycle time, or a repetition period without
         * repetitions, is ignored.
         */
        public static TransmissionModeTiming TransmissionModeTiming(Double cycleTime, Double offset, Integer repetitions, Double repetitionPeriod)
        {
            TransmissionModeTiming timing = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();

            if (cycleTime != null)
            {
                CyclicTiming cyTiming = Autosar40Factory.eINSTANCE.createCyclicTiming();
                cyTiming.setTransmissionModeTiming(timing);
                cyTiming.setTimePeriod(TimeRange(cycleTime));
                if (offset != null) {
                    cyTiming.setTimeOffset(TimeRange(offset)); }
            }

            if (repetitions != null)
            {
                EventControlledTiming evTiming = Autosar40Factory.eINSTANCE.createEventControlledTiming();
                evTiming.setTransmissionModeTiming(timing);
                evTiming.setNumberOfRepetitions(repetitions);

                if (repetitionPeriod != null)  {
                    evTiming.setRepetitionPeriod(TimeRange(repetitionPeriod)); }
            }

            return timing;
        }

        /**
         * Wraps the plain value in a TimeRangeType; no tolerance is set.
         */
        public static TimeRangeType TimeRange(Double timing)
        {
            TimeRangeType timingRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
            timingRange.setValue(timing);
            return timingRange;
        }
    }

    /**
     * Checks every direct child of the root and its nested references for missing backward links.
     * The only output is log messages, so the method always returns true.
     */
    public static boolean testReferences(EObject root)
    {
        for (EObject o : root.eContents()) {
            testNode(o, root, 0, "-"); }
        return true;
    }

    /**
     * Depth-first check of one node. Cross references that point to its own container or
     * grand-container, or to objects whose grand-container is this node, are skipped. A target
     * contained in this node is checked as a node itself. Any other target is checked once as a
     * reference, with the refs set suppressing repeats. The level and prefix arguments are only
     * passed on; they are not read for output.
     */
    private static void testNode(EObject object, EObject parent, Integer level, String prefix)
    {
        prefix = prefix + "-";
        if (object instanceof BaseTypeDirectDefinition)
            return;

        // Objects stored in a file named dummy.arxml are not checked; proxies report "Proxy" as
        // their file and so are still checked.
        if (getFile(object).equals("dummy.arxml")) return;

        EObject container = object.eContainer();
        Map<EObject, EReference> referenceMap = new HashMap<EObject, EReference>();
        Set<EObject> refs = new HashSet<EObject>();

        try {
            for (EContentsEList.FeatureIterator<EObject> referenceIterator = (EContentsEList.FeatureIterator<EObject>)object.eCrossReferences().iterator();
                 referenceIterator.hasNext();)
            {
                EObject obj = referenceIterator.next();
                EReference feature = (EReference)referenceIterator.feature();

                // A node without a container makes container.eContainer() throw, and that ends up
                // in the catch below, which logs the node and stops checking its remaining
                // references.
                if ((container == obj) || (container.eContainer() == obj)
                        || ((!obj.eIsProxy() && (obj.eContainer() != null) && (obj.eContainer().eContainer() == object)))) continue;

                if (obj.eContainer() == object)
                {
                    testNode(obj, object, level+1, prefix);
                }
                else if (feature != null)
                {
                    if (refs.add(obj))
                        testReference(obj, object, level+1, prefix);
                }
            }
        }
        catch (Exception e)
        {
            Log.get().DebugError("Exception during reference test for '%s'", object);
        }
    }

    /**
     * A reference passes when its target is a proxy, or when the target's referrers include the
     * merged form of the parent. Phantom base-type sizes are skipped entirely. Otherwise a missing
     * backward reference is logged with the file names of both ends.
     */
    private static void testReference(EObject object, EObject parent, Integer level, String prefix)
    {
        boolean state = false;
        String type = "Ref-" + unwrapSplitableObject(object).getClass().getSimpleName().replaceAll("Impl$", "");
        if (object.eIsProxy())
            state = true;
        else if (object instanceof GBaseTypeAbsSizePhantomImpl)
            return;

        try
        {
            // getDeclaredMethod sees only methods declared on the parent's own class and throws
            // rather than returning null when there is none. A target matching the getBase return
            // type is treated as a base link and not checked.
            Method baseMethod = unwrapSplitableObject(parent).getClass().getDeclaredMethod("getBase");
            if ((baseMethod != null) && baseMethod.getReturnType().isInstance(unwrapSplitableObject(object)))
            {
                Log.get().Debug("Skip base");
                return;
            }
        }
        catch (NoSuchMethodException | SecurityException e)
        {
        }

        // Referrers are filtered by the parent's concrete class and returned merged, so the
        // contains check below compares against the merged parent.
        Set<? extends EObject> referers = findAllReferences(unwrapSplitableObject(object), unwrapSplitableObject(parent).getClass(), true);
        if (!state && referers.contains(getMergedObject(parent)))
                state = true;

        if (!state) {
            Log.get().DebugError("Missing backward reference for '%s' (#%s) -> '%s' (#%s)", parent, getFile(parent), object, getFile(object) ); }
    }

    /**
     * Get the AUTOSAR root element of a resource (its first content element).
     * @param resource
     *      the resource
     */
    public static AUTOSAR getRoot(Resource resource)
    {
        // Fails with an index error on an empty resource and with a class cast error if the first
        // element is not an AUTOSAR root.
        return (AUTOSAR)resource.getContents().get(0);
    }

    /**
     * Get the absolute qualified AR path of an object.
     * @param eObject
     *      the object
     */
    public static String getArPath(EObject eObject)
    {
        // The wrapped element is passed, so a merged object and each of its fragments give the
        // same path.
        return AutosarURIFactory.getAbsoluteQualifiedName( unwrapSplitableObject(eObject));
    }

    /**
     * Get the name of the file an object is stored in, without a leading five digit prefix.
     * Returns "undefined" if there is no file and "Proxy" for proxies.
     * @param object
     *      the object
     */
    public static String getFile(EObject object)
    {
        // Example of the prefix rule: "00012_System.arxml" becomes "System.arxml"; a name with
        // four leading digits keeps them.
        if (!object.eIsProxy())
        {
            IFile file = EcorePlatformUtil.getFile(unwrapSplitableObject(object));
            if (file != null)
                return file.getName().replaceAll("^[0-9]{5}_", "");
            else
                return "undefined";
        }
        else
            return "Proxy";
    }

    /**
     * Get the cross reference adapter attached to an element, or null if there is none.
     * @param element
     *      eobject to search for
     */
    public static ECrossReferenceAdapter getCrossReferenceAdapter(EObject element)
    {
        // Returns the first matching adapter when several are attached; every reference query in
        // this class depends on this lookup.
        for (Adapter adapter : element.eAdapters()) {
            if (adapter instanceof ECrossReferenceAdapter) {
                return (ECrossReferenceAdapter)adapter; }
        }
        return null;
    }

    /**
     * Move a referrable element along with all of its fragments to the new path or just rename it
     * @param element - the element to move.
     * @param newPath - new AR-path of the element.
     * @return true if success, false otherwise.
     */
    public static boolean moveOrRename(Referrable element, String newPath)
    {
        // Splits the new path at its last slash, so "/Pkg/Sub/Elem" moves the element into
        // "/Pkg/Sub" with the name "Elem". Each fragment is renamed and moved into the package of
        // that path inside the fragment's own resource, and the package is created there if
        // missing. The new path must contain a slash, because substring(0, -1) throws otherwise.
        if (element instanceof PackageableElement)
        {
            int lastIndex = newPath.lastIndexOf("/");
            String path = newPath.substring(0, lastIndex);
            String newName = newPath.substring(lastIndex+1);

            for (PackageableElement fragment : getAllFragments((PackageableElement) element))
            {
                ARPackage newPackage = getOrCreatePackage(path, fragment.eResource());
                fragment.setShortName(newName);
                newPackage.getElements().add(fragment);
            }

            return true;
        }
        else
        {
            // Elements that are not packageable can only be renamed: the parent paths of the old
            // and new AR paths must match. Example: "/P/Comp/PortA" to "/P/Comp/PortB" renames;
            // "/P/Other/PortB" is refused with an error and false.
            String oldPath = getArPath(element);
            if (!newPath.substring(0, newPath.lastIndexOf("/"))
                    .equals(oldPath.substring(0, oldPath.lastIndexOf("/"))))
            {
                Log.get().Error("Can only move Packageable elements : '%s'", element);
                return false;
            }

            String[] newTokens = newPath.split("/");
            element.setShortName(newTokens[newTokens.length - 1]);
            return true;
        }
    }

    /**
     * Copy the uuid from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyUuid(Identifiable source, Identifiable destination)
    {
        // Copies only a UUID that is set, so an unset UUID in the source never overwrites the
        // destination's.
        if (source.isSetUuid()) {
            destination.setUuid(source.getUuid()); }
    }

    /**
     * Copy the description from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyDescription(Identifiable source, Identifiable destination)
    {
        MultiLanguageOverviewParagraph desc = source.getDesc();
        if (desc != null) {
            // Copies the description deeply, because setting the same contained object on the
            // destination would move it out of the source.
            destination.setDesc(EcoreUtil.copy(desc)); }
    }

    /**
     * Copy the admin info from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyAdminData(Identifiable source, Identifiable destination)
    {
        AdminData adminData = source.getAdminData();
        if (adminData != null) {
            // Deep copy for the same reason as the description: the source keeps its own admin
            // data.
            destination.setAdminData(EcoreUtil.copy(adminData)); }
    }

    /**
     * Copy the annotations from one identifiable to another one
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyAnnotations(Identifiable source, Identifiable destination)
    {
        // Appends deep copies, so the destination's existing annotations stay and are followed by
        // those of the source.
        for (Annotation annotation : source.getAnnotations()) {
            (destination.getAnnotations()).add(EcoreUtil.copy(annotation)); }
    }

    @SuppressWarnings({ "unchecked", "unused" })
    public static <T extends EObject> T wrapOrUnwrap(T obj, boolean wraped)
    {
        // True gives the merged view used for lookups across fragments; false gives the underlying
        // element that a single resource holds.
        if (wraped)
            return EbUtil.<T> getMergedObject(obj);
        else
            return unwrapSplitableObject(obj);
    }

    /**
     * If the object is splitable, the method returns its wrapped element.
     * For non-splitable objects the object itself is returned.
     *
     * @param obj - the splitable object
     * @return - the unwrapped object
     */
    @SuppressWarnings("unchecked")
    public static <T extends EObject> T unwrapSplitableObject(T obj)
    {
        if (obj instanceof Splitable)
        {
            for (Adapter adapter : obj.eAdapters())
                if (adapter instanceof SplitableEObjectsProvider.SplitableAdapter)
                {
                    SplitableEObjectsProvider.SplitableAdapter splitableAdapter = (SplitableEObjectsProvider.SplitableAdapter)adapter;
                }

            // Only the element wrapped by the splitable is returned; the adapter scan above does
            // not affect the result.
            return (T)((Splitable)obj).wrappedElement();
        }

        return obj;
    }

    /**
     * Create a list of all fragments of a splitable object.
     *
     * @param s - the splitable object
     * @return - the list of all objects with the type of the given argument.
     */
    public static <T extends EObject> List<T> getAllFragments(T s)
    {
        // Fragments come from the query on the wrapped element, in query order, with repeats
        // dropped. A non-splitable object is its own single fragment, so callers can always loop
        // over the result and clear lists or delete on each part. The unchecked cast assumes every
        // fragment has the runtime type of the argument.
        List<T> fragments = new ArrayList<T>();
        if (s instanceof Splitable)
        {
            for (EObject fragment : splitableEObjectsQuery.get(((Splitable)s).wrappedElement()))
            {
                @SuppressWarnings("unchecked")
                T f = (T)fragment;
                if (!fragments.contains(f))
                    fragments.add(f);
                else
                    Log.get().Debug("");
            }
        }
        else
        {
            fragments.add(s);
        }

        return fragments;
    }

    /**
     * Get a list of file names for all fragments of a given object.
     * If the object is not splitable the list will contain only the name of the only source file.
     *
     * @param object - the AR object.
     * @return - the list of file names.
     */
    public static List<String> getFiles(EObject object)
    {
        // One file name per fragment, so a split element stored in three files yields three names;
        // fragments in files with the same name give repeated entries.
        List<String> files = new ArrayList<>();
        for (EObject fragment : getAllFragments(object)) {
            files.add(getFile(fragment)); };

        return files;
    }

    /**
     * Copy uuid, description, admin data, annotations and short name from the old element
     * to the new one (for identifiables) and redirect all references to the old element
     * to the new element.
     *
     * @param elementOld - the old element.
     * @param elementNew - the new element.
     */
    public static void replace(EObject elementOld, EObject elementNew)
    {
        // Uses the adapter attached to the old element; without one only the identity data is
        // copied and no reference is moved.
        replace(elementOld, elementNew, getCrossReferenceAdapter(elementOld));
    }

    /**
     * Copy uuid, description, admin data, annotations and short name from the old element
     * to the new one (for identifiables) and redirect all references to the old element
     * to the new element.
     *
     * @param elementOld       - the old element.
     * @param elementNew       - the new element.
     * @param crossRefAdapter  - a CrossReferenceAdapter for the old element.
     */
    public static void replace(EObject elementOld, EObject elementNew, ECrossReferenceAdapter crossRefAdapter)
    {
        // Identity data is copied only between two identifiables and never from a proxy; the short
        // name is copied last, so the new element ends up named like the old one.
        if ((elementOld instanceof Identifiable) && (elementNew instanceof Identifiable) && !elementOld.eIsProxy())
        {
            Identifiable identifiableOld = (Identifiable)elementOld;
            Identifiable identifiableNew = (Identifiable)elementNew;

            copyUuid(identifiableOld, identifiableNew);
            copyDescription(identifiableOld, identifiableNew);
            copyAdminData(identifiableOld, identifiableNew);
            copyAnnotations(identifiableOld, identifiableNew);
            identifiableNew.setShortName(identifiableOld.getShortName());
        }

        // Iterates a copied list, because each EcoreUtil.replace changes the adapter's live
        // inverse references.
        for (EStructuralFeature.Setting setting : getInverseReferences(elementOld, crossRefAdapter))
        {
            EReference eRef = (EReference)setting.getEStructuralFeature();
            if (eRef.isChangeable() && !eRef.isDerived()) {
                // Both elements are used in their unwrapped form, because the inverse settings
                // hold the underlying element rather than the splitable wrapper.
                EcoreUtil.replace(setting.getEObject(), eRef, unwrapSplitableObject(elementOld), unwrapSplitableObject(elementNew)); }
        }
    }

    /**
     * Replace the references to the old element with references to the new element.
     *
     * @param elementOld - the old element.
     * @param elementNew - the new element.
     */
    public static void replaceReferences(EObject elementOld, EObject elementNew)
    {
        // Leaves containment and container features untouched, so the old element keeps its place
        // in the model while only plain references are redirected.
        replaceReferences(elementOld, elementNew, getCrossReferenceAdapter(elementOld), false);
    }

    /**
     * Replace the references to the old element with references to the new element.
     *
     * @param elementOld       - the old element.
     * @param elementNew       - the new element.
     * @param crossRefAdapter  - a CrossReferenceAdapter for the old element.
     * @param replaceContainer - if true the old element will also be replaced in containment
     *                           and container features.
     */
    public static void replaceReferences(EObject elementOld, EObject elementNew, ECrossReferenceAdapter crossRefAdapter,
                                         boolean replaceContainer)
    {
        for (EStructuralFeature.Setting setting : getInverseReferences(elementOld, crossRefAdapter))
        {
            EReference eRef = (EReference)setting.getEStructuralFeature();
            if (eRef.isChangeable() && !eRef.isDerived())
            {
                // With replaceContainer false a containment setting is skipped, so the new element
                // is not moved into the old element's container.
                if (replaceContainer || (!eRef.isContainment() && !eRef.isContainer()))
                    EcoreUtil.replace(setting.getEObject(), eRef, unwrapSplitableObject(elementOld), unwrapSplitableObject(elementNew));
            }
        }
    }

    /**
     * Delete elements along with all of their fragments from resource.
     * @param elements - the elements to delete.
     */
    public static void delete(Collection<? extends EObject> elements)
    {
        // Loops over a copy, because each deletion can shrink the passed collection, for example
        // when it is a containment list of a deleted parent.
        for (EObject element : new ArrayList<>(elements)) {
            delete(element); }
    }

    /**
     * Delete an element along with all of its fragments from resource.
     * @param element - the element to delete.
     */
    public static void delete(EObject element)
    {
        // Low-level removal only: every fragment is renamed and unlinked through its own adapter,
        // and nothing that depends on the element is deleted.
        Log.get().Debug(1, "Deleting %s %s", element.eClass(), element);
        for (EObject fragment : getAllFragments(element)) {
            delete(fragment, getCrossReferenceAdapter(fragment)); }
    }




    /**
     * Chooses the cascade for a referrable by type. The first matching instanceof branch wins, so
     * the order decides which handler runs for an element that matches several types. Types routed
     * to delete(element) get only the low-level removal without any cascade; anything not listed
     * is logged as unhandled and then removed the same way.
     */
    private static void deleteObjectIntern(Referrable element, boolean verbose)
    {
        if (element instanceof CanTpAddress)
        {
            deleteObjectIntern((CanTpAddress) element, verbose);
        }
        else if (element instanceof CanTpChannel)
        {
            deleteObjectIntern((CanTpChannel) element, verbose);
        }
        else if (element instanceof DoIpTpConfig)
        {
            delete(element);
        }
        else if (element instanceof CanTpNode)
        {
            deleteObjectIntern((CanTpNode) element, verbose);
        }
        else if (element instanceof Frame)
        {
            deleteObjectIntern((Frame) element, verbose);
        }
        else if (element instanceof Pdu)
        {
            deleteObjectIntern((Pdu) element, verbose);
        }
        else if (element instanceof ISignal)
        {
            deleteObjectIntern((ISignal) element, verbose);
        }
        else if (element instanceof SystemSignal)
        {
            deleteObjectIntern((SystemSignal) element, verbose);
        }
        else if (element instanceof SystemSignalGroup)
        {
            deleteObjectIntern((SystemSignalGroup) element, verbose);
        }
        else if (element instanceof ISignalGroup)
        {
            deleteObjectIntern((ISignalGroup) element, verbose);
        }
        else if (element instanceof FrameTriggering)
        {
            deleteObjectIntern((FrameTriggering) element, verbose);
        }
        else if (element instanceof PduTriggering)
        {
            deleteObjectIntern((PduTriggering) element, verbose);
        }
        else if (element instanceof ISignalTriggering)
        {
            deleteObjectIntern((ISignalTriggering) element, verbose);
        }
        else if (element instanceof PduToFrameMapping)
        {
            deleteObjectIntern((PduToFrameMapping) element, verbose);
        }
        else if (element instanceof ISignalToIPduMapping)
        {
            deleteObjectIntern((ISignalToIPduMapping) element, verbose);
        }
        else if (element instanceof SwBaseType)
        {
            deleteObjectIntern((SwBaseType) element, verbose);
        }
        else if (element instanceof CompuMethod)
        {
            deleteObjectIntern((CompuMethod) element, verbose);
        }
        else if (element instanceof NmNode)
        {
            deleteObjectIntern((NmNode) element, verbose);
        }
        else if (element instanceof PortPrototype)
        {
            deleteObjectIntern((PortPrototype) element, verbose);
        }
        else if (element instanceof PortInterface)
        {
            deleteObjectIntern((PortInterface) element, verbose);
        }
        else if (element instanceof ApplicationError)
        {
            deleteObjectIntern((ApplicationError) element, verbose);
        }
        else if (element instanceof SwComponentPrototype)
        {
            deleteObjectIntern((SwComponentPrototype) element, verbose);
        }
        else if (element instanceof AssemblySwConnector)
        {
            deleteObjectIntern((AssemblySwConnector) element, verbose);
        }
        else if (element instanceof DelegationSwConnector)
        {
            deleteObjectIntern((DelegationSwConnector) element, verbose);
        }
        else if (element instanceof ARPackage)
        {
            deleteObjectIntern((ARPackage) element, verbose);
        }
        else if (element instanceof SwComponentType)
        {
            deleteObjectIntern((SwComponentType) element, verbose);
        }
        else if (element instanceof SwComponentPrototype)
        {
            deleteObjectIntern((SwComponentPrototype) element, verbose);
        }
        else if (element instanceof RootSwCompositionPrototype)
        {
            deleteObjectIntern((RootSwCompositionPrototype) element, verbose);
        }
        else if (element instanceof ISignalIPduGroup)
        {
            deleteObjectIntern((ISignalIPduGroup) element, verbose);
        }
        else if (element instanceof CommunicationConnector)
        {
            deleteObjectIntern((CommunicationConnector) element, verbose);
        }
        else if (element instanceof CommConnectorPort)
        {
            deleteObjectIntern((CommConnectorPort) element, verbose);
        }
        else if (element instanceof SystemMapping)
        {
            deleteObjectIntern((SystemMapping) element, verbose);
        }
        else if (element instanceof CommunicationCluster)
        {
            deleteObjectIntern((CommunicationCluster) element, verbose);
        }
        else if (element instanceof PhysicalChannel)
        {
            deleteObjectIntern((PhysicalChannel) element, verbose);
        }
        else if (element instanceof FrameTriggering)
        {
            deleteObjectIntern((FrameTriggering) element, verbose);
        }
        else if (element instanceof PduTriggering)
        {
            deleteObjectIntern((PduTriggering) element, verbose);
        }
        else if (element instanceof ISignalTriggering)
        {
            deleteObjectIntern((ISignalTriggering) element, verbose);
        }
        else if (element instanceof autosar40.system.System)
        {
            delete(element);
        }
        else if (element instanceof EcuInstance)
        {
            delete(element);
        }
        else if (element instanceof LinScheduleTable)
        {
            delete(element);
        }
        else if (element instanceof DataConstr)
        {
            delete(element);
        }
        else if (element instanceof PhysicalDimension)
        {
            delete(element);
        }
        else if (element instanceof SoAdRoutingGroup)
        {
            deleteObjectIntern((SoAdRoutingGroup) element, verbose);
        }
        else if (element instanceof SocketConnectionBundle)
        {
            deleteObjectIntern((SocketConnectionBundle) element, verbose);
        }
        else if (element instanceof SocketAddress)
        {
            delete(element);
        }
        else if (element instanceof ApplicationEndpoint)
        {
            delete(element);
        }
        else if (element instanceof ConsumedEventGroup)
        {
            deleteObjectIntern((ConsumedEventGroup) element, verbose);
        }
        else if (element instanceof ConsumedServiceInstance)
        {
            deleteObjectIntern((ConsumedServiceInstance) element, verbose);
        }
        else if (element instanceof EventHandler)
        {
            deleteObjectIntern((EventHandler) element, verbose);
        }
        else if (element instanceof ProvidedServiceInstance)
        {
            deleteObjectIntern((ProvidedServiceInstance) element, verbose);
        }
        else if (element instanceof VlanConfig)
        {
            delete(element);
        }
        else if (element instanceof MacMulticastGroup)
        {
            delete(element);
        }
        else if (element instanceof NetworkEndpoint)
        {
            delete(element);
        }
        else if (element instanceof NmConfig)
        {
            delete(element);
        }
        else if (element instanceof GlobalTimeDomain)
        {
            deleteObjectIntern((GlobalTimeDomain) element , verbose);
        }
        else if (element instanceof DiagnosticConnection)
        {
            deleteObjectIntern((DiagnosticConnection) element , verbose);
        }
        else if (element instanceof Gateway)
        {
            delete(element);
        }
        else if (element instanceof AutosarDataType)
        {
            deleteObjectIntern((AutosarDataType) element , verbose);
        }
        else if (element instanceof ConstantSpecification)
        {
            delete(element);
        }
        else if (element instanceof DataTransformationSet)
        {
            deleteObjectIntern((DataTransformationSet) element , verbose);
        }
        else if (element instanceof TransformationTechnology)
        {
            deleteObjectIntern((TransformationTechnology) element , verbose);
        }
        else if (element instanceof DataTransformation)
        {
            deleteObjectIntern((DataTransformation) element , verbose);
        }
        else if (element instanceof EndToEndProtectionSet)
        {
            delete(element);
        }
        else if (element instanceof SecureCommunicationPropsSet)
        {
            delete(element);
        }
        else if (element instanceof DiagnosticConnection)
        {
            delete(element);
        }
        else if (element instanceof DiagnosticServiceTable)
        {
            delete(element);
        }
        else if (element instanceof CanTpConfig)
        {
            deleteObjectIntern((CanTpConfig) element, verbose);
        }
        else if (element instanceof Unit)
        {
            delete(element);
        }
        else
        {
            Log.get().DebugError("Unhandled deletion: " + getClassType(element));
            delete(element);
        }
    }

    public static void deleteObject(EObject object)
    {
        // Non-verbose deletion: progress goes to the debug log instead of a printed section.
        deleteObject(object, false);
    }

    // Tracks nested deletions; the set of already handled objects is reset once the outermost deletion ends.
    private static ArrayList<EObject> deleteStack = new ArrayList<EObject>();
    /**
     * An object added here is skipped by every later deleteObject call until the outermost call
     * returns, which stops cycles such as PDU to mapping to PDU from recursing forever.
     */
    private static Set<EObject> deletedItems = new HashSet<EObject>();

    /**
     * Public entry point of the cascade. It returns at once for null, for an object already
     * handled in the current outermost call, and for a referrable whose name carries the DELETED
     * suffix. Otherwise it opens a log section, pushes the object, dispatches by type, pops the
     * object, and clears the handled set when the stack becomes empty.
     */
    public static void deleteObject(EObject object, boolean verbose)
    {
        if(object == null)
            return;

        if (deletedItems.contains(object)) {
            return;
        }

        // The low-level delete appends DELETED to short names, so an element removed in an earlier
        // outermost call is still skipped after deletedItems was cleared. Every referrable passed
        // in must have a short name, since endsWith is called on it.
        if (object instanceof Referrable && ((Referrable)object).getShortName().endsWith("DELETED"))
            return;

        // Both branches open an indented log section that the EndSection call at the end of this
        // method closes.
        if (verbose) {
            Log.get().StartSection("Deleting '%s' '%s'", object.eClass(), object).print();
        } else {
            Log.get().incIndentLevelDebug("Deleting '%s' '%s'", object.eClass(), object);
        }
        deleteStack.add(object);
        deletedItems.add(object);
        // All referrables go to the referrable dispatcher first; only non-referrable types reach
        // the branches below.
        if (object instanceof Referrable) {
            deleteObjectIntern((Referrable) object, verbose);
        } else if (object instanceof SenderReceiverToSignalMapping) {
            deleteObjectIntern((SenderReceiverToSignalMapping)object, verbose);
        } else if (object instanceof SenderReceiverToSignalGroupMapping) {
            deleteObjectIntern((SenderReceiverToSignalGroupMapping) object, verbose);
        } else if (object instanceof SenderRecRecordElementMapping) {
            deleteObjectIntern((SenderRecRecordElementMapping)object, verbose);
        } else if (object instanceof SenderRecArrayElementMapping) {
            deleteObjectIntern((SenderRecArrayElementMapping)object, verbose);
        } else if (object instanceof ClientServerToSignalMapping) {
            deleteObjectIntern((ClientServerToSignalMapping)object, verbose);
        } else if (object instanceof SenderRecRecordTypeMapping) {
            deleteObjectIntern((SenderRecRecordTypeMapping)object, verbose);
        } else if (object instanceof PPortInCompositionInstanceRef) {
            deleteObjectIntern((PPortInCompositionInstanceRef)object, verbose);
        } else if (object instanceof RPortInCompositionInstanceRef) {
            deleteObjectIntern((RPortInCompositionInstanceRef)object, verbose);
        } else if (object instanceof ConstantReference) {
            deleteObjectIntern((ConstantReference)object, verbose);
        } else if (object instanceof OperationInSystemInstanceRef){
            deleteObjectIntern((OperationInSystemInstanceRef)object, verbose);
        } else if (object instanceof VariableDataPrototypeInSystemInstanceRef) {
            deleteObjectIntern((VariableDataPrototypeInSystemInstanceRef)object, verbose);
        } else if (object instanceof SwDataDefProps){
            deleteObjectIntern((SwDataDefProps)object, verbose);
        }else if (object instanceof SwDataDefPropsConditional){
            deleteObjectIntern((SwDataDefPropsConditional)object, verbose);
        } else if (object instanceof FlexrayArTpChannel) {
            deleteObjectIntern((FlexrayArTpChannel)object, verbose);
        } else if (object instanceof FlexrayArTpConnection) {
            deleteObjectIntern((FlexrayArTpConnection)object, verbose);
        } else if (object instanceof CanTpConnection) {
            deleteObjectIntern((CanTpConnection)object, verbose);
        } else if (object instanceof DoIpTpConnection) {
            deleteObjectIntern((DoIpTpConnection)object, verbose);
        } else if (object instanceof DataTransformationRefConditional) {
            deleteObjectIntern((DataTransformationRefConditional)object, verbose);
        } else if (object instanceof EndToEndTransformationISignalPropsConditional) {
            deleteObjectIntern((EndToEndTransformationISignalPropsConditional)object, verbose);
        } else if (object instanceof SocketConnection) {
            deleteObjectIntern((SocketConnection) object, verbose);
        } else if (object instanceof SocketConnectionIpduIdentifier) {
            deleteObjectIntern((SocketConnectionIpduIdentifier)object, verbose);
        } else if (object instanceof SdServerConfig) {
            deleteObjectIntern((SdServerConfig) object, verbose);
        } else if (object instanceof SdClientConfig) {
            deleteObjectIntern((SdClientConfig) object, verbose);
        } else if (object instanceof ComponentInSystemInstanceRef) {
            deleteObjectIntern((ComponentInSystemInstanceRef)object, verbose);
        } else if (object instanceof InvalidationPolicy) {
            deleteObjectIntern((InvalidationPolicy)object, verbose);
        } else if (object instanceof PduTriggeringRefConditional) {
            deleteObjectIntern((PduTriggeringRefConditional)object, verbose);
        } else if (object instanceof ISignalTriggeringRefConditional) {
            deleteObjectIntern((ISignalTriggeringRefConditional)object, verbose);
        } else if (object instanceof IPduMapping) {
            deleteObjectIntern((IPduMapping)object, verbose);
        } else if (object instanceof TargetIPduRef) {
            deleteObjectIntern((TargetIPduRef)object, verbose);
        } else if (object instanceof TriggerIPduSendCondition) {
            deleteObjectIntern((TriggerIPduSendCondition)object, verbose);
        } else {
            unhandledDelete(object);
            delete(object);
        }
        // Pops this object; only the outermost call finds the stack empty and resets the handled
        // set.
        deleteStack.remove(deleteStack.size()-1);
        if(deleteStack.isEmpty()){
            deletedItems.clear();
        }
        Log.get().EndSection();
    }

    public static <T extends EObject> T getMergedObject(T eObject) {
        // An object that is already splitable is returned unchanged; any other object is looked up
        // through the provider. The unchecked cast assumes the merged view has the argument's
        // type.
        if (eObject instanceof Splitable) {
            return eObject;
        }
        return (T) splitableEObjectsProvider.splitableFor(eObject);
    }

    /**
     * Copies inverse references into a new list so callers can modify the model while iterating. A
     * null adapter, or a null result from it, gives an empty list. A merged object is looked up as
     * the element it wraps, as the adapter tracks the underlying objects.
     */
    private static List<Setting> getInverseReferences(EObject element, ECrossReferenceAdapter crossRefAdapter) {
        List<Setting> references = new ArrayList<Setting>();
        if (crossRefAdapter != null) {
            Collection<Setting> inverseReferences = crossRefAdapter.getInverseReferences(unwrapSplitableObject(element));
            if (inverseReferences != null) {
                for (Setting ref : inverseReferences) {
                    references.add(ref);
                }
            }
        }
        return references;
    }

    public static Set<EObject> findAllReferences(EObject o) {
        // Defaults: any referrer type, merged form.
        return findAllReferences(o, true);
    }

    public static Set<EObject> findAllReferences(EObject o, boolean getAsMergedObject) {
        // Merged or plain referrers, without a type filter.
        return findAllReferences(o, EObject.class, getAsMergedObject);
    }

    public static <T extends EObject> Set<T> findAllReferences(EObject o, Class<T> objectType) {
        // Filtered by type, merged form.
        return findAllReferences(o, objectType, true);
    }

    /**
     * Core referrer lookup used across the class. The object is unwrapped and its own adapter is
     * queried. Settings of unchangeable, derived or containment features are skipped, so the
     * container holding the object is never reported as a referrer. Referrers of the wanted type
     * are collected in adapter order with repeats dropped, in merged form if asked. Example: an
     * ISignal with the ISignalTriggering class yields the triggerings whose signal reference
     * targets it.
     */
    public static <T extends EObject> Set<T> findAllReferences(EObject o,final Class<T> objectType, boolean getAsMergedObject) {
        o = unwrapSplitableObject(o);
        final Set<T> objects = new LinkedHashSet<T>();
        for (Setting setting : getInverseReferences(o, EbUtil.getCrossReferenceAdapter(o))) {
            final EReference eRef = (EReference) setting.getEStructuralFeature();
            if (!eRef.isChangeable() || eRef.isDerived() || eRef.isContainment())
                continue;
            final EObject eObject = setting.getEObject();
            if (objectType.isInstance(eObject)) {
                if (getAsMergedObject) {
                    objects.add((T) getMergedObject(eObject));
                } else {
                    objects.add((T)eObject);
                }
            }
        }
        return objects;
    }



	/**
	 * Looks only at each object's direct container and keeps containers of the wanted type, in
	 * input order and without repeats. Objects without a container are skipped, because null
	 * matches no type.
	 */
	public static <T extends EObject> Set<T> getParents(Collection<? extends EObject> objects, Class<T> objectType) {

		Set<T> parents = new LinkedHashSet<>();

		for (EObject object : objects) {
			EObject parent = object.eContainer();
			if (objectType.isInstance(parent)) {
				parents.add((T) parent);
			}
		}
		return parents;
	}

	/**
	 * Unlike findAllReferences, this returns every non-navigable inverse referrer, resolving
	 * proxies first; there is no unwrapping, no merged form and no filter on feature kind. An
	 * element without an adapter yields an empty set.
	 */
	public static Set<EObject> getBackwardReferences(EObject child) {

		Set<EObject> allParents = new LinkedHashSet<>();

		ECrossReferenceAdapter crossReferenceAdapter = getCrossReferenceAdapter(child);

		if (crossReferenceAdapter != null) {

			Collection<EStructuralFeature.Setting> result = crossReferenceAdapter.getNonNavigableInverseReferences(child,
					true);

			result.forEach(bo -> allParents.add(bo.getEObject()));
		}

		return allParents;

	}

	public static Map<String, Set<Pair<EObject>>> findInvalidReferences(Resource resource) {

		// Checks only the first root of the resource; an empty resource throws.
		return findInvalidReferences(resource.getContents().get(0));
	}

	/**
	 * Walks every descendant of the root and collects cross references that are still proxies,
	 * grouped by the AR path of the unresolved target in first-seen order. Each group holds pairs
	 * of proxy and referrer with at most one pair per referrer.
	 */
	public static Map<String, Set<Pair<EObject>>> findInvalidReferences(EObject root) {

		Map<String, Set<Pair<EObject>>> elements = new LinkedHashMap<>();

		TreeIterator<EObject> it = root.eAllContents();
		while (it.hasNext()) {
			EObject o = it.next();

			if (o instanceof SwBaseType) {
				// the contents of SW base types are not checked
				it.prune();
			} else {
				// Each proxy target is looked up by the path it would resolve to, so several proxy
				// objects for one path share one group.
				for (EObject ref : o.eCrossReferences()) {
					if (ref.eIsProxy()) {

						String path = EbUtil.getArPath(ref);
						Set<Pair<EObject>> parents = elements.get(path);
						if (parents == null) {
							parents = new LinkedHashSet<>();
							elements.put(path, parents);
						}
						addReferer(parents, ref, o);
					}
				}
			}
		}

		return elements;
	}

	/**
	 * Linear scan over the group: a referrer already present as a pair's second field keeps its
	 * first pair and is not added again.
	 */
	private static void addReferer(Set<Pair<EObject>> parents, EObject ref, EObject o) {

		for (Pair<EObject> parent : parents) {
			if (parent.second.equals(o)) {
				return;
			}
		}
		parents.add(new Pair<>(ref, o));
	}

	/**
	 * Collects every port reachable through chains of delegation connectors, in the order found;
	 * the start port is in the result only if the chain leads back to it.
	 */
	public static LinkedHashSet<PortPrototype> findConnectorPortPrototypes(PortPrototype port) {
		LinkedHashSet<PortPrototype> portPrototypeSet = new LinkedHashSet<PortPrototype>();
		findConnectorPortPrototypes(port, portPrototypeSet);
		return portPrototypeSet;
	}

	/**
	 * Recursive step: for each delegation connector referring to the port, the outer port and the
	 * inner target port are added and then explored. The set membership check before recursing
	 * stops cycles. A connector without an outer port or without an inner target ends the walk for
	 * this port at once, so connectors after it are not visited.
	 */
	private static void findConnectorPortPrototypes(PortPrototype port, Set<PortPrototype> setPortPrototypes) {

		Set<DelegationSwConnector> references = findAllReferences(port, DelegationSwConnector.class);
		for (DelegationSwConnector connector : references) {

			PortPrototype outerPort = connector.getOuterPort();
			Object o = null;
			PortInCompositionTypeInstanceRef innerPortRef = connector.getInnerPort();
			if (innerPortRef instanceof PPortInCompositionInstanceRef) {
				o = ((PPortInCompositionInstanceRef) innerPortRef).getTargetPPort();
			} else if (innerPortRef instanceof RPortInCompositionInstanceRef) {
				o = ((RPortInCompositionInstanceRef) innerPortRef).getTargetRPort();
			}

			if (outerPort != null) {

				if (!setPortPrototypes.contains(outerPort)) {
					setPortPrototypes.add(outerPort);
					findConnectorPortPrototypes(outerPort, setPortPrototypes);
				}

				if (o != null) {

					if (!setPortPrototypes.contains(o)) {
						setPortPrototypes.add((PortPrototype) o);
						findConnectorPortPrototypes((PortPrototype) o, setPortPrototypes);
					}
				} else {
					return;
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Collects the outer ports of every delegation connector that leads, directly or through
	 * further levels, to the given inner port.
	 */
	public static Set<PortPrototype> findOuterConnectorPortPrototypes(PortPrototype port) {
		LinkedHashSet<PortPrototype> portPrototypeSet = new LinkedHashSet<PortPrototype>();
		findOuterConnectorPortPrototypes(port, portPrototypeSet);
		return portPrototypeSet;
	}

	/**
	 * Follows each instance ref pointing at the port to its delegation connector and recurses on
	 * that connector's outer port before adding it, so deeper outer ports come before nearer ones
	 * in the set.
	 */
	private static void findOuterConnectorPortPrototypes(PortPrototype port, Set<PortPrototype> setPortPrototypes) {

		Set<PortInCompositionTypeInstanceRef> referencesInner = findAllReferences(port,
				PortInCompositionTypeInstanceRef.class);

		for (PortInCompositionTypeInstanceRef innerPortRef : referencesInner) {
			PortPrototype outerPort = innerPortRef.getDelegationSwConnector().getOuterPort();
			findOuterConnectorPortPrototypes(outerPort, setPortPrototypes);
			setPortPrototypes.add(outerPort);
		}
	}

	/**
	 * Low-level removal used by every handler. Referrables are first renamed with a DELETED
	 * suffix, which deleteObject later treats as already deleted. Then each changeable,
	 * non-derived inverse setting is undone. Conditional wrappers and end-to-end protection
	 * entries exist only to hold this reference, so they are removed whole; any other referrer
	 * just loses the value from that feature. When the adapter reports the containment setting,
	 * that removal also detaches the element from its container.
	 */
	private static void delete(EObject element, ECrossReferenceAdapter crossRefAdapter) {

		if (element instanceof Referrable) {
			((Referrable) element).setShortName(((Referrable) element).getShortName() + "DELETED");
		}

		for (EStructuralFeature.Setting setting : getInverseReferences(element, crossRefAdapter)) {
			EReference eRef = (EReference) setting.getEStructuralFeature();
			if (eRef.isChangeable() && !eRef.isDerived()) {

				EObject o = setting.getEObject();
				if (o instanceof FibexElementRefConditional) {
					EcoreUtil.remove(o);
				} else if (o instanceof ISignalTriggeringRefConditional) {

					EcoreUtil.remove(o);

				} else if (o instanceof ISignalIPduRefConditional) {
					EcoreUtil.remove(o);
				} else if (o instanceof EndToEndProtectionISignalIPdu) {
					EcoreUtil.remove(o);
				} else {
					EcoreUtil.remove(o, eRef, unwrapSplitableObject(element));
				}

			}
		}

	}

	/**
	 * Bare type with a name and category; no UUID and no short-name pattern, and it is not placed
	 * in a package.
	 */
	public static ImplementationDataType createImplementationDataType(String autosarDataTypeShortName,
			String category) {
		ImplementationDataType newImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
		newImplType.unsetUuid();
		newImplType.unsetShortNamePattern();
		newImplType.setShortName(autosarDataTypeShortName);
		newImplType.setCategory(category);
		return newImplType;
	}

	/**
	 * Reuses an existing type only if both short name and category match. The search visits every
	 * descendant of the package, sub-packages included. A candidate without a category fails on
	 * equals. On creation the type is added directly to the given package and the flag is set to
	 * true; the flag is never reset to false, so one flag can span many calls.
	 */
	public static ImplementationDataType getOrCreateImplementationDataType(ARPackage arPackage,
			String autosarDataTypeShortName, String category, AtomicBoolean isCreated) {
		for (ImplementationDataType implementationDataType : getElementsByType(arPackage,
				ImplementationDataType.class)) {
			if (implementationDataType.getShortName().equals(autosarDataTypeShortName)
					&& implementationDataType.getCategory().equals(category)) {
				return implementationDataType;
			}
		}
		ImplementationDataType newImplType = createImplementationDataType(autosarDataTypeShortName,
				category);
		arPackage.getElements().add(newImplType);
		isCreated.set(true);
		return newImplType;
	}

	/**
	 * A TYPE_REFERENCE type whose props point at the referenced type.
	 */
	public static ImplementationDataType createImplementationDataType(String name, ImplementationDataType refType) {
		ImplementationDataType newImplType = createImplementationDataType(name, "TYPE_REFERENCE");
		createSwDataDefProps(newImplType).setImplementationDataType(refType);
		return newImplType;
	}

	/**
	 * Builds an ARRAY type with a single sub-element named "Element" of the given length, which
	 * refers to the given type. Example: length 8 gives arraySize text "8".
	 */
	public static ImplementationDataType createImplementationDataTypeArray(String name, ImplementationDataType refType,
			int length) {
		ImplementationDataType newImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
		newImplType.unsetUuid();
		newImplType.setShortName(name);
		newImplType.setCategory("ARRAY");
		ImplementationDataTypeElement child = Autosar40Factory.eINSTANCE.createImplementationDataTypeElement();
		child.setArraySize(createPositiveIntegerValueVariationPoint(length));
		child.unsetUuid();
		child.setShortName("Element");
		child.setCategory("TYPE_REFERENCE");
		newImplType.getSubElements().add(child);
		createSwDataDefProps(child).setImplementationDataType(refType);
		return newImplType;
	}

	/**
	 * The conditional wrapper that a PDU triggering uses to refer to a signal triggering; it is
	 * returned free-standing for the caller to add.
	 */
	public static ISignalTriggeringRefConditional createISignalTriggeringRefConditional(
			ISignalTriggering triggering) {
		ISignalTriggeringRefConditional cond = Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
		cond.setISignalTriggering(triggering);
		return cond;
	}

	public static void addISignalTriggering(EList<ISignalTriggeringRefConditional> triggerings,
			ISignalTriggering triggering) {
		triggerings.add(createISignalTriggeringRefConditional(triggering));
	}

	/**
	 * Reuses the signal's existing network representation props or creates them, then creates a
	 * new conditional linked to them. A new conditional is created on every call; existing
	 * variants are not returned.
	 */
	public static SwDataDefPropsConditional createNetworkRepresentation(ISignal owner) {
		SwDataDefProps dataDefProps = owner.getNetworkRepresentationProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setNetworkRepresentationProps(dataDefProps);

		return swDataProp;
	}

	/**
	 * Same reuse-or-create pattern as for a signal's network representation, applied to a type
	 * element.
	 */
	public static SwDataDefPropsConditional createSwDataDefProps(ImplementationDataTypeElement owner) {
		SwDataDefProps dataDefProps = owner.getSwDataDefProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setSwDataDefProps(dataDefProps);
		return swDataProp;
	}

	/**
	 * Same pattern again, applied to a data type.
	 */
	public static SwDataDefPropsConditional createSwDataDefProps(AutosarDataType owner) {
		SwDataDefProps dataDefProps = owner.getSwDataDefProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setSwDataDefProps(dataDefProps);
		return swDataProp;
	}

	/**
	 * Writes the literal text "true" or "false" as the mixed text.
	 */
	public static BooleanValueVariationPoint createBoolean(boolean state) {
		BooleanValueVariationPoint booleanValue = Autosar40Factory.eINSTANCE.createBooleanValueVariationPoint();
		if (state) {
			booleanValue.setMixedText("true");
		} else {
			booleanValue.setMixedText("false");
		}
		return booleanValue;
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(
			PositiveIntegerValueVariationPoint value) {
		// Copies only the mixed text; a null argument fails.
		return createPositiveIntegerValueVariationPoint(value.getMixedText());
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(String value) {
		PositiveIntegerValueVariationPoint v = Autosar40Factory.eINSTANCE
				.createPositiveIntegerValueVariationPoint();
		v.setMixedText(value);
		return v;
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(Integer value) {
		// A null value is formatted by String.format as the text "null".
		return createPositiveIntegerValueVariationPoint(String.format("%d", value));
	}

	public static NumericalValueSpecification createNumericalValueSpecification(Integer value) {
		NumericalValueSpecification v = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
		v.setValue(createNumericalValueVariationPoint(value));
		return v;
	}

	public static NumericalValueSpecification createNumericalValueSpecification(Double value) {
		NumericalValueSpecification v = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
		v.setValue(createNumericalValueVariationPoint(value));
		return v;
	}

	/**
	 * Plain decimal text with a dot separator, no grouping and no exponent. Up to 340 fraction
	 * digits keep every digit of any double. Example: 1.5E-4 becomes "0.00015" and 100.0 becomes
	 * "100".
	 */
	public static String formatFloat(Double value) {
		DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		df.setMaximumFractionDigits(340);
		return df.format(value);
	}

	public static NumericalValueVariationPoint createNumericalValueVariationPoint(Double value) {
		NumericalValueVariationPoint v = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
		v.setMixedText(formatFloat(value));
		return v;
	}

	/**
	 * Each value replaces the text of the previous one, so only the last value remains; no values
	 * leave the text unset.
	 */
	public static NumericalValueVariationPoint createNumericalValueVariationPoint(Integer... values) {
		NumericalValueVariationPoint v = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
		for (Integer value : values) {
			v.setMixedText(String.format("%d", value));
		}

		return v;
	}

	/**
	 * Copies the short label if set and takes the value of the first physical entry only; further
	 * entries are ignored, and a missing container or empty list leaves the value unset.
	 */
	public static NumericalValueSpecification createNumValueSpecFromAppValueSpec(
			ApplicationValueSpecification appValueSpec) {

		NumericalValueSpecification numValueSpec = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();

		if (appValueSpec.isSetShortLabel()) {
			numValueSpec.setShortLabel(appValueSpec.getShortLabel());
		}

		SwValueCont swValueCont = appValueSpec.getSwValueCont();
		if (swValueCont != null) {
			SwValues swValuesPhys = swValueCont.getSwValuesPhys();
			if (swValuesPhys != null) {
				EList<NumericalOrText> vtfs = swValuesPhys.getVtfs();
				if (!vtfs.isEmpty()) {
					numValueSpec.setValue(vtfs.get(0).getVf());
				}
			}
		}

		return numValueSpec;

	}

	public static ApplicationValueSpecification createAppValueSpecFromNumValueSpec(
			NumericalValueSpecification numValueSpec) {

		// Passes the existing value object on as it is instead of copying it.
		return createApplicationValueSpec(numValueSpec.getShortLabel(),
				numValueSpec.getValue());

	}

	/**
	 * Builds the nesting SwValueCont, physical SwValues, one NumericalOrText and its value, with
	 * the given value object stored directly.
	 */
	public static ApplicationValueSpecification createApplicationValueSpec(String shortLabel,
			NumericalValueVariationPoint value) {
		ApplicationValueSpecification appValueSpec = Autosar40Factory.eINSTANCE
				.createApplicationValueSpecification();

		appValueSpec.setShortLabel(shortLabel);

		SwValueCont swValueCont = Autosar40Factory.eINSTANCE.createSwValueCont();
		SwValues swValues = Autosar40Factory.eINSTANCE.createSwValues();
		NumericalOrText numOrText = Autosar40Factory.eINSTANCE.createNumericalOrText();
		numOrText.setVf(value);
		swValues.getVtfs().add(numOrText);
		swValueCont.setSwValuesPhys(swValues);
		appValueSpec.setSwValueCont(swValueCont);
		return appValueSpec;

	}

	/**
	 * The value text is stored as given, without any number check; the unit is set only when one
	 * is passed.
	 */
	public static ApplicationValueSpecification createApplicationValueSpec(String shortLabel, String value,
			Unit unit) {
		ApplicationValueSpecification appValueSpec = Autosar40Factory.eINSTANCE
				.createApplicationValueSpecification();

		appValueSpec.setShortLabel(shortLabel);

		SwValueCont swValueCont = Autosar40Factory.eINSTANCE.createSwValueCont();
		SwValues swValues = Autosar40Factory.eINSTANCE.createSwValues();
		NumericalOrText numOrText = Autosar40Factory.eINSTANCE.createNumericalOrText();
		NumericalValueVariationPoint numericalValueVariationPoint = Autosar40Factory.eINSTANCE
				.createNumericalValueVariationPoint();
		numericalValueVariationPoint.setMixedText(value);
		numOrText.setVf(numericalValueVariationPoint);
		swValues.getVtfs().add(numOrText);
		if (unit != null) {
			swValueCont.setUnit(unit);
		}
		swValueCont.setSwValuesPhys(swValues);
		appValueSpec.setSwValueCont(swValueCont);
		return appValueSpec;

	}

	/**
	 * One V entry per array element in order; example: {0.0, 0.5} gives "0" and "0.5".
	 */
	public static CompuNominatorDenominator createCompuNominatorDenominator(Double[] values) {
		CompuNominatorDenominator nomDenom = Autosar40Factory.eINSTANCE.createCompuNominatorDenominator();

		for (Double value : values) {
			nomDenom.getVs().add(createNumericalValueVariationPoint(value));
		}

		return nomDenom;
	}

	public static CompuNominatorDenominator createCompuNominatorDenominator(Integer value) {
		CompuNominatorDenominator nomDenom = Autosar40Factory.eINSTANCE.createCompuNominatorDenominator();
		nomDenom.getVs().add(createNumericalValueVariationPoint(value));
		return nomDenom;
	}

	/**
	 * Links the formula to the scale through setCompuScale and fills numerator and denominator
	 * with the given coefficient lists in order; the scale is returned free-standing.
	 */
	public static CompuScale createCompuScaleRationalFormula(Double[] numerator, Double[] denominator) {
		CompuScale computation = Autosar40Factory.eINSTANCE.createCompuScale();
		CompuScaleRationalFormula compCont = Autosar40Factory.eINSTANCE.createCompuScaleRationalFormula();
		compCont.setCompuScale(computation);
		CompuRationalCoeffs compCoeffs = Autosar40Factory.eINSTANCE.createCompuRationalCoeffs();
		compCont.setCompuRationalCoeffs(compCoeffs);

		compCoeffs.setCompuNumerator(createCompuNominatorDenominator(numerator));
		compCoeffs.setCompuDenominator(createCompuNominatorDenominator(denominator));

		return computation;
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, Long value) {
		// Formats the Long with an English locale so no locale-specific digits appear.
		return createLimitValue(type, String.format(Locale.ENGLISH, "%d", value));
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, Double value) {
		return createLimitValue(type, formatFloat(value));
	}

	public static LimitValueVariationPoint createLimitValue(String value) {
		// Uses a closed interval when no type is given.
		return createLimitValue(IntervalTypeEnum.CLOSED, value);
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, String value) {
		LimitValueVariationPoint limit = Autosar40Factory.eINSTANCE.createLimitValueVariationPoint();
		limit.setIntervalType(type);
		limit.setMixedText(value);
		return limit;
	}

	public static InternalConstrs createInternalConstrs(Double lowerLimit, Double upperLimit) {
		// Both limits become closed intervals in plain decimal text.
		return createInternalConstrs(formatFloat(lowerLimit), formatFloat(upperLimit));
	}

	public static InternalConstrs createInternalConstrs(String lowerLimit, String upperLimit) {
		InternalConstrs constr = Autosar40Factory.eINSTANCE.createInternalConstrs();
		constr.setLowerLimit(createLimitValue(lowerLimit));
		constr.setUpperLimit(createLimitValue(upperLimit));
		return constr;
	}

	public static String generateMD5(String message) {
		return hashString(message, "MD5");
	}

	public static String generateSHA1(String message) {
		return hashString(message, "SHA-1");
	}

	public static String generateSHA256(String message) {
		return hashString(message, "SHA-256");
	}

    /**
     * Hashes the UTF-8 bytes of the message. If the algorithm or encoding is missing, the stack
     * trace is printed and null is returned, so callers receive null instead of an exception.
     */
    private static String hashString(String message, String algorithm)
    {

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hashedBytes = digest.digest(message.getBytes("UTF-8"));

            return convertByteArrayToHexString(hashedBytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String convertByteArrayToHexString(byte[] arrayBytes)
    {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrayBytes.length; i++) {
            // Adding 0x100 forces three hex digits, and dropping the first keeps a zero-padded
            // pair. Example: byte 0x0A gives 266, "10a", then "0a".
            stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuffer.toString();
    }

    /**
     * Sets a package for an element without parent and not a proxy.
     * @param element The element to move.
     * @param pack The target package.
     * @return true if successful else false.
     */
    public static boolean setPackageIfNotYetSet(PackageableElement element, ARPackage pack)
    {
        // Only an element that is not in a package and is not a proxy gets added; an element
        // already in a package stays where it is.
        if (element != null && element.getARPackage() == null && !element.eIsProxy()) {
            pack.getElements().add(element);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wrap a signal triggering inside an PduTriggering using the correct class structure.
     * @param pduTriggering The PduTriggering to wrap the signal triggering.
     * @param signalTriggering The signal triggering to wrap into the PduTriggering.
     */
    public static void addSignalTriggering(PduTriggering pduTriggering, ISignalTriggering signalTriggering)
    {
        // Same wrapper as createISignalTriggeringRefConditional, appended directly to the PDU
        // triggering's list.
        ISignalTriggeringRefConditional trigCond =
                Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
        trigCond.setISignalTriggering(signalTriggering);
        pduTriggering.getISignalTriggerings().add(trigCond);
    }

    public static <T extends EObject> List<T> getListCopy(EList<T> list, Class<T> objectType)
    {
        // Copies the list so callers can clear or change the original, for example during
        // deletion, while they loop over the copy.
        List<T> outList = new ArrayList<>();
        for (T o : list) {
            outList.add(o);
        }
        return outList;
    }

    public static PhysicalChannel getChannel(CommunicationConnector connector)
    {
        // Finds the conditionals that refer to the connector, takes the physical channels that
        // contain them, and returns the first; null when the connector is on no channel.
        return getFirst(
            getParents(findAllReferences(connector, CommunicationConnectorRefConditional.class), PhysicalChannel.class));
    }

    public static List<PhysicalChannel> getChannels(CommunicationCluster cluster)
    {
        // Collects the channels of every variant held in the cluster's contents, in content order.
        List<PhysicalChannel> channels = new ArrayList<>();
        EList<EObject> eContents = cluster.eContents();
        for (EObject eObject : eContents) {
            if (eObject instanceof CommunicationClusterContent) {
                channels.addAll(((CommunicationClusterContent) eObject).getPhysicalChannels());
            }
        }
        return channels;
    }

    /**
     * Get all channels of a cluster that are of the given type.
     * @param cluster CommunicationCluster With The CommunicationClusterContent to Read the List of all PhysicalChannel
     * @param type Channel type to match, e.g. :EthernetPhysicalChannel
     * @return The PhysicalChannels of the CommunicationClusterContent that are of the given type
     */
    public static <T extends PhysicalChannel> Iterable<T> getChannels(CommunicationCluster cluster, Class<T> type)
    {
        // Lazy filtered view over the collected list; elements are checked when iterated.
        return filter(getChannels(cluster), type);
    }

    public static PhysicalChannel getChannel(ISignal iSignal)
    {
        // Uses the first triggering in referrer order; a signal without triggerings gets an error
        // log and null.
        Set<ISignalTriggering> iSignalTriggerings = findAllReferences(iSignal, ISignalTriggering.class);
        if (iSignalTriggerings.iterator().hasNext()) {
            return iSignalTriggerings.iterator().next().getPhysicalChannel();
        }
        Log.get().Error("No Channel found for : " + getArPath(iSignal));
        return null;
    }

    public static PhysicalChannel getChannel(ISignalGroup iSignalGroup)
    {
        // Same lookup as for a single signal, applied to a signal group.
        Set<ISignalTriggering> iSignalTriggerings = findAllReferences(iSignalGroup, ISignalTriggering.class);
        if (iSignalTriggerings.iterator().hasNext()) {
            return iSignalTriggerings.iterator().next().getPhysicalChannel();
        }
        Log.get().Error("No Channel found for : " + getArPath(iSignalGroup));
        return null;
    }

    public static String getChannelName(PhysicalChannel physicalChannel)
    {
        // Ethernet channels report their own name, CAN and LIN channels report their cluster's
        // name, and any other channel type or a null channel gives null.
        if (physicalChannel != null) {
            if (physicalChannel instanceof EthernetPhysicalChannel) {
                return physicalChannel.getShortName();
            } else if (physicalChannel instanceof CanPhysicalChannel || physicalChannel instanceof LinPhysicalChannel) {
                return getAncestorByType(physicalChannel, CommunicationCluster.class).getShortName();
            }
        }
        return null;
    }

    public static List<EcuInstance> getConnectedEcus(CommunicationCluster cluster)
    {
        List<EcuInstance> ecus = new ArrayList<>();
        for (PhysicalChannel channel : EbUtil.getChannels(cluster)) {
            // Takes the first connector of each channel, so a channel without connectors throws on
            // get(0); two channels on the same ECU add that ECU twice.
            CommunicationConnector con = channel.getCommConnectors().get(0).getCommunicationConnector();
            // the connector is contained in its ECU (no ECU references it)
            ecus.add(EbUtil.getAncestor(con, EcuInstance.class));
        }
        return ecus;
    }

    public static List<ISignalPort> getSignalPorts(ISignalIPdu pdu)
    {
        List<ISignalPort> ports = new ArrayList<>();
        // For each mapping, ports of every triggering of its signal and of its signal group are
        // added; ports shared by several triggerings are added once per triggering.
        for (ISignalToIPduMapping signalMapping : pdu.getISignalToPduMappings()) {
            ISignal iSignal = signalMapping.getISignal();
            if (iSignal != null) {
                for (ISignalTriggering signalTriggering : findAllReferences(iSignal, ISignalTriggering.class)) {
                    ports.addAll(signalTriggering.getISignalPorts());
                }
            }
            ISignalGroup iSignalGroup = signalMapping.getISignalGroup();
            if (iSignalGroup != null) {
                for (ISignalTriggering signalTriggering : findAllReferences(iSignalGroup, ISignalTriggering.class)) {
                    ports.addAll(signalTriggering.getISignalPorts());
                }
            }
        }
        return ports;
    }

    public static Double getTimeValue(TimeRangeType timeRange)
    {
        if (timeRange != null) {
            return timeRange.getValue();
        }
        return null;
    }

    /**
     * A new cyclic timing is linked to the timing through setTransmissionModeTiming; an existing
     * one is returned as is.
     */
    public static CyclicTiming getOrCreateCyclicTiming(TransmissionModeTiming timing)
    {
        CyclicTiming cyclicTiming = timing.getCyclicTiming();
        if (cyclicTiming == null) {
            cyclicTiming = Autosar40Factory.eINSTANCE.createCyclicTiming();
            cyclicTiming.setTransmissionModeTiming(timing);
        }
        return cyclicTiming;
    }

    public static EventControlledTiming getOrCreateEventControlledTiming(TransmissionModeTiming timing)
    {
        EventControlledTiming eventControlledTiming = timing.getEventControlledTiming();
        if (eventControlledTiming == null) {
            // A new event-controlled timing starts with 0 repetitions and a 0.0 repetition period,
            // so both fields are set even when the caller changes only one of them.
            eventControlledTiming = Autosar40Factory.eINSTANCE.createEventControlledTiming();
            eventControlledTiming.setNumberOfRepetitions(0);
            TimeRangeType timeRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
            timeRange.setValue(0d);
            eventControlledTiming.setRepetitionPeriod(timeRange);

            eventControlledTiming.setTransmissionModeTiming(timing);
        }
        return eventControlledTiming;
    }

    public static TransmissionModeTiming getOrCreateTransmissionModeTrueTiming(ISignalIPdu pdu)
    {
        // Walks or creates each level in turn: first timing spec of the PDU, its declaration, then
        // the true timing.
        return getOrCreateTransmissionModeTrueTiming(getOrCreateTransmissionModeDeclaration(pdu));
    }

    public static TransmissionModeTiming
            getOrCreateTransmissionModeTrueTiming(TransmissionModeDeclaration transmissionModeDeclaration)
    {
        TransmissionModeTiming trueTiming = transmissionModeDeclaration.getTransmissionModeTrueTiming();
        if (trueTiming == null) {
            trueTiming = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
            transmissionModeDeclaration.setTransmissionModeTrueTiming(trueTiming);
        }
        return trueTiming;
    }

    public static TransmissionModeTiming getOrCreateTransmissionModeFalseTiming(ISignalIPdu pdu)
    {
        // Same chain as for the true timing, ending at the false timing.
        return getOrCreateTransmissionModeFalseTiming(getOrCreateTransmissionModeDeclaration(pdu));
    }

    public static TransmissionModeTiming
            getOrCreateTransmissionModeFalseTiming(TransmissionModeDeclaration transmissionModeDeclaration)
    {
        TransmissionModeTiming timing = transmissionModeDeclaration.getTransmissionModeFalseTiming();
        if (timing == null) {
            timing = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
            transmissionModeDeclaration.setTransmissionModeFalseTiming(timing);
        }
        return timing;
    }

    public static TransmissionModeDeclaration getOrCreateTransmissionModeDeclaration(ISignalIPdu pdu)
    {
        return getOrCreateTransmissionModeDeclaration(getOrCreateTimingSpec(pdu));
    }

    public static TransmissionModeDeclaration
            getOrCreateTransmissionModeDeclaration(IPduTiming timingSpec)
    {
        // A new declaration is linked to the timing spec through setIPduTiming.
        TransmissionModeDeclaration transmissionModeDeclaration = timingSpec.getTransmissionModeDeclaration();
        if (transmissionModeDeclaration == null) {
            transmissionModeDeclaration = Autosar40Factory.eINSTANCE.createTransmissionModeDeclaration();
            transmissionModeDeclaration.setIPduTiming(timingSpec);
        }
        return transmissionModeDeclaration;
    }

    public static IPduTiming getOrCreateTimingSpec(ISignalIPdu pdu)
    {
        // Only the first timing specification is used; further ones are ignored.
        if (!pdu.getIPduTimingSpecifications().isEmpty()) {
            return pdu.getIPduTimingSpecifications().get(0);
        } else {
            IPduTiming timingSpec = Autosar40Factory.eINSTANCE.createIPduTiming();
            pdu.getIPduTimingSpecifications().add(timingSpec);
            return timingSpec;
        }
    }

    public static List<ISignalPort> getSignalPortsOfEcu(FibexElement element, EcuInstance ecu)
    {
        // ECUs are compared by AR path, so a fragment and the merged ECU count as the same. Proxy
        // ports are skipped, and each remaining port's connector must be contained in an
        // EcuInstance for the cast to hold.
        String ecuPath = getArPath(ecu);
        List<ISignalPort> ports = new ArrayList<>();
        for (ISignalTriggering triggering : findAllReferences(element, ISignalTriggering.class)) {
            for (ISignalPort port : triggering.getISignalPorts()) {
                if (!port.eIsProxy()) {
                    EcuInstance ecuInstance = (EcuInstance) port.getCommunicationConnector().eContainer();
                    if (getArPath(ecuInstance).equals(ecuPath)) {
                        ports.add(port);
                    }
                }
            }
        }
        return ports;
    }

    public static Double getPduTimeout(ISignalIPdu pdu)
    {
        Double pduTimeout = null;
        // The first port with a set timeout decides the result; later differing timeouts are only
        // logged. Example: ports with 0.5, 0.5 and 1.0 return 0.5 with one warning.
        for (ISignalPort signalPort : EbUtil.getSignalPorts(pdu)) {
            if (signalPort.isSetTimeout()) {
                Double signalTimout = signalPort.getTimeout();
                if (pduTimeout == null) {
                    pduTimeout = signalTimout;
                } else if (!signalTimout.equals(pduTimeout)) {
                    Log.get().Warning("inconsistent timout for pdu: %s %s! = %s", pdu, pduTimeout, signalTimout);
                }
            }
        }
        return pduTimeout;
    }

    public static String getDesc(Identifiable element, LEnum lanuage)
    {
        // Reads the description of the element; null when it has none.
        return getDesc(element.getDesc(), lanuage);
    }

    public static String getDesc(MultiLanguageOverviewParagraph desc, LEnum lanuage)
    {
        if (desc == null) {
            return null;
        }
        // Returns the text of the first paragraph whose language matches; other paragraphs with
        // the same language are ignored.
        for (LOverviewParagraph l2 : desc.getL2s()) {
            if (l2.getL() == lanuage) {
                return l2.getMixedText();
            }
        }
        return null;
    }

    public static void deletePortPrototypeAndConnected(PortPrototype port)
    {
        Set<DelegationSwConnector> references = findAllReferences(port, DelegationSwConnector.class);
        deleteObject(port);
        for (DelegationSwConnector connector : references) {
            PortPrototype outerPort = connector.getOuterPort();
            PortPrototype innerPort = null;
            PortInCompositionTypeInstanceRef innerPortRef = connector.getInnerPort();
            if (innerPortRef instanceof PPortInCompositionInstanceRef) {
                innerPort = ((PPortInCompositionInstanceRef) innerPortRef).getTargetPPort();
            } else if (innerPortRef instanceof RPortInCompositionInstanceRef) {
                innerPort = ((RPortInCompositionInstanceRef) innerPortRef).getTargetRPort();
            }
            delete(connector);
            if (outerPort != null) {
                deletePortPrototypeAndConnected(outerPort);
            }
            if (innerPort != null) {
                deletePortPrototypeAndConnected(innerPort);
            }

        }
    }

    /**
     * Delegation and assembly connectors use their own handlers; other connector types are only
     * removed.
     */
    private static void deleteObjectIntern(SwConnector connector, boolean verbose)
    {
        if (connector instanceof DelegationSwConnector) {
            deleteObjectIntern((DelegationSwConnector) connector, verbose);
        } else if (connector instanceof AssemblySwConnector) {
            deleteObjectIntern((AssemblySwConnector) connector, verbose);
        } else {
            delete(connector);
        }
    }

    private static void deleteObjectIntern(CommunicationCluster cluster, boolean verbose)
    {
        // Every referrable in the cluster's subtree is collected before anything changes, so
        // channels and other children are still reached after the type handler has cleared the
        // variants.
        List<Referrable> childs = getElementsByType(cluster, Referrable.class);

        if (cluster instanceof CanCluster) {
            deleteObjectIntern((CanCluster) cluster, verbose);
        } else if (cluster instanceof LinCluster) {
            deleteObjectIntern((LinCluster) cluster, verbose);
        } else if ((cluster instanceof EthernetCluster)) {
            deleteObjectIntern((EthernetCluster) cluster, verbose);
        } else if ((cluster instanceof FlexrayCluster)) {
            // Cluster types without a handler are only removed, and their children are not
            // deleted.
            deleteObjectIntern((FlexrayCluster) cluster, verbose);
        } else {
            Log.get().DebugError("cluster type not supported for deletion: '%s'", cluster);
            delete(cluster);
            return;
        }

        // Children go through deleteObject, so any child already handled by the type handler is
        // skipped.
        for (Referrable child : childs) {
            deleteObject(child, verbose);
        }
    }

    /**
     * Saves the referrers and the variant list, clears the variants on every fragment, and removes
     * the cluster. It then deletes the CAN TP configs and NM clusters that referred to it and
     * deletes the channels of the saved variants. Always returns true.
     */
    private static boolean deleteObjectIntern(CanCluster cluster, boolean verbose)
    {
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);
        List<CanClusterConditional> canClusterConditionalsListCopy =
                new ArrayList<>(cluster.getCanClusterVariants());

        //// Delete FragmentLinks
        for (CanCluster fragment : getAllFragments(cluster)) {
            fragment.getCanClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof CanTpConfig || eObject instanceof CanNmCluster) {
                delete(eObject);
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof CanClusterConditional) {
                // these references are left in place
            } else {
                Log.get().DebugError("Unhandled CanCluster Reference : %s", eObject.getClass().getSimpleName());
            }
        }

        for (CanClusterConditional variants : canClusterConditionalsListCopy) {
            for (PhysicalChannel physicalChannel : new ArrayList<>(variants.getPhysicalChannels())) {
                deleteObject(physicalChannel, verbose);
            }
        }
        return true;
    }

    /**
     * Same order as for CAN clusters. LIN TP configs and NM clusters are deleted, and packages
     * that referred to the cluster are deleted if now empty; the channels are removed later
     * through the caller's child list.
     */
    private static void deleteObjectIntern(LinCluster cluster, boolean verbose)
    {
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        //// Delete FragmentLinks
        for (LinCluster fragment : getAllFragments(cluster)) {
            fragment.getLinClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if ((eObject instanceof LinTpConfig) || (eObject instanceof LinNmCluster)) {
                delete(eObject);
            } else if (eObject instanceof ARPackage) {
                deleteIfEmpty((ARPackage) eObject, verbose);
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof LinFrameTriggering
                    || eObject instanceof PduTriggering || eObject instanceof ISignalTriggering
                    || eObject instanceof LinClusterConditional || eObject instanceof LinClusterConditional) {
                // these references are left in place
            } else {
                Log.get().DebugError("Unhandled LinCluster Reference : %s", eObject.getClass().getSimpleName());
            }
        }
    }

    /**
     * Deletes the FlexRay TP, AR TP and NM configs that referred to the cluster; every other
     * referrer is only logged. Always returns true.
     */
    private static boolean deleteObjectIntern(FlexrayCluster cluster, boolean verbose)
    {

        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        for (FlexrayCluster fragment : getAllFragments(cluster)) {
            fragment.getFlexrayClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof FlexrayTpConfig || eObject instanceof FlexrayArTpConfig
                    || eObject instanceof FlexrayNmCluster) {
                delete(eObject);
            } else {
                Log.get().DebugError("Unhandled FlexrayCluster Reference : %s", eObject.getClass());
            }
        }
        return true;
    }

    /**
     * Deletes UDP NM clusters, removes conditional wrappers and cascades DoIP TP configs. For
     * Ethernet cluster variants among the referrers, their channels are deleted from a copied
     * list. Always returns true.
     */
    private static boolean deleteObjectIntern(EthernetCluster cluster, boolean verbose)
    {
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        for (EthernetCluster fragment : getAllFragments(cluster)) {
            fragment.getEthernetClusterVariants().clear();
        }
        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof UdpNmCluster) {
                delete(eObject);
            } else if (eObject instanceof EthernetClusterConditional) {
                for (PhysicalChannel physicalChannel : new ArrayList<PhysicalChannel>(
                    ((EthernetClusterConditional) eObject).getPhysicalChannels())) {
                    deleteObject(physicalChannel, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional) {
                delete(eObject);
            } else if (eObject instanceof DoIpTpConfig) {
                deleteObject(eObject, verbose);
            } else {
                Log.get().DebugError("Unhandled EthernetCluster Reference : %s", eObject.getClass());
            }
        }
        return true;
    }



    private static void deleteIfEmpty(FlexrayArTpChannel object, boolean verbose) {
        // The channel is deleted when it has no TP connections or has no N-PDUs; either list being
        // empty is enough.
        if (object.getTpConnections().isEmpty()) {
            deleteObject(object, verbose);
        } else if (object.getNPdus().isEmpty()) {
            deleteObject(object, verbose);
        }
    }

    private static void deleteIfEmpty(ARPackage pack, boolean verbose) {
        if (pack != null) {
            // A package counts as empty only when it has neither elements nor sub-packages; a null
            // package is ignored.
            if (pack.getElements().isEmpty() && pack.getArPackages().isEmpty()) {
                deleteObject(pack, verbose);
            }
        }
    }

    private static void deleteIfEmpty(DataTransformationSet set, boolean verbose) {
        // Deleted only when it holds neither transformations nor technologies.
        if (set.getDataTransformations().isEmpty() && set.getTransformationTechnologies().isEmpty()) {
            deleteObject(set, verbose);
        }
    }

    /**
     * Deleted only when it has no static parts and each dynamic part has no alternatives left;
     * null is ignored.
     */
    private static void deleteIfEmpty(MultiplexedIPdu multiplexedPdu, boolean verbose) {
        if (multiplexedPdu == null) {
            return;
        }
        if (!multiplexedPdu.getStaticParts().isEmpty()) {
            return;
        }
        for (DynamicPart dynamic : multiplexedPdu.getDynamicParts()) {
            if (!dynamic.getDynamicPartAlternatives().isEmpty()) {
                return;
            }
        }
        deleteObject(multiplexedPdu, verbose);
    }

    public static boolean isDiagnosticPdu(Pdu pdu) {
        boolean flagDiagnostic;

        // DcmIPdu and NPdu count as diagnostic; general purpose PDUs count only when their
        // category equals "DoIP" ignoring case, so "doip" matches. A general purpose PDU without a
        // category fails on equalsIgnoreCase.
        if (pdu instanceof DcmIPdu) {
            flagDiagnostic = true;
        }

        else if (pdu instanceof NPdu) {
            flagDiagnostic = true;
        }

        else if (pdu instanceof GeneralPurposePdu || pdu instanceof GeneralPurposeIPdu) {
            String category = pdu.getCategory();
            if (category.equalsIgnoreCase("DoIP")) {
                flagDiagnostic = true;
            } else {
                flagDiagnostic = false;
            }
        } else {
            flagDiagnostic = false;
        }
        return flagDiagnostic;
    }

    public static <T extends Referrable> void deleteUnreferencedObject(T object,
            Class<? extends org.eclipse.emf.ecore.EObject> type, boolean verbose) {
        // Wraps a single type into a list for the list overload.
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(type);
        deleteUnreferencedObject(object, list, verbose);
    }

    public static <T extends Referrable> void deleteUnreferencedObject(T object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList, boolean verbose) {
        // Deletes the object unless some referrer is an instance of any listed type; null and
        // proxy objects are ignored. Example: with the PduTriggering class, a PDU still used by a
        // triggering is kept.
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        Log.get().Debug("Skip delete of %s as it is still referenced: '%s'", object.eClass(), object);
                        return;
                    }
                }
            }
            deleteObject(object, verbose);
        }
    }

    public static <T extends Referrable> void deleteUnreferencedObjectExcept(T object,
            Class<? extends org.eclipse.emf.ecore.EObject> type, boolean verbose) {
        // Wraps a single type into a list for the list overload.
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(type);
        deleteUnreferencedObjectExcept(object, list, verbose);
    }

    public static <T extends Referrable> void deleteUnreferencedObjectExcept(T object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList, boolean verbose) {
        // Deletes the object only when each referrer matches at least one listed type; a single
        // referrer outside the list keeps it, and an object with no referrers is deleted. Example:
        // list {ARPackage} with referrers {ARPackage} deletes; referrers {ARPackage,
        // PortPrototype} keep it.
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                boolean filter = true;
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        filter = false;
                    }
                }
                if (filter) {
                    return;
                }
            }
            deleteObject(object, verbose);
        }
    }

    public static boolean checkIsReferenced(Referrable element) {
        // Picks the referrer types that count as use for the element's type. Unknown types are
        // logged and treated as referenced, so deleteUnreferencedObject keeps them.
        if (element instanceof CanTpAddress) {
            return checkIsReferenced((CanTpAddress) element);
        } else if (element instanceof PortInterface) {
            return checkIsReferenced((PortInterface) element);
        } else if (element instanceof ImplementationDataType) {
            return checkIsReferenced((AutosarDataType) element);
        } else if (element instanceof SwBaseType) {
            return checkIsReferenced((SwBaseType) element);
        } else if (element instanceof Pdu) {
            return checkIsReferenced((Pdu) element);
        } else if (element instanceof Frame) {
            return checkIsReferenced((Frame) element);
        }
        Log.get().DebugError("Unhandled check referenced %s", unwrapSplitableObject(element).getClass());
        return true;
    }

    public static boolean checkIsReferenced(Referrable object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList) {
        // Null and proxy objects count as referenced, so callers never try to delete them.
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public static boolean checkIsReferenced(CanTpAddress object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(CanTpConnection.class);
        list.add(CanTpNode.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(PortInterface object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(PortPrototype.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(AutosarDataType element) {
        if (element instanceof ImplementationDataType) {
            return checkIsReferenced((ImplementationDataType) element);
        }
        Log.get().DebugError("Unhandled check referenced %s", unwrapSplitableObject(element).getClass());
        return true;
    }

    public static boolean checkIsReferenced(ImplementationDataType object) {
        // Types under /AUTOSAR_Platform/ always count as referenced and are never removed through
        // this check.
        if (getArPath(object).startsWith("/AUTOSAR_Platform/")) {
            return true;
        }
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(SwDataDefPropsConditional.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(SwBaseType object) {
        // Same platform-path rule as for implementation data types.
        if (getArPath(object).startsWith("/AUTOSAR_Platform/")) {
            return true;
        }
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(SwDataDefPropsConditional.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(Pdu object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(PduTriggering.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(Frame object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(FrameTriggering.class);
        return checkIsReferenced(object, list);
    }

    /**
     * Uses the type-specific check, so only types handled by checkIsReferenced can be removed this
     * way.
     */
    public static void deleteUnreferencedObject(Referrable object, boolean verbose) {
        if (object == null) {
            return;
        }
        if (!checkIsReferenced(object)) {
            deleteObject(object, verbose);
        }
    }

    /**
     * Removes a PDU with its mappings and the triggerings, frame mappings and TP connections that
     * use it. Referrers and their containers are saved first. Each fragment's mappings or each
     * multiplexer's contained PDU links are cleared before the low-level delete, so the later
     * cascades do not come back through the PDU.
     */
    private static void deleteObjectIntern(Pdu pdu, boolean verbose) {
        if (pdu == null) {
            return;
        }

        Set<org.eclipse.emf.ecore.EObject> eObjects = findAllReferences(pdu, org.eclipse.emf.ecore.EObject.class);
        // Containers are recorded now because the low-level delete removes conditional wrappers
        // and clears their container, which the group check below still needs.
        Map<org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EObject> parents = new LinkedHashMap<org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EObject>();
        for (org.eclipse.emf.ecore.EObject eObject : eObjects) {
            parents.put(eObject, eObject.eContainer());
        }
        List<ISignalToIPduMapping> iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>();
        List<ISignalIPdu> containedPdus = new ArrayList<ISignalIPdu>();
        if (pdu instanceof ISignalIPdu) {
            // The mapping list is copied before it is cleared on every fragment, so each mapping
            // can still be deleted afterwards.
            iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>(((ISignalIPdu) pdu).getISignalToPduMappings());
            for (ISignalIPdu fragment : getAllFragments((ISignalIPdu) pdu)) {
                fragment.getISignalToPduMappings().clear();
            }
        } else if (pdu instanceof NmPdu) {
            iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>(((NmPdu) pdu).getISignalToIPduMappings());
            for (NmPdu fragment : getAllFragments((NmPdu) pdu)) {
                fragment.getISignalToIPduMappings().clear();
            }
        } else if (pdu instanceof MultiplexedIPdu) {
            // Contained PDUs of a multiplexed PDU are saved and unlinked so that they can be
            // deleted later only if no frame mapping still uses them.
            for (DynamicPart part : ((MultiplexedIPdu) pdu).getDynamicParts()) {
                for (DynamicPartAlternative alt : part.getDynamicPartAlternatives()) {
                    containedPdus.add(alt.getIPdu());
                    alt.setIPdu(null);
                }
            }
            for (StaticPart part : ((MultiplexedIPdu) pdu).getStaticParts()) {
                containedPdus.add(part.getIPdu());
                part.setIPdu(null);
            }
        }

        delete(pdu);

        for (ISignalToIPduMapping iSignalToPduMapping : iSignalToPduMappings) {
            deleteObject(iSignalToPduMapping, verbose);
        }

        for (ISignalIPdu containedPdu : containedPdus) {
            deleteUnreferencedObject(containedPdu, PduToFrameMapping.class, verbose);
        }

        for (org.eclipse.emf.ecore.EObject eObject : eObjects) {
            if (eObject instanceof PduTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof PduToFrameMapping) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof EndToEndProtectionISignalIPdu) {
                deleteEndToEndProtectionISignalIPdu((EndToEndProtectionISignalIPdu) eObject);
            } else if (eObject instanceof CanTpConnection) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof FlexrayArTpConnection) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof FlexrayArTpChannel) {
                deleteIfEmpty((FlexrayArTpChannel) eObject, verbose);
            } else if (eObject instanceof NmNode) {
                // An NM node is deleted only when it no longer has any receive or transmit NM PDU.
                NmNode nmNode = (NmNode) eObject;
                if (nmNode.getRxNmPdus().isEmpty() && nmNode.getTxNmPdus().isEmpty()) {
                    deleteObject(nmNode, verbose);
                }
            } else if (eObject instanceof ISignalIPduRefConditional) {
                // The wrapper is already gone; the group that held it is deleted when it is left
                // without PDUs.
                final org.eclipse.emf.ecore.EObject parent = parents.get(eObject);
                if (parent instanceof ISignalIPduGroup) {
                    if (((ISignalIPduGroup) parent).getISignalIPdus().isEmpty()) {
                        deleteObject(parent, verbose);
                    }
                }
            } else if (eObject instanceof DynamicPartAlternative || eObject instanceof StaticPart) {
                // A PDU used as a part of another multiplexed PDU has that part unlinked and
                // removed, and the multiplexer is deleted once it has no parts. When the deleted
                // PDU is itself multiplexed, its own parts were handled above.
                if (!(pdu instanceof MultiplexedIPdu)) {
                    if (eObject instanceof DynamicPartAlternative) {
                        ((DynamicPartAlternative) eObject).setIPdu(null);
                    } else if (eObject instanceof StaticPart) {
                        ((StaticPart) eObject).setIPdu(null);
                    }
                    MultiplexedIPdu multiplexedPdu = getAncestor(eObject, MultiplexedIPdu.class);
                    delete(eObject);
                    deleteIfEmpty(multiplexedPdu, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof DynamicPart
                    || eObject instanceof IPduTiming || eObject instanceof SecureCommunicationProps) {
                // Childs of IPdu, do nothing
            } else {
                // Remaining referrer types are recorded in pduReferencesTypeMap for later
                // printing.
                registerUnhanledeReference(pdu, eObject);
            }
        }
    }

    private static void deleteObjectIntern(PortPrototype object, boolean verbose) {
        // Delegation connectors lose their outer port first. Instance refs, the interface link and
        // system instance refs are collected or cleared before the port is removed. Afterwards
        // instance refs are deleted, system instance refs are unlinked and their containing
        // mappings deleted, and the connectors are deleted last.
        Set<DelegationSwConnector> delegationConnectors = findAllReferences(object, DelegationSwConnector.class);
        for (DelegationSwConnector connector : delegationConnectors) {
            connector.setOuterPort(null);
        }
        Set<PortInCompositionTypeInstanceRef> portInstances = findAllReferences(object,
                PortInCompositionTypeInstanceRef.class);

        PortInterface portInterface = null;
        if (object instanceof RPortPrototype) {
            portInterface = ((RPortPrototype) object).getRequiredInterface();
            ((RPortPrototype) object).setRequiredInterface(null);
        } else if (object instanceof PPortPrototype) {
            portInterface = ((PPortPrototype) object).getProvidedInterface();
            ((PPortPrototype) object).setProvidedInterface(null);
        }
        Set<VariableDataPrototypeInSystemInstanceRef> variableInstances = findAllReferences(object,
                VariableDataPrototypeInSystemInstanceRef.class);

        delete(object);

        for (PortInCompositionTypeInstanceRef portInstance : portInstances) {
            deleteObject(portInstance, verbose);
        }

        for (VariableDataPrototypeInSystemInstanceRef variableInstance : variableInstances) {
            if (variableInstance instanceof PPortInCompositionInstanceRef) {
                ((PPortInCompositionInstanceRef) variableInstance).setTargetPPort(null);
            } else if (variableInstance instanceof RPortInCompositionInstanceRef) {
                ((RPortInCompositionInstanceRef) variableInstance).setTargetRPort(null);
            }
            // The container is typically a data mapping, which is deleted as a whole through
            // deleteObject.
            if (variableInstance.eContainer() != null) {
                deleteObject(variableInstance.eContainer(), verbose);
            }
        }

        for (SwConnector swConnector : delegationConnectors) {
            deleteObject(swConnector, verbose);
        }
    }

    private static void deleteObjectIntern(PortInterface object, boolean verbose) {
        // Ports, invalidation policies and application errors that referred to the interface are
        // deleted; other referrers are recorded as unhandled.
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());

        delete(object);
        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof PortPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof InvalidationPolicy) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ApplicationError) {
                deleteObject(ref, verbose);
            } else {
                registerUnhanledeReference(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(GlobalTimeDomain object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(DiagnosticConnection object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(AutosarDataType object, boolean verbose) {
        // Only implementation data types cascade; other data types are logged and removed without
        // cascade.
        if (object instanceof ImplementationDataType) {
            deleteObjectIntern((ImplementationDataType) object, verbose);
        } else {
            unhandledDelete(object);
            delete(object);
        }
    }

    private static void deleteObjectIntern(ProvidedServiceInstance object, boolean verbose) {
        // Saves referrers, children and routing groups, then removes the instance, deletes its
        // children and routing groups, and deletes referring event handlers, consumed instances
        // and signal mappings.
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof EventHandler) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ConsumedServiceInstance) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderReceiverToSignalMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(EventHandler object, boolean verbose) {
        // Same pattern as the provided instance, adding the consumed event groups the handler
        // links to.
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();
        List<ConsumedEventGroup> counsumedEventGroups = object.getConsumedEventGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : counsumedEventGroups) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderReceiverToSignalMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(ConsumedEventGroup object, boolean verbose) {
        // Deletes linked routing groups and children, then referring event groups and handlers.
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else if (ref instanceof EventHandler) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(ConsumedServiceInstance object, boolean verbose) {
        // Unlinks the provided instance, copies and clears the routing groups, removes the
        // consumed instance, then deletes the provided instance it pointed at, the routing groups,
        // children and referring event groups.
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        ProvidedServiceInstance providedService = object.getProvidedServiceInstance();
        object.setProvidedServiceInstance(null);
        List<SoAdRoutingGroup> routingGroups = new ArrayList<>(object.getRoutingGroups());
        // Routing groups are cleared on every fragment after the list is copied, so the loop below
        // still sees every group.
        for (ConsumedServiceInstance fragment : getAllFragments(object)) {
            fragment.getRoutingGroups().clear();
        }

        delete(object);
        // deleteObject returns at once for a null provided instance.
        deleteObject(providedService, verbose);

        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }



    private static void deleteObjectIntern(SoAdRoutingGroup object, boolean verbose) {

        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {

            if (ref instanceof SocketConnectionIpduIdentifier) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof FibexElementRefConditional) {
                // nothing to do
            } else if (ref instanceof ConsumedEventGroup) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof EventHandler) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }

        }
    }

    private static void deleteObjectIntern(SocketConnectionBundle object, boolean verbose) {
        // Unlinks the server port and clears connections and PDUs on every fragment before
        // removal; children saved earlier are deleted, and every referrer is recorded as
        // unhandled.
        object.getSoAdConfig();

        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        object.getServerPort();
        object.setServerPort(null);

        for (SocketConnectionBundle fragment : getAllFragments(object)) {
            fragment.getBundledConnections().clear();
            fragment.getPdus().clear();
        }
        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(SocketConnection object, boolean verbose) {
        // Unlinks the client port and clears PDUs on every fragment before removal; children are
        // deleted and every referrer is recorded as unhandled.
        SocketConnectionBundle parent = getAncestor(object, SocketConnectionBundle.class);

        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        object.getClientPort();
        object.setClientPort(null);

        for (SocketConnection fragment : getAllFragments(object)) {
            fragment.getPdus().clear();
        }
        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(SdServerConfig object, boolean verbose) {
        // TODO clear references
        delete(object);
    }

    private static void deleteObjectIntern(SdClientConfig object, boolean verbose) {
        // TODO clear references
        delete(object);
    }

    private static void deleteObjectIntern(SocketConnectionIpduIdentifier object, boolean verbose) {
        // Unlinks the PDU triggering, removes the identifier, then deletes the triggering unless
        // another identifier still uses it.
        ARObject parent = getAncestor(object, ARObject.class);

        Set<EObject> refs = findAllReferences(object);
        PduTriggering pduTriggering = object.getPduTriggering();
        object.setPduTriggering(null);

        delete(object);
        deleteUnreferencedObject(pduTriggering, SocketConnectionIpduIdentifier.class, verbose);

        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(DataTransformationRefConditional object, boolean verbose) {
        // The transformation is deleted only if no other conditional still refers to it.
        DataTransformation transformation = object.getDataTransformation();
        object.setDataTransformation(null);

        delete(object);
        deleteUnreferencedObject(transformation, DataTransformationRefConditional.class, verbose);
    }

    private static void deleteObjectIntern(EndToEndTransformationISignalPropsConditional object, boolean verbose) {
        // The transformer is deleted only if no data transformation still refers to it.
        TransformationTechnology transformation = object.getTransformer();
        object.setTransformer(null);

        delete(object);
        deleteUnreferencedObject(transformation, DataTransformation.class, verbose);
    }

    private static void deleteObjectIntern(DataTransformationSet object, boolean verbose) {

        List<EObject> childs = new ArrayList<>(object.eContents());
        ARPackage pack = object.getARPackage();

        for (DataTransformationSet fragment : getAllFragments(object)) {
            fragment.getDataTransformations().clear();
            fragment.getTransformationTechnologies().clear();
        }

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }
        deleteIfEmpty(pack, verbose);
    }

    private static void deleteObjectIntern(TransformationTechnology object, boolean verbose) {
        // Removes the technology, deletes its set if now empty, and cascades to data
        // transformations and end-to-end props conditionals that referred to it; buffer and
        // end-to-end descriptions are left.
        DataTransformationSet set = object.getDataTransformationSet();

        Set<EObject> refs = findAllReferences(object);

        delete(object);
        deleteIfEmpty(set, verbose);

        for (EObject ref : refs) {
            if (ref instanceof DataTransformation) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof BufferProperties) {
                // nothing to do
            } else if (ref instanceof EndToEndTransformationDescription) {
                // nothing to do
            } else if (ref instanceof EndToEndTransformationISignalPropsConditional) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(DataTransformation object, boolean verbose) {

        Set<EObject> refs = findAllReferences(object);
        // This is a copy of the chain list of this fragment, taken before the lists are cleared
        // below. Only the technologies present in this object's own list are visited.
        List<TransformationTechnology> techs = new ArrayList<>(object.getTransformerChains());

        for (DataTransformation fragment : getAllFragments(object)) {
            fragment.getTransformerChains().clear();
        }

        delete(object);

        for (TransformationTechnology tech : techs) {
            // Each technology is deleted only if no other data transformation still chains it.
            deleteUnreferencedObject(tech, DataTransformation.class, verbose);
        }

        for (EObject ref : refs) {
            if (ref instanceof DataTransformationRefConditional) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void unhandledDelete(EObject object) {
        // Log-only variant used by dispatchers; no type is recorded.
        Log.get().DebugError(1, "unhandled delete type '%s'", getClassType(object));
    }

    /**
     * Keyed by the type being deleted; values are referrer types no handler dealt with. Separate
     * from pduReferencesTypeMap and never printed by the methods shown.
     */
    private static Map<String, Set<String>> unhandledDeletionRefs = new LinkedHashMap<>();

    private static void unhandledDelete(EObject object, EObject ref) {
        String typeObject = getClassType(object);
        String typeRef = getClassType(ref);
        Log.get().DebugError(1, "unhandled delete type '%s': '%s' '%s'", typeObject, typeRef, ref);

        getLinkedHashSetFromMap(unhandledDeletionRefs, typeObject).add(typeRef);
    }

    /**
     * Deletes children after the type and deletes ports that referred to it; other referrers are
     * only logged.
     */
    private static void deleteObjectIntern(ImplementationDataType object, boolean verbose) {
        Set<EObject> refs = findAllReferences(object);
        List<EObject> childs = new ArrayList<>(object.eContents());

        delete(object);
        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {

            if (ref instanceof PortPrototype) {
                deleteObject(ref, verbose);
            } else {
                Log.get().DebugError("unhandled delete type '%s': '%s'", ref.getClass().getSimpleName(), ref);
            }
        }
    }

    private static void deleteObjectIntern(SwComponentPrototype object, boolean verbose) {

        // Unlike most handlers, referrers are processed before the low-level delete: instance refs
        // are deleted and compositions are left, then the prototype is removed.
        List<EObject> refs = new ArrayList<>(findAllReferences(object));

        for (EObject ref : refs) {

            if (ref instanceof CompositionSwComponentType) {
                // nothing to do
            } else if (ref instanceof OperationInSystemInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof PortInCompositionTypeInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof VariableDataPrototypeInSystemInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof ComponentInSystemInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                Log.get().DebugError("unhandled delete type '%s': '%s'", ref.getClass().getSimpleName(), ref);
            }
        }

        delete(object);
    }

    private static void deleteObjectIntern(RootSwCompositionPrototype object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(AssemblySwConnector object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(DelegationSwConnector object, boolean verbose) {
        // Both ends are unlinked first. The outer port is deleted only if no other delegation
        // connector still uses it, and the inner instance ref, now without a container, is deleted
        // before the connector itself.
        PortPrototype outerPort = object.getOuterPort();
        object.setOuterPort(null);
        PortInCompositionTypeInstanceRef innerPort = object.getInnerPort();
        object.setInnerPort(null);

        if (outerPort != null) {
            deleteUnreferencedObject(outerPort, DelegationSwConnector.class, verbose);
        }

        if (innerPort != null) {
            deleteObject(innerPort, verbose);
        }

        delete(object);
    }

    private static void deleteObjectIntern(ARPackage object, boolean verbose) {
        // Saves the parent package and children, clears both lists on every fragment, and removes
        // a top-level package from the AUTOSAR root explicitly. It then deletes the children one
        // by one and deletes the parent if it became empty, which can repeat up the package tree.
        ARPackage parent = getParent(object, ARPackage.class);
        List<EObject> childs = new ArrayList<>(object.eContents());

        for (ARPackage fragment : getAllFragments(object)) {
            fragment.getElements().clear();
            fragment.getArPackages().clear();
        }

        if (object.eContainer() instanceof AUTOSAR) {
            ((AUTOSAR) object.eContainer()).getArPackages().remove(object);
        }

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        if (parent != null) {
            deleteIfEmpty(parent, verbose);
        }
    }

    private static void deleteObjectIntern(SwComponentType object, boolean verbose) {

        Set<EObject> refs = findAllReferences(object);
        List<PortPrototype> ports = new ArrayList<>(object.getPorts());
        for (SwComponentType fragment : getAllFragments(object)) {
            fragment.getPorts().clear();
        }

        List<SwComponentPrototype> swcs = new ArrayList<>();

        if (object instanceof CompositionSwComponentType) {
            swcs.addAll(((CompositionSwComponentType) object).getComponents());
            ((CompositionSwComponentType) object).getComponents().clear();
        }

        delete(object);

        for (PortPrototype port : ports) {
            EbUtil.deleteObject(port, verbose);
        }

        for (SwComponentPrototype component : swcs) {
            EbUtil.deleteObject(component, verbose);
        }

        for (EObject ref : refs) {

            if (ref instanceof ARPackage) {
                // nothing to do
            } else if (ref instanceof SwComponentPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof AssemblySwConnector) {
                deleteObject(ref, verbose);
            } else if (ref instanceof DelegationSwConnector) {
                deleteObject(ref, verbose);
            } else if (ref instanceof RootSwCompositionPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof PortPrototype) {
                // nothing to do
            } else {
                Log.get().DebugError("unhandled delete type %s", ref.getClass().getSimpleName());
            }
        }
    }

    private static void deleteObjectIntern(SenderReceiverToSignalMapping object, boolean verbose) {
        // The data element must be set, because its context port is read first. The port is
        // deleted only if no other system instance ref still uses it as context.
        VariableDataPrototypeInSystemInstanceRef dataElement = object.getDataElement();
        PortPrototype port = dataElement.getContextPort();

        object.getSystemSignal();
        object.setSystemSignal(null);
        dataElement.setContextPort(null);
        object.setDataElement(null);

        delete(object);

        deleteUnreferencedObject(port, VariableDataPrototypeInSystemInstanceRef.class, verbose);
    }

    private static void deleteObjectIntern(SenderReceiverToSignalGroupMapping object, boolean verbose) {
        // Same steps as the signal mapping, applied to a signal group mapping.
        VariableDataPrototypeInSystemInstanceRef dataElement = object.getDataElement();
        PortPrototype port = dataElement.getContextPort();

        object.getSignalGroup();
        object.setSignalGroup(null);
        dataElement.setContextPort(null);
        object.setDataElement(null);

        delete(object);

        deleteUnreferencedObject(port, VariableDataPrototypeInSystemInstanceRef.class, verbose);
    }

    private static void deleteObjectIntern(SenderRecRecordElementMapping object, boolean verbose) {
        // Clears all three references so that they no longer hold the elements, then removes the
        // mapping.
        object.setImplementationRecordElement(null);
        object.setApplicationRecordElement(null);
        object.setSystemSignal(null);

        delete(object);
    }

    private static void deleteObjectIntern(SenderRecArrayElementMapping object, boolean verbose) {
        object.setSystemSignal(null);
        delete(object);
    }

    private static void deleteObjectIntern(ClientServerToSignalMapping object, boolean verbose) {
        object.setCallSignal(null);
        object.setReturnSignal(null);
        object.setClientServerOperation(null);

        delete(object);
    }

    private static void deleteObjectIntern(SenderRecRecordTypeMapping object, boolean verbose) {
        // Only clears the element mappings' references; the type mapping itself is not removed
        // here.
        for (SenderRecRecordElementMapping mapping : object.getRecordElementMappings()) {
            mapping.setImplementationRecordElement(null);
            mapping.setSystemSignal(null);
        }
    }

    private static void deleteObjectIntern(OperationInSystemInstanceRef object, boolean verbose) {
        // Removes the instance ref and then its containing data mapping; other containers are
        // logged and kept.
        EObject parent = object.eContainer();

        delete(object);

        if (parent instanceof DataMapping) {
            delete(parent);
        } else if (parent != null) {
            Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
        }
    }

    private static void deleteObjectIntern(PortInCompositionTypeInstanceRef object, boolean verbose) {
        // A container that is a data mapping or connector is removed as a whole together with this
        // ref; an uncontained ref is left unchanged.
        EObject parent = object.eContainer();

        if (parent != null) {
            if (parent instanceof DataMapping) {
                delete(parent);
            } else if (parent instanceof SwConnector) {
                delete(parent);
            } else {
                Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
                delete(object);
            }
        }
    }

    private static void deleteObjectIntern(SwDataDefPropsConditional object, boolean verbose) {
        // Saves container, children and referenced elements. It then removes each cross reference,
        // clears fragment contents, unlinks type, base type and compu method, and removes the
        // conditional. Afterwards every element it pointed at is deleted if no longer referenced,
        // and a containing SwDataDefProps is deleted as well.
        EObject parent = object.eContainer();
        List<EObject> childs = new ArrayList<>(object.eContents());
        List<EObject> refs = new ArrayList<>(object.eCrossReferences());

        for (EContentsEList.FeatureIterator<EObject> refIterator = (EContentsEList.FeatureIterator<EObject>) object
                .eCrossReferences().iterator(); refIterator
                        .hasNext();) {
            EObject o = refIterator.next();
            EReference feature = (EReference) refIterator.feature();
            EcoreUtil.remove(object, feature, o);
        }

        for (SwDataDefPropsConditional fragment : getAllFragments(object)) {
            fragment.eContents().clear();
        }

        object.setImplementationDataType(null);
        object.setBaseType(null);
        object.setCompuMethod(null);

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {
            // Each former target is cast to Referrable and checked with the type-specific rule, so
            // platform types stay in place.
            EbUtil.deleteUnreferencedObject((Referrable) ref, verbose);
        }

        if (parent == null) {
            return;
        }

        if (parent instanceof SwDataDefProps) {
            deleteObject(parent, verbose);
        } else {
            Log.get().DebugError("Unhandled delete: %s", unwrapSplitableObject(parent).getClass());
            delete(object);
        }
    }

    private static void deleteObjectIntern(SwDataDefProps object, boolean verbose) {
        // Deleting the props also deletes a containing data type, so a conditional's deletion can
        // remove the whole type it belongs to.
        EObject parent = object.eContainer();
        List<EObject> childs = new ArrayList<>(object.eContents());

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        if (parent == null) {
            return;
        }

        if (parent instanceof AutosarDataType) {
            deleteObject(parent, verbose);
        } else {
            Log.get().DebugError("Unhandled delete: %s", unwrapSplitableObject(parent).getClass());
            delete(object);
        }
    }

    private static void deleteObjectIntern(VariableDataPrototypeInSystemInstanceRef object, boolean verbose) {
        // Removes the containing data mapping or end-to-end variable prototype as a whole; an
        // uncontained ref is ignored.
        EObject parent = object.eContainer();

        if (parent == null) {
            return;
        }

        if (parent instanceof DataMapping) {
            delete(parent);
        } else if (parent instanceof EndToEndProtectionVariablePrototype) {
            delete(parent);
        } else if (parent instanceof DataMapping) {
            delete(parent);
        } else {
            Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
            delete(object);
        }
    }

    private static void deleteObjectIntern(ComponentInSystemInstanceRef object, boolean verbose) {
        // A containing SWC-to-ECU mapping is removed as a whole; other containers are logged and
        // only the ref is removed.
        EObject parent = object.eContainer();

        if (parent != null) {
            if (parent instanceof SwcToEcuMapping) {
                delete(parent);
            } else {
                Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
                delete(object);
            }
        }
    }

    private static void deleteObjectIntern(PduTriggeringRefConditional object, boolean verbose) {
        // Plain low-level removal; the same applies to the small handlers below.
        delete(object);
    }

    private static void deleteObjectIntern(ISignalTriggeringRefConditional object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(IPduMapping object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(TargetIPduRef object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(TriggerIPduSendCondition object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(InvalidationPolicy object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(ApplicationError object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(FlexrayArTpChannel object, boolean verbose) {
        // Connections are copied and cleared on every fragment, the channel removed, then each
        // connection deleted.
        List<FlexrayArTpConnection> connections = new ArrayList<>(object.getTpConnections());

        for (FlexrayArTpChannel fragment : getAllFragments(object)) {
            fragment.getTpConnections().clear();
        }

        delete(object);

        for (FlexrayArTpConnection connection : connections) {
            deleteObject(connection, verbose);
        }
    }


	private static void deleteObjectIntern(final FlexrayArTpConnection object, final boolean verbose) {
		// Saves the channel and PDUs and unlinks every reference before removal. Each saved PDU is
		// deleted only if no TP connection still uses it, with null entries ignored by the null
		// check, and the channel is deleted if now empty.
		final FlexrayArTpChannel channel = object.getFlexrayArTpChannel();

		final List<Pdu> pduList = new LinkedList<Pdu>();
		pduList.add(object.getDirectTpSdu());
		pduList.add(object.getFlowControlPdu());
		pduList.add(object.getReversedTpSdu());
		pduList.add(object.getReversedTpSdu());

		final List<FlexrayArTpNode> nodeList = new LinkedList<FlexrayArTpNode>(object.getTargets());
		nodeList.add(object.getSource());

		object.getMulticast();

		object.setFlexrayArTpChannel(null);

		object.setDirectTpSdu(null);
		object.setFlowControlPdu(null);
		object.setReversedTpSdu(null);
		object.setReversedTpSdu(null);

		object.setSource(null);

		for (final FlexrayArTpConnection fragment : EbUtil.getAllFragments(object)) {
			fragment.getTargets().clear();
		}
		object.setMulticast(null);

		EbUtil.delete(object);

		for (final Pdu pdu : pduList) {
			EbUtil.deleteUnreferencedObject(pdu, TpConnection.class, verbose);
		}

		if (channel != null) {
			deleteIfEmpty(channel, verbose);
		}
	}

	private static void deleteObjectIntern(final CanTpConnection canTpConnection, final boolean verbose) {
		// Saves PDUs, nodes, config, channel and multicast address, unlinks them all and removes
		// the connection. PDUs, nodes and the channel are then deleted unless another TP
		// connection uses them, the address only if no connection or node refers to it, and the
		// config if empty.
		final List<Pdu> pduList = new LinkedList<Pdu>();
		pduList.add(canTpConnection.getDataPdu());
		pduList.add(canTpConnection.getFlowControlPdu());
		pduList.add(canTpConnection.getTpSdu());

		final List<CanTpNode> nodeList = new LinkedList<CanTpNode>(canTpConnection.getReceivers());
		nodeList.add(canTpConnection.getTransmitter());

		final CanTpConfig canTpConfig = canTpConnection.getCanTpConfig();
		final CanTpChannel canTpChannel = canTpConnection.getCanTpChannel();
		final CanTpAddress canTpAddress = canTpConnection.getMulticast();

		canTpConnection.setCanTpConfig(null);
		canTpConnection.setCanTpChannel(null);
		canTpConnection.setTransmitter(null);

		for (final CanTpConnection fragment : EbUtil.getAllFragments(canTpConnection)) {
			fragment.getReceivers().clear();
		}
		canTpConnection.setMulticast(null);
		canTpConnection.setDataPdu(null);
		canTpConnection.setFlowControlPdu(null);
		canTpConnection.setTpSdu(null);

		EbUtil.delete(canTpConnection);

		for (final Pdu pdu : pduList) {
			EbUtil.deleteUnreferencedObject(pdu, TpConnection.class, verbose);
		}

		for (final CanTpNode node : nodeList) {
			EbUtil.deleteUnreferencedObject(node, TpConnection.class, verbose);
		}

		if (canTpChannel != null) {
			EbUtil.deleteUnreferencedObject(canTpChannel, TpConnection.class, verbose);
		}

		if (canTpAddress != null) {
			EbUtil.deleteUnreferencedObject(canTpAddress, verbose);
		}

		if (canTpConfig != null) {
			deleteIfEmpty(canTpConfig, verbose);
		}
	}

	private static void deleteObjectIntern(final DoIpTpConnection object, final boolean verbose) {
		// Referrers of the ident are collected before the ident is removed. Referring diagnostic
		// connections are deleted, and the SDU triggering is deleted unless another TP connection
		// uses it. The ident must be set, as the lookup fails on null.
		final PduTriggering tpSdu = object.getTpSdu();
		final TpConnectionIdent ident = object.getIdent();
		final Set<EObject> refs = findAllReferences(ident);

		object.setTpSdu(null);
		EbUtil.delete(object);
		EbUtil.delete(ident);

		for (final EObject ref : refs) {
			if (ref instanceof DoIpTpConnection) {
				continue;
			}
			if (ref instanceof DiagnosticConnection) {
				deleteObject(ref, verbose);
				continue;
			}
			unhandledDelete(object, ref);
		}
		if (tpSdu != null) {
			deleteUnreferencedObject(tpSdu, TpConnection.class, verbose);
		}
	}

	/**
	 * Deleted only when all four lists are empty; null is ignored.
	 */
	public static void deleteIfEmpty(final CanTpConfig canTpConfig, final boolean verbose) {
		if ((canTpConfig != null) 
					&& canTpConfig.getTpChannels().isEmpty()
					&& canTpConfig.getTpConnections().isEmpty()
					&& canTpConfig.getTpNodes().isEmpty()
					&& canTpConfig.getTpAddress().isEmpty()) {
			deleteObject(canTpConfig, verbose);
		}
	}

	private static void deleteObjectIntern(final CanTpConfig canTpConfig, final boolean verbose) {
		// The cluster is saved first and deleted afterwards if none of its variants has channels
		// left.
		final CommunicationCluster cluster = canTpConfig.getCommunicationCluster();
		EbUtil.delete(canTpConfig);
		deleteIfEmpty(cluster, verbose);
	}

	private static void deleteObjectIntern(final ISignalIPduGroup iSignalIPduGroup, final boolean verbose) {
		// A group that is not contained anywhere is ignored; otherwise its package is deleted once
		// empty.
		if (iSignalIPduGroup.eContainer() == null) {
			return;
		}
		final ARPackage arPackage = iSignalIPduGroup.getARPackage();
		EbUtil.delete(iSignalIPduGroup);

		if (arPackage.getElements().isEmpty() && arPackage.getArPackages().isEmpty()) {
			deleteObject(arPackage, verbose);
		}
	}

	private static void deleteObjectIntern(final CommunicationConnector communicationConnector, final boolean verbose) {
		// The controller is deleted only when no other connector refers to it; the ports saved
		// earlier are deleted after the connector.
		final CommunicationController controller = communicationConnector.getCommController();
		final List<CommConnectorPort> ports = new ArrayList<>(communicationConnector.getEcuCommPortInstances());

		EbUtil.delete(communicationConnector);

		if (findAllReferences(controller, CommunicationConnector.class).isEmpty()) {
			deleteObject(controller, verbose);
		}

		for (final CommConnectorPort port : ports) {
			deleteObject(port, verbose);
		}
	}

	/**
	 * Deletes the port and every triggering that is left without ports.
	 */
	private static void deleteObjectIntern(final CommConnectorPort commConnectorPort, final boolean verbose) {
		// Referrers are saved before removal; a frame, PDU or signal triggering that has no ports
		// left is deleted, and other referrers are ignored.
		final Set<EObject> eObjects = EbUtil.findAllReferences(commConnectorPort);
		EbUtil.delete(commConnectorPort);

		for (final EObject eObject : eObjects) {
			if (eObject instanceof FrameTriggering) {
				if (((FrameTriggering) eObject).getFramePorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}

			if (eObject instanceof PduTriggering) {
				if (((PduTriggering) eObject).getIPduPorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}

			if (eObject instanceof ISignalTriggering) {
				if (((ISignalTriggering) eObject).getISignalPorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}
		}
	}

	private static void deleteObjectIntern(final CanTpAddress canTpAddress, final boolean verbose) {
		// The config link is cleared before removal, and connections using the address are
		// deleted; other referrers are recorded and the config is deleted if empty.
		final CanTpConfig canTpConfig = canTpAddress.getCanTpConfig();

		final Set<EObject> eObjects = EbUtil.findAllReferences(canTpAddress);
		
		canTpAddress.setCanTpConfig(null);
		for (final EObject eObject : eObjects) {
			if (eObject instanceof CanTpConnection) {
				deleteObject(eObject, verbose);
				continue;
			}
			registerUnhanledeReference(canTpAddress, eObject);

		}
		EbUtil.delete(canTpAddress);

		deleteIfEmpty(canTpConfig, verbose);
	}

	private static void deleteObjectIntern(final CanTpChannel canTpChannel, final boolean verbose) {
		// Same steps as for an address: connections using the channel are deleted, then the config
		// if empty.
		final CanTpConfig canTpConfig = canTpChannel.getCanTpConfig();
		final Set<EObject> eObjects = EbUtil.findAllReferences(canTpChannel);

		canTpChannel.setCanTpConfig(null);

		for (final EObject eObject : eObjects) {
			if (eObject instanceof CanTpConnection) {
				deleteObject(eObject, verbose);
				continue;
			}
			registerUnhanledeReference(canTpChannel, eObject);

		}
		EbUtil.delete(canTpChannel);
		deleteIfEmpty(canTpConfig, verbose);
	}

	private static void deleteObjectIntern(final CanTpNode canTpNode, final boolean verbose) {
		// The node's address is deleted unconditionally, which also deletes the connections that
		// use that address.
		final CanTpAddress canTpAddress = canTpNode.getTpAddress();
		canTpNode.setCanTpConfig(null);
		EbUtil.delete(canTpNode);
		if (canTpAddress != null) {
			deleteObject(canTpAddress, verbose);
		}
	}

	private static void deleteObjectIntern(final NmNode nmNode, final boolean verbose) {
		EbUtil.delete(nmNode);
	}

	private static void deleteObjectIntern(final PPortInCompositionInstanceRef element, final boolean verbose) {
		// A containing connector is deleted after the ref; other containers are only logged.
		final EObject parent = element.eContainer();
		element.getTargetPPort();
		element.setTargetPPort(null);
		EbUtil.delete(element);

		if (parent != null) {
			if (parent instanceof SwConnector) {
				deleteObject(parent, verbose);
			} else {
				Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
			}
		}
	}

	private static void deleteObjectIntern(final RPortInCompositionInstanceRef element, final boolean verbose) {
		// Same as the provided-port variant, for required ports.
		final EObject parent = element.eContainer();
		element.getTargetRPort();
		element.setTargetRPort(null);
		EbUtil.delete(element);

		if (parent != null) {
			if (parent instanceof SwConnector) {
				deleteObject(parent, verbose);
			} else {
				Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
			}
		}
	}

	private static void deleteObjectIntern(final ConstantReference element, final boolean verbose) {
		// Only refs inside a sender com spec are removed; others are logged and kept, and
		// uncontained refs are ignored.
		final EObject parent = element.eContainer();
		if (parent == null) {
			return;
		}

		if (parent instanceof SenderComSpec) {
			EbUtil.delete(element);
		} else {
			Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
		}
	}

	private static void deleteObjectIntern(SystemMapping element, boolean verbose) {
		EbUtil.delete(element);
	}

	public static void registerUnhanledeReference(Referrable destination, EObject source) {

		// Records referrer types by simple class name after unwrapping and logs each pair at
		// warning level.
		String sourceType = unwrapSplitableObject(source).getClass().getSimpleName();
		String destinationType = unwrapSplitableObject(destination).getClass().getSimpleName();

		Log.get().DebugWarning(1, "UnhandledDeleteReference: %s ::  %s", destinationType, sourceType);

		getLinkedHashSetFromMap(pduReferencesTypeMap, destinationType).add(sourceType);
	}

	public static void printUnhanledeDeleteReferences() {
		// Prints one line per deleted type with all referrer types seen for it.
		for (Map.Entry<String, Set<String>> entry : pduReferencesTypeMap.entrySet()) {
			Log.get().DebugWarning(1, "UnhandledDeleteReference: %s ::  %s", entry.getKey(), entry.getValue());
		}
	}

	private static void deleteObjectIntern(final Frame frame, final boolean verbose) {
		// Mappings and triggerings are saved and the mappings cleared on every fragment before
		// removal. Each mapping is then deleted, which can delete its PDU, followed by every
		// triggering of the frame.
		final List<PduToFrameMapping> pduToFrameMappings = getListCopy(frame.getPduToFrameMappings(),
				PduToFrameMapping.class);
		final Set<FrameTriggering> frameTriggerings = findAllReferences(frame, FrameTriggering.class);

		for (Frame fragment : getAllFragments(frame)) {
			fragment.getPduToFrameMappings().clear();
		}
		EbUtil.delete(frame);

		for (final PduToFrameMapping pduToFrameMapping : pduToFrameMappings) {
			deleteObject(pduToFrameMapping, verbose);
		}

		for (final FrameTriggering frameTriggering : frameTriggerings) {
			deleteObject(frameTriggering, verbose);
		}
	}

	private static void deleteObjectIntern(final FrameTriggering frameTriggering, final boolean verbose) {
		// Unlinks the frame and clears frame ports on every fragment. After removal the frame is
		// deleted if no triggering uses it, ports without triggerings are deleted, and the channel
		// is deleted if empty.
		final Frame frame = frameTriggering.getFrame();
		final PhysicalChannel physicalChannel = frameTriggering.getPhysicalChannel();
		final List<FramePort> framePorts = getListCopy(frameTriggering.getFramePorts(), FramePort.class);

		frameTriggering.setFrame(null);
		for (FrameTriggering fragment : getAllFragments(frameTriggering)) {
			fragment.getFramePorts().clear();
		}

		EbUtil.delete(frameTriggering);

		if (frame != null) {
			deleteUnreferencedObject(frame, verbose);
		}

		for (final FramePort framePort : framePorts) {
			if (findAllReferences(framePort, FrameTriggering.class).isEmpty()) {
				deleteObject(framePort, verbose);
			}
		}
		deleteIfEmpty(physicalChannel, verbose);
	}

	public static ARPackage getOrCreatePackage(final ARPackage oldPackage, final Resource resource) {
		// Uses the old package's AR path to find or build the same package in another resource.
		return getOrCreatePackage(getArPath(oldPackage), resource);
	}

	public static ARPackage getOrCreatePackage(final String path, final Resource resource) {
		return getOrCreatePackage(URI.createURI(path), resource);
	}

	public static ARPackage getOrCreatePackage(final URI path, final Resource resource) {
		// Looks the package up with an Artop type query and creates missing ones from the top
		// down. Example: "/A/B" has two segments, so "/A" is fetched or created first and added to
		// the root, then "B" is added under it.
		ARPackage arPackage = (ARPackage) resource.getEObject(path + "?type=ARPackage");
		if (arPackage == null) {
			arPackage = Autosar40Factory.eINSTANCE.createARPackage();
			arPackage.setShortName(path.lastSegment());
			arPackage.unsetUuid();

			if (path.segmentCount() > 1) {
				final ARPackage parent = getOrCreatePackage(path.trimSegments(1), resource);
				parent.getArPackages().add(arPackage);
			} else {
				final AUTOSAR autosar = (AUTOSAR) resource.getContents().get(0);
				autosar.getArPackages().add(arPackage);
			}
		}

		return arPackage;
	}

	public static Sdg createSdg(final Sdg parent, final String name) {
		// The gid is set only when a name is given; the parent's contents are created on first
		// use.
		final Sdg sdg = Autosar40Factory.eINSTANCE.createSdg();
		if (name != null) {
			sdg.setGid(name);
		}

		SdgContents contentsType = parent.getSdgContentsType();
		if (contentsType == null) {
			contentsType = Autosar40Factory.eINSTANCE.createSdgContents();
			parent.setSdgContentsType(contentsType);
		}
		contentsType.getSdgs().add(sdg);

		return sdg;
	}

	public static void deleteSdg(Sdg sdg) {
		// The SDG's container must be AdminData; that admin data is removed once its last SDG is
		// gone.
		AdminData adminData = (AdminData) sdg.eContainer();

		EbUtil.delete(sdg);

		if (adminData.getSdgs().isEmpty()) {
			EbUtil.delete(adminData);
		}
	}

	public static Sd createSd(final Sdg sdg, final String name, final String value) {
		// The Sd is attached by linking it to the contents through setSdgContents; the contents
		// are created when missing.
		final Sd sd = Autosar40Factory.eINSTANCE.createSd();
		if (name != null) {
			sd.setGid(name);
		}
		sd.setValue(value);

		SdgContents contentsType = sdg.getSdgContentsType();
		if (contentsType == null) {
			contentsType = Autosar40Factory.eINSTANCE.createSdgContents();
			sdg.setSdgContentsType(contentsType);
		}

		sd.setSdgContents(contentsType);

		return sd;
	}

	public static List<Sd> getSds(final Sdg sdg) {
		// Returns the live list when contents exist; otherwise a new empty list that is not
		// attached to the SDG.
		final SdgContents content = sdg.getSdgContentsType();

		if (content != null) {
			return content.getSds();
		}

		return new ArrayList<Sd>();
	}

	public static Sd getSd(final Sdg sdg, final String name) {
		final List<Sd> sds = getSds(sdg);
		if (!sds.isEmpty()) {
			for (final Sd sd : sds) {
				// an Sd created without a name has no gid
				if (sd.getGid() != null && sd.getGid().equals(name)) {
					return sd;
				}
			}
		}

		return null;
	}

	/**
	 * A missing Sd or text that is not a decimal integer gives null; example: "0x10" does not
	 * parse and returns null.
	 */
	public static Integer getSdValueInteger(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Integer.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Same parsing rules for long values.
	 */
	public static Long getSdValueLong(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Long.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Same parsing rules for double values.
	 */
	public static Double getSdValueDouble(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Double.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	public static Sdg getSdg(Identifiable element, String name) {
		if (element.getAdminData() == null) {
			return null;
		}
		return getSdg(element.getAdminData(), name);
	}

	public static Sdg getSdg(AdminData adminData, String name) {
		// Returns the first SDG whose gid matches; every SDG here must have a gid, as equals is
		// called on it.
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				return sdg;
			}
		}
		return null;
	}

	public static List<Sdg> getSdgs(AdminData adminData, String name) {
		List<Sdg> sdgs = new ArrayList<Sdg>();
		// Returns an immutable empty list when no gid matches.
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				sdgs.add(sdg);
			}
		}
		if (!isNullOrEmpty(sdgs)) {
			return sdgs;
		}
		return Collections.emptyList();
	}

	public static List<Sdg> getSdgs(AdminData adminData) {
		// Returns the live admin data list, so changes made to it change the model.
		if (adminData != null && !isNullOrEmpty(adminData.getSdgs())) {
			return adminData.getSdgs();
		}
		return Collections.emptyList();
	}

	public static Sdg getSdg(final Sdg sdg, final String name) {
		// The parent must have contents, as they are read without a null check.
		for (final Sdg childSdg : sdg.getSdgContentsType().getSdgs()) {
			// a child Sdg created without a name has no gid
			if (childSdg.getGid() != null && childSdg.getGid().equals(name)) {
				return childSdg;
			}
		}

		return null;
	}

	public static Sdg getOrCreateSDG(final Identifiable element, final String name) {
		// Creates admin data if missing, then reuses or creates the SDG.
		return getOrCreateSDG(getOrCreateAdminData(element), name);
	}

	public static Sdg getOrCreateSDG(final AUTOSAR element, final String name) {
		return getOrCreateSDG(getOrCreateAdminData(element), name);
	}

	public static Sdg createSDG(final Identifiable element, final String name) {
		return createSDG(getOrCreateAdminData(element), name);
	}

	public static void setSdgCaption(final Sdg sdg, final String name) {
		// The caption carries the name as its short name and replaces any existing caption.
		final SdgCaption sdgCaption = Autosar40Factory.eINSTANCE.createSdgCaption();
		sdgCaption.setShortName(name);
		sdg.setSdgCaption(sdgCaption);
	}

	public static Sdg createSDG(final AdminData adminData, final String name) {
		// Always appends a new SDG, even if one with the same gid exists.
		final Sdg sdg = Autosar40Factory.eINSTANCE.createSdg();
		adminData.getSdgs().add(sdg);

		sdg.setGid(name);

		return sdg;
	}

	public static Sdg getOrCreateSDG(final AdminData adminData, final String name) {
		// Reuses the first SDG with the gid or appends a new one.
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				return sdg;
			}
		}

		return createSDG(adminData, name);
	}

	public static AdminData getOrCreateAdminData(final Identifiable element) {
		// Always calls setAdminData, with the existing object when there is one.
		AdminData adminData = getOrCreateAdminData(element.getAdminData());
		element.setAdminData(adminData);

		return adminData;
	}

	public static SdgContents getOrCreateSdgContent(final Sdg sdg) {
		SdgContents content = sdg.getSdgContentsType();
		if (content == null) {
			content = Autosar40Factory.eINSTANCE.createSdgContents();
			sdg.setSdgContentsType(content);
		}

		return content;
	}

	public static <T extends EObject> List<T> getChildsByType(EObject parent, Class<T> objectType) {
		// Direct children only, in content order.
		List<T> childs = new ArrayList<T>();

		for (EObject child : parent.eContents()) {
			if (objectType.isInstance(child)) {
				childs.add((T) child);
			}
		}
		return childs;
	}


    /**
     * Retrieves the first parent object of a given object, assignable to a given
     * type.
     *
     * @param <T> the claimed object type
     * @param child
     *        the object whose parents are to be checked
     * @param objectType
     *        the expected type of an parent of {@code child}.
     * @return the first parent object of {@code child} that is assignable to type {@code objectType}.
     *         If this parent does not exist, {@code null} is returned.
     */
    public static <T extends EObject> T getAncestorByType(EObject child, Class<T> objectType) {
        // Starts at the container, so the child itself is never returned even if it matches.
        EObject parent = child.eContainer();
        if (parent == null) {
            return null;
        }
        if (!objectType.isInstance(parent)) {
            return getAncestorByType(parent, objectType);
        }
        return (T) parent;
    }

    public static AdminData getOrCreateAdminData(AUTOSAR element) {
        // When admin data is created, the packages are copied, cleared on every fragment, and
        // added back to this element after it.
        AdminData adminData = element.getAdminData();
        if (adminData == null) {
            adminData = Autosar40Factory.eINSTANCE.createAdminData();
            element.setAdminData(adminData);

            List<ARPackage> packs = new ArrayList<>(element.getArPackages());

            for (AUTOSAR fragment : getAllFragments(element)) {
                fragment.getArPackages().clear();
            }

            element.getArPackages().addAll(packs);
        }
        return adminData;
    }

    private static AdminData getOrCreateAdminData(AdminData adminData) {
        if (adminData == null) {
            return Autosar40Factory.eINSTANCE.createAdminData();
        } else {
            return adminData;
        }
    }

    private static void deleteObjectIntern(PduToFrameMapping pduToFrameMapping, boolean verbose) {

        Frame frame = pduToFrameMapping.getFrame();
        Pdu pdu = pduToFrameMapping.getPdu();
        delete(pduToFrameMapping);

        pduToFrameMapping.setPdu(null);
        deleteUnreferencedObject(pdu, PduToFrameMapping.class, verbose);

        if (frame != null && frame.getPduToFrameMappings().isEmpty()) {
            deleteObject(frame, verbose);
        }
    }

    private static void deleteObjectIntern(PduTriggering pduTriggering, boolean verbose) {

        List<IPduPort> pduPorts = new ArrayList<>(pduTriggering.getIPduPorts());
        Set<SocketConnectionIpduIdentifier> socketPdus = findAllReferences(pduTriggering,
                SocketConnectionIpduIdentifier.class);

        List<ISignalTriggeringRefConditional> iSignalTriggerings =
                new ArrayList<>(pduTriggering.getISignalTriggerings());

        Set<EObject> refs = findAllReferences(pduTriggering, EObject.class);
        Pdu pdu = pduTriggering.getIPdu();
        PhysicalChannel physicalChannel = pduTriggering.getPhysicalChannel();
        pduTriggering.setIPdu(null);
        for (PduTriggering fragment : getAllFragments(pduTriggering)) {
            fragment.getIPduPorts().clear();
        }
        delete(pduTriggering);
        deleteUnreferencedObject(pdu, PduTriggering.class, verbose);

        for (IPduPort pduPort : pduPorts) {
            if (findAllReferences(pduPort, PduTriggering.class).isEmpty()) {
                delete(pduPort);
            }
        }

        for (SocketConnectionIpduIdentifier socketPdu : socketPdus) {
            delete(socketPdu);
        }

        for (ISignalTriggeringRefConditional signalTriggeringRefConditional : iSignalTriggerings) {
            ISignalTriggering iSignalTriggering = signalTriggeringRefConditional.getISignalTriggering();
            // A signal triggering shared with another PDU triggering is kept.
            if (findAllReferences(iSignalTriggering, PduTriggering.class).isEmpty()) {
                deleteObject(iSignalTriggering, verbose);
            }
        }

        for (EObject ref : refs) {
            if (ref instanceof ARPackage) {
                continue;
            } else if (ref instanceof DoIpTpConnection) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SecuredIPdu) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SocketConnectionIpduIdentifier) {
                deleteObject(ref, verbose);
            } else if (ref instanceof PduTriggeringRefConditional) {
                deleteObject(ref, verbose);
            } else if (ref instanceof GlobalTimeDomain) {
                deleteObject(ref, verbose);
            } else if (ref instanceof IPduMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof TargetIPduRef) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ISignalTriggeringRefConditional) {
                deleteObject(ref, verbose);
            } else if (ref instanceof TriggerIPduSendCondition) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(pduTriggering, ref);
            }
        }

        deleteIfEmpty(physicalChannel, verbose);
    }

    private static void deleteIfEmpty(PhysicalChannel physicalChannel, boolean verbose) {
        // A channel counts as empty only when it has no PDU, signal or frame triggerings.
        if (physicalChannel != null && physicalChannel.getPduTriggerings().isEmpty() &&
                physicalChannel.getISignalTriggerings().isEmpty() && physicalChannel.getFrameTriggerings().isEmpty()) {
            deleteObject(physicalChannel, verbose);
        }
    }

    private static void deleteObjectIntern(PhysicalChannel physicalChannel, boolean verbose) {

        findAllReferences(physicalChannel, EObject.class);
        // The cluster is looked up before removal because the channel loses its container
        // afterwards.
        CommunicationCluster communicationCluster = getAncestorByType(physicalChannel, CommunicationCluster.class);

        List<CommunicationConnectorRefConditional> commConnectors =
                new ArrayList<>(physicalChannel.getCommConnectors());
        List<FrameTriggering> frameTriggeringsList =
                getListCopy(physicalChannel.getFrameTriggerings(), FrameTriggering.class);
        List<PduTriggering> pduTriggeringsList = getListCopy(physicalChannel.getPduTriggerings(), PduTriggering.class);
        List<ISignalTriggering> iSignalTriggerings =
                getListCopy(physicalChannel.getISignalTriggerings(), ISignalTriggering.class);

        delete(physicalChannel);

        // The cluster is checked right after removal, before the saved triggerings and connectors
        // are deleted.
        deleteIfEmpty(communicationCluster, verbose);

        for (FrameTriggering frameTriggering : frameTriggeringsList) {
            deleteObject(frameTriggering, verbose);
        }

        for (PduTriggering pduTriggering : pduTriggeringsList) {
            deleteObject(pduTriggering, verbose);
        }

        for (ISignalTriggering signalTriggering : iSignalTriggerings) {
            deleteObject(signalTriggering, verbose);
        }

        for (CommunicationConnectorRefConditional connector : commConnectors) {
            deleteObject(connector.getCommunicationConnector(), verbose);
        }
    }

    public static void deleteIfEmpty(CommunicationCluster communicationCluster, boolean verbose) {
        // Deletes the cluster when none of its variants still holds a physical channel; unknown
        // cluster types log an error and are kept.
        if (communicationCluster == null) {
            return;
        }
        boolean hasPhysicalChannel = false;
        if (communicationCluster instanceof CanCluster) {
            EList<CanClusterConditional> canClusterVariants = ((CanCluster) communicationCluster).getCanClusterVariants();
            for (CanClusterConditional canClusterConditional : canClusterVariants) {
                if (!canClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof LinCluster) {
            EList<LinClusterConditional> linClusterVariants = ((LinCluster) communicationCluster).getLinClusterVariants();
            for (LinClusterConditional linClusterConditional : linClusterVariants) {
                if (!linClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof EthernetCluster) {
            EList<EthernetClusterConditional> ethernetClusterVariants = ((EthernetCluster) communicationCluster).getEthernetClusterVariants();
            for (EthernetClusterConditional ethernetClusterConditional : ethernetClusterVariants) {
                if (!ethernetClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof FlexrayCluster) {
            EList<FlexrayClusterConditional> flexrayClusterVariants = ((FlexrayCluster) communicationCluster).getFlexrayClusterVariants();
            for (FlexrayClusterConditional flexrayClusterConditional : flexrayClusterVariants) {
                if (!flexrayClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else {
            Log.get().Error("Communication Cluster type not supported for deletion: %s", communicationCluster);
            return;
        }
        if (!hasPhysicalChannel) {
            deleteObject(communicationCluster, verbose);
        }
    }

    private static void deleteObjectIntern(ISignalTriggering signalTriggering, boolean verbose) {

        ISignal iSignal = signalTriggering.getISignal();
        ISignalGroup iSignalGroup = signalTriggering.getISignalGroup();
        List<ISignalPort> signalPorts = getListCopy(signalTriggering.getISignalPorts(), ISignalPort.class);

        AdminData adminData = signalTriggering.getAdminData();
        if (adminData != null) {
            for (Sdg sdg : adminData.getSdgs()) {
                if ("DeletedPort".equals(sdg.getGid()) && sdg.getSdgContentsType() != null) {
                    for (Referrable sdx : sdg.getSdgContentsType().getSdxs()) {
                        if (sdx != null && sdx instanceof ISignalPort) {
                            signalPorts.add((ISignalPort) sdx);
                        }
                    }
                }
            }

        }

        signalTriggering.setISignal(null);
        signalTriggering.setISignalGroup(null);
        for (ISignalTriggering fragment : getAllFragments(signalTriggering)) {
            fragment.getISignalPorts().clear();
        }
        delete(signalTriggering);

        if (!isNullOrProxy(iSignal) && findAllReferences(iSignal, ISignalTriggering.class).isEmpty()) {
            deleteObject(iSignal, verbose);
        }

        if (iSignalGroup != null && findAllReferences(iSignalGroup, ISignalTriggering.class).isEmpty()) {
            deleteObject(iSignalGroup, verbose);
        }

        for (ISignalPort signalPort : signalPorts) {
            if (findAllReferences(signalPort, ISignalTriggering.class).isEmpty()) {
                deleteObject(signalPort, verbose);
            }
        }

    }

    private static void deleteObjectIntern(ISignal iSignal, boolean verbose) {

        Set<EObject> refs = findAllReferences(iSignal);

        SystemSignal systemSignal = iSignal.getSystemSignal();

        SwBaseType baseType = null;
        CompuMethod compuMethod = null;

        SwDataDefPropsConditional swDataProps = getSwDataDefProps(iSignal);
        if (!isNullOrProxy(swDataProps)) {
            baseType = swDataProps.getBaseType();
            compuMethod = swDataProps.getCompuMethod();

            // unset refs before deletion
            swDataProps.setBaseType(null);
            swDataProps.setCompuMethod(null);
        }

        iSignal.setSystemSignal(null);
        delete(iSignal);

        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof ISignalTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalToIPduMapping) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalGroup) {
                if (((ISignalGroup) eObject).getISignals().isEmpty()) {
                    deleteObject(eObject, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional) {
                delete(eObject);
            } else {
                Log.get().Debug("Unhandled ISignal Reference : " + eObject.getClass().getSimpleName());
            }
        }

        deleteUnreferencedObject(systemSignal, ISignal.class, verbose);
        deleteUnreferencedObject(baseType, verbose);
    }

    private static void deleteObjectIntern(SwBaseType swBaseType, boolean verbose) {

        Set<EObject> refs = findAllReferences(swBaseType);
        delete(swBaseType);

        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof SwDataDefPropsConditional) {
                continue;
            } else {
                Log.get().DebugError("Unhandled SwBaseType Reference : %s", eObject.getClass());
            }
        }
    }

    private static void deleteObjectIntern(CompuMethod compuMethod, boolean verbose) {

        Set<EObject> refs = findAllReferences(compuMethod);
        delete(compuMethod);

        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof SwDataDefPropsConditional) {
                continue;
            } else {
                Log.get().DebugError("Unhandled CompuMethod Reference : %s", eObject.getClass());
            }
        }
    }

    private static void deleteObjectIntern(ISignalToIPduMapping iSignalMapping, boolean verbose) {

        ISignal iSignal = iSignalMapping.getISignal();
        ISignalGroup iSignalGroup = iSignalMapping.getISignalGroup();
        Set<TransmissionModeCondition> transmissionModeConditions =
                findAllReferences(iSignalMapping, TransmissionModeCondition.class);
        // During a PDU deletion the mappings were already detached, so the container is null and
        // deleteObject returns at once.
        Pdu pdu = (Pdu) iSignalMapping.eContainer();

        iSignalMapping.setISignal(null);
        iSignalMapping.setISignalGroup(null);

        delete(iSignalMapping);

        if (!isNullOrProxy(iSignal)) {
            deleteUnreferencedObject(iSignal, ISignalToIPduMapping.class, verbose);
        }

        if (iSignalGroup != null) {
            deleteUnreferencedObject(iSignalGroup, ISignalToIPduMapping.class, verbose);
        }

        for (TransmissionModeCondition transmissionModeCondition : transmissionModeConditions) {
            delete(transmissionModeCondition);
        }

        List<ISignalToIPduMapping> mappings = null;

        if (pdu instanceof ISignalIPdu) {
            mappings = ((ISignalIPdu) pdu).getISignalToPduMappings();
        } else if (pdu instanceof NmPdu) {
            mappings = ((NmPdu) pdu).getISignalToIPduMappings();
        }

        if (mappings == null || mappings.isEmpty()) {
            deleteObject(pdu, verbose);
        }
    }

    private static void deleteObjectIntern(SystemSignal systemSignal, boolean verbose) {

        Set<EObject> refs = findAllReferences(systemSignal, EObject.class);

        delete(systemSignal);

        for (EObject ref : refs) {
            if (ref instanceof ISignal) {
                deleteObject(ref, verbose);
            } else if (ref instanceof DataMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SystemSignalGroup) {
                deleteIfEmpty((SystemSignalGroup) ref, verbose);
            } else if (ref instanceof SenderRecRecordElementMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderRecArrayElementMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(systemSignal, ref);
            }
        }
    }

    private static void deleteObjectIntern(ISignalGroup iSignalGroup, boolean verbose) {

        Set<EObject> eObjects = findAllReferences(iSignalGroup, EObject.class);
        SystemSignalGroup sysSignalGroup = iSignalGroup.getSystemSignalGroup();
        iSignalGroup.setSystemSignalGroup(null);

        delete(iSignalGroup);

        for (EObject eObject : eObjects) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof FibexElementRefConditional) {
                continue;
            } else if (eObject instanceof EndToEndProtectionISignalIPdu) {
                deleteEndToEndProtectionISignalIPdu((EndToEndProtectionISignalIPdu) eObject);
            } else if (eObject instanceof ISignalTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalToIPduMapping) {
                deleteObject(eObject, verbose);
            } else {
                Log.get().DebugError("Unhandled ISignalGroup Reference : " + eObject.getClass().getSimpleName());
            }
        }

        if (sysSignalGroup != null && findAllReferences(sysSignalGroup, ISignalGroup.class).isEmpty()) {
            deleteObject(sysSignalGroup, verbose);
        }
    }

    private static void deleteObjectIntern(SystemSignalGroup sysSignalGroup, boolean verbose) {

        Set<SenderReceiverToSignalGroupMapping> senderReceiverToSignalGroupMappings =
                findAllReferences(sysSignalGroup, SenderReceiverToSignalGroupMapping.class);

        delete(sysSignalGroup);

        for (SenderReceiverToSignalGroupMapping mapping : senderReceiverToSignalGroupMappings) {
            delete(mapping);
        }
    }

    private static void deleteIfEmpty(SystemSignalGroup sysSignalGroup, boolean verbose) {
        // Deleted only when no system signals are left in the group.
        if (sysSignalGroup.getSystemSignals().isEmpty()) {
            deleteObject(sysSignalGroup, verbose);
        }
    }




    public static void deleteEndToEndProtectionISignalIPdu(EndToEndProtectionISignalIPdu endToEndProtectionISignalIpdu) {

        EndToEndProtection endToEndProtection = endToEndProtectionISignalIpdu.getEndToEndProtection();
        delete(endToEndProtectionISignalIpdu);
        if (endToEndProtection != null) {
            EList<EndToEndProtectionISignalIPdu> endToEndProtectionISignalIPdus = endToEndProtection.getEndToEndProtectionISignalIPdus();
            if (endToEndProtectionISignalIPdus == null || endToEndProtectionISignalIPdus.isEmpty()) {
                delete(endToEndProtection);
            }
        }
    }

    public static void clearUuid(Identifiable element) {

        element.unsetUuid();

        TreeIterator<EObject> it = element.eAllContents();
        while (it.hasNext()) {
            EObject o = it.next();
            if (o instanceof Identifiable) {
                ((Identifiable)o).unsetUuid();
            }
        }
    }

    public static String getName(EObject element) {

        // Identifiables use their short name; other objects use the short name of a public
        // getIdent result found by reflection, and any failure gives null.
        if (element instanceof Identifiable) {
            return ((Identifiable)element).getShortName();
        }

        try {
            Method method = element.getClass().getMethod("getIdent");
            Referrable ident = (Referrable)method.invoke(element);
            if (ident == null) {
                return null;
            }
            return ident.getShortName();
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getElementByPath(Resource resource, String path, Class<T> type) {
        // Uses the simple interface name as the type query. Example: ISignal and "/Pkg/Sig" give
        // "/Pkg/Sig?type=ISignal".
        String typeName = type.getName();
        typeName = typeName.substring(typeName.lastIndexOf(".") + 1, typeName.length());
        return (T)resource.getEObject(path + "?type=" + typeName);
    }

    public static <T extends EObject> List<T> getElementsByType(Resource resource, Class<T> objectType) {

        // Packageable types restrict the walk to the package tree.
        return getElementsByType(resource, objectType, PackageableElement.class.isAssignableFrom(objectType));
    }

    public static <T extends EObject> List<T> getElementsByType(Resource resource, Class<T> objectType, boolean isInPackage) {

        // Searches only the first root of the resource.
        return getElementsByType(resource.getContents().get(0), objectType, isInPackage);
    }

    public static <T extends EObject> List<T> getElementsByType(EObject root, Class<T> objectType) {

        // The flag passed is false for any EObject type, since a Class object is not an EObject,
        // so this overload walks every descendant.
        return getElementsByType(root, objectType, objectType.isInstance(PackageableElement.class));
    }

    /**
     * Visits descendants of the root only, not the root itself. Matches are still descended into,
     * so nested matches are also returned. With isInPackage set, a non-matching node that is not a
     * package has its subtree skipped.
     */
    public static <T extends EObject> List<T> getElementsByType(EObject root, Class<T> objectType, boolean isInPackage) {

        List<T> elements = new ArrayList<T>();

        TreeIterator<EObject> tree = root.eAllContents();
        while (tree.hasNext()) {
            EObject o = tree.next();
            if (objectType.isInstance(o)) {
                elements.add((T)o);
            } else if (isInPackage) {
                // only packages are descended into when searching for packaged elements
                if (!(o instanceof ARPackage)) {
                    tree.prune();
                }
            }
        }

        return elements;
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> List<T> getElementsByType(EList<? extends EObject> root, Class<T> objectType) {

        List<T> elements = new ArrayList<T>();
        for (EObject o: root) {

            if (objectType.isInstance(o)) {
                elements.add((T)o);
            }
            elements.addAll(getElementsByType(o, objectType));
        }
        return elements;
    }

    @SuppressWarnings("unchecked")
    public static <T> Collection<T> filterElements(Collection<? extends Object> elements, Class<T> objectType) {

        // Keeps elements of the given type in input order; nulls never match.
        ArrayList<T> filteredElements = new ArrayList<T>();
        for (Object element: elements) {
            if (objectType.isInstance(element)) {
                filteredElements.add((T)element);
            }
        }

        return filteredElements;
    }

    public static <T> T getFirst(Collection<? extends Object> list, Class<T> objectType) {

        Collection<T> subList = filterElements(list, objectType);
        if (subList.size() > 0) {
            return subList.iterator().next();
        }

        return null;
    }

    public static <T extends EObject> T getFirst(Collection<T> list) {

        if (list.size() > 0) {
            return list.iterator().next();
        }

        return null;
    }

    public static <T extends EObject> T getLast(Collection<T> list) {

        // Walks the whole collection; null for an empty one.
        T last =  null;

        Iterator<T> itter = list.iterator();
        while (itter.hasNext()) {
            last = itter.next();
        }

        return last;
    }

    public static VariableAccess createVariableAccess(String name, PortPrototype port, DataPrototype dataElement) {

        VariableAccess access = Autosar40Factory.eINSTANCE.createVariableAccess();
        access.setShortName(name);
        access.unsetUuid();

        AutosarVariableRef var = Autosar40Factory.eINSTANCE.createAutosarVariableRef();

        VariableInAtomicSWCTypeInstanceRef varInst = Autosar40Factory.eINSTANCE.createVariableInAtomicSWCTypeInstanceRef();
        var.setAutosarVariable(varInst);
        varInst.setPortPrototype(port);
        varInst.setTargetDataPrototype(dataElement);

        access.setAccessedVariable(var);

        return access;
    }

    public static DelegationSwConnector createDelegationConnector(String name, CompositionSwComponentType composition, SwComponentPrototype swc, PortPrototype outerPort, PortPrototype innerPort) {

        // The connector is linked to the composition through setCompositionSwComponentType, and
        // the inner port is wrapped in a new instance ref with the component as context.
        DelegationSwConnector connector = Autosar40Factory.eINSTANCE.createDelegationSwConnector();
        connector.unsetUuid();
        connector.setShortName(name);
        connector.setOuterPort(outerPort);
        connector.setInnerPort(createPortInCompositionInstance(swc, innerPort));
        connector.setCompositionSwComponentType(composition);
        return connector;
    }

    public static PortInCompositionTypeInstanceRef createPortInCompositionInstance(SwComponentPrototype swc, PortPrototype port) {

        // Anything that is not a provided port is cast to a required port, so a port of any other
        // kind fails here.
        if (port instanceof PPortPrototype) {
            PPortInCompositionInstanceRef portInstance = Autosar40Factory.eINSTANCE.createPPortInCompositionInstanceRef();
            portInstance.setContextComponent(swc);
            portInstance.setTargetPPort((PPortPrototype)port);
            return portInstance;
        } else {
            RPortInCompositionInstanceRef portInstance = Autosar40Factory.eINSTANCE.createRPortInCompositionInstanceRef();
            portInstance.setContextComponent(swc);
            portInstance.setTargetRPort((RPortPrototype)port);
            return portInstance;
        }
    }

    public static boolean pduUsesE2E(ISignalIPdu pdu) {
        // Only mappings of signal groups are checked; single signals never count.
        for(ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
            if (signalGroupUsesE2E(mapping.getISignalGroup())) {
                return true;
            }
        }

        return false;
    }

    public static boolean signalGroupUsesE2E(ISignalGroup iSignalGroup){
        // A group counts as protected if an end-to-end protection entry refers to it or it has
        // end-to-end transformation props.
        if ( iSignalGroup == null ) {
            return false;
        }

        if ( !findAllReferences( iSignalGroup, EndToEndProtectionISignalIPdu.class ).isEmpty() ) {
            return true;
        }

        for ( TransformationISignalProps transformation : iSignalGroup.getTransformationISignalProps() ) {
            if ( transformation instanceof EndToEndTransformationISignalProps ) {
                return true;
            }
        }

        return false;
    }



    // collects the clusters of all channels the pdu is triggered on
    public static void deleteClusterByChoice(Pdu pdu) {
        // Nothing is deleted here: the clusters of all channels the PDU is triggered on are only
        // added to the shared set.
        Set<PduTriggering> pduTriggerings = findAllReferences(pdu, PduTriggering.class);
        for(PduTriggering pduTriggering:pduTriggerings) {
            PhysicalChannel physicalChannel = pduTriggering.getPhysicalChannel();
            CommunicationCluster communicationCluster = getAncestorByType(physicalChannel, CommunicationCluster.class);
            communicationClusters.add(communicationCluster);
        }
    }
    
    public static CommunicationDirectionType getPortDirection(ISignalTriggering iSignalTriggering) {

        // Direction of the first port; null when there are no ports.
        for(ISignalPort port: iSignalTriggering.getISignalPorts()) {
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(PduTriggering triggering) {

        // Direction of the first port of the triggering; null without ports.
        for(IPduPort port: triggering.getIPduPorts()) {
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(Pdu pdu) {

        // First port of the first triggering in referrer order that has any port.
        for(PduTriggering triggering: findAllReferences(pdu, PduTriggering.class)) {
            for(IPduPort port: triggering.getIPduPorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(Frame frame) {

        // Same lookup for frames through frame triggerings.
        for(FrameTriggering triggering: findAllReferences(frame, FrameTriggering.class)) {
            for(FramePort port: triggering.getFramePorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(FrameTriggering triggering) {

        // Direction of the first frame port.
        for(FramePort port: triggering.getFramePorts()) {
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static IPduPort getPort(Pdu pdu) {
        // Returns the port itself instead of its direction.
        for(PduTriggering triggering: findAllReferences(pdu, PduTriggering.class)) {
            for(IPduPort port: triggering.getIPduPorts()) {
                return port;
            }
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(Pdu pdu){
        // Same result as getPortDirection for a PDU.
        for(PduTriggering pduTriggering : findAllReferences(pdu, PduTriggering.class)){
            for(IPduPort pduPort : pduTriggering.getIPduPorts()){
                return pduPort.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(SystemSignal signal){
        // Uses the first ISignal that refers to the system signal.
        for(ISignal iSignal : findAllReferences(signal, ISignal.class)){
            return getCommunicationDirection(iSignal);
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(ISignal signal){
        // First port of the first triggering of the signal that has ports.
        for(ISignalTriggering signalTriggering : findAllReferences(signal, ISignalTriggering.class)){
            for(ISignalPort port : signalTriggering.getISignalPorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection){
        return collection == null || collection.isEmpty();
    }

    public static SwDataDefPropsConditional getSwDataDefProps(ISignal iSignal) {
        // Returns the first variant; null when the signal has no representation or no variants.
        if (iSignal.getNetworkRepresentationProps() != null) {
            EList<SwDataDefPropsConditional> swDataPropsVariants = iSignal.getNetworkRepresentationProps().getSwDataDefPropsVariants();
            if(!isNullOrEmpty(swDataPropsVariants)){
                return swDataPropsVariants.get(0);
            }
        }
        return null;
    }

    public static void setVt(CompuScale compuScale, String vtValue) {
        // Only changes scales with constant contents and a lower limit; the constant must hold
        // text content for the cast to hold.
        if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
            CompuConst compuConst = ((CompuScaleConstantContents)compuScale.getCompuScaleContents()).getCompuConst();

            CompuConstTextContent compuConstContent = (CompuConstTextContent)compuConst.getCompuConstContentType();
            if (compuScale.getLowerLimit() != null) {
                compuConstContent.setVt(vtValue);
            }
        }
    }

    public static String getVt(CompuScale compuScale) {
        // Same conditions as setVt; null otherwise.
        if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
            CompuConst compuConst = ((CompuScaleConstantContents)compuScale.getCompuScaleContents()).getCompuConst();

            CompuConstTextContent compuConstContent = (CompuConstTextContent)compuConst.getCompuConstContentType();
            if (compuScale.getLowerLimit() != null) {
                return compuConstContent.getVt();
            }
        }

        return null;
    }

    public static List<String> getElements(AutosarDataType type, String elementName){
        // Records recurse into their elements, primitives add the name passed in, and arrays add
        // their element's name. Example: record {a: primitive, b: record {c: primitive}} gives
        // ["a", "c"]. Other types are logged and add nothing.
        List<String> names = new ArrayList<String>();

        if (type instanceof ApplicationRecordDataType) {
            for (ApplicationRecordElement element : ((ApplicationRecordDataType)type).getElements()) {
                names.addAll(getElements(element.getType(), element.getShortName()));
            }
        }
        else if (type instanceof ApplicationPrimitiveDataType) {
            names.add(elementName);
        }
        else if (type instanceof ApplicationArrayDataType) {
            names.add(((ApplicationArrayDataType)type).getElement().getShortName());
        }
        else {
            Log.get().DebugError("Unhandled data type '%s'", type.getClass());
        }

        return names;
    }

    public static List<Pdu> getPdus(ISignal signal) {

        // Each mapping's container is returned as its PDU, once per mapping, so a PDU with two
        // mappings for the signal appears twice.
        List<Pdu> pdus = new ArrayList<Pdu>();

        Set<ISignalToIPduMapping> pduMappings = EbUtil.findAllReferences(signal, ISignalToIPduMapping.class);

        for(ISignalToIPduMapping pduMapping : pduMappings) {
            Pdu pdu = (Pdu)pduMapping.eContainer();
            pdus.add(pdu);
        }
        return pdus;
   }

    public static List<Pdu> getPdus(ISignalGroup signalGroup) {

        // Same as for signals, for signal groups.
        List<Pdu> pdus = new ArrayList<Pdu>();

        Set<ISignalToIPduMapping> pduMappings = EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class);

        for(ISignalToIPduMapping pduMapping : pduMappings) {
            Pdu pdu = (Pdu)pduMapping.eContainer();
            pdus.add(pdu);
        }
        return pdus;
   }

    public static List<Frame> getFrames(final Pdu pdu) {

        // Frames carrying the PDU directly, plus frames of any multiplexed PDU that holds it as a
        // part and frames of N-PDUs in FlexRay TP connections that use it, found recursively. The
        // identity checks stop a PDU from recursing into itself; duplicates are kept.
        List<Frame> frames = new ArrayList<Frame>();

        if (pdu == null) {
            return frames;
        }

        Set<PduToFrameMapping> frameMappings = EbUtil.findAllReferences(pdu, PduToFrameMapping.class);
        for (PduToFrameMapping frameMapping: frameMappings) {
            Frame frame = (Frame)frameMapping.eContainer();
            frames.add(frame);
        }

        Set<StaticPart> staticParts = EbUtil.findAllReferences(pdu, StaticPart.class);
        for (StaticPart staticPart: staticParts) {
            if (pdu != staticPart.getMultiplexedIPdu()) {
                frames.addAll(getFrames(staticPart.getMultiplexedIPdu()));
            }
        }

        Set<DynamicPart> dynamicParts = EbUtil.findAllReferences(pdu, DynamicPart.class);
        for (DynamicPart dynamicPart: dynamicParts) {
            if (pdu != dynamicPart.getMultiplexedIPdu()) {
                frames.addAll(getFrames(dynamicPart.getMultiplexedIPdu()));
            }
        }

        Set<DynamicPartAlternative> dynamicPartAlternatives = EbUtil.findAllReferences(pdu, DynamicPartAlternative.class);
        for (DynamicPartAlternative dynamicPartAlternative: dynamicPartAlternatives) {
            if (pdu != dynamicPartAlternative.getDynamicPart().getMultiplexedIPdu()) {
                frames.addAll(getFrames(dynamicPartAlternative.getDynamicPart().getMultiplexedIPdu()));
            }
        }

        Set<FlexrayTpConnection> flexrayTpConnections = findAllReferences(pdu, FlexrayTpConnection.class);
        for (FlexrayTpConnection tpConnection: flexrayTpConnections) {
            for (NPdu nPdu: tpConnection.getTxPduPool().getNPdus()) {
                if (pdu != nPdu) {
                    frames.addAll(getFrames(nPdu));
                }
            }
        }

        Set<FlexrayArTpConnection> flexrayArTpConnections = findAllReferences(pdu, FlexrayArTpConnection.class);
        for (FlexrayArTpConnection tpConnection: flexrayArTpConnections) {
            FlexrayArTpChannel tpChannel = getParent(tpConnection, FlexrayArTpChannel.class);

            for (NPdu nPdu: tpChannel.getNPdus()) {
                if (pdu != nPdu) {
                    frames.addAll(getFrames(nPdu));
                }
            }
        }

        return frames;
    }

    public static Referrable getParent(EObject arObjecte) {
        // Direct container as a referrable, or null.
        return getParent(arObjecte, Referrable.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getParent(EObject arObject, Class<T> objectType) {

        // Direct container only; null when it has another type or there is none.
        EObject eObject = arObject.eContainer();

        if (objectType.isInstance(eObject)) {
            return (T)eObject;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getParent(ARObject arObject, Class<T> objectType) {

        // Same as the EObject variant, but a null argument returns null.
        if (arObject == null) {
            return null;
        }

        EObject eObject = arObject.eContainer();

        if (objectType.isInstance(eObject)) {
            return (T)eObject;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getAncestor(EObject arObject, Class<T> objectType) {

        // Walks up the containers until one matches; null when the top is reached.
        if (arObject == null) {
            return null;
        }

        EObject parent = arObject.eContainer();
        if (objectType.isInstance(parent)) {
            return (T)parent;
        } else {
            return getAncestor(parent, objectType);
        }
    }



   public static int getUserDataStart(NmCluster nmCluster) {
      // Bit offset where NM user data starts: each set control byte position counts up to the end
      // of that byte. Example: CBV byte 0 and NID byte 1 give max(8, 16) = 16. FlexRay always
      // reserves 8 bits plus 8 more with node id enabled; other cluster types give 0.
      int userDataStart = 0;

      if (nmCluster instanceof CanNmCluster) {
         if (((CanNmCluster) nmCluster).isSetNmCbvPosition()) {
            userDataStart = Math.max(userDataStart, ((CanNmCluster) nmCluster).getNmCbvPosition().intValue() * 8 + 8);
         }
         if (((CanNmCluster) nmCluster).isSetNmNidPosition()) {
            userDataStart = Math.max(userDataStart, ((CanNmCluster) nmCluster).getNmNidPosition().intValue() * 8 + 8);
         }
      } else if (nmCluster instanceof UdpNmCluster) {
         if (((UdpNmCluster) nmCluster).isSetNmCbvPosition()) {
            userDataStart = Math.max(userDataStart, ((UdpNmCluster) nmCluster).getNmCbvPosition().intValue() * 8 + 8);
         }
         if (((UdpNmCluster) nmCluster).isSetNmNidPosition()) {
            userDataStart = Math.max(userDataStart, ((UdpNmCluster) nmCluster).getNmNidPosition().intValue() * 8 + 8);
         }
      } else if (nmCluster instanceof FlexrayNmCluster) {
         userDataStart = 1 * 8;
         if (((FlexrayNmCluster) nmCluster).getNmNodeIdEnabled()) {
            userDataStart += 1 * 8;
         }
      }

      return userDataStart;
   }

   public static boolean isNullOrProxy(EObject object) {
      return ((object == null) || object.eIsProxy());
   }

   public static AutosarDataType getConstantDataType(ConstantSpecification constantSpecification) { // NOSONAR
      // Looks at constant references, through the com spec containing each, and returns the type
      // of the first data element found. A com spec without a typed data element logs an error and
      // the search goes on; null when none is found.
      ConstantReference reference;
      AutosarDataType autosarDataType = null;

      for (EObject eObject : EbUtil.findAllReferences(constantSpecification)) {

         if (eObject.eContainer() instanceof SenderComSpec) {
            SenderComSpec senderComSpec = (SenderComSpec) eObject.eContainer();
            if (senderComSpec != null) {
               AutosarDataPrototype dataElement = senderComSpec.getDataElement();
               if (dataElement != null) {
                  AutosarDataType type = dataElement.getType();
                  if (type != null) {
                     return type;
                  }
               }
            }
            reference = (ConstantReference) eObject;
            Log.get().Error("Unable to get AutosarDataType using SenderComSpec of ConstantReference : "
                     + reference.getShortLabel());

         } else if (eObject.eContainer() instanceof ReceiverComSpec) {
            ReceiverComSpec receiverComSpec = (ReceiverComSpec) eObject.eContainer();
            if (receiverComSpec != null) {
               AutosarDataPrototype dataElement = receiverComSpec.getDataElement();
               if (dataElement != null) {
                  AutosarDataType type = dataElement.getType();
                  if (type != null) {
                     return type;
                  }
               }
            }
            reference = (ConstantReference) eObject;
            Log.get().Error("Unable to get AutosarDataType using ReceiverComSpec of ConstantReference : "
                     + reference.getShortLabel());
         }
      }
      return autosarDataType;
   }

   public static String reduceShortNameToLimit(String nameNew) {
      // Default limit of 127 characters.
      return reduceShortNameToLimit(nameNew, 127);
   }

   /**
    * Names longer than maxLength keep their first maxLength - 32 characters (at least one) and get
    * the 32-character MD5 hex string appended, cut so the result is exactly maxLength long; names
    * that differ only past the cut still get different suffixes.
    */
   public static String reduceShortNameToLimit(String nameNew, int maxLength) {
      // Example: a 200-character name with limit 127 keeps 95 characters plus the 32-character
      // hash; with limit 20 only one character stays before the hash, then it is cut to 20.
      if (nameNew.length() > maxLength) {
         String hash = generateMD5(nameNew);

         nameNew = (nameNew.substring(0, Math.max(maxLength - 32, 1)) + hash).substring(0, maxLength);
      }
      return nameNew;
   }

   public static boolean compareObjects(Object obj1, Object obj2) {
      // Equal when both are the same object or equal by equals; one null and one not is unequal.
      if (obj1 == obj2) {
         return true;
      } else if ((obj1 != null) && (obj2 != null)) {
         return obj1.equals(obj2);
      } else {
         return false;
      }
   }

   public static boolean compareARObjects(ARObject obj1, ARObject obj2) {
      // Compares AR paths, so a fragment and the merged element, or two copies at the same path,
      // count as equal.
      if (obj1 == obj2) {
         return true;
      } else if ((obj1 != null) && (obj2 != null)) {
         return getArPath(obj1).equals(getArPath(obj2));
      } else {
         return false;
      }
   }

   public static String toHex(Number number) {
      // Lowercase hex with a "0x" prefix; negative values show their two's complement, so Integer
      // -1 gives "0xffffffff". Other number types return null.
      if (number instanceof Long) {
         return "0x" + Long.toHexString(((Long) number).longValue());
      } else if (number instanceof Integer) {
         return "0x" + Integer.toHexString(((Integer) number).intValue());
      } else {
         return null;
      }
   }

   public static EList<CompuScale> getCompuScales(CompuMethod compuMethod) {
      // The internal-to-physical content must be CompuScales for the cast to hold; null when there
      // is no such conversion.
      if (compuMethod.getCompuInternalToPhys() != null) {
         CompuScales compuScales = (CompuScales) compuMethod.getCompuInternalToPhys().getCompuContent();
         return compuScales.getCompuScales();
      }
      return null;
   }

   public static PortInterface getPortInterface(PortPrototype port) {
      // Provided, required and provided-required ports each use their own interface reference;
      // other port kinds give null.
      if (port instanceof PPortPrototype) {
         return ((PPortPrototype) port).getProvidedInterface();
      } else if (port instanceof RPortPrototype) {
         return ((RPortPrototype) port).getRequiredInterface();
      } else if (port instanceof PRPortPrototype) {
         return ((PRPortPrototype) port).getProvidedRequiredInterface();
      }
      return null;
   }

   @SuppressWarnings("unchecked")
   public static <T extends PortInterface> T getPortInterface(PortPrototype port, Class<T> objectType) {
      // Unchecked cast: the caller's type is not verified here.
      return (T) getPortInterface(port);
   }

   public static Set<List<SwComponentPrototype>> getInnerComponents(List<SwComponentPrototype> component,
      PortPrototype port) {
      // The result always holds just the given list; the list must not be empty, since its last
      // element's type is read.
      Set<List<SwComponentPrototype>> innerComponents = new HashSet<List<SwComponentPrototype>>();
      SwComponentType componentType = component.get(component.size() - 1).getType();
      if (componentType instanceof CompositionSwComponentType) {
         CompositionSwComponentType composition = (CompositionSwComponentType) componentType;
         innerComponents.add(component);
      } else {
         innerComponents.add(component);
      }
      return innerComponents;
   }

   public static MultiLanguageOverviewParagraph createDesciptionDiagGps(Map<LEnum, String> texts) {
      // Like createDesciption, but each paragraph also gets "None" in its sub and sup lists; an
      // empty map gives null.
      MultiLanguageOverviewParagraph desc = null;
      if (texts.size() > 0) {
         desc = Autosar40Factory.eINSTANCE.createMultiLanguageOverviewParagraph();
         for (Map.Entry<LEnum, String> text : texts.entrySet()) {
            LOverviewParagraph para = Autosar40Factory.eINSTANCE.createLOverviewParagraph();
            desc.getL2s().add(para);
            para.setL(text.getKey());
            para.getSubs().add("None");
            para.getSups().add("None");
            para.setMixedText(text.getValue());
         }
      }
      return desc;
   }

   public static MultiLanguageOverviewParagraph createDesciptionDiagGps(String text) {
      // One paragraph for all languages.
      return createDesciptionDiagGps(Collections.singletonMap(LEnum.FOR_ALL, text));
   }

   public static MultiLanguageOverviewParagraph createDesciption(Map<LEnum, String> texts) {
      // One paragraph per map entry in map order; an empty map returns null, not an empty
      // description.
      MultiLanguageOverviewParagraph desc = null;
      if (texts.size() > 0) {
         desc = Autosar40Factory.eINSTANCE.createMultiLanguageOverviewParagraph();
         for (Map.Entry<LEnum, String> text : texts.entrySet()) {
            LOverviewParagraph para = Autosar40Factory.eINSTANCE.createLOverviewParagraph();
            desc.getL2s().add(para);
            para.setL(text.getKey());
            para.setMixedText(text.getValue());
         }
      }
      return desc;
   }

   public static MultiLanguageOverviewParagraph createDesciption(String text) {
      return createDesciption(Collections.singletonMap(LEnum.FOR_ALL, text));
   }

   public static Collection<CommunicationCluster> getClustersOfPdu(Pdu pdu) {
      // Clusters of all triggerings of the PDU, without repeats and in first-seen order.
      Set<CommunicationCluster> clusters = new LinkedHashSet<CommunicationCluster>();
      for (PduTriggering triggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         clusters.add(EbUtil.getAncestorByType(triggering, CommunicationCluster.class));
      }
      return clusters;
   }

   public static CommunicationCluster getClusterOfChannel(PhysicalChannel channel) {
      // The channel's cluster content is contained in the cluster, so its container is the
      // cluster.
      return (CommunicationCluster) channel.getCommunicationClusterContent().eContainer();
   }

   /**
    * Returns the smallest bit size out of 8, 16, 32 and 64 whose value range covers the given limits; signed
    * ranges are used when the lower limit is negative. If none fits, 128 is returned.
    */
   public static Long calculateDataTypeSize(double lowerLimit, double upperLimit) {
      // Example: (-1, 100) fits signed 8-bit, -128 to 127, so 8; (0, 300) fails 0 to 255 and fits
      // 16; when 64 bits fail, the loop leaves count at 128.
      Long count;
      for (count = 8L; count <= 64L; count *= 2L) {
         if (lowerLimit < 0.0) {
            double min = Math.pow(2.0, count - 1L) * -1.0;
            double max = Math.pow(2.0, count - 1L) - 1.0;
            if (min <= lowerLimit && max >= upperLimit) {
               return count;
            }
         } else {
            double max = Math.pow(2.0, count) - 1.0;
            if (max >= upperLimit) {
               return count;
            }
         }
      }
      return count;
   }

   public static List<CompuConstTextContent> getLiterals(CompuMethod compuMethod) {
      // Text contents of every constant scale in order; non-constant scales are skipped, and a
      // method without internal-to-physical conversion gives an empty list.
      List<CompuConstTextContent> result = new LinkedList<CompuConstTextContent>();

      if (compuMethod.getCompuInternalToPhys() != null) {
         CompuScales compuScales = (CompuScales) compuMethod.getCompuInternalToPhys().getCompuContent();
         for (CompuScale compuScale : compuScales.getCompuScales()) {
            if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
               CompuScaleConstantContents cscc = (CompuScaleConstantContents) compuScale.getCompuScaleContents();
               CompuConst compuConst = cscc.getCompuConst();
               CompuConstTextContent compuConstContent = (CompuConstTextContent) compuConst.getCompuConstContentType();
               result.add(compuConstContent);
            }
         }
      }
      return result;
   }

   public static List<SwComponentPrototype> getContextComponents(CompositionSwComponentType composition,
      PortPrototype port) {
      // Searches for the component type that owns the port.
      return getContextComponents(composition, port.getSwComponentType());
   }

   public static List<SwComponentPrototype> getContextComponents(CompositionSwComponentType composition,
      SwComponentType innerComponent) {
      // Depth-first search by AR path through nested compositions. The path comes back innermost
      // first: the prototype of the wanted type, then each enclosing prototype. Example: top holds
      // A, A's type holds B of the wanted type, giving [B, A]. Empty when not found.
      List<SwComponentPrototype> contextComponents = new ArrayList<SwComponentPrototype>();
      for (SwComponentPrototype subComponent : composition.getComponents()) {
         if (EbUtil.getArPath(subComponent.getType()).equals(EbUtil.getArPath(innerComponent))) {
            contextComponents.add(subComponent);
            return contextComponents;
         } else if (subComponent.getType() instanceof CompositionSwComponentType) {
            contextComponents =
               EbUtil.getContextComponents((CompositionSwComponentType) subComponent.getType(), innerComponent);
            if (!contextComponents.isEmpty()) {
               contextComponents.add(subComponent);
               return contextComponents;
            }
         }
      }

      return contextComponents;
   }

   public static List<SwComponentPrototype> getContextComponents(PortPrototype port) {
      // Works from the type that owns the port.
      return getContextComponents(port.getSwComponentType());
   }

   public static List<SwComponentPrototype> getContextComponents(SwComponentType swType) {
      // For each prototype typed exactly by this type, the contexts of its own composition are
      // added first, so the result runs from the outermost prototype to the innermost.
      List<SwComponentPrototype> contextComponents = new ArrayList<SwComponentPrototype>();
      SwComponentPrototype prototype;
      Set<SwComponentPrototype> refs = EbUtil.findAllReferences(swType, SwComponentPrototype.class);
      for (SwComponentPrototype ref : refs) {
         prototype = ref;
         if (prototype.getType() == swType) {
            contextComponents.addAll(getContextComponents(prototype.getCompositionSwComponentType()));
            contextComponents.add(prototype);
         }
      }
      return contextComponents;
   }

   /**
    * Tries to find a usable connector for the given PDU. Therefore it searches the PduTriggerings referencing it
    * and returns the connector of the first IPduPort that has one.
    * 
    * @param iPdu The signal I-PDU.
    * @return The found communication connector or null.
    */
   public static CommunicationConnector getConnector(ISignalIPdu iPdu) {
      // Scans triggerings in referrer order and their ports in list order.
      CommunicationConnector connector = null;

      for (PduTriggering pduTriggering : EbUtil.findAllReferences(iPdu, PduTriggering.class)) {
         for (IPduPort pduPort : pduTriggering.getIPduPorts()) {
            connector = pduPort.getCommunicationConnector();
            if (connector != null) {
               return connector;
            }
         }
      }
      return null;

   }

   public static CommunicationDirectionType getCommunicationDirection(Pdu pdu, EcuInstance ecu) {
      // Returns the first direction found among the PDU's triggerings for a port on the ECU.
      if (pdu == null) return null;

      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         final CommunicationDirectionType direction = getPduDirection(pduTriggering, ecu);
         if (direction != null) {
            return direction;
         }
      }
      return null;
   }

   public static CommunicationDirectionType getPduDirection(PduTriggering pduTriggering, EcuInstance ecu) {
      // A port belongs to the ECU when its connector's container has the ECU's AR path; every port
      // must have a connector.
      String ecuPath = EbUtil.getArPath(ecu);

      for (IPduPort port : pduTriggering.getIPduPorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            return port.getCommunicationDirection();
         }
      }

      return null;
   }

   public static void setPduDirection(PduTriggering pduTriggering, EcuInstance ecu, CommunicationDirectionType dir) {
      // Changes every port of the triggering that belongs to the ECU, not only the first.
      String ecuPath = EbUtil.getArPath(ecu);

      for (IPduPort port : pduTriggering.getIPduPorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            port.setCommunicationDirection(dir);
         }
      }
   }

   public static CommunicationDirectionType getFrameDirection(FrameTriggering frameTriggering, EcuInstance ecu) {
      // Same ECU matching as for PDU triggerings, applied to frame ports.
      String ecuPath = EbUtil.getArPath(ecu);

      for (FramePort port : frameTriggering.getFramePorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            return port.getCommunicationDirection();
         }
      }

      return null;
   }

   public static CommunicationDirectionType getPduDirection(Pdu pdu) {
      // Uses only the first triggering in referrer order.
      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         return getPduDirection(pduTriggering);
      }
      return null;
   }

   public static CommunicationDirectionType getPduDirection(PduTriggering pduTriggering) {
      // Direction of the first port.
      for (IPduPort port : pduTriggering.getIPduPorts()) {
         return port.getCommunicationDirection();
      }
      return null;
   }

   public static ConstantSpecification createConstantSpecification(ARPackage arPackage, String elementName) {
      // Names the constant "Const_" followed by the element name and adds it to the package
      // without a UUID.
      ConstantSpecification constSpec = Autosar40Factory.eINSTANCE.createConstantSpecification();
      constSpec.setShortName("Const_" + elementName);
      constSpec.unsetUuid();
      arPackage.getElements().add(constSpec);
      return constSpec;
   }

   /**
    * Searches the SwDataDefProps/.../CompuMethod/.../Unit path and the SwDataDefProps/.../Unit path to
    * retrieve the Unit .
    */
   public static Unit getUnitFromSwDataDefProps(SwDataDefProps swDataDefProps) {
      // For each variant in order, its own unit is preferred over the unit of its compu method.
      EList<SwDataDefPropsConditional> swDataDefPropsVariants = swDataDefProps.getSwDataDefPropsVariants();

      for (SwDataDefPropsConditional swDataDefPropsConditional : swDataDefPropsVariants) {
         //check SwDataDefPropsConditional/./Unit
         Unit unit = swDataDefPropsConditional.getUnit();
         if (unit != null) {
            return unit;
         }
         //check SwDataDefPropsConditional/./CompuMethod/.../Unit
         CompuMethod compuMethod = swDataDefPropsConditional.getCompuMethod();
         if (compuMethod != null) {
            unit = compuMethod.getUnit();
            if (unit != null) {
               return unit;
            }
         }
      }

      return null;
   }

   public static <T> Iterable<T> filterNull(Iterable<T> unfiltered) {
      // Lazy view that skips nulls while iterating.
      return Iterables.filter(unfiltered, Predicates.notNull());
   }

   public static <T> Iterable<T> filter(Iterable<?> unfiltered, Class<T> type) {
      // Lazy view keeping elements of the type.
      return Iterables.filter(unfiltered, type);
   }

   public static Integer getSignalStart(ByteOrderEnum inputByteOrder, ByteOrderEnum outputByteOrder, Integer position) {
      // Mirrors the bit index within its byte when the orders differ. Example: position 10 from
      // MSB-first is byte 1, bit 2, giving 7 - 2 + 8 = 13; converting back returns 10. Other byte
      // orders keep the position.
      if (inputByteOrder == outputByteOrder) {
         return position;
      } else if (inputByteOrder == ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST) {
         Integer startByte = position / 8;
         Integer endBit = position % 8;

         return 7 - endBit + 8 * startByte;
      } else if (inputByteOrder == ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST) {
         Integer startByte = position / 8;
         Integer startBit = position % 8;

         return 7 - startBit + 8 * startByte;
      }
      return position;
   }

   public static Set<ByteOrderEnum> getPduByteOrder(ISignalIPdu pdu) {
      // Collects the packing byte order of each mapping that sets one; more than one entry means
      // the PDU mixes orders.
      final Set<ByteOrderEnum> byteOrders = new LinkedHashSet<ByteOrderEnum>();
      for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
         if (mapping.isSetPackingByteOrder()) {
            byteOrders.add(mapping.getPackingByteOrder());
         }
      }
      return byteOrders;
   }

   public static <T, K, K2> Map<K2, T> getLinkedHashMapFromMap(Map<K, Map<K2, T>> map, K key) {
      // Returns the inner map for the key, creating and storing a new one when absent.
      Map<K2, T> item = map.get(key);
      if (item == null) {
         item = new LinkedHashMap<K2, T>();
         map.put(key, item);
      }
      return item;
   }

   public static <T, K> List<T> getArrayListFromMap(Map<K, List<T>> map, K key) {
      // Same get-or-create pattern with a list.
      List<T> item = map.get(key);
      if (item == null) {
         item = new ArrayList<T>();
         map.put(key, item);
      }
      return item;
   }

   public static <T, K> Set<T> getLinkedHashSetFromMap(Map<K, Set<T>> map, K key) {
      // Same get-or-create pattern with an insertion-ordered set.
      Set<T> item = map.get(key);
      if (item == null) {
         item = new LinkedHashSet<T>();
         map.put(key, item);
      }
      return item;
   }

   public static String getElementType(EObject element) {
      // XML element name of the class from the extended metadata.
      return ExtendedMetaData.INSTANCE.getName(element.eClass());
   }

   public static String getClassType(EObject element) {
      // Simple class name of the unwrapped object without the "Impl" suffix; example: ISignalImpl
      // gives "ISignal".
      return EbUtil.unwrapSplitableObject(element).getClass().getSimpleName().replaceAll("Impl$", "");
   }

   public static <T> boolean addNotEmpty(Collection<T> collection, T element) {
      // Adds whenever the element is not null; an empty string or collection still counts as
      // present.
      return addNotNull(collection, element);
   }

   public static <T> boolean addNotNull(Collection<T> collection, T element) {
      if (element != null) {
         collection.add(element);
         return true;
      }
      return false;
   }

   public static ISignalTriggering getISignalTriggering(ISignalGroup iSignalGroup, String signalName) {
      // Returns the first triggering of the first signal in the group with that short name; null
      // when none is found.
      for (ISignal signal : iSignalGroup.getISignals()) {
         if (signal.getShortName().equals(signalName)) {
            for (ISignalTriggering triggering : EbUtil.findAllReferences(signal, ISignalTriggering.class)) {
               return triggering;
            }
         }
      }
      return null;
   }

}
