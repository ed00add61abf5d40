/*
 * Runs the SystemCreator command-line tool on the Artop framework. RootConfiguration declares
 * every option as a typed config value and rewrites old-style arguments into the newer path
 * syntax. init creates the configuration and the SystemModel, and registerExtensions fills a
 * static map of converters from the Eclipse extension registry. processConfiguration copies name
 * patterns and mappings into the model, and doLoad loads type ARXMLs around the base loading.
 * process then runs, in one EMF write transaction, the configured conversions, optional
 * signal-mapping sorting, top-level composition generation and removal of temporary special data.
 */
package com.welnovik.asr.oem.systemcreator.core.converter;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduFactory;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.ArtopCmdMainImpl;
import com.welnovik.asr.artopcmd.core.args.ConfigValueArPath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePrimitive;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.ConfigurationRootBase;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.ToplevelComposition.ToplevelComposition;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.EList;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;
import org.w3c.dom.Element;

/**
 * The type arguments tie the generic command-line base to this file's configuration class, the
 * system model and ConversionProvider extensions.
 */
public class Main extends ArtopCmdMainImpl<Main.RootConfiguration, SystemModel, ConversionProvider>
{

    /**
     * Tool identifier returned by getTool.
     */
    private static final String SYSTEMCREATOR = "SYSTEMCREATOR";
    /**
     * Extension point id that registerConverters queries for converter contributions.
     */
    private static final String CONVERTER_EXTENSION_ID = "com.welnovik.asr.oem.systemcreator.core.converter";
    /**
     * Name of the special-data group that applyConversion attaches to the root AUTOSAR element of
     * each loaded ARXML; the SD_ constants name entries inside such a group.
     */
    public static final String SDG_NAME = "SystemCreatorInformation";
    public static final String SDG_CONVERSIONNAME = "Conversion";
    public static final String SD_VERSION = "Version";
    public static final String SD_INPUTNAME = "InputFile";
    public static final String SD_CONVERTER = "Converter";

    /**
     * Each option is a field of a ConfigValue type whose annotations supply defaults or mark it
     * optional; nested classes define the shape of list and record options.
     */
    public static class RootConfiguration extends ConfigurationRootBase
    {

        @Override
        public String getToolName()
        {
            return "SystemCreator";
        }

        /**
         * After loading, copies the flag into the static Main.isPssPorscheWorkaround, so the value
         * can be read through Main without a RootConfiguration.
         */
        public class PssPorscheWorkaround extends ConfigValueBoolean
        {

            @Override
            protected boolean postLoad()
            {
                isPssPorscheWorkaround = getValue();

                return super.postLoad();
            }
        }

        @Deprecated
        @ConfigValueBooleanDefault(defaultValue = false)
        public PssPorscheWorkaround PssPorscheWorkaround;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean LoadExistingNetworks;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean ScaleInitValues;

        @ConfigValueBooleanDefault(defaultValue = true)
        public ConfigValueBoolean UseDefaultAutosarTypes;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean SortSignalMappingsByPosition;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean ForceSignalGroups;

        @ConfigValueBooleanDefault(defaultValue = false)
        private ConfigValueBoolean GenerateToplevelComposition;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean GenerateCompumethods;

        @ConfigValueBooleanDefault(defaultValue = true)
        public ConfigValueBoolean UseCompumethods;

        @ConfigValueBooleanDefault(defaultValue = false)
        private ConfigValueBoolean GeneratePduGroups;

        /**
         * Used for all name-pattern options, so SystemModel receives patterns with angle-bracket
         * placeholders.
         */
        private class NamePatter extends ConfigValueString
        {

            // Turns "{name}" placeholders into "<name>"
            @Override
            public String getValue()
            {

                // Example: the default "Init_{signal}" becomes "Init_<signal>". The braces are
                // escaped because replaceAll takes a regex, and the base value must not be null.
                return super.getValue().replaceAll("\\{", "<").replaceAll("\\}", ">");
            }
        }

        @ConfigValueStringDefault(defaultValue = "{frame}")
        private NamePatter FrameNamePattern;

        @ConfigValueStringDefault(defaultValue = "{pdu}")
        private NamePatter PduNamePattern;

        @ConfigValueStringDefault(defaultValue = "{signal}")
        private NamePatter SystemSignalNamePattern;

        /**
         * An ArPath value, not a NamePatter, so its braces are not rewritten by this class.
         */
        @ConfigValueStringDefault(defaultValue = "/{network}/Signal")
        public ConfigValueArPath SystemSignalPackage;

        @ConfigValueStringDefault(defaultValue = "/{network}/SignalGroup")
        public ConfigValueArPath SystemSignalGroupPackage;

        @ConfigValueStringDefault(defaultValue = "{signal}")
        private NamePatter ISignalNamePattern;

        @ConfigValueStringDefault(defaultValue = "IF_{signal}")
        private NamePatter PortInterfaceNamePattern;

        @ConfigValueStringDefault(defaultValue = "{signal}")
        private NamePatter DataElementNamePattern;

        @ConfigValueStringDefault(defaultValue = "DT_{signal}")
        private NamePatter DataTypeNamePattern;

        @ConfigValueStringDefault(defaultValue = "Init_{signal}")
        private NamePatter InitConstantNamePattern;

        @ConfigValueStringDefault(defaultValue = "{literal}")
        private NamePatter CompuLiteralNamePattern;

        @ConfigValueStringDefault(defaultValue = "")
        private NamePatter CommunicationArPackage;

        /**
         * Optional and without a default annotation, unlike the boolean options around it.
         */
        @ConfigValueOptional
        public class GlobalTimeOut extends ConfigValueBoolean
        {
        }

        public GlobalTimeOut GlobalTimeOut;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean ReceiveFullPdu;

        @ConfigValueBooleanDefault(defaultValue = false)
        public ConfigValueBoolean IgnoreInitValues;

        @ConfigValueOptional
        @Deprecated
        private class Help extends ConfigValueString
        {
        }

        @ConfigValueOptional
        @Deprecated
        public ConfigValueString XmlPath;

        /**
         * Each entry must name an existing path. doLoad adds these files before the base load and
         * then reads types from them.
         */
        @Deprecated
        public class TypesArxmls extends ConfigValueList<TypesArxmls.TypesArxml>
        {

            @ConfigValuePathCheckExists
            class TypesArxml extends ConfigValuePath
            {
            }
        }

        /**
         * processConfiguration collects these records into a map keyed by MessageID.
         */
        public class TpMessages extends ConfigValueList<TpMessages.TpMessage>
        {

            public class TpMessage extends ConfigValueRecord
            {

                public ConfigValueInteger MessageID;

                @ConfigValueEnumType(type = PduDcmIPdu.Type.class)
                public ConfigValueEnum<PduDcmIPdu.Type> Type;
                public ConfigValueString ConnectionName;

            }
        }

        private Help Help;

        TypesArxmls TypesArxmls;
        TpMessages TpMessages;
        /**
         * Defaults to Direct when not given.
         */
        @ConfigValueDefault(_string = "Direct")
        @ConfigValueEnumType(type = MergeModeEnum.class)
        public ConfigValueEnum<MergeModeEnum> MergeMode;

        public enum MergeModeEnum
        {
            Direct, Variant
        }

        /**
         * A list whose element class is not fixed: each entry is created by the registered
         * converter whose key matches the entry's type.
         */
        private class Conversions extends ConfigValueList<Converter>
        {

            @Override
            protected Set<String> getHelpTopics()
            {
                // Help topics are the file arguments of visible converters, in registration order;
                // a LinkedHashSet collapses duplicates.
                Set<String> topics = new LinkedHashSet<String>();
                for (Converter converter : Converters.values())
                {
                    if (converter.isVisible())
                    {
                        topics.add(converter.getFileArgument());
                    }
                }
                return topics;
            }

            /**
             * Type must be the first key in the brackets. "Conversion[Type=dbc;Path=a.dbc]"
             * captures "dbc", but "Conversion[Path=a.dbc;Type=dbc]" does not match because the
             * part before Type= may not contain ';'.
             */
            private final Pattern conversionPattern = Pattern.compile("^Conversion\\[[^;\\]]*Type=([\\w]+).*");

            @Override
            protected Converter getChild(Element node)
            {
                // XML form: the converter type comes from the entry's "type" child element.
                String type = ConfigValuePrimitive.getValue(ConfigValueRecord.getChildNode(node, "type"));
                return getConversion(type);
            }

            @Override
            protected Converter getChild(String nodeName, String cmdline)
            {
                // Command-line form: when the text does not match conversionPattern, null is
                // returned and no entry is created.
                final Matcher m = conversionPattern.matcher(cmdline);
                if (m.matches())
                {
                    return getConversion(m.group(1));
                }

                return null;
            }

            @Override
            protected Converter getChild(String nodeName)
            {
                // Here the node name itself is taken as the converter type.
                return getConversion(nodeName);
            }

            private Converter getConversion(String type)
            {
                // The type is lowercased before lookup, so only converters registered under
                // lowercase keys can be found.
                Converter converter = Converters.get(type.toLowerCase());
                if (converter != null)
                {
                    // The new converter receives the current list size as its index (for example 0
                    // for the first conversion), and its parent is set to this list.
                    Converter conversion = converter.create(valueList.size());
                    conversion.setParent(this);
                    return conversion;
                }

                // An unknown type is logged as an error, and null is returned to the caller.
                Log.get().Error("No conversion for '%s'", type);
                return null;

            }

        }

        public class EcuMappings extends ConfigValueList<EcuMappings.EcuMapping>
        {

            public class EcuMapping extends ConfigValueRecord
            {

                public ConfigValueString Source;
                public ConfigValueString Dest;

            }

            public Map<String, String> getMappings()
            {
                Map<String, String> ecuMapping = new LinkedHashMap<String, String>();
                for (EcuMapping mappingArg : getAll())
                {
                    ecuMapping.put(mappingArg.Source.getValue(), mappingArg.Dest.getValue());
                }

                return ecuMapping;
            }
        }

        public class PackageMappings extends ConfigValueList<PackageMappings.PackageMapping>
        {

            public class PackageMapping extends ConfigValueRecord
            {

                public ConfigValueString Source;
                public ConfigValueString Dest;

            }

            /**
             * Cache filled on the first getMappings call; entries added after that are not
             * reflected.
             */
            Map<String, String> m_EcuMapping;

            /**
             * Same duplicate rule as EcuMappings: a repeated Source keeps its first position and
             * takes the last Dest.
             */
            private Map<String, String> getMappings()
            {
                if (m_EcuMapping == null)
                {
                    m_EcuMapping = new LinkedHashMap<String, String>();
                    for (PackageMapping mappingArg : getAll())
                    {
                        m_EcuMapping.put(mappingArg.Source.getValue(), mappingArg.Dest.getValue());
                    }

                }
                return m_EcuMapping;
            }
        }

        public class EcuFilters extends ConfigValueList<EcuFilters.EcuFilter>
        {

            public class EcuFilter extends ConfigValueRecord
            {

                private ConfigValueString Name;

                @ConfigValueBooleanDefault(defaultValue = true)
                private ConfigValueBoolean Accept;

            }

            /**
             * Cache filled on the first getEcus call.
             */
            Set<String> m_EcuFilter;

            public Set<String> getEcus()
            {
                if (m_EcuFilter == null)
                {
                    m_EcuFilter = new LinkedHashSet<String>();
                    for (EcuFilter arg : getAll())
                    {
                        // Accept holds a Boolean, so equals(true) compares against the autoboxed
                        // value.
                        if (arg.Accept.getValue().equals(true))
                        {
                            m_EcuFilter.add(arg.Name.getValue());
                        }
                    }

                    if (EcuName.isSet())
                    {
                        m_EcuFilter.add(EcuName.getValue());
                    }
                }

                return m_EcuFilter;
            }
        }

        /**
         * The order of entries here is the order in which applyConversion runs the converters.
         */
        private Conversions Conversions;

        @ConfigValueOptional
        public ConfigValueString EcuName;

        public EcuMappings EcuMappings;
        public PackageMappings PackageMappings;
        /**
         * Target of the rewritten -EcuFilter legacy argument.
         */
        public EcuFilters EcuFilters_2;

        @Override
        @SuppressWarnings("deprecation")
        protected String processLegacyCommandLine(String argument, ArgumentParser.Arg arg)
        {

            if (arg.name.equalsIgnoreCase("-Input"))
            {
                // Expects "type=path"; tokens[1] assumes at least one '='.
                String tokens[] = arg.value.split("=");
                String type = tokens[0].toLowerCase();
                String path = tokens[1];

                return String.format("-Conversions/Conversion[Type=%s;Path=%s]", type, path);
            }

            if (arg.name.equalsIgnoreCase("-EcuMapping"))
            {
                // "-EcuMapping" with value "A=B" becomes an EcuMapping record with Source=A and
                // Dest=B; the value needs an '='.
                String mapping[] = arg.value.split("=");
                return String.format("-EcuMappings/EcuMapping[Source=%s;Dest=%s]", mapping[0], mapping[1]);
            }

            if (arg.name.equalsIgnoreCase("-PackageMapping"))
            {
                String mapping[] = arg.value.split("=");
                return String.format("-PackageMappings/PackageMapping[Source=%s;Dest=%s]", mapping[0], mapping[1]);
            }

            if (arg.name.equalsIgnoreCase("-EcuFilter"))
            {
                // Each legacy filter becomes one EcuFilter entry with Accept left at its default
                // of true.
                return String.format("-EcuFilters_2[EcuFilter[Name=%s]]", arg.value);
            }

            if (arg.name.equalsIgnoreCase("-TpMessage"))
            {
                // Expects "id,type,connection". The type is lowercased and then "res"/"req" are
                // shortened anywhere they appear, so "7,Req,C1" gives Type=rq.
                String mapping[] = arg.value.split(",");
                return String.format("-TpMessages/TpMessage[MessageID=%s;Type=%s;ConnectionName=%s]", mapping[0],
                        mapping[1].toLowerCase().replaceAll("res", "rs").replaceAll("req", "rq"), mapping[2]);
            }

            // The following legacy options are accepted but ignored
            if (arg.name.equalsIgnoreCase("-ChannelName"))
            {
                return "";
            }

            if (arg.name.equalsIgnoreCase("-ChannelSheet"))
            {
                return "";
            }
            
            if (arg.name.equalsIgnoreCase("-ChannelSheetRegex"))
            {
                return "";
            }

            if (arg.name.equalsIgnoreCase("-RenamePattern"))
            {
                return "";
            }

            if (arg.name.equalsIgnoreCase("-ReportFile"))
            {
                return "";
            }

            // Legacy converter options that the converters read themselves from the raw arguments
            if (arg.name.matches("(?i)-(UseCom|UseTp|UseNm|ChannelTimeout|SignalNamePattern|MessageNamePattern"
                    + "|ByteArraySignal|SkipSignal|OverwriteSignalSize|SkipCanId|WriteDbc2Xml|TemplateFile|OutputFile"
                    + "|Nm(IdBase|IdCount|MsgCycleTime|WaitBusSleepTime|TimeoutTime|RepeatMessageTime|MsgTimeoutTime))"))
            {
                // Matching is case-insensitive and must cover the whole name, so "-usecom" and
                // "-NmIdBase" match but a bare "-Nm" does not.
                return "";
            }

            // Legacy options of the ARXML merge, read by ConverterMergeArxml from the raw arguments
            if (arg.name.matches("(?i)-((Input|Output)(Source|Destination)File|ReplacePattern(Regex)?)"))
            {
                // Covers combinations such as "-InputSourceFile" or "-OutputDestinationFile" and
                // "-ReplacePattern(Regex)". A bare "-Input" was already handled by the exact match
                // above.
                return "";
            }

            return super.processLegacyCommandLine(argument, arg);

        }

    }

    /**
     * Converter prototypes keyed by type, filled by registerConverters. A later provider with the
     * same key replaces the earlier entry.
     */
    private static Map<String, Converter> Converters = new LinkedHashMap<String, Converter>();

    /**
     * Set from the deprecated configuration flag in its postLoad.
     */
    public static boolean isPssPorscheWorkaround = false;

    /**
     * The steps run in a fixed order: existing networks are loaded before the conversions run,
     * sorting and composition generation work on the converted model, and BaseNames cleanup comes
     * last.
     */
    private void systemConverter() throws IOException
    {
        if (Configuration.LoadExistingNetworks.getValue())
        {
            SystemModel.loadNetworks();
        }

        applyConversion();

        if (Configuration.SortSignalMappingsByPosition.getValue())
        {
            // Sorting runs on every ISignalIPdu in the model, including PDUs loaded from existing
            // networks.
            for (ISignalIPdu pdu : SystemModel.getElementsByType(ISignalIPdu.class))
            {
                ISignalIPduFactory.SortSignalMappingsByPosition(pdu);
            }
        }

        if (Configuration.GenerateToplevelComposition.getValue())
        {
            Log.get().Separator();

            try (Log logToplevel = Log.get().StartSection("Generating/Updating ToplevelComposition"))
            {
                generateTopLevelComposition();
            }
        }

        // Remove the temporary "BaseNames" special data from all elements
        List<Identifiable> identifiableElements = SystemModel.getElementsByType(Identifiable.class);
        // Every Identifiable element is checked, and only the group named "BaseNames" is deleted.
        for (Identifiable identifiable : identifiableElements)
        {
            Sdg rootSdg = EbUtil.getSdg(identifiable, "BaseNames");
            if (rootSdg != null)
            {
                EbUtil.deleteSdg(rootSdg);
            }
        }

    }

    /**
     * Works only when the system has zero or one root composition. With none, it creates a
     * composition and its root prototype; with one, it reuses it. Then it generates a
     * ToplevelComposition for each ECU that passes the filter.
     */
    private void generateTopLevelComposition()
    {
        autosar40.system.System system = SystemModel.getSystem();
        EList<RootSwCompositionPrototype> rootCompositions = system.getRootSoftwareCompositions();

        if (rootCompositions.size() <= 1)
        {
            RootSwCompositionPrototype rootComposition;

            if (rootCompositions.size() == 0)
            {
                Log.get().log(Log.LogType.Info, "No Toplevel composition defined. Creating new one");

                CompositionSwComponentType composition = Autosar40Factory.eINSTANCE.createCompositionSwComponentType();
                // unsetUuid leaves the new element without a UUID.
                composition.unsetUuid();
                composition.setShortName("ToplevelComposition");
                // The new composition is stored in the "SwComponentTypes" package, which is
                // created if absent.
                SystemModel.getOrCreatePackage("SwComponentTypes").getElements().add(composition);

                rootComposition = Autosar40Factory.eINSTANCE.createRootSwCompositionPrototype();
                rootComposition.unsetUuid();
                rootComposition.setShortName("ToplevelComposition");
                rootComposition.setSoftwareComposition(composition);
                // The new prototype is attached to the system through setSystem, not by adding it
                // to rootCompositions.
                rootComposition.setSystem(system);
            }
            else
            {
                rootComposition = rootCompositions.get(0);
                Log.get().log(Log.LogType.Info,
                        "Using existing root composition " + EbUtil.getArPath(rootComposition));
            }

            // See EcuFilters.getEcus: accepted filter names plus EcuName if it is set.
            Set<String> ecuFilter = Configuration.EcuFilters_2.getEcus();

            for (EcuInstance ecu : SystemModel.getElementsByType(EcuInstance.class))
            {
                if (ecuFilter.contains(ecu.getShortName()))
                {
                    // Each accepted ECU gets its own ToplevelComposition built on the shared root
                    // composition.
                    ToplevelComposition composition = new ToplevelComposition(SystemModel, system, rootComposition, ecu,
                            SystemModel.getResource());
                    composition.generate();
                }
            }

        }
        else
        {
            // With two or more root compositions nothing is generated, and only an error is
            // logged.
            Log.get().log(Log.LogType.Error, "More than one root composition defined");
        }
    }

    private void processSystem() throws ExecutionException
    {
        // systemConverter runs inside the write transaction through process(Runnable).
        process(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    systemConverter();
                }
                catch (IOException e)
                {
                    // An IOException is logged here and not rethrown, so processSystem still
                    // returns normally.
                    Log.get().exception(e);
                }
            }
        });

    }

    /**
     * Stamps information on each loaded file, then runs every configured converter in list order.
     */
    private void applyConversion() throws IOException
    {

        for (SystemModelBase.ArxmlFile arxmlFile : instance.SystemModel.getArxmlFiles())
        {
            // Assumes the first content object of each resource is the AUTOSAR root. The group is
            // created if missing.
            Sdg sdg = EbUtil.getOrCreateSDG((AUTOSAR) arxmlFile.resource.getContents().get(0), Main.SDG_NAME);
            if (!Configuration.DisableVersionInfo.getValue())
            {
                // The version entry is skipped when DisableVersionInfo is set.
                EbUtil.createSd(sdg, Main.SD_VERSION, "0.0.149 B567464");
            }
            // The inner loop goes over all files again, so each file's group lists the names of
            // every input file, its own included.
            for (SystemModelBase.ArxmlFile arxml : instance.SystemModel.getArxmlFiles())
            {
                EbUtil.createSd(sdg, Main.SD_INPUTNAME, arxml.sourcePath.getName());
            }
        }

        for (Converter conversion : Configuration.Conversions.getAll())
        {
            conversion.convert();
        }
    }

    private void process(Runnable runnable) throws ExecutionException
    {
        // Model changes made by the runnable happen inside a write transaction on the
        // SystemModel's editing domain.
        WorkspaceTransactionUtil.executeInWriteTransaction(instance.SystemModel.getEditingDomain(), runnable, "patch");
    }

    @Override
    public String getName()
    {
        return "SystemCreator";
    }

    @Override
    protected boolean init()
    {
        // Sets the static instance used by applyConversion and other code through Main.instance.
        instance = this;

        Configuration = new RootConfiguration();
        // The model receives the configuration object when it is created.
        SystemModel = new SystemModel(Configuration);

        return true;
    }

    @Override
    protected boolean registerExtensions()
    {
        return registerConverters();
    }

    /**
     * Moves configuration values into SystemModel. The name patterns come out of
     * NamePatter.getValue with angle-bracket placeholders.
     */
    @Override
    protected boolean processConfiguration()
    {
        Map<Integer, RootConfiguration.TpMessages.TpMessage> tpMessageMapping = new LinkedHashMap<Integer, RootConfiguration.TpMessages.TpMessage>();
        for (RootConfiguration.TpMessages.TpMessage tpMessage : Configuration.TpMessages.getAll())
        {
            Log.get().Debug("TpMessage: %s %s %s", tpMessage.MessageID.getValue(), tpMessage.Type.getValue(),
                    tpMessage.ConnectionName.getValue());
            // A repeated MessageID replaces the earlier record in the map.
            tpMessageMapping.put(tpMessage.MessageID.getValue(), tpMessage);
        }

        SystemModel.setTpMessageMap(tpMessageMapping);
        SystemModel.setPackageMapping(Configuration.PackageMappings.getMappings());
        SystemModel.setGeneratePduGroups(Configuration.GeneratePduGroups.getValue());
        SystemModel.setSystemSignalNamePattern(Configuration.SystemSignalNamePattern.getValue());
        SystemModel.setISignalNamePattern(Configuration.ISignalNamePattern.getValue());
        SystemModel.setPduNamePattern(Configuration.PduNamePattern.getValue());
        SystemModel.setFrameNamePattern(Configuration.FrameNamePattern.getValue());
        SystemModel.setPortInterfaceNamePattern(Configuration.PortInterfaceNamePattern.getValue());
        SystemModel.setDataElementNamePattern(Configuration.DataElementNamePattern.getValue());
        SystemModel.setImplDataTypeNamePattern(Configuration.DataTypeNamePattern.getValue());
        SystemModel.setInitConstantNamePattern(Configuration.InitConstantNamePattern.getValue());
        SystemModel.setCommRootPackage(Configuration.CommunicationArPackage.getValue());
        SystemModel.setCompuLiteralNamePattern(Configuration.CompuLiteralNamePattern.getValue());
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean doLoad() throws CoreException
    {
        boolean valid = true;
        // Default AUTOSAR types are set up only when no type ARXMLs are given and
        // UseDefaultAutosarTypes is true; if both are off, init is not called here.
        if (Configuration.TypesArxmls.getAll().isEmpty() && Configuration.UseDefaultAutosarTypes.getValue())
        {
            SystemModel.init();
        }

        for (RootConfiguration.TypesArxmls.TypesArxml typeArxml : Configuration.TypesArxmls.getAll())
        {
            // Type files are added before the base load, so they are loaded together with the
            // other inputs.
            SystemModel.addArxml(typeArxml.getValue(), null, null);
        }

        // The &= keeps valid false once any step fails.
        valid &= super.doLoad();

        if (!Configuration.TypesArxmls.getAll().isEmpty())
        {
            // loadTypes runs over every loaded ARXML, not only the type files, and init follows
            // once all are read.
            for (SystemModelBase.ArxmlFile arxml : SystemModel.getArxmlFiles())
            {
                SystemModel.loadTypes(arxml.resource);
            }
            SystemModel.init();
        }
        return valid;
    }

    @Override
    protected boolean process() throws ExecutionException
    {
        processSystem();
        return true;
    }

    @Override
    public String getTool()
    {
        return SYSTEMCREATOR;
    }

    /**
     * Assigned in init; static so other code can reach the running tool.
     */
    public static Main instance;

    /**
     * Creates one ConversionProvider per contributed configuration element. All providers are
     * added even when one is invalid, and the result is false if any provider reports invalid.
     */
    private boolean registerConverters()
    {
        boolean valid = true;

        IConfigurationElement[] config = Platform.getExtensionRegistry()
                .getConfigurationElementsFor(CONVERTER_EXTENSION_ID);
        for (IConfigurationElement e : config)
        {

            ConversionProvider provider = new ConversionProvider(e, SystemModel);
            valid &= provider.isValid();
            extensions.add(provider);
            Converters.putAll(provider.getConverter());
        }
        return valid;
    }
}
