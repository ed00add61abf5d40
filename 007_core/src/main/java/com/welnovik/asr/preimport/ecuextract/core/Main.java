/*
 * Runs a command-line tool that loads a system model, applies a configured list of patches to it
 * and records in each ARXML file which patches ran. The base class drives the calls: init builds
 * the configuration and the model, registerExtensions finds patch providers in the Eclipse
 * extension registry, doLoad sets up the model before base loading, and process applies the
 * patches and prints a summary. While the configuration is parsed, each patch name moves a
 * registered patch into the configured set, and legacy "-<PatchName>" options are held back and
 * converted during validation. Registration must come before parsing, because both of these look
 * up m_AvailablePatches.
 */
package com.welnovik.asr.preimport.ecuextract.core;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import com.welnovik.asr.artopcmd.common.DeprecatedMessage;
import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.ArtopCmdMainImpl;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.ConfigurationRootBase;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;

@SuppressWarnings("restriction")
public class Main extends ArtopCmdMainImpl<Main.RootConfiguration, SystemModel, PatchProvider>
{
    /**
     * Static handle on the running tool, set in init; it stays null until init has run.
     */
    public static Main instance;
    private final static String ECUEXTRACTUPDATER = "ECUEXTRACTUPDATER";
    private final static String PATCH_EXTENSION_ID = "com.welnovik.asr.preimport.ecuextract.core.patch";

    @Override
    public String getName()
    {
        return "EcuExtractUpdateCore";
    }

    @Override
    protected boolean init()
    {
        instance = this;
        // The configuration is built first because the SystemModel constructor takes it.
        Configuration = new RootConfiguration();
        SystemModel = new SystemModel(Configuration);
        return true;
    }

    /** Register the patch providers */
    @Override
    protected boolean registerExtensions()
    {
        // Patch providers must be registered before the configuration is parsed, since
        // Patches.getChild and processLegacyCommandLine only recognise patch names that are
        // already registered.
        return Configuration.Patches.registerPatches();
    }

    @Override
    protected boolean processConfiguration()
    {
        return true;
    }

    @Override
    protected boolean doLoad() throws CoreException
    {
        // The tool's own model is set up before the base loading runs.
        SystemModel.init();
        return super.doLoad();
    }

    @Override
    protected boolean process() throws ExecutionException
    {
        // Patching runs first so that the summary below reads the final patch and error counts.
        this.processPatching();
        Configuration.Patches.printSummary();
        return true;
    }

    @Override
    public String getTool()
    {
        return ECUEXTRACTUPDATER;
    }

    private void patch(Runnable runnable) throws ExecutionException
    {
        // Each model edit made by the runnable goes through the model's editing domain in one
        // write transaction labelled "patch", and a failure comes back as ExecutionException.
        WorkspaceTransactionUtil.executeInWriteTransaction(SystemModel.getEditingDomain(), runnable, "patch");
    }

    /** Register the Patch in the Main */
    public boolean executeRegisterPatches() throws CoreException
    {
        // Public entry to the same registration; a second call creates new provider instances,
        // replaces same-named entries in m_AvailablePatches and adds more providers to
        // m_PatchPlugins.
        return Configuration.Patches.registerPatches();
    }

    /**
     * Keys of the special data group that applyPatches writes into every ARXML file.
     */
    public final static String SDG_NAME = "EcuExtractUpdateInformation";
    public final static String SD_VERSION = "Version";
    public final static String SD_INPUTNAME = "SourceFile";
    public final static String SD_SOURCENAME = "SourceName";
    public final static String SD_APPLIEDPATCH = "AppliedPatch";

    private void processPatching() throws OperationCanceledException, ExecutionException
    {
        // Every patch's changes and the special data stamping happen inside this single
        // transaction.
        this.patch(new Runnable()
        {
            @Override
            public void run()
            {
                applyPatches();
            }
        });
    }

    /**
     * Inner (non-static) class, so nested values can reach Main.this.Configuration.
     */
    public class RootConfiguration extends ConfigurationRootBase
    {
        @Override
        public String getToolName()
        {
            return "EcuExtractUpdate";
        }

        public XmlPath XmlPath;

        public Patches Patches;

        PduUpdatePathIn PduUpdatePathIn;

        public OverwriteValuesPathIn OverwriteValuesPathIn;

        PduUpdatePathOut PduUpdatePathOut;

        public OverwriteValuesPathOut OverwriteValuesPathOut;
        
        @Deprecated
        @ConfigValueOptional
        public class XmlPath extends ConfigValueString {        }
        
        @Deprecated
        @ConfigValueOptional
        @DeprecatedMessage(message = "use /Patches/PatchOverwriteValues/OverwriteValuesPathIn instead")
        public class PduUpdatePathIn extends ConfigValuePath {        }

        @ConfigValueOptional
        @Deprecated
        @DeprecatedMessage(message = "use /Patches/PatchOverwriteValues/OverwriteValuesPathIn instead")
        public class OverwriteValuesPathIn extends ConfigValuePath
        {
            @Override
            protected File getDefault()
            {
                // If OverwriteValuesPathIn is not given, its value falls back to PduUpdatePathIn,
                // so either option name sets the same path.
                return Main.this.Configuration.PduUpdatePathIn.getValue();
            }       
        }

        @Deprecated
        @ConfigValueOptional
        @DeprecatedMessage(message = "use /Patches/PatchOverwriteValues/OverwriteValuesPathOut instead")
        public class PduUpdatePathOut extends ConfigValuePath {        }

        @ConfigValueOptional
        @Deprecated
        @DeprecatedMessage(message = "use /Patches/PatchOverwriteValues/OverwriteValuesPathOut instead")
        public class OverwriteValuesPathOut extends ConfigValuePath
        {
            @Override
            protected File getDefault()
            {
                // Same fallback for the output path: an unset OverwriteValuesPathOut takes
                // PduUpdatePathOut.
                return Main.this.Configuration.PduUpdatePathOut.getValue();
            }       
        }

        /**
         * A list of configuration records in which each child name is a patch name; getChild
         * resolves the name to that patch's argument record.
         */
        public class Patches extends ConfigValueList<ConfigValueRecord>
        {
            List<PatchProvider> getPlugins()
            {
                return this.m_PatchPlugins;
            }

            /**
             * Every registered patch, keyed by the simple name of its class and kept in
             * registration order; a later provider with the same name replaces the earlier entry.
             */
            public final Map<String, PatchBase> m_AvailablePatches = new LinkedHashMap<String, PatchBase>();

            private final java.util.Map<String, String> m_PatchProviders = new LinkedHashMap<String, String>();

            /** List of all patches that are configured */
            private final java.util.Map<String, PatchBase> m_ConfiguredPatches = new LinkedHashMap<String, PatchBase>();
            
            /**
             * One PatchProvider for each extension that was registered, in registration order.
             */
            List<PatchProvider> m_PatchPlugins = new ArrayList<PatchProvider>();

            @Override
            protected boolean preValidate()
            {
                Log.get().StartSection("Validating Applied patches:").print();
                return true;
            }

            @Override
            protected boolean doValidate()
            {
                boolean isEveryPatchValid = true;

                // First phase: the legacy options collected during parsing are applied to their
                // patch, but only if that patch was also configured; otherwise each option only
                // produces a warning.
                for(Map.Entry<String, List<ArgumentParser.Arg>> legacyArg : RootConfiguration.this.legacyArgs.entrySet())
                {
                    PatchBase patch = Main.this.Configuration.Patches.m_ConfiguredPatches.get(legacyArg.getKey());

                    if(patch == null)
                    {
                        for(ArgumentParser.Arg arg : legacyArg.getValue())
                        {
                            Log.get().Warning("Patch '%s' is not configured for Argument: %s", legacyArg.getKey(), arg.raw);
                        }

                        continue;
                    }

                    for(ArgumentParser.Arg arg : legacyArg.getValue())
                    {
                        // The option value is parsed and turned into a record path; for example, a
                        // parsed name "-Mode" with value "Fast" becomes "/Mode=Fast", and an empty
                        // value gives "/Mode".
                        String newArg = patch._processLegacyArg(arg);
                        if(newArg != null)
                        {
                            String remain = patch.getPatchArguments().loadCommandLine(newArg);
                            // loadCommandLine returns the text it did not consume, and only an
                            // empty remainder counts as success; null or leftover text logs an
                            // error and fails validation.
                            if(remain != null && remain.isEmpty())
                                continue;
                            Log.get().Error("Failed to parse Argument: %s", arg.raw);
                        }
                        else
                            Log.get().Error("Failed to parse Argument: %s", arg.raw);

                        isEveryPatchValid = false;
                    }
                }

                // Validation stops here, so no patch is initialised when any legacy option failed.
                if(!isEveryPatchValid)
                {
                    return false;
                }

                // Second phase: the configured patches are visited in the order they were first
                // named.
                for(java.util.Map.Entry<String, PatchBase> mapPatch : Main.this.Configuration.Patches.m_ConfiguredPatches.entrySet())
                {
                    String patchName = mapPatch.getKey();
                    PatchBase patch = mapPatch.getValue();

                    if(patch == null)
                    {
                        continue;
                    }

                    Log.get().Info("'%s' : '%s'", patch.getName(), patch.getLongName());

                    // Print Deprecation warning
                    if(patch.isDeprecated())
                    {
                        Log.get().Warning("Patch '%s' is deprecated. Please use '%s' instead", patch.getName(), patch.getAlternativePatch());
                    }

                    // Print the Description
                    String prefix = " -";
                    // The first description line gets the prefix " -" and the lines after it get
                    // two spaces; for example, "a\nb" logs " -a" and then "  b".
                    for(String str : patch.getDescription().split("\n"))
                    {
                        Log.get().Info(prefix + str);
                        prefix = "  ";
                    }

                    // Initialize PatchBase
                    patch.init(Main.this.SystemModel);

                    // Validate all the Configurations of the patch
                    isEveryPatchValid &= patch.getPatchArguments().isValid();

                    // Validate the Patch
                    isEveryPatchValid &= patch.validate();
                }

                return isEveryPatchValid;
            }

            @Override
            protected Set<String> getHelpTopics()
            {
                Set<String> topics = new LinkedHashSet<String>();
                // Only patches that are neither deprecated nor hidden appear as help topics.
                for(PatchBase patch : m_AvailablePatches.values())
                {
                    if(patch.isVisible() && !patch.isHidden())
                        topics.add(patch.getName());
                }
                return topics;
            }

            @Override
            public void printHelp()
            {
                super.printHelp();
                // Every visible patch with its long name.
                for(String topic : getHelpTopics())
                    Log.get().Info("'%s' : '%s'", topic, m_AvailablePatches.get(topic).getLongName());
            }

            public Collection<PatchBase> getPatches()
            {
                // The configured patches in first-configured order, which is also the order in
                // which they are applied and summarised.
                return m_ConfiguredPatches.values();
            }

            @SuppressWarnings("unchecked")
            public <T extends PatchBase> T getPatch(Class<T> patchType)
            {
                // Looks the patch up among all registered patches by simple class name and returns
                // null if none is registered; the cast is unchecked, so a different class with the
                // same simple name fails at the caller's assignment.
                return (T)m_AvailablePatches.get(patchType.getSimpleName());
            }

            public boolean registerPatches()
            {
                boolean valid = true;
                IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(PATCH_EXTENSION_ID);
                for(IConfigurationElement e : config)
                    valid &= this.registerPatch(e);

                return valid;
            }

            public boolean registerPatch(IConfigurationElement e)
            {
                // The provider creates its patch instances and parents them to this list; their
                // names then join the registered set.
                PatchProvider patchprovider = new PatchProvider(e, Patches.this);
                m_PatchPlugins.add(patchprovider);
                m_AvailablePatches.putAll(patchprovider.getPatches());
                return patchprovider.isValid();
            }

            /**
             * Logs one line per configured patch and the totals, and returns 1 when any patch
             * reported errors, otherwise 0.
             */
            private int printSummary()
            {
                int returnState = 0;
                Log.get().StartSection("Summary:");
                int patchTotal = 0;
                int errorTotal = 0;
                // The width comes from the longest configured long name, so the columns line up;
                // for example, 12 gives "%-12s". The starting value of 1 keeps the width valid,
                // because the '-' flag needs one.
                String namePattern = "%-"+nameMaxLength+"s";
                for(PatchBase patch : Patches.this.getPatches())
                {
                    String message = String.format(namePattern, patch.getLongName());
                    if((boolean)Main.this.Configuration.PrintTime.getValue())
                        message += " - "+String.format("%.3fs", (double)patch.getDuration()/1000.0);
                    // A patch with neither patches nor errors is reported as "Nothing to be done".
                    if(patch.getPatchCount() > 0 || patch.getErrorCount() > 0)
                    {
                        patchTotal += patch.getPatchCount();
                        errorTotal += patch.getErrorCount();

                        message += String.format(" - Patches: %3d - Errors: %3d", patch.getPatchCount(), patch.getErrorCount());
                    }
                    else
                    {
                        message += " - Nothing to be done";
                    }

                    Log.get().Info(message);
                }
                Log.get().Info("---------");
                Log.get().Info("Total: - Patches:%s - Errors:%s", patchTotal, errorTotal);
                Log.get().EndSection();
                Log.get().println();

                if(errorTotal > 0)
                    returnState = 1;

                return returnState;
            }

            @Override
            protected ConfigValueRecord getChild(String patchName)
            {
                // The first time a name appears, the registered patch moves into the configured
                // map and widens the summary column. A repeated name reuses the same instance, so
                // its arguments add up.
                PatchBase patch = Patches.this.m_ConfiguredPatches.get(patchName);

                if(patch == null)
                {
                    patch = Patches.this.m_AvailablePatches.get(patchName);

                    if(patch == null)
                    {
                        Log.get().Error("Patch doesn't exist '%s'", patchName);
                        // Unknown patch names produce null instead of a record.
                        return null;
                    }

                    nameMaxLength = Math.max(nameMaxLength, patch.getLongName().length());
                    Patches.this.m_ConfiguredPatches.put(patchName, patch);
                }
                else if(!lastPatch.equals(patchName))
                    Log.get().Info("The patch '%s' is already configured. Only adding additional arguments to the instance", patchName);

                lastPatch = patchName;
                return patch.getPatchArguments();
            }

            int nameMaxLength = 1;
            String lastPatch = "";
        }

        /**
         * Legacy patch options, grouped by patch name without the leading hyphen and kept in
         * order; they are filled during command-line parsing and applied in Patches.doValidate.
         */
        private Map<String, List<ArgumentParser.Arg>> legacyArgs = new LinkedHashMap<String, List<ArgumentParser.Arg>>();

        @Override
        protected String processLegacyCommandLine(String argument, ArgumentParser.Arg arg)
        {
            // Legacy command line: -ApplyPatch <patchname>
            if(arg.name.equalsIgnoreCase("-ApplyPatch"))
            {
                // "-ApplyPatch X" is rewritten to "-Patches/X", which reaches Patches.getChild
                // with the name "X".
                return String.format("-Patches/%s", arg.value);
            }

            // An option whose name, without one leading hyphen, is a registered patch name is
            // stored instead of rewritten; for example, "-PatchFoo" is stored under "PatchFoo".
            // This lookup is case-sensitive, unlike the other checks here.
            if(Main.this.Configuration.Patches.m_AvailablePatches.containsKey(arg.name.replaceAll("^-", "")))
            {
                String patch = arg.name.replaceAll("^-", "");
                List<ArgumentParser.Arg> args = legacyArgs.get(patch);
                if (args == null)
                {
                    args = new ArrayList<ArgumentParser.Arg>();
                    legacyArgs.put(patch, args);
                }
                args.add(arg);
                return "";
            }

            if(arg.name.equalsIgnoreCase("-help"))
            {
                // "-help" is answered with an empty string, as are the stored patch options.
                return "";
            }

            // Legacy option read by PatchSignalsToGroups from the raw arguments
            if(arg.name.equalsIgnoreCase("-SignalsToGroupsNameReplacement"))
            {
                return "";
            }

            // Any other option is handled by the base class.
            return super.processLegacyCommandLine(argument, arg);
        }
    }

    private void applyPatches()
    {
        Log.get().println();
        Log.get().Info("Start patching");
        Log.get().println();

        // Apply all Patches
        for(PatchBase patchBase : Configuration.Patches.getPatches())
        {
            // For each patch, start and end record the times used by getDuration and frame its log
            // section.
            patchBase.start(SystemModel);
            patchBase.apply(SystemModel);
            patchBase.end(SystemModel);
            Log.get().println();
        }

        // Add information about the patches
        for(SystemModelBase.ArxmlFile arxmlFile : SystemModel.getArxmlFiles())
        {
            // The first content object of each resource must be an AUTOSAR root, or this cast
            // throws ClassCastException.
            AUTOSAR autosar = (AUTOSAR) arxmlFile.resource.getContents().get(0);
            Sdg sdgs = EbUtil.getOrCreateSDG(autosar, SDG_NAME);

            // The fixed version text is written unless DisableVersionInfo is set to true.
            if(Configuration.DisableVersionInfo.getValue() != true)
                EbUtil.createSd(sdgs, SD_VERSION, "0.0.108 B567464");

            // The source file name takes precedence; the source name is written only when there is
            // no source path.
            if(arxmlFile.sourcePath != null)
            {
                EbUtil.createSd(sdgs, SD_INPUTNAME, arxmlFile.sourcePath.getName());
            }
            else if(arxmlFile.sourceName != null)
            {
                EbUtil.createSd(sdgs, SD_SOURCENAME, arxmlFile.sourceName);
            }

            for(PatchBase patch : Configuration.Patches.getPatches())
            {
                // One AppliedPatch entry per configured patch; for example, "PatchX; Patches: 3;
                // Errors: 0".
                EbUtil.createSd(sdgs, SD_APPLIEDPATCH, patch.getClass().getSimpleName()+"; Patches: "+patch.getPatchCount()+"; Errors: "
                        +patch.getErrorCount());
            }
        }
    }
}
