/*
 * Builds and merges an AUTOSAR communication system in an EMF resource. It keeps registries of
 * ECUs, networks, units, services, diagnostic configurations and E2E protections, and turns them
 * into packaged AUTOSAR elements. Callers first load types and existing clusters, then fill the
 * registries through the get-or-create methods, and finally call generateSystem, which packages
 * frames, PDUs, signals, NM and TP data per network and references them from one System. Two merge
 * entry points instead import a LIN or FlexRay ARXML file, renaming elements through configurable
 * name patterns and pruning ports of ECUs outside the ECU filter. Name evaluation records each
 * element's plain names as BaseNames special data, so renaming can be repeated from the recorded
 * names.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.SingleLanguageUnitNames;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4flexray.flexraycommunication.FlexrayFrame;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayPhysicalChannel;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SegmentPosition;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.CanNmClusterCoupling;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmEcu;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;
import autosar40.system.transportprotocols.TpConfig;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.Log.LogType;
import com.welnovik.asr.artopcmd.common.OutParam;
import com.welnovik.asr.artopcmd.common.StandaloneAutosarResourceSetImpl;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelCommon;
import com.welnovik.asr.artopcmd.common.factory.BufferPropertiesFactory;
import com.welnovik.asr.artopcmd.common.factory.CommunicationClusterFactory;
import com.welnovik.asr.artopcmd.common.factory.CompuScaleFactory;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationSetFactory;
import com.welnovik.asr.artopcmd.common.factory.GeneralPurposeIPduFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduPortFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalToIPduMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;
import com.welnovik.asr.artopcmd.core.args.ArPath;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;
import com.welnovik.asr.oem.systemcreator.core.converter.Main.RootConfiguration;
import com.welnovik.asr.oem.systemcreator.core.converter.Main.RootConfiguration.TpMessages.TpMessage;
import com.welnovik.asr.oem.systemcreator.core.pattern.Pattern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Uses configuration, the cross-reference adapter, the base and implementation type maps,
 * getSystem, getOrCreatePackage, addToSystem, getObjectByPath, getElementsByType and getBaseType
 * without declaring them, so they come from SystemModelCommon; this class adds the per-run
 * registries, the naming rules and the merge logic on top.
 */
public class SystemModel extends SystemModelCommon<RootConfiguration> {

    /**
     * Keys for the AR package paths of diagnostic elements. The constructor gives each a default
     * under /Diagnostics, and the String overloads of getPackageConfig and setPackageConfig
     * resolve a key with valueOf, so a string must match a constant exactly, such as Session, or
     * valueOf throws IllegalArgumentException.
     */
    enum PackageConfigKeyEnum {
        AccessPermission,
        ContributionSet,
        DataIdentifier,
        SecurityLevel,
        ServiceClass,
        ServiceInstance,
        ServiceTable,
        Session,
        RoutineIdentifier
    }

    /**
     * ECUs registered through getEcu, keyed by ECU name. The LinkedHashMap keeps registration
     * order, which is the order in which generateSystem and generateNm visit them; clear replaces
     * the map with a new one instead of emptying it.
     */
    private Map<String, Ecu> m_Ecus = new LinkedHashMap<>();
    /**
     * Name patterns for generated elements. The getXxxName methods pass them through Pattern, and
     * the merge methods through evaluatePattern, which replaces the tokens <signal>, <pdu>,
     * <frame>, <literal> and <network>. The defaults keep the plain name, or add a fixed prefix
     * for port interfaces, implementation data types and init constants.
     */
    String m_SystemSignalNamePattern = "<signal>";
    String m_ISignalNamePattern = "<signal>";
    String m_PduNamePattern = "<pdu>";
    String m_FrameNamePattern = "<frame>";
    String m_PortInterfaceNamePattern = "IF_<signal>";
    String m_ImplDataTypeNamePattern = "DT_<signal>";
    String m_DataElementNamePattern = "<signal>";
    String m_InitValueConstNamePattern = "Init_<signal>";
    String m_CompuLiteralNamePattern = "<literal>";
    /**
     * Prefix for every per-network package path. With the default empty string, network CAN1 gets
     * /CAN1/Frame, /CAN1/PDU and so on; with /Comm the same packages become /Comm/CAN1/Frame and
     * /Comm/CAN1/PDU.
     */
    String m_CommunicationRootPackage = "";
    String m_ControlOptionRecordPresent;
    String m_DiagnosticContributionSetShortName;
    String m_DiagnosticServiceTableShortName;
    /**
     * Signal port timeout kept as text. The merge methods parse it with Double.valueOf and set it
     * on every renamed signal port while it is not null, so a value such as 0.5 becomes 0.5
     * seconds-as-double and a non-numeric text makes Double.valueOf throw NumberFormatException
     * there.
     */
    String m_GlobalTimeOut;
    Long m_MaxDidToRead;

    /**
     * Units created by getUnit, keyed by the requested unit text or by NoUnit. The current map
     * size also numbers new short names as Unit0, Unit1 and so on.
     */
    private Map<String, Unit> m_Units = new LinkedHashMap<>();
    private Map<Integer, TpMessage> m_TpMessageMapping;
    private Map<PackageConfigKeyEnum, String> m_PackageConfig = new LinkedHashMap<>();
    private Map<String, String> m_PackageMapping;
    /**
     * Networks keyed either by whatever keys Network.load returns or by cluster/channel from
     * createNetwork. A null value can be stored when createNetwork gets a type it does not handle.
     */
    private Map<String, Network> m_Networks = new LinkedHashMap<>();
    /**
     * Services keyed by service id and filled lazily by getService; the LinkedHashMap keeps
     * creation order.
     */
    protected Map<Integer, Service> m_Services = new LinkedHashMap<>();
    private Map<String, DiagnosticConfiguration> m_DiagConfigs = new LinkedHashMap<>();
    private String m_NetworkName;
    private Map<String, E2EProtection> m_E2EProtections = new LinkedHashMap<>();
    /**
     * When true, the merge methods build one Rx and one Tx ISignalIPduGroup for the target ECU
     * through generatePduGroups.
     */
    boolean m_GeneratePduGroups = false;
    /**
     * PNC vector settings from setPncVector. generateSystem copies each onto the System only when
     * it is non-null and greater than zero, so zero or null leaves the System's own value
     * unchanged.
     */
    private Long m_PncVectorOffset;
    private Long m_PncVectorLength;
    /**
     * Cached by getDataTransformationSet on first use: either the first set already in the model
     * or a new one.
     */
    DataTransformationSet m_TransformationSet;
    /**
     * Cache of COM based transformation technologies keyed by buffer size; it stays null until the
     * first getArComXfTechnology call builds it.
     */
    Map<Integer, TransformationTechnology> m_ComXfTechnologys;

    /**
     * Seeds the diagnostic package paths and the short names of the contribution set and service
     * table; callers may override any of them with the setters afterwards.
     */
    public SystemModel(RootConfiguration configuration) {
        super(configuration);

        setPackageConfig(PackageConfigKeyEnum.AccessPermission, "/Diagnostics/AccessPermissions");
        setPackageConfig(PackageConfigKeyEnum.ContributionSet, "/Diagnostics/ContributionSets");
        setPackageConfig(PackageConfigKeyEnum.DataIdentifier, "/Diagnostics/DataIdentifiers");
        setPackageConfig(PackageConfigKeyEnum.RoutineIdentifier, "/Diagnostics/RoutineIdentifiers");
        setPackageConfig(PackageConfigKeyEnum.SecurityLevel, "/Diagnostics/SecurityLevels");
        setPackageConfig(PackageConfigKeyEnum.ServiceClass, "/Diagnostics/ServiceClasses");
        setPackageConfig(PackageConfigKeyEnum.ServiceInstance, "/Diagnostics/ServiceInstances");
        setPackageConfig(PackageConfigKeyEnum.ServiceTable, "/Diagnostics/ServiceTables");
        setPackageConfig(PackageConfigKeyEnum.Session, "/Diagnostics/Sessions");

        setDiagContributionSetShortName("ContributionSet");
        setDiagServiceTableShortName("ServiceTable");
    }

    /**
     * Indexes the types of a loaded resource for later lookups: SwBaseTypes go into m_BaseTypesMap
     * by encoding and then by size, and VALUE implementation types into m_ImplTypesMap by the AR
     * path of their base type. Each base type definition must be a BaseTypeDirectDefinition and
     * each implementation type needs a category and at least one SwDataDefProps variant, otherwise
     * the cast, equals or get(0) fails.
     */
    public void loadTypes(Resource resource) {
        for (SwBaseType type : EbUtil.getElementsByType(resource, SwBaseType.class)) {
            BaseTypeDirectDefinition btDef = (BaseTypeDirectDefinition) type.getBaseTypeDefinition();
            Long size = btDef.getBaseTypeSize();
            String encoding = btDef.getBaseTypeEncoding();

            // Creates the inner size map the first time an encoding is seen. A second base type
            // with the same encoding and size replaces the first, so the last one in resource
            // order wins.
            Map<Long, SwBaseType> types = m_BaseTypesMap.get(encoding);
            if (types == null) {
                types = new LinkedHashMap<>();
                m_BaseTypesMap.put(encoding, types);
            }
            types.put(size, type);
        }

        // Only the first SwDataDefProps variant is read; when two VALUE types share a base type,
        // the later one in resource order stays in the map.
        for (ImplementationDataType type : EbUtil.getElementsByType(resource, ImplementationDataType.class)) {
            if (type.getCategory().equals("VALUE")) {
                m_ImplTypesMap.put(EbUtil.getArPath(((SwDataDefPropsConditional) type.getSwDataDefProps()
                        .getSwDataDefPropsVariants().get(0)).getBaseType()), type);
            }
        }
        Log.get().log(LogType.Debug, "Loaded types");
    }

    /**
     * Registers wrappers for every CommunicationCluster already in the model; putAll lets a later
     * cluster's entry replace an earlier entry with the same key.
     */
    public void loadNetworks() {
        Log.get().StartSection("Loading existing networks");
        for (CommunicationCluster cluster : getElementsByType(CommunicationCluster.class)) {
            m_Networks.putAll(Network.load(cluster));
        }
        Log.get().EndSection();
    }

    /**
     * Frame name evaluation records this name as the network on a first visit, so the merge
     * methods set it to the channel name before any frame is renamed.
     */
    public void setNetworkName(String name) {
        m_NetworkName = name;
    }

    public void setGlobalTimeOut(String globalTimeOut) {
        m_GlobalTimeOut = globalTimeOut;
    }

    public boolean getGeneratePduGroups() {
        return m_GeneratePduGroups;
    }

    public void setGeneratePduGroups(boolean generatePduGroups) {
        m_GeneratePduGroups = generatePduGroups;
    }

    public void setSystemSignalNamePattern(String systemSignalNamePattern) {
        m_SystemSignalNamePattern = systemSignalNamePattern;
    }

    public void setISignalNamePattern(String iSignalNamePattern) {
        m_ISignalNamePattern = iSignalNamePattern;
    }

    public void setPduNamePattern(String pduNamePattern) {
        m_PduNamePattern = pduNamePattern;
    }

    public void setFrameNamePattern(String frameNamePattern) {
        m_FrameNamePattern = frameNamePattern;
    }

    public void setPortInterfaceNamePattern(String portInterfaceNamePattern) {
        m_PortInterfaceNamePattern = portInterfaceNamePattern;
    }

    public void setDataElementNamePattern(String dataElementNamePattern) {
        m_DataElementNamePattern = dataElementNamePattern;
    }

    public void setImplDataTypeNamePattern(String implDataTypeNamePattern) {
        m_ImplDataTypeNamePattern = implDataTypeNamePattern;
    }

    public void setInitConstantNamePattern(String initConstantNamePattern) {
        m_InitValueConstNamePattern = initConstantNamePattern;
    }

    public void setCompuLiteralNamePattern(String compuLiteralNamePattern) {
        m_CompuLiteralNamePattern = compuLiteralNamePattern;
    }

    /**
     * Looks the name up in the configured ECU mappings and falls back to the name itself, so an
     * unmapped ECU keeps its name.
     */
    public String getMappedEcu(String name) {
        String mappedName = configuration.EcuMappings.getMappings().get(name);
        if (mappedName != null) {
            return mappedName;
        }
        return name;
    }

    public Map<String, String> getEcuMapping() {
        return configuration.EcuMappings.getMappings();
    }

    public void setTpMessageMap(Map<Integer, RootConfiguration.TpMessages.TpMessage> tpMessageMap) {
        m_TpMessageMapping = tpMessageMap;
    }

    public Map<Integer, RootConfiguration.TpMessages.TpMessage> getTpMessageMap() {
        return m_TpMessageMapping;
    }

    public Map<PackageConfigKeyEnum, String> getPackageConfig() {
        return m_PackageConfig;
    }

    public String getPackageConfig(PackageConfigKeyEnum key) {
        return m_PackageConfig.get(key);
    }

    /**
     * Resolves the key through PackageConfigKeyEnum.valueOf; an unknown key throws
     * IllegalArgumentException instead of returning null.
     */
    public String getPackageConfig(String key) {
        return m_PackageConfig.get(PackageConfigKeyEnum.valueOf(key));
    }

    /**
     * Replaces the whole map, so constructor defaults missing from the new map are gone; the given
     * map object itself is stored and later setPackageConfig calls write into it.
     */
    public void setPackageConfig(Map<PackageConfigKeyEnum, String> packageConfig) {
        m_PackageConfig = packageConfig;
    }

    public void setPackageConfig(PackageConfigKeyEnum key, String path) {
        m_PackageConfig.put(key, path);
    }

    public void setPackageConfig(String key, String path) {
        // Like the lookup by string, this throws IllegalArgumentException for a key that is not an
        // enum constant name.
        m_PackageConfig.put(PackageConfigKeyEnum.valueOf(key), path);
    }

    public void setPackageMapping(Map<String, String> packageMapping) {
        m_PackageMapping = packageMapping;
    }

    public Map<String, String> getPackageMapping() {
        return m_PackageMapping;
    }

    /**
     * An empty filter means no filtering in getEcu, while the merge methods keep only connectors
     * and ports of ECUs contained in it.
     */
    public Set<String> getEcuFilter() {
        return configuration.EcuFilters_2.getEcus();
    }

    /**
     * Returns the named network only if it is an instance of objectType, otherwise null, so asking
     * for a LIN network under the name of a CAN network yields null.
     */
    public <T extends Network> T getNetwork(String name, Class<T> objectType) {
        Network network = getNetwork(name);
        if (objectType.isInstance(network)) {
            return (T) network;
        }
        return null;
    }

    /**
     * Looks first for an exact map key and then for a network whose own name matches; the null
     * check skips entries that createNetwork stored for an unhandled type.
     */
    public Network getNetwork(String name) {
        if (getNetworks().containsKey(name)) {
            return getNetworks().get(name);
        }
        // networks made by createNetwork are keyed "cluster/channel": those are found by their channel name
        for (Network network : getNetworks().values()) {
            if (network != null && network.getName().equals(name)) {
                return network;
            }
        }
        return null;
    }

    public Map<String, Network> getNetworks() {
        return m_Networks;
    }

    /**
     * Uses the channel name as the cluster name as well, so createNetwork with CAN1 stores the key
     * CAN1/CAN1, which getNetwork finds again by the name CAN1 through the value scan.
     */
    public <T extends Network> T createNetwork(String channelName, Class<T> type) {
        return createNetwork(channelName, channelName, type);
    }

    /**
     * Gets or creates the network for a cluster and channel pair; an existing entry is returned as
     * it is, and only a new entry looks at type to pick one of the four Network subclasses.
     */
    public <T extends Network> T createNetwork(String clusterName, String channelName, Class<T> type) {
        String networkId = clusterName + "/" + channelName;
        Network network = m_Networks.get(networkId);
        if (network == null) {
            if (type == NetworkCan.class) {
                network = new NetworkCan(clusterName, channelName);
            } else if (type == NetworkLin.class) {
                network = new NetworkLin(clusterName, channelName);
            } else if (type == NetworkJ1939.class) {
                network = new NetworkJ1939(clusterName, channelName);
            } else if (type == NetworkEth.class) {
                network = new NetworkEth(clusterName, channelName);
            }

            // A type outside the four handled classes leaves network null, and that null is stored
            // under the key, so later calls with the same ids also return null.
            m_Networks.put(networkId, network);
        }
        return (T) network;
    }

    public Map<String, DiagnosticConfiguration> getDiagnosticConfigurations() {
        return m_DiagConfigs;
    }

    /**
     * Gets or creates a configuration by name. Putting a key that is already present keeps its
     * LinkedHashMap position, so generateSystem still runs configurations in first-creation order.
     */
    public DiagnosticConfiguration createDiagnosticConfiguration(String name) {
        DiagnosticConfiguration diagConfig = m_DiagConfigs.get(name);
        if (diagConfig == null) {
            diagConfig = new DiagnosticConfiguration(name);
        }
        m_DiagConfigs.put(name, diagConfig);
        return diagConfig;
    }

    public List<EObject> findAllReferences(EObject o) {
        return findAllReferences(o, EObject.class);
    }

    /**
     * Lists the objects that reference o, filtered by type, from the cross-reference adapter's
     * inverse references of the unwrapped object. Each Setting stands for one referencing object
     * and feature, so an object referring to o through two features appears twice.
     */
    public <T extends EObject> List<T> findAllReferences(EObject o, Class<T> objectType) {
        List<T> objects = new ArrayList<>();
        Collection<Setting> settings = adapter.getInverseReferences(EbUtil.unwrapSplitableObject(o));
        for (Setting setting : settings) {
            @SuppressWarnings("unused")
            String name = setting.getEStructuralFeature().getName();
            EObject eObject = setting.getEObject();

            if (objectType.isInstance(eObject)) {
                objects.add((T) eObject);
            }
        }
        return objects;
    }

    public void setCommRootPackage(String commRootPackage) {
        m_CommunicationRootPackage = commRootPackage;
    }

    public String getControlOptionRecordPresent() {
        return m_ControlOptionRecordPresent;
    }

    public void setControlOptionRecordPresent(String controlOptionRecordPresent) {
        this.m_ControlOptionRecordPresent = controlOptionRecordPresent;
    }

    public String getDiagContributionSetShortName() {
        return m_DiagnosticContributionSetShortName;
    }

    public void setDiagContributionSetShortName(String diagContributionSetShortName) {
        this.m_DiagnosticContributionSetShortName = diagContributionSetShortName;
    }

    public String getDiagServiceTableShortName() {
        return m_DiagnosticServiceTableShortName;
    }

    public void setDiagServiceTableShortName(String diagServiceTableShortName) {
        this.m_DiagnosticServiceTableShortName = diagServiceTableShortName;
    }

    public Long getMaxDidToRead() {
        return m_MaxDidToRead;
    }

    public void setMaxDidToRead(Long maxDidToRead) {
        m_MaxDidToRead = maxDidToRead;
    }

    /**
     * Turns the registered ECUs and networks into AR elements and returns false only when a filter
     * is set but no ECU was registered. For each network with data it creates the package set,
     * lets each ECU add itself, and packages the cluster, frames, PDUs, signals, units, NM and TP
     * configuration, reusing existing SystemSignals of the same short name. Gateways and
     * diagnostic services are handled after all networks.
     */
    public boolean generateSystem() {

        // An empty ECU registry is an error only when a filter is set; without a filter and
        // without ECUs generation still proceeds.
        if (m_Ecus.values().isEmpty() && !getEcuFilter().isEmpty()) {
            Log.get()
                    .Error("No ecus found to generate. Please chek your ecu filter setting: %s", getEcuFilter());
            return false;
        }

        try (Log logEcus = Log.get().StartSection("Generating for Ecus: %s", m_Ecus.keySet()).print()) {
            // the section only announces the ECUs
        }

        autosar40.system.System system;
        // Reuses the first System already in the model; only when none exists is a new one named
        // System created in /System.
        List<autosar40.system.System> systems = getElementsByType(autosar40.system.System.class);
        if (systems.isEmpty()) {
            system = new SystemFactory().ShortName("System")
                    .ARPackage(getOrCreatePackage("/System"))
                    .create();
        } else {
            system = systems.get(0);
        }

        if (m_PncVectorLength != null && m_PncVectorLength > 0) {
            system.setPncVectorLength(m_PncVectorLength);
        }

        if (m_PncVectorOffset != null && m_PncVectorOffset > 0) {
            system.setPncVectorOffset(m_PncVectorOffset);
        }

        // Networks are processed in map order, and a network whose connected ECUs carry no data
        // elements is skipped entirely, so it gets no packages at all.
        try (Log logNetworks = Log.get().StartSection("Start processing networks").print()) {
            for (Network<Message> network : m_Networks.values()) {
                if (!checkNetwork(network)) {
                    Log.get().Info("Skipping channel as it has no connection: '%s'", network.getName());
                    continue;
                }

                try (Log logChannel = Log.get().StartSection("Processing channel '%s'", network.getName()).print()) {
                    String networkArPackage = m_CommunicationRootPackage + "/" + network.getName();

                    ARPackage framePackage = getOrCreatePackage(networkArPackage + "/Frame");
                    ARPackage pduPackage = getOrCreatePackage(networkArPackage + "/PDU");
                    ARPackage iSignalPackage = getOrCreatePackage(networkArPackage + "/ISignal");
                    ARPackage iSignalGroupPackage = getOrCreatePackage(networkArPackage + "/ISignalGroup");
                    // The SystemSignal package path comes from the configuration with every
                    // {network} replaced by the network name, so /Signals/{network} becomes
                    // /Signals/CAN1; the braces are escaped because replaceAll reads its first
                    // argument as a regex.
                    ARPackage sysSignalPackage = getOrCreatePackage(configuration.SystemSignalPackage
                            .getValue().getPath().replaceAll("\\{network\\}", network.getName()));
                    ARPackage sysSignalGroupPackage = getOrCreatePackage(configuration.SystemSignalGroupPackage
                            .getValue().getPath().replaceAll("\\{network\\}", network.getName()));
                    ARPackage clusterPackage = getOrCreatePackage(networkArPackage + "/Cluster");
                    ARPackage constPackage = getOrCreatePackage(networkArPackage + "/ConstantSpecification");
                    ARPackage implPackage = getOrCreatePackage(networkArPackage + "/ImplementationDataTypes");
                    ARPackage unitsPackage = getOrCreatePackage(networkArPackage + "/Units");
                    ARPackage constraintsPackage = getOrCreatePackage(networkArPackage + "/Constraints");
                    ARPackage compumethodsPackage = getOrCreatePackage(networkArPackage + "/CompuMethods");
                    ARPackage routingGroupsPackage = getOrCreatePackage(networkArPackage + "/RoutingGroups");

                    ARPackage pduGroupsPackage = null;

                    Map<String, SystemSignalGroup> systemSignalGroups = new LinkedHashMap<>();
                    Map<String, SystemSignal> systemSignals = new LinkedHashMap<>();

                    // Indexes the SystemSignals and groups already present in those packages by
                    // short name, so a signal of this run whose SystemSignal has the same name is
                    // pointed at the existing element instead of adding a second one.
                    for (PackageableElement element : sysSignalPackage.getElements()) {
                        if (element instanceof SystemSignal) {
                            systemSignals.put(element.getShortName(), (SystemSignal) element);
                        }
                    }

                    for (PackageableElement element : sysSignalGroupPackage.getElements()) {
                        if (element instanceof SystemSignalGroup) {
                            systemSignalGroups.put(element.getShortName(), (SystemSignalGroup) element);
                        }
                    }

                    // Every ECU is preprocessed, bound to the current network and added to /ECU
                    // once per network, so with three generated networks each ECU goes through
                    // these calls three times.
                    for (Ecu ecu : m_Ecus.values()) {
                        ecu.preprocess();
                        ecu.setNetwork(network);
                        ecu.addToSystem("/ECU");

                        // The /PduGroups package is created only when some ECU actually has a PDU
                        // group, so runs without groups leave no empty package behind.
                        for (PduGroup pduGroup : ecu.getPduGroups().values()) {
                            if (pduGroupsPackage == null) {
                                pduGroupsPackage = getOrCreatePackage("/PduGroups");
                            }
                            EbUtil.setPackageIfNotYetSet(pduGroup.getArPduGroup(), pduGroupsPackage);
                        }
                    }

                    // cleanUnused runs before the cluster is packaged and before the message and
                    // signal counts are logged, so both see the network after cleaning.
                    network.cleanUnused();
                    addToSystem(system, clusterPackage, network.getArCluster());

                    Log.get().Info("Messages:     '%s'", network.getMessages().size());
                    Log.get().Info("Signals:      '%s'", network.getAllChilds(Signal.class).size());
                    Log.get().Info("Secured PDUs: '%s'", network.getAllChilds(PduSecured.class).size());
                    Log.get().Info("TpChannels:   '%s'", network.getTpChannels().size());

                    for (Message message : network.getMessages().values()) {
                        for (SoAdRoutingGroup routingGroup : message.getArRoutingGroups()) {
                            addToSystem(routingGroupsPackage, routingGroup);
                        }

                        // A message without a frame contributes only its routing groups and PDUs.
                        Frame frame = message.getArFrame();
                        if (frame != null) {
                            addToSystem(framePackage, frame);
                        }

                        // Each PDU is packaged and given a fibex reference on the System, while
                        // frames are only packaged; signals are placed through addToSystem
                        // together with the System.
                        for (PduBase pdu : message.getAllChilds(PduBase.class)) {
                            Pdu arPdu = pdu.getArPdu();
                            EbUtil.setPackageIfNotYetSet(arPdu, pduPackage);

                            addFibexRef(system, arPdu);

                            for (Signal signal : pdu.getAllChilds(Signal.class)) {
                                Log.get().Debug(signal.getName());

                                addToSystem(system, iSignalPackage, signal.getArISignal());

                                SystemSignal systemSignal = signal.getArSysSignal();
                                // The lookup uses the short name of the newly built SystemSignal;
                                // on a match the existing element is handed to updateArSysSignal
                                // and the new SystemSignal is not packaged.
                                SystemSignal oldSystemSignal = systemSignals.get(systemSignal.getShortName());

                                if (oldSystemSignal == null) {
                                    EbUtil.setPackageIfNotYetSet(systemSignal, sysSignalPackage);
                                } else {
                                    signal.updateArSysSignal(oldSystemSignal);
                                }

                                EbUtil.setPackageIfNotYetSet(signal.getArInitConstant(), constPackage);
                                EbUtil.setPackageIfNotYetSet(signal.getArImplType(), implPackage);
                                EbUtil.setPackageIfNotYetSet(signal.getArConstraint(), constraintsPackage);

                                CompuMethod compumethod = signal.getArCompumethod();
                                if (compumethod != null) {
                                    setPackage(compumethod, compumethodsPackage);
                                }
                            }

                            // Signal groups mirror the signal handling, but their implementation
                            // type is added to the package list directly rather than through
                            // setPackageIfNotYetSet, and no constraint or compu method is packaged
                            // for them.
                            for (SignalGroup signal : pdu.getAllChilds(SignalGroup.class)) {
                                addToSystem(system, iSignalGroupPackage, signal.getArISignal());

                                SystemSignalGroup systemSignal = signal.getArSysSignal();

                                SystemSignalGroup oldSystemSignal = systemSignalGroups
                                        .get(systemSignal.getShortName());

                                if (oldSystemSignal == null) {
                                    EbUtil.setPackageIfNotYetSet(systemSignal, sysSignalGroupPackage);
                                } else {
                                    signal.updateArSysSignal(oldSystemSignal);
                                }

                                EbUtil.setPackageIfNotYetSet(signal.getArInitConstant(), constPackage);

                                implPackage.getElements().add(signal.getArImplType());
                            }
                        }
                    }

                    // Runs for every generated network over all units of the model, so each unit
                    // is offered to the Units package of each network in turn.
                    for (Unit unit : getUnits().values()) {
                        EbUtil.setPackageIfNotYetSet(unit, unitsPackage);
                    }

                    // generateNm runs once per network and looks up the NmConfig at
                    // /NmConfig/NmConfig each time before deciding whether to create one.
                    generateNm(network);

                    // The TP configuration and the CAN TP configuration both go into the same
                    // TpConfig package of the network, each only when present.
                    TpConfig tpConfig = network.getArTpConfig();
                    network.getTpChannels().size();
                    if (tpConfig != null) {
                        addToSystem(system, getOrCreatePackage(networkArPackage + "/TpConfig"), tpConfig);
                    }

                    TpConfig canTpConfig = network.getArCanTpConfig();
                    if (canTpConfig != null) {
                        addToSystem(system, getOrCreatePackage(networkArPackage + "/TpConfig"), canTpConfig);
                    }
                }
            }
        }

        // Gateways are packaged only after all networks, keeping a package the gateway already has
        // and otherwise using the Gateway package below the communication root.
        for (Ecu ecu : m_Ecus.values()) {
            RoutingGateway gateway = ecu.getGateway();
            if (gateway != null) {
                ARPackage gatewayArPackage = gateway.getArGateway().getARPackage();
                if (gatewayArPackage == null) {
                    gatewayArPackage = getOrCreatePackage(m_CommunicationRootPackage + "/Gateway");
                }

                addToSystem(getSystem(), gatewayArPackage, gateway.getArGateway());
            }
        }

        // Diagnostic configurations generate in the order in which they were first created, inside
        // one log section.
        if (!m_DiagConfigs.isEmpty()) {

            try (Log logDiag = Log.get().StartSection("Start processing diagnostic services").print()) {
                for (DiagnosticConfiguration diagConfig : m_DiagConfigs.values()) {
                    diagConfig.generate();
                }
            }
        }

        return true;
    }

    /**
     * Decides whether a network is generated: true as soon as one connected ECU has data elements
     * on it, false when none has or the list is empty. A null ECU ends the check with false even
     * when a later ECU in the list has data.
     */
    private boolean checkNetwork(Network<Message> network) {
        for (Ecu ecu : network.getConnectedEcus()) {
            if (ecu == null) {
                Log.get().Debug("Unexpected null Ecu for '%s'", network.getName());
                return false;
            }

            if (!ecu.getDataElements(network).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets or creates the service for an id. The name is used only on creation, so a later call
     * with another name returns the first service unchanged, and getService(id) for an unseen id
     * creates a service with a null name.
     */
    public Service getService(Integer serviceId, String name) {
        if (m_Services.containsKey(serviceId)) {
            return m_Services.get(serviceId);
        } else {
            Service service = new Service(name, serviceId);
            m_Services.put(serviceId, service);
            return service;
        }
    }

    public Service getService(Integer serviceId) {
        return getService(serviceId, null);
    }

    public Map<Integer, Service> getServices() {
        return m_Services;
    }

    /**
     * Moves element into pack only when both are non-null and the element is not an unresolved
     * proxy, so a null from an optional getter is simply ignored.
     */
    public void setPackage(PackageableElement element, ARPackage pack) {
        if (element != null && pack != null && !element.eIsProxy()) {
            pack.getElements().add(element);
        }
    }

    /**
     * Ensures NM data for every registered ECU and links the network's NM cluster into the shared
     * NmConfig. The NmConfig is found at /NmConfig/NmConfig or created unattached, and it is
     * placed in the System only when the network has an NM cluster.
     */
    public void generateNm(Network network) {
        NmConfig nmConfig = getObjectByPath("/NmConfig/NmConfig", NmConfig.class);
        if (nmConfig == null) {
            nmConfig = Autosar40Factory.eINSTANCE.createNmConfig();
            nmConfig.setShortName("NmConfig");
            nmConfig.unsetUuid();
        }

        // Existing NmEcus are matched to ECUs by the AR path of their EcuInstance, so an ECU that
        // already has one keeps it; new ones have NM com control and node ids enabled.
        Map<String, NmEcu> nmEcus = new LinkedHashMap<>();
        for (NmEcu nmEcu : nmConfig.getNmIfEcus()) {
            nmEcus.put(EbUtil.getArPath(nmEcu.getEcuInstance()), nmEcu);
        }

        for (Ecu ecu : m_Ecus.values()) {
            NmEcu nmEcu = nmEcus.get(EbUtil.getArPath(ecu.getArEcu()));

            if (nmEcu == null) {
                nmEcu = Autosar40Factory.eINSTANCE.createNmEcu();
                nmEcu.unsetUuid();
                nmEcu.setShortName(ecu.getName());
                nmEcu.setEcuInstance(ecu.getArEcu());
                nmEcu.setNmConfig(nmConfig);
                nmEcu.setNmComControlEnabled(true);
                nmEcu.setNmNodeIdEnabled(true);
                ecu.setNmEcu(nmEcu);
            }

            ecu.setNmEcu(nmEcu);
        }

        autosar40.system.networkmanagement.NmCluster nmCluster = network.getArNmCluster();

        // The cluster is cast to CanNmCluster for the coupling, so this branch requires the
        // network's NM cluster to be a CAN one; the coupling disables both busload reduction and
        // immediate restart.
        if (nmCluster != null) {
            addToSystem(getSystem(), getOrCreatePackage("/NmConfig"), nmConfig);

            CanNmClusterCoupling coupling = Autosar40Factory.eINSTANCE.createCanNmClusterCoupling();
            coupling.setNmConfig(nmConfig);
            coupling.setNmBusloadReductionEnabled(false);
            coupling.setNmImmediateRestartEnabled(false);
            coupling.getCoupledClusters().add((CanNmCluster) nmCluster);
            nmConfig.getNmClusters().add(nmCluster);
        }
    }

    /**
     * Returns the software composition of the first root composition prototype of the System, or
     * null when the System has none.
     */
    public CompositionSwComponentType getToplevelComposition() {
        autosar40.system.System system = getSystem();

        for (RootSwCompositionPrototype rootComposition : system.getRootSoftwareCompositions()) {
            return rootComposition.getSoftwareComposition();
        }
        return null;
    }

    /**
     * Gets or creates an ECU by name, but returns null for the one reserved name tested first and,
     * when a filter is set, for any name not in it. Such ECUs are never registered, so callers
     * must handle null for them.
     */
    public Ecu getEcu(String ecuName) {
        if (ecuName.equals("Vector__XXX")) {
            return null;
        }

        if (getEcuFilter().size() > 0) {
            if (!getEcuFilter().contains(ecuName)) {
                return null;
            }
        }

        Ecu ecu = null;
        if (m_Ecus.containsKey(ecuName)) {
            ecu = m_Ecus.get(ecuName);
        } else {
            ecu = new Ecu(ecuName);
            m_Ecus.put(ecuName, ecu);
        }
        return ecu;
    }

    /**
     * Each name getter builds a Pattern from its stored pattern, hands over the names it receives
     * and returns Pattern.result(); how null or empty parts are treated is up to Pattern.
     */
    public String getSystemSignalName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_SystemSignalNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getISignalName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_ISignalNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getPduName(String pduName, String frameName, String channel) {
        return new Pattern(m_PduNamePattern)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getFrameName(String frameName, String channel) {
        return new Pattern(m_FrameNamePattern)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getPortInterfaceName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_PortInterfaceNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getDataElementName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_DataElementNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getImplDataTypeName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_ImplDataTypeNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    public String getInitConstantName(String signalName, String pduName, String frameName, String channel) {
        return new Pattern(m_InitValueConstNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .network(channel)
                .result();
    }

    /**
     * The only getter that also hands over a literal; the merge methods build compu literal names
     * through evaluatePattern instead.
     */
    public String getCompuLiteralName(String signalName, String pduName, String frameName, String channel,
            String literal) {
        return new Pattern(m_CompuLiteralNamePattern)
                .signal(signalName)
                .pdu(pduName)
                .frame(frameName)
                .literal(literal)
                .network(channel)
                .result();
    }

    /**
     * Resolves pattern for a PDU and records its plain names in BaseNames special data. A null
     * AdminData counts as a first visit: the PDU's own BaseNames group joins sdgs, Pdu is written
     * into every group in the list, and the first frame carrying the PDU continues the evaluation
     * with <pdu> already filled by Pattern. Later visits read Pdu, Frame, Network and ISignal back
     * from the PDU's group and copy the first three into the caller's groups, so a renamed PDU
     * still yields the name built from its recorded plain names.
     */
    public String evaluatePattern(String pattern, Pdu pdu, List<Sdg> sdgs) {

        String pduPlainName = pdu.getShortName();
        String signalPlainName = "";
        String framePlainName = "";
        String networkName = "";

        // sdgs is changed in place: callers pass either a fresh list or the BaseNames group of a
        // signal, which then also receives the PDU, frame and network names.
        if (pdu.getAdminData() == null) {
            Sdg pduSdg = EbUtil.getOrCreateSDG(pdu, "BaseNames");
            sdgs.add(pduSdg);

            for (Sdg sdg : sdgs) {
                EbUtil.createSd(sdg, "Pdu", pduPlainName);
            }

            // Returns from the first frame only; a PDU carried by no frame falls through to the
            // final substitution with empty frame and network names.
            for (Frame frame : EbUtil.getFrames(pdu)) {
                return evaluatePattern(new Pattern(pattern)
                        .pdu(pdu)
                        .result(), frame, sdgs);
            }
        } else {
            Sdg sdg = EbUtil.getOrCreateSDG(pdu, "BaseNames");
            for (Sd sd : EbUtil.getSds(sdg)) {
                switch (sd.getGid()) {
                    case "Pdu":
                        pduPlainName = sd.getValue();

                        for (Sdg childsdg : sdgs) {
                            EbUtil.createSd(childsdg, "Pdu", pduPlainName);
                        }

                        break;
                    case "Frame":
                        framePlainName = sd.getValue();

                        for (Sdg childsdg : sdgs) {
                            EbUtil.createSd(childsdg, "Frame", framePlainName);
                        }

                        break;
                    case "Network":
                        networkName = sd.getValue();

                        for (Sdg childsdg : sdgs) {
                            EbUtil.createSd(childsdg, "Network", networkName);
                        }

                        break;
                    case "ISignal":
                        signalPlainName = sd.getValue();

                        break;
                }
            }
        }

        // Passes null as literal, so a <literal> token survives for a later substitution step.
        return evaluatePattern(pattern,
                signalPlainName,
                pduPlainName,
                framePlainName,
                null,
                networkName);
    }

    /**
     * Frame counterpart of the PDU overload. On a first visit it records Frame and the current
     * m_NetworkName in every group and returns the Pattern result at once, so setNetworkName must
     * run before frames are named. Later visits restore the plain frame name and network from the
     * group: after Frame F1 and Network LIN1 were recorded, pattern <network>_<frame> yields
     * LIN1_F1 even when the frame has already been renamed to LIN1_F1.
     */
    public String evaluatePattern(String pattern, Frame frame, List<Sdg> sdgs) {
        String framePlainName = frame.getShortName();
        String pduPlainName = "";
        String signalPlainName = "";
        String networkName = m_NetworkName;

        if (frame.getAdminData() == null) {
            Sdg frameSdg = EbUtil.getOrCreateSDG(frame, "BaseNames");
            sdgs.add(frameSdg);

            for (Sdg sdg : sdgs) {
                EbUtil.createSd(sdg, "Frame", framePlainName);
                EbUtil.createSd(sdg, "Network", m_NetworkName);
            }

            return new Pattern(pattern)
                    .frame(frame)
                    .network(networkName)
                    .result();
        } else {
            Sdg sdg = EbUtil.getOrCreateSDG(frame, "BaseNames");
            for (Sd sd : EbUtil.getSds(sdg)) {
                switch (sd.getGid()) {
                    case "Pdu":
                        pduPlainName = sd.getValue();

                        break;
                    case "Frame":
                        framePlainName = sd.getValue();

                        for (Sdg childsdg : sdgs) {
                            EbUtil.createSd(childsdg, "Frame", framePlainName);
                        }

                        break;
                    case "Network":
                        networkName = sd.getValue();

                        for (Sdg childsdg : sdgs) {
                            EbUtil.createSd(childsdg, "Network", networkName);
                        }

                        break;
                    case "ISignal":
                        signalPlainName = sd.getValue();

                        break;
                }
            }
        }

        return evaluatePattern(pattern,
                signalPlainName,
                pduPlainName,
                framePlainName,
                null,
                networkName);
    }

    /**
     * Signal overload. On a first visit it writes ISignal into the signal's own BaseNames group
     * and delegates through the first PDU carrying the signal, which adds Pdu, Frame and Network
     * to that group; a signal in no PDU ends with only its own name available. Later visits
     * rebuild all four names from the group. Because of these writes, computing a name through
     * this method also adds special data to the model.
     */
    public String evaluatePattern(String pattern, ISignal signal) {
        String signalPlainName = signal.getShortName();
        String pduName = "";
        String frameName = "";
        String networkName = "";

        if (signal.getAdminData() == null) {
            Sdg sdg = EbUtil.getOrCreateSDG(signal, "BaseNames");
            List<Sdg> sdgs = new ArrayList<>();
            sdgs.add(sdg);

            for (Pdu pdu : EbUtil.getPdus(signal)) {
                pduName = pdu.getShortName();

                EbUtil.createSd(sdg, "ISignal", signalPlainName);
                return evaluatePattern(new Pattern(pattern)
                        .signal(signal)
                        .result(), pdu, sdgs);
            }
        } else {
            Sdg sdg = EbUtil.getOrCreateSDG(signal, "BaseNames");
            for (Sd sd : EbUtil.getSds(sdg)) {
                switch (sd.getGid()) {
                    case "Pdu":
                        pduName = sd.getValue();

                        break;
                    case "Frame":
                        frameName = sd.getValue();
                        break;
                    case "Network":
                        networkName = sd.getValue();
                        break;
                    case "ISignal":
                        signalPlainName = sd.getValue();

                        break;
                }
            }
        }

        return evaluatePattern(pattern,
                signalPlainName,
                pduName,
                frameName,
                null,
                networkName);
    }

    /**
     * Same as the signal overload but for signal groups; the group's plain name is recorded and
     * read back under the ISignal id.
     */
    public String evaluatePattern(String pattern, ISignalGroup signalGroup) {
        String signalGroupPlainName = signalGroup.getShortName();
        String pduName = "";
        String frameName = "";
        String networkName = "";

        if (signalGroup.getAdminData() == null) {
            Sdg sdg = EbUtil.getOrCreateSDG(signalGroup, "BaseNames");
            List<Sdg> sdgs = new ArrayList<>();
            sdgs.add(sdg);

            for (Pdu pdu : EbUtil.getPdus(signalGroup)) {
                pduName = pdu.getShortName();

                EbUtil.createSd(sdg, "ISignal", signalGroupPlainName);
                return evaluatePattern(new Pattern(pattern)
                        .signal(signalGroup)
                        .result(), pdu, sdgs);
            }
        } else {
            Sdg sdg = EbUtil.getOrCreateSDG(signalGroup, "BaseNames");
            for (Sd sd : EbUtil.getSds(sdg)) {
                switch (sd.getGid()) {
                    case "Pdu":
                        pduName = sd.getValue();
                        break;
                    case "Frame":
                        frameName = sd.getValue();
                        break;
                    case "Network":
                        networkName = sd.getValue();
                        break;
                    case "ISignal":
                        signalGroupPlainName = sd.getValue();
                        break;
                }
            }
        }

        return evaluatePattern(pattern,
                signalGroupPlainName,
                pduName,
                frameName,
                null,
                networkName);
    }

    /**
     * Replaces each token whose value is non-null, in the order signal, pdu, frame, literal,
     * network; a null value leaves its token in place, so <signal>_<pdu> with Speed and null gives
     * Speed_<pdu>. replaceAll reads the token as a regex and the value as a replacement string, in
     * which $ and \ have special meaning.
     */
    private static String evaluatePattern(String pattern, String signalName, String pdu, String frame, String literal,
            String channel) {
        pattern = evaluatePatternIfNotNull(pattern, "<signal>", signalName);
        pattern = evaluatePatternIfNotNull(pattern, "<pdu>", pdu);
        pattern = evaluatePatternIfNotNull(pattern, "<frame>", frame);
        pattern = evaluatePatternIfNotNull(pattern, "<literal>", literal);
        pattern = evaluatePatternIfNotNull(pattern, "<network>", channel);
        return pattern;
    }

    private static String evaluatePatternIfNotNull(String pattern, String token, String value) {
        if (value != null) {
            return pattern.replaceAll(token, value);
        }
        return pattern;
    }

    /**
     * Gets or creates a protection by name and reports through isNew whether this call created it;
     * the one-argument overload discards that flag.
     */
    public E2EProtection getE2EProtection(String name, OutParam<Boolean> isNew) {
        E2EProtection protection = m_E2EProtections.get(name);
        if (protection == null) {
            isNew.value = true;
            protection = new E2EProtection(name);
            m_E2EProtections.put(name, protection);
        } else {
            isNew.value = false;
        }
        return protection;
    }

    public E2EProtection getE2EProtection(String name) {
        return getE2EProtection(name, new OutParam<>());
    }

    /**
     * Resets ECUs, networks and units only; services, diagnostic configurations, E2E protections
     * and the transformation caches keep their content, and unit numbering restarts at Unit0.
     */
    public void clear() {
        m_Ecus = new LinkedHashMap<>();
        m_Networks.clear();
        m_Units.clear();
    }

    /**
     * Merges without ECU renaming and without adding signal ports for full PDUs.
     */
    public void mergeLinArxml(String fileName, Converter converter) {
        mergeLinArxml(fileName, null, false, converter);
    }

    /**
     * Imports a LIN ARXML file for exactly one filtered ECU. The file is loaded into its own
     * resource set and optionally gets forced signal groups, ECU renames and compu method removal;
     * then the packages below its channel package are renamed, filtered to the ECU filter and
     * moved under the channel package of this model. Finally fibex references are copied to this
     * System, and PDU groups and filler signals are generated on the LIN cluster.
     */
    public void mergeLinArxml(String fileName, Map<String, String> ecuMapping, boolean receiveFullPdu,
            Converter converter) {

        Log.get().Info("ReceiveFullPdu:%s", receiveFullPdu);
        Log.get().log(LogType.Info, "Loading arxml");
        // The ECrossReferenceAdapter on the new resource set tracks inverse references of the
        // loaded elements, which the reference lookups on them can then use.
        StandaloneAutosarResourceSetImpl resourceSet = new StandaloneAutosarResourceSetImpl();
        resourceSet.eAdapters().add(new ECrossReferenceAdapter());
        Resource linResource = resourceSet.getResource(URI.createFileURI(fileName), true);
        Log.get().log(LogType.Info, "Loading finished");

        // Signal groups are forced before any renaming, so the new groups are named from the PDUs'
        // plain short names as SG_<pdu>.
        if (configuration.ForceSignalGroups.getValue()) {
            forceSignalGroups(linResource);
        }

        if (ecuMapping != null) {
            for (EcuInstance ecu : EbUtil.getElementsByType(linResource, EcuInstance.class)) {
                String newName = ecuMapping.get(ecu.getShortName());
                if (newName != null) {
                    ecu.setShortName(newName);
                }
            }
        }

        // With compu method generation off, every compu method in the file is deleted up front, so
        // the COMPUMETHODS branch below finds none.
        if (!configuration.GenerateCompumethods.getValue()) {
            for (CompuMethod compumethod : EbUtil.getElementsByType(linResource, CompuMethod.class)) {
                EbUtil.delete(compumethod);
            }
        }

        // Requires at least one System in the file; its fibex references are copied at the end.
        autosar40.system.System linSystem = EbUtil
                .getElementsByType(linResource,
                        autosar40.system.System.class).get(0);

        EcuInstance targetEcu = null;

        // Exactly one ECU name must be in the filter; zero or several stop the merge with an error
        // after the file has already been loaded and adjusted.
        if (getEcuFilter().size() != 1) {
            Log.get()
                    .Error("For Ldf conversion exatly one Ecu must be configured. Currently configured: %s",
                            getEcuFilter());
            return;
        }

        List<EcuInstance> ecus = getElementsByType(EcuInstance.class);

        // With no EcuInstance in the model, the filtered ECU is created under /ECU; otherwise the
        // model must already contain it, and with several matches the last one found is used.
        if (ecus.isEmpty()) {
            Ecu newEcu = new Ecu(getEcuFilter().iterator().next());
            newEcu.addToSystem("/ECU");
            targetEcu = newEcu.getArEcu();

            Log.get().Info("Creating new Ecu %s", targetEcu);
        } else {
            for (EcuInstance ecu : getElementsByType(EcuInstance.class)) {
                if (getEcuFilter().contains(ecu.getShortName())) {
                    targetEcu = ecu;
                }
            }

            if (targetEcu == null) {
                Log.get().Error("Could not find ecu '%s'", getEcuFilter().iterator().next());
                return;
            }
        }

        AUTOSAR root = (AUTOSAR) linResource.getContents().get(0);

        // The channel package is the last top-level package other than AUTOSAR and
        // AUTOSAR_Platform; its short name becomes the channel, cluster and network name. A file
        // with only those two packages leaves it null.
        ARPackage oldChannelPackage = null;
        for (ARPackage pack : root.getArPackages()) {
            if (!pack.getShortName().equals("AUTOSAR") && !pack.getShortName().equals("AUTOSAR_Platform")) {
                oldChannelPackage = pack;
            }
        }

        String channelName = oldChannelPackage.getShortName();
        Log.get().log(LogType.Info, "Using channel name: " + channelName);
        // Must precede every frame name evaluation below, since a first visit records
        // m_NetworkName.
        setNetworkName(channelName);

        String channelArPackage = m_CommunicationRootPackage + "/" + channelName;
        ARPackage newChannelPackage = getOrCreatePackage(channelArPackage);

        ARPackage constrPackage;

        // Constraints go to Constraints below the channel package, or to Constr when the
        // workaround flag on Main is set; the same flag keeps the file's original package names in
        // the branches below.
        if (!Main.isPssPorscheWorkaround) {
            constrPackage = getOrCreatePackage(channelArPackage + "/Constraints");
        } else {
            constrPackage = getOrCreatePackage(channelArPackage + "/Constr");
        }

        ARPackage implTypePackage = getOrCreatePackage(channelArPackage + "/ImplementationDataTypes");
        LinCluster linCluster = null;

        // SystemSignals and then groups are renamed with the system signal pattern, using the Pdu
        // and Frame names recorded in their BaseNames group; without that group both names stay
        // empty.
        for (SystemSignal systemSignal : EbUtil.getElementsByType(linResource, SystemSignal.class)) {
            ISignal iSignal = EbUtil.getFirst(EbUtil.findAllReferences(systemSignal, ISignal.class));

            String pduName = "";
            String frameName = "";

            Sdg sdg = EbUtil.getSdg(systemSignal, "BaseNames");
            if (sdg != null) {
                for (Sd sd : EbUtil.getSds(sdg)) {
                    if (sd.getGid().equals("Pdu")) {
                        pduName = sd.getValue();
                    } else if (sd.getGid().equals("Frame")) {
                        frameName = sd.getValue();
                    }
                }
            }

            String plainName = systemSignal.getShortName();
            systemSignal.setShortName(getSystemSignalName(plainName, pduName, frameName, channelName));
        }

        for (SystemSignalGroup systemSignalGroup : EbUtil.getElementsByType(linResource, SystemSignalGroup.class)) {
            ISignalGroup iSignalGroup = EbUtil
                    .getFirst(EbUtil.findAllReferences(systemSignalGroup, ISignalGroup.class));

            String pduName = "";
            String frameName = "";

            Sdg sdg = EbUtil.getSdg(systemSignalGroup, "BaseNames");
            if (sdg != null) {
                for (Sd sd : EbUtil.getSds(sdg)) {
                    if (sd.getGid().equals("Pdu")) {
                        pduName = sd.getValue();
                    } else if (sd.getGid().equals("Frame")) {
                        frameName = sd.getValue();
                    }
                }
            }

            String plainName = systemSignalGroup.getShortName();
            systemSignalGroup.setShortName(getSystemSignalName(plainName, pduName, frameName, channelName));
        }

        // Iterates a copy because branches move packages into the new channel package and delete
        // elements, which changes the live list.
        for (ARPackage pack : EbUtil.getListCopy(oldChannelPackage.getArPackages(), ARPackage.class)) {
            // Init constants move only when the package still holds elements, and keep the name
            // InitConstants under the workaround flag.
            if (pack.getShortName().equals("InitConstants")) {
                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("ConstantSpecification");
                }

                for (ConstantSpecification constSpecification : EbUtil.getElementsByType(pack,
                        ConstantSpecification.class)) {
                    if (EbUtil.findAllReferences(constSpecification, EObject.class).size() <= 1) {
                    }
                }

                if (!pack.getElements().isEmpty()) {
                    newChannelPackage.getArPackages().add(pack);
                }
            } else if (pack.getShortName().equals("CLUSTERS")) {
                // Only the first cluster of the package and the first physical channel of its
                // first variant are handled; both are renamed to the channel name.
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Cluster");
                }

                linCluster = (LinCluster) pack.getElements().get(0);
                linCluster.setShortName(channelName);

                addFibexRef(getSystem(), linCluster);

                LinPhysicalChannel physChannel = (LinPhysicalChannel) linCluster.getLinClusterVariants()
                        .get(0).getPhysicalChannels().get(0);

                physChannel.setShortName(channelName);

                // Drops connector references of ECUs outside the filter; the list copy allows
                // deleting while iterating.
                for (CommunicationConnectorRefConditional connectorCond : EbUtil
                        .getListCopy(physChannel.getCommConnectors(),
                                CommunicationConnectorRefConditional.class)) {
                    String ecuName = connectorCond.getCommunicationConnector()
                            .getCommController().getEcuInstance().getShortName();

                    if (!getEcuFilter().contains(ecuName)) {
                        EbUtil.delete(connectorCond);
                    }
                }

                // Frame triggerings and their ports get FT_ and FP_ plus the frame's pattern name,
                // lose ports of unfiltered ECUs, and are deleted once no port remains.
                for (FrameTriggering frameTriggering : new ArrayList<>(physChannel.getFrameTriggerings())) {
                    Frame frame = frameTriggering.getFrame();

                    // The old short name is stored in a BaseName group with no id before the
                    // rename, so the name from the file stays readable.
                    EbUtil.createSd(EbUtil.getOrCreateSDG(frameTriggering, "BaseName"), null,
                            frameTriggering.getShortName());

                    // Because evaluatePattern records plain names on first use, the FRAMES branch
                    // later yields the same frame name whether it runs before or after this
                    // branch.
                    String frameNamePattern = evaluatePattern(m_FrameNamePattern, frame, new ArrayList<>());
                    frameTriggering.setShortName("FT_" + frameNamePattern);

                    for (FramePort framePort : EbUtil.getListCopy(frameTriggering.getFramePorts(),
                            FramePort.class)) {

                        EbUtil.createSd(EbUtil.getOrCreateSDG(framePort, "BaseName"), null, framePort.getShortName());
                        framePort.setShortName("FP_" + frameNamePattern);

                        String ecuName = framePort.getCommunicationConnector().getCommController()
                                .getEcuInstance().getShortName();

                        if (!getEcuFilter().contains(ecuName)) {
                            EbUtil.delete(framePort);
                        }
                    }

                    if (frameTriggering.getFramePorts().isEmpty()) {
                        EbUtil.deleteObject(frameTriggering);
                        Log.get().Debug("deleting unused Frame '%s'", frameTriggering);
                    }
                }

                // PDU triggerings follow the same scheme with PT_ and PP_; for each kept port of
                // an ISignalIPdu, reveiveFullPdu adds signal ports for every signal of the PDU on
                // that port's connector when receiveFullPdu is set.
                for (PduTriggering pduTriggering : new ArrayList<>(physChannel.getPduTriggerings())) {
                    Pdu pdu = pduTriggering.getIPdu();

                    EbUtil.createSd(EbUtil.getOrCreateSDG(pduTriggering, "BaseName"), null,
                            pduTriggering.getShortName());

                    String pduNamePattern = evaluatePattern(m_PduNamePattern, pdu, new ArrayList<>());
                    pduTriggering.setShortName("PT_" + pduNamePattern);

                    for (IPduPort pduPort : EbUtil.getListCopy(pduTriggering.getIPduPorts(),
                            IPduPort.class)) {
                        String ecuName = pduPort.getCommunicationConnector()
                                .getCommController().getEcuInstance().getShortName();

                        EbUtil.createSd(EbUtil.getOrCreateSDG(pduPort, "BaseName"), null,
                                pduPort.getShortName());
                        pduPort.setShortName("PP_" + pduNamePattern);

                        if (!getEcuFilter().contains(ecuName)) {
                            EbUtil.delete(pduPort);
                        } else {
                            if (receiveFullPdu && pduTriggering.getIPdu() instanceof ISignalIPdu) {
                                reveiveFullPdu((ISignalIPdu) pduTriggering.getIPdu(), pduPort);
                            }
                        }
                    }

                    if (pduTriggering.getIPduPorts().isEmpty()) {
                        EbUtil.deleteObject(pduTriggering);
                        Log.get().Debug("deleting unused Pdu '%s'", pduTriggering);
                    }
                }

                // Signal triggerings are named from their signal, or from their group when the
                // triggering carries no signal; they are renamed but not deleted here, while ports
                // of unfiltered ECUs are removed.
                for (ISignalTriggering signalTriggering : physChannel.getISignalTriggerings()) {
                    ISignal signal = signalTriggering.getISignal();
                    String iSignalNamePattern;

                    if (signal == null) {
                        ISignalGroup signalGroup = signalTriggering.getISignalGroup();

                        iSignalNamePattern = evaluatePattern(m_ISignalNamePattern, signalGroup);
                    } else {
                        iSignalNamePattern = evaluatePattern(m_ISignalNamePattern, signal);
                    }

                    EbUtil.createSd(EbUtil.getOrCreateSDG(signalTriggering, "BaseName"), null,
                            signalTriggering.getShortName());

                    signalTriggering.setShortName("ST_" + iSignalNamePattern);

                    for (ISignalPort signalPort : EbUtil.getListCopy(signalTriggering.getISignalPorts(),
                            ISignalPort.class)) {
                        EbUtil.createSd(EbUtil.getOrCreateSDG(signalPort, "BaseName"), null,
                                signalPort.getShortName());
                        signalPort.setShortName("SP_" + iSignalNamePattern);

                        if (m_GlobalTimeOut != null) {
                            signalPort.setTimeout(Double.valueOf(m_GlobalTimeOut));
                        }

                        String ecuName = signalPort.getCommunicationConnector().getCommController()
                                .getEcuInstance().getShortName();

                        if (!getEcuFilter().contains(ecuName)) {
                            EbUtil.delete(signalPort);
                        }
                    }
                }
            } else if (pack.getShortName().equals("ECUINSTANCES")) {
                // Only the target ECU takes over the first controller and connector of its
                // counterpart in the file, renamed to the channel name and Conn_<channel>; they
                // are moved before the file ECU is deleted. Every ECU of the file, the counterpart
                // included, is then deleted.
                for (PackageableElement o : EbUtil.getListCopy(pack.getElements(), PackageableElement.class)) {
                    EcuInstance linEcu = (EcuInstance) o;
                    String ecuName = linEcu.getShortName();

                    if (targetEcu.getShortName().equals(ecuName)) {

                        CommunicationController controller = linEcu.getCommControllers().get(0);
                        targetEcu.getCommControllers().add(controller);
                        controller.setShortName(channelName);

                        CommunicationConnector connector = linEcu.getConnectors().get(0);
                        targetEcu.getConnectors().add(connector);
                        connector.setShortName("Conn_" + channelName);
                    }

                    EbUtil.delete(linEcu);
                }
            } else if (pack.getShortName().equals("COMPUMETHODS")) {
                // Each compu method is copied once per ISignal that uses it, so signals no longer
                // share one; the copy is named CM_<signal>, its text-valued scales get literal
                // names, and the original is deleted afterwards. More than two users are only
                // logged.
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("CompuMethods");
                }

                for (CompuMethod compuMethod : EbUtil.getElementsByType(pack, CompuMethod.class)) {
                    if (EbUtil.findAllReferences(compuMethod, SwDataDefPropsConditional.class).size() > 2) {
                        for (SwDataDefPropsConditional swDataDefProp : EbUtil
                                .findAllReferences(compuMethod, SwDataDefPropsConditional.class)) {
                            Log.get()
                                    .Debug("Multiple usage of compu : " + EbUtil.getArPath(compuMethod) + " by : "
                                            + EbUtil.getArPath(swDataDefProp.eContainer()
                                                    .eContainer()));
                        }
                    }

                    for (SwDataDefPropsConditional swDataDefProp : EbUtil
                            .findAllReferences(compuMethod, SwDataDefPropsConditional.class)) {

                        // The container of the props' container is tested for ISignal; users that
                        // are not signals are left as they are.
                        EObject object = swDataDefProp.eContainer().eContainer();

                        if (object instanceof ISignal) {
                            ISignal signal = (ISignal) object;

                            CompuMethod signalCompuMethod = (CompuMethod) EcoreUtil.copy(compuMethod);
                            setPackage(signalCompuMethod, compuMethod.getARPackage());

                            // The copy replaces the method on the signal's props and, when one is
                            // set, on the first variant of its implementation data type.
                            swDataDefProp.setCompuMethod(signalCompuMethod);
                            if (swDataDefProp.getImplementationDataType() != null) {
                                ((SwDataDefPropsConditional) swDataDefProp.getImplementationDataType().getSwDataDefProps()
                                        .getSwDataDefPropsVariants().get(0)).setCompuMethod(signalCompuMethod);
                            }

                            // The name uses the signal's short name as it is at this moment, which
                            // is already the pattern name if the ISIGNALS package came earlier in
                            // the list.
                            signalCompuMethod.setShortName("CM_" + signal.getShortName());

                            EList<CompuScale> compuScales = EbUtil.getCompuScales(signalCompuMethod);
                            for (CompuScale compuScale : compuScales) {
                                String vtValue = EbUtil.getVt(compuScale);

                                if (vtValue != null) {
                                    // Builds the literal name in two passes: the signal overload
                                    // fills signal, PDU, frame and network, then the private
                                    // overload fills <literal> with the scale's text, and _ plus
                                    // the lower limit is appended. If the first pass returns
                                    // <literal>, text Not Available with lower limit 3 gives Not
                                    // Available_3.
                                    String compuLiteralName = evaluatePattern(m_CompuLiteralNamePattern, signal);

                                    compuLiteralName = evaluatePattern(compuLiteralName, null, null, null, vtValue,
                                            null) + "_"
                                            + compuScale.getLowerLimit().getMixedText();

                                    // Removing every non-word character first also deletes spaces
                                    // and brackets, and the last step collapses underscore runs,
                                    // so Not Available_3 becomes NotAvailable_3 and A__B_3 becomes
                                    // A_B_3.
                                    String newName = compuLiteralName
                                            .replaceAll("\\W", "")
                                            .replaceAll("\\s+", "_")
                                            .replaceAll("[(|)|,|/]", "")
                                            .replaceAll("__+", "_");

                                    // Symbol and text value are both set to the cleaned name, so
                                    // they stay equal.
                                    compuScale.setSymbol(newName);
                                    EbUtil.setVt(compuScale, newName);

                                }
                            }
                        }
                    }
                    EbUtil.delete(compuMethod);
                }

            } else if (pack.getShortName().equals("UNITS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Units");
                }
            } else if (pack.getShortName().equals("SYSSIGNALS")) {
                // Without the workaround flag, system signals move into the configured package
                // with {network} replaced by the channel name; a signal whose short name already
                // exists there has its references redirected to the existing one instead, and the
                // SYSSIGNALS package itself is not moved.
                if (!Main.isPssPorscheWorkaround) {
                    ARPackage systemSignalPackage = getOrCreatePackage(
                            configuration.SystemSignalPackage
                                    .getValue()
                                            .getPath()
                                            .replaceAll("\\{network\\}", channelName));

                    Map<String, SystemSignal> systemSignals = new LinkedHashMap<>();

                    for (PackageableElement element : systemSignalPackage.getElements()) {
                        if (element instanceof SystemSignal) {
                            systemSignals.put(element.getShortName(), (SystemSignal) element);
                        }
                    }

                    // Iterates a copy because the loop changes package membership of the elements.
                    for (PackageableElement element : new ArrayList<>(pack.getElements())) {
                        SystemSignal systemSignal = (SystemSignal) element;

                        SystemSignal oldSystemSignal = systemSignals.get(systemSignal.getShortName());
                        if (oldSystemSignal == null) {
                            systemSignal.setARPackage(systemSignalPackage);
                        } else {
                            Log.get()
                                    .Info("SystemSignal already exists. Reusing existing one: '%s'", oldSystemSignal);
                            EbUtil.replaceReferences(systemSignal, oldSystemSignal);
                        }
                    }
                } else {
                    newChannelPackage.getArPackages().add(pack);
                }
            } else if (pack.getShortName().equals("ISIGNALS")) {
                // Each ISignal is renamed by pattern and its network representation gets
                // getBaseType for the file base type's size and encoding. An implementation data
                // type is replaced by a new DT_<signal name> type in the channel's
                // ImplementationDataTypes package with the original base type and constraint; the
                // constraint moves to the constraints package and the file's type is deleted.
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("ISignal");
                }

                for (ISignal signal : EbUtil.getElementsByType(pack, ISignal.class)) {
                    String signalName = evaluatePattern(m_ISignalNamePattern, signal);
                    signal.setShortName(signalName);

                    SwDataDefPropsConditional networkRep = (SwDataDefPropsConditional) signal
                            .getNetworkRepresentationProps().getSwDataDefPropsVariants()
                            .get(0);

                    SwBaseType baseType = networkRep.getBaseType();
                    if (baseType != null) {
                        BaseTypeDirectDefinition btd = (BaseTypeDirectDefinition) baseType
                                .getBaseTypeDefinition();

                        networkRep.setBaseType(getBaseType(
                                (int) btd.getBaseTypeSize().longValue(),
                                btd.getBaseTypeEncoding()));

                        ImplementationDataType implType = (ImplementationDataType) networkRep
                                .getImplementationDataType();

                        if (implType != null) {

                            DataConstr constr = ((SwDataDefPropsConditional) implType.getSwDataDefProps()
                                    .getSwDataDefPropsVariants().get(0)).getDataConstr();

                            ImplementationDataType newImplType = new ImplementationDataTypeFactory()
                                    .ShortName("DT_" + signalName)
                                    .ARPackage(implTypePackage)
                                    .SwBaseType(baseType)
                                    .DataConstr(constr)
                                    .create();

                            networkRep.setImplementationDataType(newImplType);

                            if (constr != null) {
                                setPackage(constr, constrPackage);
                                networkRep.setDataConstr(constr);
                            }

                            EbUtil.delete(implType);
                        }
                    }
                }
            } else if (pack.getShortName().equals("FRAMES")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Frame");
                }
                // Frames and PDUs are renamed from their recorded or current plain names, matching
                // the names already used for their triggerings.
                for (Frame frame : EbUtil.getElementsByType(pack, Frame.class)) {
                    frame.setShortName(evaluatePattern(m_FrameNamePattern, frame, new ArrayList<>()));
                }

            } else if (pack.getShortName().equals("PDUS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("PDU");
                }

                for (Pdu pdu : EbUtil.getElementsByType(pack, Pdu.class)) {
                    pdu.setShortName(evaluatePattern(m_PduNamePattern, pdu, new ArrayList<>()));
                }
            }
        }

        /* Copy fibex relevant element to output system */
        for (FibexElementRefConditional fibexElementCond : EbUtil.getListCopy(linSystem.getFibexElements(),
                FibexElementRefConditional.class)) {

            // ECU instances and NM configs of the file are not referenced by this System; every
            // other fibex reference of the file's System moves over.
            FibexElement fibexElement = fibexElementCond.getFibexElement();
            if (fibexElement instanceof EcuInstance || fibexElement instanceof NmConfig) {
                continue;
            }
            getSystem().getFibexElements().add(fibexElementCond);
        }

        // Both run on the merged LIN cluster, which stays null if the file has no CLUSTERS
        // package.
        generatePduGroups(linCluster, targetEcu);
        generateUnusedSignals(linCluster, converter);
    }

    private void sendFullFrame(FlexrayFrame frame, FramePort framePort) {
        if (framePort.getCommunicationDirection() != CommunicationDirectionType.OUT) {
            return;
        }

        CommunicationConnector connector = framePort.getCommunicationConnector();

        for (PduToFrameMapping mapping : frame.getPduToFrameMappings()) {
            Pdu pdu = mapping.getPdu();
            if (pdu != null) {
                for (PduTriggering triggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {

                    if (triggering.getIPdu() instanceof NPdu) {

                        boolean hasPort = false;
                        for (IPduPort pdulPort : triggering.getIPduPorts()) {
                            if (EbUtil.unwrapSplitableObject(pdulPort.getCommunicationConnector()) == EbUtil.unwrapSplitableObject(connector)) {
                                hasPort = true;
                                break;
                            }
                        }

                        if (!hasPort) {
                            String portName = "PP_" + evaluatePattern(m_PduNamePattern, pdu, new ArrayList<>()) + "_"
                                    + framePort.getCommunicationDirection();
                            IPduPort pduPort = null;
                            for (IPduPort port : EbUtil.filter(connector.getEcuCommPortInstances(), IPduPort.class)) {
                                if (port.getShortName().equals(portName)) {
                                    pduPort = port;
                                    break;
                                }
                            }

                            if (pduPort == null) {
                                Log.get().Info("Set transmission for %s", triggering);
                                new IPduPortFactory()
                                        .ShortName(portName)
                                        .CommunicationConnector(connector)
                                        .CommunicationDirection(CommunicationDirectionType.OUT)
                                        .PduTriggering(triggering)
                                        .create();
                            } else {
                                triggering.getIPduPorts().add(pduPort);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For every signal mapped into the PDU, makes sure each of the signal's triggerings has a port
     * on the given PDU port's connector, so every signal of the PDU gets a port there. A missing
     * port reuses a port of the expected name among the connector's port instances, or is created
     * with the PDU port's direction.
     */
    private void reveiveFullPdu(ISignalIPdu iPdu, IPduPort pduPort) {
        CommunicationDirectionType direction = pduPort.getCommunicationDirection();
        CommunicationConnector connector = pduPort.getCommunicationConnector();

        Log.get().StartSection("ReveiveFullPdu for '%s'", iPdu);

        for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
            ISignal iSignal = mapping.getISignal();
            if (iSignal != null) {
                for (ISignalTriggering triggering : EbUtil.findAllReferences(iSignal, ISignalTriggering.class)) {

                    // Compares the unwrapped connectors by identity.
                    boolean hasPort = false;
                    for (ISignalPort signalPort : triggering.getISignalPorts()) {
                        if (EbUtil.unwrapSplitableObject(signalPort.getCommunicationConnector()) == EbUtil.unwrapSplitableObject(connector)) {
                            hasPort = true;
                            break;
                        }
                    }

                    if (!hasPort) {
                        // Expected name is SP_, the signal's pattern name, _ and the direction, so
                        // pattern Speed with direction IN gives SP_Speed_IN.
                        String portName = "SP_" + evaluatePattern(m_ISignalNamePattern, iSignal)
                                + "_"
                                + pduPort.getCommunicationDirection();

                        ISignalPort signalPort = null;
                        for (ISignalPort port : EbUtil.filter(connector.getEcuCommPortInstances(), ISignalPort.class)) {
                            if (port.getShortName().equals(portName)) {
                                signalPort = port;
                                break;
                            }
                        }

                        if (signalPort == null) {
                            Log.get().Info("New Port for signal '%s': '%s'", iSignal, portName);

                            signalPort = new ISignalPortFactory()
                                    .ShortName(portName)
                                    .CommunicationConnector(connector)
                                    .CommunicationDirection(direction)
                                    .ISignalTriggering(triggering)
                                    .create();

                            Set<ISignalTriggering> refs = EbUtil.findAllReferences(signalPort, ISignalTriggering.class);

                            boolean found = false;
                            for (ISignalPort port : triggering.getISignalPorts()) {
                                if (port.getShortName() == signalPort.getShortName()) {
                                    found = true;
                                }
                            }
                            Log.get().Debug("PortFound: %s", found);
                            Log.get().Debug("Refs: %s", refs.size());

                        } else {
                            Log.get().Debug("Old Port for signal '%s' '%s'", iSignal, signalPort);

                            EbUtil.unwrapSplitableObject(triggering).getISignalPorts()
                                    .add(EbUtil.unwrapSplitableObject(signalPort));
                        }
                    }
                }
            }
        }

        Log.get().EndSection();
    }

    /**
     * Gives every ISignalIPdu of the resource a signal group. A PDU without one gets SG_<pdu>
     * system and ISignal groups, a group mapping at bit 0 and a triggering with ports on the
     * connectors of its PDU ports; a PDU that already has groups only gets group ports on
     * connectors where the PDU has ports and the group has none.
     */
    private void forceSignalGroups(Resource resource) {
        List<ISignalIPdu> iPdus = EbUtil.getElementsByType(resource, ISignalIPdu.class);
        Map<String, SystemSignalGroup> systemSignalGroups = new HashMap<>();

        for (ISignalIPdu iPdu : iPdus) {
            if (!checkSignalGroup(iPdu)) {

                TransferPropertyEnum transferProperty;

                // PENDING is ignored; no remaining property defaults to TRIGGERED, one is reused,
                // and two or more skip the PDU with an error. For example PENDING plus
                // TRIGGERED_ON_CHANGE leaves TRIGGERED_ON_CHANGE.
                Set<TransferPropertyEnum> transferProperties = getTransferProperties(iPdu);
                transferProperties.remove(TransferPropertyEnum.PENDING);

                if (transferProperties.size() == 0) {
                    transferProperty = TransferPropertyEnum.TRIGGERED;
                } else if (transferProperties.size() == 1) {
                    transferProperty = transferProperties.iterator().next();
                } else {
                    Log.get().Error("More than one transfer property. can not patch this signals");
                    continue;
                }

                // Needs a PDU triggering and a triggering of the first mapped signal, whose
                // channel the group triggering uses; without either the PDU is skipped with an
                // error.
                if (!iPdu.getISignalToPduMappings().isEmpty()) {
                    Set<PduTriggering> pduTriggerings = EbUtil.findAllReferences(iPdu, PduTriggering.class);
                    PduTriggering pduTriggering = EbUtil.getFirst(pduTriggerings);
                    if (pduTriggering == null) {
                        Log.get().Error("Could not find PduTriggering for %s", iPdu);
                        continue;
                    }

                    ISignal firstSignal = iPdu.getISignalToPduMappings().get(0).getISignal();
                    ISignalTriggering firstTriggering = EbUtil
                            .getFirst(EbUtil.findAllReferences(firstSignal, ISignalTriggering.class));

                    if (firstTriggering == null) {
                        Log.get().Error("Could not find SignalTriggering for %s", firstSignal);
                        continue;
                    }

                    // The PDU timeout goes to every new group port unless it is null or zero.
                    Double timeout = EbUtil.getPduTimeout(iPdu);

                    PhysicalChannel channel = firstTriggering.getPhysicalChannel();
                    ARPackage iSignalPackage = firstSignal.getARPackage();
                    ARPackage sysSignalPackage = firstSignal.getSystemSignal().getARPackage();

                    String signalGroupName = "SG_" + iPdu.getShortName();

                    Log.get().Info("New signal group name: " + signalGroupName);

                    // The map lives for one call, so two PDUs with the same short name share one
                    // SystemSignalGroup, filled with members only when created; the ISignalGroup
                    // is created for each PDU.
                    SystemSignalGroup sysSignalGroup = systemSignalGroups.get(signalGroupName);

                    if (sysSignalGroup == null) {
                        sysSignalGroup = Autosar40Factory.eINSTANCE.createSystemSignalGroup();
                        sysSignalGroup.unsetUuid();
                        sysSignalGroup.setShortName(signalGroupName);

                        setPackage(sysSignalGroup, sysSignalPackage);

                        systemSignalGroups.put(signalGroupName, sysSignalGroup);

                        for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
                            ISignal iSignal = mapping.getISignal();
                            SystemSignal systemSignal = iSignal.getSystemSignal();
                            sysSignalGroup.getSystemSignals().add(systemSignal);
                        }
                    } else {
                        Log.get().Debug("reusing existing SystemSignalGroup");
                    }

                    ISignalGroup iSignalGroup = Autosar40Factory.eINSTANCE.createISignalGroup();
                    iSignalGroup.unsetUuid();
                    iSignalGroup.setShortName(signalGroupName);
                    addToSystem(iSignalPackage, iSignalGroup);

                    iSignalGroup.setSystemSignalGroup(sysSignalGroup);

                    // The group mapping starts at bit 0 with the first mapping's packing byte
                    // order, and it is added to the PDU only at the end, after the group holds its
                    // signals.
                    ISignalToIPduMapping signalGroupMapping = new ISignalToIPduMappingFactory()
                            .ShortName(signalGroupName)
                            .StartPosition(0)
                            .ISignalGroup(iSignalGroup)
                            .PackingByteOrder(iPdu.getISignalToPduMappings().get(0).getPackingByteOrder())
                            .TransferProperty(transferProperty)
                            .create();

                    ISignalTriggering triggering = new ISignalTriggeringFactory()
                            .ShortName("ST_" + signalGroupName)
                            .PhysicalChannel(channel)
                            .ISignalGroup(iSignalGroup)
                            .PduTriggering(pduTriggering)
                            .create();

                    // The connector set is reset per PDU triggering, so it removes duplicate
                    // connectors only within one triggering's ports.
                    for (PduTriggering pduTrig : pduTriggerings) {
                        Set<CommunicationConnector> connectorSet = new LinkedHashSet<>();

                        for (IPduPort pduPort : pduTrig.getIPduPorts()) {
                            CommunicationConnector connector = pduPort.getCommunicationConnector();

                            if (connector != null && !connectorSet.contains(connector)) {
                                connectorSet.add(connector);

                                ISignalPort signalGroupPort = new ISignalPortFactory()
                                        .ShortName("SP_" + signalGroupName)
                                        .CommunicationConnector(connector)
                                        .CommunicationDirection(pduPort.getCommunicationDirection())
                                        .ISignalTriggering(triggering)
                                        .create();

                                triggering.getISignalPorts().add(signalGroupPort);

                                if (timeout != null && !timeout.equals(0d)) {
                                    signalGroupPort.setTimeout(timeout);
                                }
                            }
                        }
                    }

                    for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
                        ISignal iSignal = mapping.getISignal();
                        iSignalGroup.getISignals().add(iSignal);
                    }

                    iPdu.getISignalToPduMappings().add(signalGroupMapping);
                } else {
                    Log.get().DebugError("Pdu is empty %s", iPdu);
                }
            } else {
                // For existing groups, connectors that already have a port on the group triggering
                // are collected first; each PDU port connector outside that set gets a port
                // SP_<group>, reusing one of that name already on the connector.
                for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
                    if (mapping.getISignalGroup() != null) {
                        for (ISignalTriggering triggering : EbUtil
                                .findAllReferences(mapping.getISignalGroup(), ISignalTriggering.class)) {

                            Set<CommunicationConnector> connectorSet = new LinkedHashSet<>();
                            for (ISignalPort port : triggering.getISignalPorts()) {
                                connectorSet.add(port.getCommunicationConnector());
                            }

                            for (PduTriggering pduTriggering : EbUtil.findAllReferences(iPdu, PduTriggering.class)) {
                                for (IPduPort port : pduTriggering.getIPduPorts()) {
                                    CommunicationConnector connector = port.getCommunicationConnector();

                                    if (!connectorSet.contains(connector)) {
                                        connectorSet.add(connector);

                                        String portName = "SP_" + mapping.getISignalGroup().getShortName();

                                        ISignalPort signalPort = null;
                                        for (ISignalPort oldPort : EbUtil.filter(connector.getEcuCommPortInstances(),
                                                ISignalPort.class)) {
                                            if (oldPort.getShortName().equals(portName)) {
                                                signalPort = oldPort;
                                                break;
                                            }
                                        }

                                        if (signalPort == null) {
                                            new ISignalPortFactory()
                                                    .ShortName(portName)
                                                    .CommunicationConnector(connector)
                                                    .CommunicationDirection(port.getCommunicationDirection())
                                                    .ISignalTriggering(triggering)
                                                    .create();
                                        } else {
                                            triggering.getISignalPorts().add(signalPort);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds filler signals for the bit gaps of each ISignalIPdu on the cluster's physical channels.
     */
    private void generateUnusedSignals(CommunicationCluster cluster, Converter converter) {
        // A null or negative converter value turns filler generation off; zero still creates
        // fillers, with init value 0.
        Integer v = converter.PduUnusedSignalValue.getValue();
        if (v == null || v < 0) {
            return;
        }

        Log.get().StartSection("Creating unused signals").print();
        for (PhysicalChannel channel : CommunicationClusterFactory.getPhysicalChannels(cluster)) {

            for (PduTriggering pduTriggering : channel.getPduTriggerings()) {
                Pdu pdu = pduTriggering.getIPdu();
                if (pdu instanceof ISignalIPdu) {
                    generateUnusedSignals((ISignalIPdu) pdu, pduTriggering, v);
                }
            }

        }
        Log.get().EndSection();
    }

    /**
     * Fills every gap between mapped signals of one PDU with unused signals of at most 32 bits.
     * PDUs without ports and static parts of multiplexed PDUs are skipped, and for a PDU used as a
     * dynamic alternative the signals of its multiplexed PDU's static parts count as occupied too.
     */
    private void generateUnusedSignals(ISignalIPdu pdu, PduTriggering pduTriggering, Integer v) {
        if (pduTriggering.getIPduPorts().isEmpty()) {
            return;
        }

        if (!EbUtil.findAllReferences(pdu, StaticPart.class).isEmpty()) {
            Log.get().Info("Skipping unused signals for static segment pdu: '%s'", pdu);
            return;
        }

        List<ISignalToIPduMapping> signalMappings = new ArrayList<>();

        // The ancestor found for each alternative is cast to MultiplexedIPdu, and the mappings of
        // all its static part PDUs are added as occupied bits.
        for (DynamicPartAlternative alternative : EbUtil.findAllReferences(pdu, DynamicPartAlternative.class)) {
            MultiplexedIPdu multiplexedPdu = (MultiplexedIPdu) EbUtil.getAncestor(alternative,
                    MultiplexedIPdu.class);

            for (StaticPart part : multiplexedPdu.getStaticParts()) {
                signalMappings.addAll(part.getIPdu().getISignalToPduMappings());
            }
        }

        // Picks one byte order for the fillers: none found uses MOST_SIGNIFICANT_BYTE_LAST with a
        // warning, one is used as is, and several are retried without OPAQUE, falling back to
        // MOST_SIGNIFICANT_BYTE_LAST with an error if still mixed.
        Set<ByteOrderEnum> byteOrders = EbUtil.getPduByteOrder(pdu);

        ByteOrderEnum byteOrder = null;
        if (byteOrders.isEmpty()) {
            byteOrder = ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST;
            Log.get().Warning("Could not get PduByteOrder using default 'MOST_SIGNIFICANT_BYTE_LAST'");

        } else if (byteOrders.size() == 1) {
            byteOrder = byteOrders.iterator().next();
        } else {
            byteOrders.remove(ByteOrderEnum.OPAQUE);
            if (byteOrders.size() == 1) {
                byteOrder = byteOrders.iterator().next();
            } else {
                byteOrder = ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST;
                Log.get().Error("Mixed Byte order in Pdu '%s'", pdu);
            }
        }

        // positions maps each signal's start bit to its end bit in MOST_SIGNIFICANT_BYTE_LAST
        // numbering; the sorted keys let the gap scan walk the PDU from bit 0 upward.
        Map<Integer, Integer> positions = new TreeMap<Integer, Integer>();
        Map<Integer, Integer> gaps = new TreeMap<Integer, Integer>();

        ISignalGroup signalGroup = null;
        ISignal lastSignal = null;

        signalMappings.addAll(pdu.getISignalToPduMappings());
        for (ISignalToIPduMapping mapping : signalMappings) {
            // A group mapping only records the group, which the fillers join; lastSignal supplies
            // the packages for the filler signals.
            if (mapping.getISignalGroup() != null) {
                signalGroup = mapping.getISignalGroup();
            } else {
                lastSignal = mapping.getISignal();

                // Start bits are converted from each mapping's byte order so all positions share
                // one numbering; a signal with the same start bit as an earlier one replaces its
                // entry.
                Integer startposition = EbUtil.getSignalStart(mapping.getPackingByteOrder(),
                        ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, mapping.getStartPosition());

                Integer endPosition = startposition + lastSignal.getLength();
                positions.put(startposition, endPosition);
            }
        }

        // An end marker at the PDU's bit length makes the scan cover the tail; a 2-byte PDU adds
        // 16 to 16.
        positions.put(pdu.getLength() * 8, pdu.getLength() * 8);
        Integer position = 0;
        // Each gap before an entry's start is cut into pieces of at most 32 bits, then the scan
        // jumps to that entry's end. A 16-bit PDU with one 4-bit signal at 0 gives positions 0 to
        // 4 and 16 to 16, so the only gap is 4 to 16, 12 bits; a free range of 64 bits from 0
        // would give 0 to 32 and 32 to 64.
        for (Entry<Integer, Integer> entry : positions.entrySet()) {
            while (position < entry.getKey()) {
                Integer gapSize = Math.min(32, entry.getKey() - position);
                gaps.put(position, position + gapSize);
                position += gapSize;
            }
            position = entry.getValue();
        }

        // Nothing is created when there is no gap or when the PDU holds no plain signal to copy
        // packages from.
        if (gaps.isEmpty() || lastSignal == null) {
            return;
        }

        // Names carry the first and last bit of the gap: a gap 4 to 16 in PDU P becomes
        // P_Unused_4_15.
        String signalNamePattern = pdu.getShortName() + "_Unused_%s_%s";

        // The factories are configured once and New() is called per gap, so every filler shares
        // packages, System, group, byte order, PDU and channel.
        ISignalFactory signalFactory = new ISignalFactory();
        signalFactory.ARPackage(lastSignal.getARPackage());
        signalFactory.System(getSystem());
        signalFactory.SignalGroup(signalGroup);

        SystemSignalFactory systemSignalFactory = new SystemSignalFactory();
        systemSignalFactory.DynamicLength(false);
        systemSignalFactory.SystemSignalGroup(signalGroup);
        systemSignalFactory.ARPackage(lastSignal.getSystemSignal().getARPackage());

        ISignalToIPduMappingFactory iSignalToIPduMappingFactory = new ISignalToIPduMappingFactory();
        iSignalToIPduMappingFactory.PackingByteOrder(byteOrder);
        iSignalToIPduMappingFactory.ISignalIPdu(pdu);

        ISignalTriggeringFactory iSignalTriggeringFactory = new ISignalTriggeringFactory();
        iSignalTriggeringFactory.PhysicalChannel(pduTriggering.getPhysicalChannel());

        // One filler port per distinct connector of the PDU's ports, with that port's direction,
        // so fillers are sent and received wherever the PDU is.
        Map<CommunicationConnector, CommunicationDirectionType> connections = new LinkedHashMap<>();
        for (IPduPort pduPort : pduTriggering.getIPduPorts()) {
            connections.put(pduPort.getCommunicationConnector(), pduPort.getCommunicationDirection());
        }

        for (Entry<CommunicationConnector, CommunicationDirectionType> con : connections.entrySet()) {
            iSignalTriggeringFactory.ISignalPort(new ISignalPortFactory()
                    .CommunicationConnector(con.getKey())
                    .CommunicationDirection(con.getValue()));
        }

        for (Entry<Integer, Integer> gap : gaps.entrySet()) {
            Integer start = gap.getKey();
            Integer end = gap.getValue();
            Integer size = end - start;
            String signalName = String.format(signalNamePattern, gap.getKey(), gap.getValue() - 1);
            Log.get().Info("Creating Unused signal '%s'", signalName);

            // Each gap gets its own SystemSignal and ISignal of the gap's width; with a positive
            // setting a 12-bit gap gets init value 2^12-1 = 4095, and a 32-bit gap 4294967295,
            // which still fits a long.
            SystemSignal sSignal = systemSignalFactory.New()
                .ShortName(signalName)
                .create();

            // a positive value fills the unused bits with ones
            ISignal iSignal = signalFactory.New()
                .NetworkRepresentation(getBaseType(size, false))
                .ShortName(signalName)
                .SystemSignal(sSignal)
                .InitValue(v <= 0 ? 0L : ((long) Math.pow(2, size)) - 1)
                .Length(size)
                .create();

            iSignalTriggeringFactory.New()
                .ISignal(iSignal)
                .create();

            // The start position is converted back from MOST_SIGNIFICANT_BYTE_LAST numbering into
            // the chosen byte order.
            iSignalToIPduMappingFactory.New()
                .ISignal(iSignal)
                .StartPosition(EbUtil.getSignalStart(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, byteOrder, start))
                .create();
        }
    }

    /**
     * When enabled, builds two groups for the target ECU named <ecu>_<cluster>_Rx and _Tx, such as
     * BCM_LIN1_Rx, from the PDUs of frames the ECU sends or receives; both groups are created even
     * when empty. Each group is registered with the System of Main.instance's SystemModel.
     */
    private void generatePduGroups(CommunicationCluster cluster, EcuInstance targetEcu) {
        if (m_GeneratePduGroups) {

            ARPackage groupPackage = getOrCreatePackage("/PduGroups");

            Map<CommunicationDirectionType, Set<ISignalIPdu>> pdusMap = new LinkedHashMap<>();
            pdusMap.put(CommunicationDirectionType.IN, new LinkedHashSet<>());
            pdusMap.put(CommunicationDirectionType.OUT, new LinkedHashSet<>());

            Map<Pdu, PduTriggering> pduTriggerings = new HashMap<>();

            for (PduTriggering triggering : EbUtil.getElementsByType(cluster, PduTriggering.class)) {
                pduTriggerings.put(triggering.getIPdu(), triggering);
            }

            // Frames without a direction for the target ECU are skipped; the frame's direction,
            // not the PDU's, decides the group a PDU joins.
            for (FrameTriggering triggering : EbUtil.getElementsByType(cluster, FrameTriggering.class)) {
                CommunicationDirectionType direction = EbUtil.getFrameDirection(triggering, targetEcu);

                if (direction == null) {
                    Log.get().Debug("no direction for %s", triggering);
                    continue;
                }

                Log.get().Debug("Processing frame '%s' as %s", triggering.getFrame(), direction);

                for (PduToFrameMapping pduMapping : triggering.getFrame().getPduToFrameMappings()) {
                    Pdu pdu = pduMapping.getPdu();

                    // A plain ISignalIPdu joins only if it has a direction for the ECU, while
                    // static and dynamic parts of a multiplexed PDU join when they have one or
                    // when the frame is sent.
                    if (pdu instanceof ISignalIPdu) {
                        CommunicationDirectionType pduDirection = EbUtil.getCommunicationDirection(pdu, targetEcu);
                        if (pduDirection != null) {
                            Log.get().Debug("Using Pdu '%s'", pdu);
                            pdusMap.get(direction).add((ISignalIPdu) pdu);
                        }
                    } else if (pdu instanceof MultiplexedIPdu) {
                        for (StaticPart part : ((MultiplexedIPdu) pdu).getStaticParts()) {
                            CommunicationDirectionType pduDirection = EbUtil.getCommunicationDirection(part.getIPdu(),
                                    targetEcu);

                            if (pduDirection == null && direction != CommunicationDirectionType.OUT) {
                                continue;
                            }

                            Log.get().Debug("Using Pdu '%s'", part.getIPdu());
                            pdusMap.get(direction).add(part.getIPdu());
                        }

                        for (DynamicPart part : ((MultiplexedIPdu) pdu).getDynamicParts()) {
                            for (DynamicPartAlternative dyn : part.getDynamicPartAlternatives()) {

                                CommunicationDirectionType pduDirection = EbUtil.getCommunicationDirection(
                                        dyn.getIPdu(),
                                        targetEcu);

                                if (pduDirection == null && direction != CommunicationDirectionType.OUT) {
                                    continue;
                                }

                                Log.get().Debug("Using Pdu '%s'", dyn.getIPdu());
                                pdusMap.get(direction).add(dyn.getIPdu());
                            }
                        }
                    }
                }
            }

            for (Entry<CommunicationDirectionType, Set<ISignalIPdu>> pdusEntry : pdusMap.entrySet()) {
                CommunicationDirectionType direction = pdusEntry.getKey();

                ISignalIPduGroup group = new ISignalIPduGroupFactory()
                        .EcuInstance(targetEcu)
                        .System(Main.instance.SystemModel.getSystem())
                        .ShortName(
                                String.format("%s_%s_%s",
                                        targetEcu.getShortName(),
                                        cluster.getShortName(),
                                        (direction == CommunicationDirectionType.IN ? "Rx" : "Tx")))
                        .CommunicationDirectionType(direction)
                        .ARPackage(groupPackage)
                        .create();

                for (ISignalIPdu pdu : pdusEntry.getValue()) {
                    ISignalIPduRefConditional cond = Autosar40Factory.eINSTANCE.createISignalIPduRefConditional();
                    cond.setISignalIPdu(pdu);
                    group.getISignalIPdus().add(cond);
                }
            }
        }
    }

    /**
     * Collects the distinct non-null transfer properties of the PDU's mappings in mapping order.
     */
    public Set<TransferPropertyEnum> getTransferProperties(ISignalIPdu iPdu) {
        Set<TransferPropertyEnum> transferProperties = new LinkedHashSet<>();

        for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
            if (mapping.getTransferProperty() != null) {
                transferProperties.add(mapping.getTransferProperty());
            }
        }

        return transferProperties;
    }

    /**
     * True as soon as one mapping carries a signal group.
     */
    private boolean checkSignalGroup(ISignalIPdu iPdu) {
        for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
            if (mapping.getISignalGroup() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Merges without ECU renaming and without adding signal ports for full PDUs.
     */
    public void mergeFlexrayArxml(String fileName, Converter converter) {
        mergeFlexrayArxml(fileName, null, false, converter);
    }

    /**
     * Imports a FlexRay ARXML file: it resolves the target ECU, reshapes multiplexed PDUs,
     * replaces empty XCP PDUs, optionally forces signal groups, renames ECUs and merges NM into
     * this model's NmConfig. It then processes the channel packages like the LIN merge with
     * FlexRay specifics, copies fibex references, builds PDU groups and filler signals, and
     * removes System references to elements left without container.
     */
    public void mergeFlexrayArxml(String fileName, Map<String, String> ecuMapping, boolean receiveFullPdu,
            Converter converter) {

        Log.get().Info("ReceiveFullPdu:%s", receiveFullPdu);
        Log.get().log(LogType.Info, "Loading arxml");
        StandaloneAutosarResourceSetImpl resourceSet = new StandaloneAutosarResourceSetImpl();
        resourceSet.eAdapters().add(new ECrossReferenceAdapter());
        Resource flexrayResource = resourceSet.getResource(URI.createFileURI(fileName), true);
        Log.get().log(LogType.Info, "Loading finished");

        autosar40.system.System flexraySystem = EbUtil
                .getElementsByType(flexrayResource,
                        autosar40.system.System.class).get(0);

        FlexrayCluster flexrayCluster = null;

        EcuInstance targetEcu = null;
        // Without a break, the last model ECU whose name is in the filter wins; if none is found
        // and the filter is not empty, the filter's first ECU is created under /ECU.
        for (EcuInstance ecu : getElementsByType(EcuInstance.class)) {
            if (getEcuFilter().contains(ecu.getShortName())) {
                targetEcu = ecu;
            }
        }

        if (targetEcu == null && !getEcuFilter().isEmpty()) {
            Ecu newEcu = new Ecu(getEcuFilter().iterator().next());
            newEcu.addToSystem("/ECU");
            targetEcu = newEcu.getArEcu();

            Log.get().Info("Creating new Ecu %s", targetEcu);
        }

        // Flattens multiplexed PDUs: static part PDUs get a length from their segment and signal
        // starts shifted by the segment start, and each dynamic alternative gets a length and a
        // _MUX selector signal.
        for (MultiplexedIPdu pdu : EbUtil.getElementsByType(flexrayResource, MultiplexedIPdu.class)) {
            Log.get().Debug("MultiplexPdu %s", pdu.getShortName());

            for (StaticPart part : pdu.getStaticParts()) {
                int staticPosition = 0;
                int staticLength = 0;

                for (SegmentPosition segment : part.getSegmentPositions()) {
                    staticPosition = segment.getSegmentPosition();
                    staticLength = segment.getSegmentLength();

                    Log.get().Debug("- static %s-%s", segment.getSegmentPosition(),
                            segment.getSegmentPosition() + segment.getSegmentLength());
                }

                // Only the last segment position counts. A segment at bit 8 with length 12 gives
                // (8+12+7)/8 = 3 bytes, and a signal mapped at 0 moves to bit 8.
                part.getIPdu().setLength((staticPosition + staticLength + 7) / 8);

                for (ISignalToIPduMapping mapping : part.getIPdu().getISignalToPduMappings()) {
                    if (mapping.getISignal() != null) {
                        mapping.setStartPosition(mapping.getStartPosition() + staticPosition);
                    }
                }
            }

            Log.get().Debug("- selector %s-%s", pdu.getSelectorFieldStartPosition(), pdu.getSelectorFieldLength());

            // pduSize is per dynamic part and grows over its alternatives, so each alternative is
            // at least as long as the ones before it.
            for (DynamicPart part : pdu.getDynamicParts()) {
                Integer pduSize = 0;
                int dynamicLength = 0;
                int dynamicPosition = 0;

                for (SegmentPosition segment : part.getSegmentPositions()) {
                    // Byte lengths round up: a segment from bit 8 with length 16 gives (24+7)/8 =
                    // 3 bytes.
                    pduSize = Math.max(pduSize, (segment.getSegmentPosition() + segment.getSegmentLength() + 7) / 8);

                    dynamicLength = segment.getSegmentLength();
                    dynamicPosition = segment.getSegmentPosition();

                    int end = segment.getSegmentLength() + segment.getSegmentPosition();

                    Log.get().Debug("- dynamic %s-%s", segment.getSegmentPosition(),
                            segment.getSegmentPosition() + segment.getSegmentLength());
                }

                // A segment for the selector field is attached to the dynamic part, and the
                // selector's bytes count into the size.
                SegmentPosition selectorSegment = Autosar40Factory.eINSTANCE.createSegmentPosition();
                selectorSegment.setMultiplexedPart(part);
                selectorSegment.setSegmentByteOrder(pdu.getSelectorFieldByteOrder());
                selectorSegment.setSegmentPosition(pdu.getSelectorFieldStartPosition());
                selectorSegment.setSegmentLength(pdu.getSelectorFieldLength());

                pduSize = Math.max(pduSize,
                        (pdu.getSelectorFieldStartPosition() + pdu.getSelectorFieldLength() + 7) / 8);

                CommunicationConnector connector = null;

                for (DynamicPartAlternative alternative : part.getDynamicPartAlternatives()) {
                    ISignalIPdu payloadPdu = alternative.getIPdu();

                    // Requires a PDU triggering for each alternative PDU; only the first one found
                    // is used.
                    PduTriggering pduTriggering = EbUtil.findAllReferences(payloadPdu, PduTriggering.class)
                            .iterator().next();

                    IPduPort pduPort = null;
                    CommunicationDirectionType direction = null;
                    // Picks the port whose connector's ECU is the target; connector then stays
                    // that one, or the last port's connector when none matches.
                    for (IPduPort port : pduTriggering.getIPduPorts()) {
                        connector = port.getCommunicationConnector();

                        if (((EcuInstance) connector.eContainer()).getShortName()
                                .equals(targetEcu.getShortName())) {
                            pduPort = port;
                            direction = port.getCommunicationDirection();
                            break;
                        }
                    }

                    PhysicalChannel channel = pduTriggering.getPhysicalChannel();
                    ARPackage signalPackage = null;
                    ARPackage systemSignalPackage = null;
                    ISignalGroup signalGroup = null;

                    // Signal starts shift by the dynamic segment start and the size grows to cover
                    // each shifted signal's end; the packages of the last signal are used for the
                    // selector.
                    for (ISignalToIPduMapping mapping : payloadPdu.getISignalToPduMappings()) {
                        if (mapping.getISignal() != null) {
                            signalPackage = mapping.getISignal().getARPackage();
                            systemSignalPackage = mapping.getISignal().getSystemSignal().getARPackage();

                            mapping.setStartPosition(mapping.getStartPosition() + dynamicPosition);

                            pduSize = Math.max(pduSize,
                                    ((mapping.getStartPosition() + mapping.getISignal().getLength()) + 7) / 8);
                        } else if (mapping.getISignalGroup() != null) {
                            signalGroup = mapping.getISignalGroup();
                        }
                    }

                    payloadPdu.setLength(pduSize);

                    // Each alternative gets its own selector SystemSignal and ISignal <pdu>_MUX
                    // with the selector width and init value 0, mapped at the selector start in
                    // the selector byte order.
                    SystemSignal selectorSSignal = new SystemSignalFactory()
                            .ShortName(payloadPdu.getShortName() + "_MUX")
                            .DynamicLength(false)
                            .ARPackage(systemSignalPackage)
                            .create();

                    ISignal selectorSignal = new ISignalFactory()
                            .ARPackage(signalPackage)
                            .System(getSystem())
                            .ShortName(payloadPdu.getShortName() + "_MUX")
                            .InitValue(0)
                            .Length(pdu.getSelectorFieldLength())
                            .NetworkRepresentation(getBaseType(pdu.getSelectorFieldLength(), false))
                            .SystemSignal(selectorSSignal)
                            .create();

                    new ISignalToIPduMappingFactory()
                            .ShortName(pdu.getShortName() + "_MUX")
                            .ISignalIPdu(payloadPdu)
                            .ISignal(selectorSignal)
                            .PackingByteOrder(pdu.getSelectorFieldByteOrder())
                            .StartPosition(pdu.getSelectorFieldStartPosition())
                            .create();

                    // A triggering and port for the selector are created only when the target ECU
                    // has a port on the alternative.
                    if (pduPort != null) {
                        new ISignalTriggeringFactory()
                                .ShortName("ST_" + payloadPdu.getShortName() + "_MUX")
                                .ISignal(selectorSignal)
                                .ISignalPort(new ISignalPortFactory()
                                        .ShortName("SP_" + payloadPdu.getShortName()
                                                + "_MUX")
                                        .CommunicationDirection(
                                                direction)
                                        .CommunicationConnector(
                                                connector)
                                        .create())
                                .PhysicalChannel(channel)
                                .create();
                    }

                    // If the payload has a signal group, the selector joins both the ISignalGroup
                    // and its SystemSignalGroup.
                    if (signalGroup != null) {
                        signalGroup.getISignals().add(selectorSignal);
                        signalGroup.getSystemSignalGroup().getSystemSignals().add(selectorSSignal);
                    }
                }
            }
        }

        // Signal-less PDUs whose name contains XCP are replaced by GeneralPurposeIPdus of category
        // XCP with the same length.
        for (ISignalIPdu pdu : EbUtil.getElementsByType(flexrayResource, ISignalIPdu.class)) {
            if (pdu.getISignalToPduMappings().isEmpty() && pdu.getShortName().contains("XCP")) {
                Log.get().Debug("Replaced ISignalIPdu with GeneralPurposeIPdu %s", pdu);

                GeneralPurposeIPdu xcpPdu = new GeneralPurposeIPduFactory()
                        .Category("XCP")
                        .Length(pdu.getLength())
                        .validateSystem(false)
                        .noShortName()
                        .create();
                EbUtil.replace(pdu, xcpPdu);
            }
        }

        if (configuration.ForceSignalGroups.getValue()) {
            forceSignalGroups(flexrayResource);
        }

        if (ecuMapping != null) {
            for (EcuInstance ecu : EbUtil.getElementsByType(flexrayResource, EcuInstance.class)) {
                String newName = ecuMapping.get(ecu.getShortName());
                if (newName != null) {
                    ecu.setShortName(newName);
                }
            }
        }

        if (!configuration.GenerateCompumethods.getValue()) {
            for (CompuMethod compumethod : EbUtil.getElementsByType(flexrayResource, CompuMethod.class)) {
                EbUtil.delete(compumethod);
            }
        }

        // The channel package is chosen as in the LIN merge.
        AUTOSAR root = (AUTOSAR) flexrayResource.getContents().get(0);

        ARPackage oldChannelPackage = null;
        for (ARPackage pack : root.getArPackages()) {
            if (!pack.getShortName().equals("AUTOSAR") && !pack.getShortName().equals("AUTOSAR_Platform")) {
                oldChannelPackage = pack;
            }
        }

        String channelName = oldChannelPackage.getShortName();
        Log.get().log(LogType.Info, "Using channel name: " + channelName);
        setNetworkName(channelName);

        String channelArPackage = m_CommunicationRootPackage + "/" + channelName;
        ARPackage newChannelPackage = getOrCreatePackage(channelArPackage);

        ARPackage constrPackage = null;

        if (!Main.isPssPorscheWorkaround) {
            constrPackage = getOrCreatePackage(channelArPackage + "/Constraints");
        } else {
            constrPackage = getOrCreatePackage(channelArPackage + "/Constr");
        }

        ARPackage implTypePackage = getOrCreatePackage(channelArPackage + "/ImplementationDataTypes");

        // The file must contain an NmConfig; the model's first NmConfig is reused, or created and
        // placed under /NmConfig.
        NmConfig flexrayNmConfig = EbUtil
                .getFirst(EbUtil.getElementsByType(flexrayResource, NmConfig.class));

        NmConfig nmConfig = EbUtil
                .getFirst(getElementsByType(NmConfig.class));

        if (nmConfig == null) {
            nmConfig = Autosar40Factory.eINSTANCE.createNmConfig();
            nmConfig.setShortName("NmConfig");
            nmConfig.unsetUuid();

            addToSystem(getSystem(), getOrCreatePackage("/NmConfig"), nmConfig);
        }

        // NM nodes of ECUs outside the filter are removed before the clusters and couplings move
        // into the model's NmConfig.
        for (autosar40.system.networkmanagement.NmCluster flexrayNmCluster : flexrayNmConfig.getNmClusters()) {
            EbUtil.getUserDataStart(flexrayNmCluster);

            for (NmNode node : new ArrayList<>(flexrayNmCluster.getNmNodes())) {
                if (!getEcuFilter().contains(node.getNmIfEcu().getEcuInstance().getShortName())) {
                    EbUtil.delete(node);
                } else {
                    List<NmPdu> pdus = new ArrayList<>();
                    pdus.addAll(node.getRxNmPdus());
                    pdus.addAll(node.getTxNmPdus());
                }
            }
        }

        nmConfig.getNmClusters().addAll(flexrayNmConfig.getNmClusters());
        nmConfig.getNmClusterCouplings().addAll(flexrayNmConfig.getNmClusterCouplings());

        Map<String, NmEcu> ecuNameMap = new LinkedHashMap<>();
        for (NmEcu ecu : nmConfig.getNmIfEcus()) {
            ecuNameMap.put(ecu.getEcuInstance().getShortName(), ecu);
        }

        // An NmEcu of a filtered ECU whose name already has an NmEcu in the model has its
        // references redirected to that one; otherwise it is moved in. The file's NmConfig is
        // deleted afterwards.
        for (NmEcu nmEcu : new ArrayList<>(flexrayNmConfig.getNmIfEcus())) {
            String ecuName = nmEcu.getEcuInstance().getShortName();
            if (getEcuFilter().contains(ecuName)) {
                NmEcu exisitingEcu = ecuNameMap.get(ecuName);
                if (exisitingEcu != null) {
                    EbUtil.replaceReferences(nmEcu, exisitingEcu);
                } else {
                    nmConfig.getNmIfEcus().add(nmEcu);
                }
            }
        }

        EbUtil.delete(flexrayNmConfig);

        // System signals and groups are renamed as in the LIN merge, but here SYSSIGNALS moves as
        // a package instead of into the configured system signal package.
        for (SystemSignal systemSignal : EbUtil.getElementsByType(flexrayResource, SystemSignal.class)) {
            String pduName = "";
            String frameName = "";

            Sdg sdg = EbUtil.getSdg(systemSignal, "BaseNames");
            if (sdg != null) {
                for (Sd sd : EbUtil.getSds(sdg)) {
                    if (sd.getGid().equals("Pdu")) {
                        pduName = sd.getValue();
                    } else if (sd.getGid().equals("Frame")) {
                        frameName = sd.getValue();
                    }
                }
            }

            String plainName = systemSignal.getShortName();
            systemSignal.setShortName(getSystemSignalName(plainName, pduName, frameName, channelName));
        }

        for (SystemSignalGroup systemSignalGroup : EbUtil.getElementsByType(flexrayResource, SystemSignalGroup.class)) {
            ISignalGroup iSignalGroup = EbUtil
                    .getFirst(EbUtil.findAllReferences(systemSignalGroup, ISignalGroup.class));

            String pduName = "";
            String frameName = "";

            Sdg sdg = EbUtil.getSdg(systemSignalGroup, "BaseNames");
            if (sdg != null) {
                for (Sd sd : EbUtil.getSds(sdg)) {
                    if (sd.getGid().equals("Pdu")) {
                        pduName = sd.getValue();
                    } else if (sd.getGid().equals("Frame")) {
                        frameName = sd.getValue();
                    }
                }
            }

            String plainName = systemSignalGroup.getShortName();
            systemSignalGroup.setShortName(getSystemSignalName(plainName, pduName, frameName, channelName));
        }

        // Branches match the LIN merge except where the comments below note FlexRay differences.
        for (ARPackage pack : EbUtil.getListCopy(oldChannelPackage.getArPackages(), ARPackage.class)) {
            if (pack.getShortName().equals("InitConstants")) {
                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("ConstantSpecification");
                }

                for (ConstantSpecification constSpecification : EbUtil.getElementsByType(pack,
                        ConstantSpecification.class)) {
                    if (EbUtil.findAllReferences(constSpecification, EObject.class).size() <= 1) {
                    }
                }

                if (!pack.getElements().isEmpty()) {
                    newChannelPackage.getArPackages().add(pack);
                }
            } else if (pack.getShortName().equals("CLUSTERS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Cluster");
                }

                flexrayCluster = (FlexrayCluster) pack.getElements().get(0);
                flexrayCluster.setShortName(channelName);

                addFibexRef(getSystem(), flexrayCluster);

                EList<PhysicalChannel> physChannels = flexrayCluster.getFlexrayClusterVariants()
                        .get(0)
                        .getPhysicalChannels();

                // Handles every FlexRay physical channel of the first variant; unlike the LIN
                // path, unresolved connector proxies and ports without a connector are left in
                // place.
                for (FlexrayPhysicalChannel physChannel : EbUtil.filter(physChannels, FlexrayPhysicalChannel.class)) {

                    for (CommunicationConnectorRefConditional connectorCond : EbUtil
                            .getListCopy(physChannel.getCommConnectors(),
                                    CommunicationConnectorRefConditional.class)) {
                        if (!connectorCond.getCommunicationConnector().eIsProxy()) {
                            String ecuName = connectorCond.getCommunicationConnector().getCommController()
                                    .getEcuInstance().getShortName();

                            if (!getEcuFilter().contains(ecuName)) {
                                EbUtil.delete(connectorCond);
                            }
                        }
                    }

                    for (FrameTriggering frameTriggering : new ArrayList<>(physChannel.getFrameTriggerings())) {
                        Frame frame = frameTriggering.getFrame();

                        EbUtil.createSd(EbUtil.getOrCreateSDG(frameTriggering, "BaseName"), null,
                                frameTriggering.getShortName());

                        String frameNamePattern = evaluatePattern(m_FrameNamePattern, frame, new ArrayList<>());
                        frameTriggering.setShortName("FT_" + frameNamePattern);

                        for (FramePort framePort : EbUtil.getListCopy(frameTriggering.getFramePorts(),
                                FramePort.class)) {

                            EbUtil.createSd(EbUtil.getOrCreateSDG(framePort, "BaseName"), null,
                                    framePort.getShortName());
                            framePort.setShortName("FP_" + frameNamePattern);

                            if (framePort.getCommunicationConnector() != null) {
                                String ecuName = framePort.getCommunicationConnector().getCommController()
                                        .getEcuInstance().getShortName();

                                if (!getEcuFilter().contains(ecuName)) {
                                    EbUtil.delete(framePort);
                                }
                            }
                        }
                    }

                    for (PduTriggering pduTriggering : new ArrayList<>(physChannel.getPduTriggerings())) {
                        // Triggerings whose name already ends with DELETED are skipped with a
                        // warning.
                        if (pduTriggering.getShortName().endsWith("DELETED")) {
                            Log.get().DebugWarning("Unexpected already deleted item '%s'", pduTriggering);
                            continue;
                        }
                        Pdu pdu = pduTriggering.getIPdu();
                        EbUtil.createSd(EbUtil.getOrCreateSDG(pduTriggering, "BaseName"), null,
                                pduTriggering.getShortName());

                        String pduNamePattern = evaluatePattern(m_PduNamePattern, pdu, new ArrayList<>());
                        pduTriggering.setShortName("PT_" + pduNamePattern);

                        for (IPduPort pduPort : EbUtil.getListCopy(pduTriggering.getIPduPorts(),
                                IPduPort.class)) {
                            if (pduPort.getCommunicationConnector() != null) {
                                String ecuName = pduPort.getCommunicationConnector()
                                        .getCommController().getEcuInstance().getShortName();

                                if (!getEcuFilter().contains(ecuName)) {
                                    EbUtil.delete(pduPort);
                                } else {
                                    Log.get()
                                            .Info("Pdu '%s' used for '%s' as '%s'", pdu, ecuName,
                                                    pduPort.getCommunicationDirection());
                                    if (receiveFullPdu && pduTriggering.getIPdu() instanceof ISignalIPdu) {
                                        reveiveFullPdu((ISignalIPdu) pduTriggering.getIPdu(), pduPort);
                                    }
                                }
                            }
                        }

                        // Only triggerings of ISignalIPdus or MultiplexedIPdus are deleted when
                        // empty; others stay even without ports.
                        if (pduTriggering.getIPduPorts().isEmpty() && (pduTriggering.getIPdu() instanceof ISignalIPdu
                                || pduTriggering.getIPdu() instanceof MultiplexedIPdu)) {
                            Log.get().Info("Deleting unused Pdu triggering '%s' of Pdu '%s'", pduTriggering,
                                    pdu.getShortName());
                            EbUtil.deleteObject(pduTriggering);
                        }
                    }

                    // Kept ports keyed by AR path across all signal triggerings of the channel.
                    // Since ports are renamed to SP_<name><direction>, two port objects can share
                    // a path; the later one has its references moved to the first and is deleted.
                    Map<String, ISignalPort> signalPorts = new LinkedHashMap<>();

                    for (ISignalTriggering signalTriggering : new ArrayList<>(
                            physChannel.getISignalTriggerings())) {
                        Log.get().StartSection("processing signal triggering '%s' of signal '%s'", signalTriggering,
                                signalTriggering.getISignal());

                        if (signalTriggering.getShortName().endsWith("DELETED")) {
                            Log.get().DebugWarning("Unexpected already deleted item %s '%s'",
                                    signalTriggering.eClass(), signalTriggering);
                            continue;
                        }

                        ISignal signal = signalTriggering.getISignal();
                        String iSignalNamePattern;
                        String signalName;

                        if (signal == null) {
                            ISignalGroup signalGroup = signalTriggering.getISignalGroup();

                            iSignalNamePattern = evaluatePattern(m_ISignalNamePattern, signalGroup);
                            signalName = signalGroup.getShortName();
                        } else {
                            iSignalNamePattern = evaluatePattern(m_ISignalNamePattern, signal);
                            signalName = signal.getShortName();
                        }

                        EbUtil.createSd(EbUtil.getOrCreateSDG(signalTriggering, "BaseName"), null,
                                signalTriggering.getShortName());

                        signalTriggering.setShortName("ST_" + iSignalNamePattern);

                        for (ISignalPort signalPort : EbUtil.getListCopy(signalTriggering.getISignalPorts(),
                                ISignalPort.class)) {

                            // Port names have no separator: pattern Speed with direction IN gives
                            // SP_SpeedIN; under the workaround flag ports keep their names.
                            if (!Main.isPssPorscheWorkaround) {
                                signalPort.setShortName(
                                        "SP_" + iSignalNamePattern + signalPort.getCommunicationDirection());
                            }

                            if (m_GlobalTimeOut != null) {
                                signalPort.setTimeout(Double.valueOf(m_GlobalTimeOut));
                            }

                            String ecuName = signalPort.getCommunicationConnector().getCommController()
                                    .getEcuInstance().getShortName();

                            if (!getEcuFilter().contains(ecuName)) {
                                EbUtil.delete(signalPort);
                            } else {
                                ISignalPort oldPort = signalPorts.get(EbUtil.getArPath(signalPort));
                                if (oldPort != null) {
                                    if (!oldPort.equals(signalPort)) {
                                        Log.get().Debug("reusing port %s ->%s ", signalPort, oldPort);
                                        EbUtil.replaceReferences(signalPort, oldPort);
                                        EbUtil.delete(signalPort);
                                    } else {
                                        Log.get().Debug("additional instance of same Port %s", signalPort);
                                    }
                                } else {
                                    Log.get().Debug("Keep port '%s'", signalPort);
                                    signalPorts.put(EbUtil.getArPath(signalPort), signalPort);
                                }
                            }
                        }

                        // A triggering with no port left is deleted.
                        if (signalTriggering.getISignalPorts().isEmpty()) {
                            Log.get().Info("deleting unused Signal triggering '%s' of signal '%s'", signalTriggering,
                                    signalName);
                            EbUtil.deleteObject(signalTriggering);
                        } else {
                            Log.get().Debug("Keep triggering", signalTriggering);
                        }

                        Log.get().EndSection();
                    }
                }
            } else if (pack.getShortName().equals("ECUINSTANCES")) {
                // As in the LIN merge the target takes over the first controller and connector;
                // here all remaining controllers and connectors of the file ECU are deleted before
                // the ECU itself.
                for (PackageableElement o : EbUtil.getListCopy(pack.getElements(), PackageableElement.class)) {
                    EcuInstance flexrayEcu = (EcuInstance) o;
                    String ecuName = flexrayEcu.getShortName();

                    if (targetEcu.getShortName().equals(ecuName)) {
                        CommunicationController controller = flexrayEcu.getCommControllers()
                                .get(0);

                        targetEcu.getCommControllers().add(controller);
                        controller.setShortName(channelName);

                        CommunicationConnector connector = (CommunicationConnector) flexrayEcu
                                .getConnectors().get(0);

                        targetEcu.getConnectors().add(connector);
                        connector.setShortName("Conn_" + channelName);
                    }

                    for (CommunicationController controller : new ArrayList<>(flexrayEcu.getCommControllers())) {
                        EbUtil.delete(controller);
                    }

                    for (CommunicationConnector connector : new ArrayList<>(flexrayEcu.getConnectors())) {
                        EbUtil.delete(connector);
                    }

                    EbUtil.delete(flexrayEcu);
                }
            } else if (pack.getShortName().equals("COMPUMETHODS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("CompuMethods");
                }

                // Same per-signal compu method copying as the LIN merge; here the literal text has
                // underscore runs collapsed before insertion and leading underscores are stripped
                // at the end, so _Off_0 becomes Off_0.
                for (CompuMethod compuMethod : EbUtil.getElementsByType(pack, CompuMethod.class)) {
                    Set<SwDataDefPropsConditional> refs = EbUtil.findAllReferences(compuMethod,
                            SwDataDefPropsConditional.class);

                    if (refs.size() > 2) {
                        for (SwDataDefPropsConditional swDataDefProp : EbUtil
                                .findAllReferences(compuMethod, SwDataDefPropsConditional.class)) {
                            Log.get()
                                    .Debug("Multiple usage of compu : " + EbUtil.getArPath(compuMethod) + " by : "
                                            + EbUtil.getArPath(swDataDefProp.eContainer()
                                                    .eContainer()));
                        }
                    }

                    for (SwDataDefPropsConditional swDataDefProp : refs) {
                        EObject object = swDataDefProp.eContainer().eContainer();

                        if (object instanceof ISignal) {
                            ISignal signal = (ISignal) object;

                            CompuMethod signalCompuMethod = (CompuMethod) EcoreUtil.copy(compuMethod);
                            setPackage(signalCompuMethod, compuMethod.getARPackage());

                            swDataDefProp.setCompuMethod(signalCompuMethod);

                            if (swDataDefProp.getImplementationDataType() != null) {
                                ((SwDataDefPropsConditional) swDataDefProp.getImplementationDataType()
                                        .getSwDataDefProps().getSwDataDefPropsVariants().get(0))
                                                .setCompuMethod(signalCompuMethod);
                            }

                            signalCompuMethod.setShortName("CM_" + signal.getShortName());

                            EList<CompuScale> compuScales = EbUtil.getCompuScales(signalCompuMethod);
                            for (CompuScale compuScale : compuScales) {
                                String vtValue = EbUtil.getVt(compuScale);

                                if (vtValue != null) {
                                    String compuLiteralName = evaluatePattern(m_CompuLiteralNamePattern, signal);

                                    compuLiteralName = evaluatePattern(compuLiteralName, null, null, null,
                                            vtValue.replaceAll("__+", "_"), null) + "_"
                                            + compuScale.getLowerLimit().getMixedText();

                                    String newName = compuLiteralName
                                            .replaceAll("\\W", "")
                                            .replaceAll("\\s+", "_")
                                            .replaceAll("[(|)|,|/]", "")
                                            .replaceAll("__+", "_")
                                            .replaceAll("^_+", "");

                                    compuScale.setSymbol(newName);
                                    EbUtil.setVt(compuScale, newName);
                                }
                            }
                        }
                    }
                    EbUtil.delete(compuMethod);
                }

            } else if (pack.getShortName().equals("UNITS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Units");
                }
            } else if (pack.getShortName().equals("SYSSIGNALS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Signal");
                }
            } else if (pack.getShortName().equals("ISIGNALS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("ISignal");
                }

                // ISignals without any PDU mapping are deleted. A signal without base type becomes
                // an ARRAY signal with getBaseType(8L, false) and no implementation data type;
                // otherwise the handling matches the LIN merge.
                for (ISignal signal : EbUtil.getElementsByType(pack, ISignal.class)) {
                    if (EbUtil.findAllReferences(signal, ISignalToIPduMapping.class).isEmpty()) {
                        EbUtil.delete(signal);
                        continue;
                    }

                    String signalName = evaluatePattern(m_ISignalNamePattern, signal);
                    signal.setShortName(signalName);

                    SwDataDefPropsConditional networkRep = (SwDataDefPropsConditional) signal
                            .getNetworkRepresentationProps().getSwDataDefPropsVariants()
                            .get(0);

                    SwBaseType baseType = networkRep.getBaseType();
                    if (baseType != null) {
                        BaseTypeDirectDefinition btd = (BaseTypeDirectDefinition) baseType
                                .getBaseTypeDefinition();

                        networkRep.setBaseType(getBaseType(
                                (int) btd.getBaseTypeSize().longValue(),
                                btd.getBaseTypeEncoding()));

                        ImplementationDataType implType = (ImplementationDataType) networkRep
                                .getImplementationDataType();

                        if (implType != null) {

                            DataConstr constr = ((SwDataDefPropsConditional) implType.getSwDataDefProps()
                                    .getSwDataDefPropsVariants().get(0)).getDataConstr();

                            ImplementationDataType newImplType = new ImplementationDataTypeFactory()
                                    .ShortName("DT_" + signalName)
                                    .ARPackage(implTypePackage)
                                    .SwBaseType(baseType)
                                    .DataConstr(constr)
                                    .create();

                            networkRep.setImplementationDataType(newImplType);

                            if (constr != null) {
                                setPackage(constr, constrPackage);
                                networkRep.setDataConstr(constr);
                            }

                            EbUtil.delete(implType);
                        }
                    } else {
                        signal.setISignalType(ISignalTypeEnum.ARRAY);

                        networkRep.setBaseType(getBaseType(
                                8L,
                                false));

                        networkRep.setImplementationDataType(null);
                    }

                }
            } else if (pack.getShortName().equals("FRAMES")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("Frame");
                }
                for (Frame frame : EbUtil.getElementsByType(pack, Frame.class)) {
                    frame.setShortName(evaluatePattern(m_FrameNamePattern, frame, new ArrayList<>()));
                }
            } else if (pack.getShortName().equals("PDUS")) {
                newChannelPackage.getArPackages().add(pack);

                if (!Main.isPssPorscheWorkaround) {
                    pack.setShortName("PDU");
                }

                for (Pdu pdu : EbUtil.getElementsByType(pack, Pdu.class)) {
                    pdu.setShortName(evaluatePattern(m_PduNamePattern, pdu, new ArrayList<>()));

                    // Mapping short names follow their signal or group, except _MUX selector
                    // mappings, which keep their names.
                    if (pdu instanceof ISignalIPdu) {
                        for (ISignalToIPduMapping mapping : ((ISignalIPdu) pdu).getISignalToPduMappings()) {
                            if (mapping.getShortName().endsWith("_MUX")) {
                                Log.get().Debug("Mux Signal %s", mapping.getShortName());
                                Log.get().Info("Mux Signal %s", mapping.getShortName());

                                continue;
                            }

                            if (mapping.getISignal() != null) {
                                mapping.setShortName(mapping.getISignal().getShortName());
                            } else if (mapping
                                    .getISignalGroup() != null) {
                                mapping
                                        .setShortName(mapping
                                                .getISignalGroup()
                                                .getShortName());
                            }
                        }
                    }
                }

            }
        }

        // EcuInstance references and references to elements without container are not copied.
        for (FibexElementRefConditional fibexElementCond : EbUtil.getListCopy(flexraySystem.getFibexElements(),
                FibexElementRefConditional.class)) {

            FibexElement fibexElement = fibexElementCond.getFibexElement();
            if (fibexElement instanceof EcuInstance) {
                continue;
            }

            if (fibexElement.eContainer() == null) {
                continue;
            }

            getSystem().getFibexElements().add(fibexElementCond);
        }

        generatePduGroups(flexrayCluster, targetEcu);
        generateUnusedSignals(flexrayCluster, converter);

        // Removes System fibex references whose element has no container after the merge.
        for (FibexElementRefConditional element : new ArrayList<>(getSystem().getFibexElements())) {
            if (element.getFibexElement().eContainer() == null) {
                EbUtil.delete(element);
            }
        }
    }

    /**
     * Gets or creates a unit. Empty text, - and 0 all share one NoUnit entry; any other text is
     * its own key with short name Unit<count> and the text as display name, so a first km/h gives
     * Unit0 and then rpm gives Unit1.
     */
    public Unit getUnit(String name) {
        String displayName = name;
        String shortName = null;

        if (name.equals("") || name.equals("-") || name.equals("0")) {
            name = "NoUnit";

            shortName = name;
            displayName = name;
        }

        Unit unit = m_Units.get(name);
        if (unit == null) {
            if (shortName == null) {
                shortName = "Unit" + m_Units.size();
            }

            unit = Autosar40Factory.eINSTANCE.createUnit();
            unit.unsetUuid();
            unit.setShortName(shortName);
            SingleLanguageUnitNames value = Autosar40Factory.eINSTANCE.createSingleLanguageUnitNames();
            value.setMixedText(displayName);
            unit.setDisplayName(value);

            m_Units.put(name, unit);
        }
        return unit;
    }

    public Map<String, Unit> getUnits() {
        return m_Units;
    }

    /**
     * Wraps a timing value into a new TimeRangeType with only its value set.
     */
    public static TimeRangeType createTimingRange(double timing) {
        TimeRangeType timingRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
        timingRange.setValue(timing);
        return timingRange;
    }

    /**
     * Both values must be non-null, since they are unboxed through longValue.
     */
    public void setPncVector(Integer offset, Integer length) {
        setPncVector(offset.longValue(), length.longValue());
    }

    public void setPncVector(Long offset, Long length) {
        m_PncVectorOffset = offset;
        m_PncVectorLength = length;
    }

    /**
     * Returns the cached set, else the first one in the model, else a new DataTransformationSet in
     * /DataTransformations; clear does not reset this cache.
     */
    DataTransformationSet getDataTransformationSet() {
        if (m_TransformationSet == null) {
            for (DataTransformationSet transformationSet : getElementsByType(DataTransformationSet.class)) {
                m_TransformationSet = transformationSet;
                return m_TransformationSet;
            }

            m_TransformationSet = new DataTransformationSetFactory()
                    .ShortName("DataTransformationSet")
                    .ARPackage(getOrCreatePackage("/DataTransformations"))
                    .create();
        }
        return m_TransformationSet;
    }

    /**
     * Gets or creates a COMBased serializer technology for a buffer size. The first call fills the
     * cache from existing COMBased technologies, keyed by the integer first numerator of a
     * rational buffer computation and by null otherwise. A missing size creates
     * ComBasedTransformer_<size> with numerator size and denominator 1, header length 0, not in
     * place, version 1, so size 8 gives ComBasedTransformer_8, which is cached.
     */
    public TransformationTechnology getArComXfTechnology(Integer size) {
        if (m_ComXfTechnologys == null) {
            m_ComXfTechnologys = new LinkedHashMap<>();

            for (TransformationTechnology tech : getDataTransformationSet().getTransformationTechnologies()) {
                if (tech.getProtocol().equals("COMBased")) {
                    Integer comSize = null;

                    CompuScaleContents compu = tech.getBufferProperties().getBufferComputation()
                            .getCompuScaleContents();

                    if (compu instanceof CompuScaleRationalFormula) {
                        comSize = Integer
                                .parseInt(((NumericalValueVariationPoint) ((CompuScaleRationalFormula) compu)
                                        .getCompuRationalCoeffs().getCompuNumerator().getVs().get(0))
                                                .getMixedText());
                    }

                    m_ComXfTechnologys.put(comSize, tech);
                }
            }
        }

        TransformationTechnology tech = m_ComXfTechnologys.get(size);
        if (tech == null) {
            tech = new TransformationTechnologyFactory()
                    .ShortName("ComBasedTransformer_" + size)
                    .DataTransformationSet(getDataTransformationSet())
                    .Protocol("COMBased")
                    .TransformerClass(TransformerClassEnum.SERIALIZER)
                    .Version("1")
                    .BufferProperties(new BufferPropertiesFactory()
                            .HeaderLength(0)
                            .InPlace(false)
                            .BufferComputation(new CompuScaleFactory()
                                    .CompuNumerator(new Double[] { size.doubleValue() })
                                    .CompuDenominator(new Integer[] { 1 })
                                    .create())
                            .create())
                    .create();

            m_ComXfTechnologys.put(size, tech);
        }

        return tech;
    }

}
