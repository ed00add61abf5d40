/*
 * Base class for input-file converters whose options are a configuration record of nested value
 * classes. Most option defaults are read from command-line arguments selected by m_ArgIdx;
 * ForceSignalGroups falls back to the root configuration. doValidate copies the validated options
 * into m_ fields and then calls the subclass validate. convert uses those fields to set the
 * timeout on the shared SystemModel, run process, generate and clear the model, and record the
 * converter name, version and input file name in an SDG on the model root. Registered instances
 * act as prototypes: create copies one per argument index and carries the model over.
 */
package com.welnovik.asr.oem.systemcreator.core.converter;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.DocumentationNode;
import com.welnovik.asr.artopcmd.common.doc.DocumentationRoot;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerRange;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueRegExPattern;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.converter.utils.ArgumentInfo;
import com.welnovik.asr.oem.systemcreator.core.converter.utils.AttributeInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Converter extends ConfigValueRecord {
    /**
     * Logs the value before base validation, so an invalid value is still logged.
     */
    public class Type extends ConfigValueString {
        protected boolean preValidate() {
            return true;
        }

        protected boolean postValidate() {
            return true;
        }

        @Override
        protected boolean doValidate() {
            Log.get().Info("Type : '%s'", getValue());
            return super.doValidate();
        }
    }

    public Type Type;

    /**
     * Logs only after base validation passes, which includes the existence check from the
     * annotation.
     */
    @ConfigValuePathCheckExists
    public class Path extends ConfigValuePath {
        protected boolean preValidate() {
            return true;
        }

        protected boolean postValidate() {
            return true;
        }

        @Override
        protected boolean doValidate() {
            boolean valid = super.doValidate();
            if (valid) {
                Log.get().Info("Path : '%s'", getValue());
            }

            return valid;
        }
    }

    public Path Path;

    /**
     * The pattern allows a letter followed by up to 126 letters, digits or underscores, so a name
     * has at most 127 characters.
     */
    @ConfigValueOptional
    @ConfigValueRegExPattern(regxValue = "[a-zA-Z][a-zA-Z0-9_]{0,126}")
    public class ChannelName extends ConfigValueString {

        protected boolean preValidate() {
            return true;
        };

        protected boolean postValidate() {
            return true;
        };

        @Override
        protected boolean doValidate() {
            if (!super.doValidate()) {
                return false;
            }

            String name = getValue();

            // The option is optional, so the value may be null even after validation succeeds.
            if (name != null) {
                Log.get().Info("ChannelName : '%s'", name);
            }

            return true;
        }

        @Override
        protected String getDefault() {
            return getArgument("-ChannelName");
        }
    }

    public ChannelName ChannelName;

    public class ForceSignalGroups extends ConfigValueBoolean {
        @Override
        protected Boolean getDefault() {
            // Uses the root configuration's value when this converter sets none; this depends on
            // the parent chain in getRootConfiguration.
            return getRootConfiguration().ForceSignalGroups.getValue();
        }
    }

    public ForceSignalGroups ForceSignalGroups;

    /**
     * The default is true unless the argument is exactly "false", as decided by checkUseArgument.
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    public class UseCom extends ConfigValueBoolean {
        @Override
        protected Boolean getDefault() {
            return checkUseArgument("-UseCom");
        }
    }

    public UseCom UseCom;

    @ConfigValueBooleanDefault(defaultValue = true)
    public class UseTp extends ConfigValueBoolean {
        @Override
        protected Boolean getDefault() {
            return checkUseArgument("-UseTp");
        }
    }

    public UseTp UseTp;

    @ConfigValueBooleanDefault(defaultValue = true)
    public class UseNm extends ConfigValueBoolean {
        @Override
        protected Boolean getDefault() {
            return checkUseArgument("-UseNm");
        }
    }

    public UseNm UseNm;

    @ConfigValueOptional
    public class ChannelTimeout extends ConfigValueString {
        @Override
        protected String getDefault() {
            // -ChannelTimeout takes precedence over -GlobalTimeOut; if neither is given the
            // default is null.
            String timeout = getArgument("-ChannelTimeout");
            if (timeout == null) {
                timeout = getArgument("-GlobalTimeOut");
            }

            return timeout;
        }
    }

    public ChannelTimeout ChannelTimeout;

    /**
     * Accepts only -1, 0 or 1, with -1 as the default.
     */
    @ConfigValueIntegerDefault(defaultValue = -1)
    @ConfigValueIntegerRange(min = -1, max = 1)
    public class PduUnusedSignalValue extends ConfigValueInteger {
    }

    public PduUnusedSignalValue PduUnusedSignalValue;

    @ConfigValueStringDefault(defaultValue = "<signal>")
    public class SignalNamePattern extends ConfigValueString {
        @Override
        protected String getDefault() {
            // Falls back to the base default when -SignalNamePattern is absent.
            return getArgument("-SignalNamePattern", super.getDefault());
        }
    }

    @Deprecated
    public SignalNamePattern SignalNamePattern;

    @ConfigValueStringDefault(defaultValue = "<message>")
    public class MessageNamePattern extends ConfigValueString {
        @Override
        protected String getDefault() {
            return getArgument("-MessageNamePattern", super.getDefault());
        }
    }

    @Deprecated
    public MessageNamePattern MessageNamePattern;

    @Override
    protected boolean doValidate() {

        // If base validation fails, the m_ fields keep their previous values and validate is not
        // called.
        if (!super.doValidate()) {
            return false;
        }

        // Stores the absolute form of the path, so later steps do not depend on the working
        // directory.
        m_Path = Path.getValue().getAbsolutePath();
        m_ChannelName = ChannelName.getValue();

        m_UseCom = UseCom.getValue();
        m_UseTp = UseTp.getValue();
        m_UseNm = UseNm.getValue();

        m_Timeout = ChannelTimeout.getValue();

        // getSignalName and getMessageName read these. For example, pattern "Sig_<signal>" with
        // base name "Speed" gives "Sig_Speed".
        m_SignalNamePattern = SignalNamePattern.getValue();
        m_MessageNamePattern = MessageNamePattern.getValue();

        return validate();

    }

    protected boolean m_UseCom = false;
    protected boolean m_UseTp = false;
    protected boolean m_UseNm = false;

    public String m_ChannelName;
    protected String m_Path;
    /**
     * Selects which converter's command-line values getArgument reads; create sets it on each
     * copy.
     */
    protected Integer m_ArgIdx;
    protected String m_Timeout = null;

    /**
     * Until doValidate runs, getSignalName returns an empty string, because this initial pattern
     * has no placeholder.
     */
    protected String m_SignalNamePattern = "";
    protected String m_MessageNamePattern = "<message>";

    /**
     * Assumes this record's grandparent is the RootConfiguration; any other parent chain makes the
     * cast throw.
     */
    protected Main.RootConfiguration getRootConfiguration() {
        return (Main.RootConfiguration) getParent().getParent();
    }

    protected Log Log() {
        return Log.get();
    }

    protected String getSignalName(String baseName) {
        return m_SignalNamePattern.replace("<signal>", baseName);
    }

    protected String getMessageName(String baseName) {
        return m_MessageNamePattern.replace("<message>", baseName);
    }

    public abstract String getFileArgument();

    /* process the input file */
    public abstract void process() throws IOException;

    /* converter specific validation, called at the end of doValidate */
    public abstract boolean validate();

    /**
     * Tries each declared constructor with no arguments. The first one that succeeds gives a copy
     * carrying the argument index and this instance's model. Each failure prints a stack trace and
     * moves on to the next constructor; if every attempt fails, it returns null.
     */
    protected Converter create(Integer argIdx) {

        Constructor<?>[] declaredConstructors = getClass().getDeclaredConstructors();
        for (Constructor<?> constructor : declaredConstructors) {
            constructor.setAccessible(true);

            try {
                Converter converter = (Converter) constructor.newInstance();
                if (converter != null) {
                    converter.m_ArgIdx = argIdx;
                }

                converter.m_Model = m_Model;

                return converter;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String getName() {
        return getFileArgument();
    }

    public abstract String getVersion();

    /**
     * Only the exact string "false" disables the feature. For example, "FALSE", "0" or no argument
     * at all each return true.
     */
    protected boolean checkUseArgument(String argName) {
        String argValue = getArgument(argName);

        if (argValue != null && argValue.equals("false")) {
            return false;
        }

        return true;
    }

    protected String getArgument(String argName, String defaultVal) {
        String argVal = getArgument(argName);
        if (argVal == null) {
            return defaultVal;
        }

        return argVal;
    }

    protected String getArgument(String argName) {
        return Main.instance.Arguments.get(argName, m_ArgIdx);
    }

    /**
     * Order matters. The timeout is set before process fills the model, even when null.
     * processSystemModel then generates and clears the model, so the next converter starts empty.
     * The SDG entries are written last.
     */
    public void convert() throws IOException {
        Sdg sdgConversion;
        try (Log log = Log.get().StartSection("Processing '%s'", Path.getValue())) {
            if (m_Timeout != null) {
                Log.get().Info("Setting channel global timeout value '%s'", m_Timeout);
            }
            SystemModel().setGlobalTimeOut(m_Timeout);
            process();
            Log.get().Separator();
            processSystemModel();
            // The top-level SDG is reused if it exists, but a new conversion SDG is created on
            // each call, so every conversion leaves its own record.
            Sdg sdg = EbUtil.getOrCreateSDG(SystemModel().getRoot(), Main.SDG_NAME);
            sdgConversion = EbUtil.createSdg(sdg, Main.SDG_CONVERSIONNAME);
            EbUtil.createSd(sdgConversion, Main.SD_CONVERTER, getName());
            // The version entry is left out when the root configuration disables version info.
            if (!getRootConfiguration().DisableVersionInfo.getValue()) {
                EbUtil.createSd(sdgConversion, Main.SD_VERSION, getVersion());
            }
            EbUtil.createSd(sdgConversion, Main.SD_INPUTNAME, Path.getValue().getName());
            Log.get().Info("Processing finished");
        }
    }

    /**
     * Package-private so that ConversionProvider can set it directly; copies made by create share
     * the same model.
     */
    SystemModel m_Model;

    protected SystemModel SystemModel() {
        return m_Model;
    }

    public void processSystemModel() {
        // Clearing right after generation discards the per-file data that process collected.
        SystemModel().generateSystem();
        SystemModel().clear();
    }

    /**
     * Reads documentation entries under Converters/<converter name>. It returns an empty list when
     * the converter is null or there is no Converters node.
     */
    public List<AttributeInfo> getSupportedAttributes(Converter converter) {
        List<AttributeInfo> supportedAttributes = new ArrayList<>();
        if (converter != null) {
            DocumentationNode documentConverterNodes =
                    DocumentationRoot.getDocumentRoot().getChildNodes("Converters");

            if (documentConverterNodes != null) {
                for (String nodeName : documentConverterNodes.getChildNodes(converter.getName()).getChildNodes()
                        .keySet()) {
                    DocumentationNode node =
                            documentConverterNodes.getChildNodes(converter.getName()).getChildNodes().get(nodeName);
                    supportedAttributes.add(new AttributeInfo(nodeName, node.getType(), node.getDescription()));
                }
            }
        }
        return supportedAttributes;
    }


    /**
     * Builds a new map on every call from each child of the Converters documentation node, pairing
     * its name with the long name and description.
     */
    public Map<String, ArgumentInfo> getSupportedArguments() {
        Map<String, ArgumentInfo> supportedArguments = new HashMap<>();

        DocumentationNode documentConverterNode = DocumentationRoot.getDocumentRoot()
                .getChildNodes("Converters");

        if (documentConverterNode != null) {
            for (String name : documentConverterNode.getChildNodes().keySet()) {
                DocumentationNode node = documentConverterNode.getChildNodes().get(name);
                supportedArguments.put(name, new ArgumentInfo(name, node.getLongName(), node.getDescription()));
            }
        }
        return supportedArguments;
    }

    public ArgumentInfo getArgumentInfo(String argument) {
        // Rebuilds the whole map on every lookup and returns null for an unknown argument.
        return getSupportedArguments().get(argument);
    }
}
