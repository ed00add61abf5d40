package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

/**
 * Root of a tool's configuration tree: the options every tool has, the command line, the XML
 * configuration file and the help.
 *
 * Every argument "-Name..." is an option path below the root, e.g. "-PrintTime",
 * "-ArVersion:4.4.0", "-Arxmls/Arxml[Source=in.arxml;Destination=out.arxml]". Before that, each
 * argument goes through processLegacyCommandLine, which tools override to rewrite their old forms.
 * "--help[:Topic/SubTopic...]" prints the help of the root or of the given option.
 */
public abstract class ConfigurationRootBase extends ConfigValueRecord {

	/** all raw arguments, for code that reads the old arguments directly */
	public ArgumentParser legacyParser = new ArgumentParser(new String[0], ":=");

	private SystemModelBase<?> systemModel;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean DisableVersionInfo;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean DisableInstallationInfo;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean PrintTime;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean SortOutput;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean TestMode;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean AddAsrPath;

	@ConfigValueBooleanDefault(defaultValue = false)
	public ConfigValueBoolean No64BitSupport;

	/** the AUTOSAR release to save; without it the highest release of the inputs */
	@ConfigValueOptional
	public ConfigValueString ArVersion;

	/** the ARXML files to load; each one with a Destination is saved there */
	public class Arxmls extends ConfigValueList<Arxmls.Arxml> {
		public class Arxml extends ConfigValueRecord {
			@ConfigValuePathCheckExists
			public ConfigValuePath Source;

			@ConfigValueOptional
			public ConfigValuePath Destination;

			@ConfigValueOptional
			public ConfigValuePath Sort;
		}

		/**
		 * Valid files are handed to the system model, in the order given.
		 */
		@Override
		protected boolean doValidate() {
			if (!super.doValidate()) {
				return false;
			}
			for (Arxml arxml : getAll()) {
				// Reached only when every entry is valid, and entries go to the model in list
				// order. setSystemModel must have been called before validation.
				systemModel.addArxml(arxml.Source.getValue(), arxml.Destination.getValue(), arxml.Sort.getValue());
			}
			return true;
		}
	}

	public Arxmls Arxmls;

	/**
	 * Variables "${Name}" in any value are replaced by the values given here, e.g.
	 * "-Variables/Variable[Name=Out;Value=C:/out]".
	 */
	public class Variables extends ConfigValueList<Variables.Variable> {
		public class Variable extends ConfigValueRecord {
			public ConfigValueString Name;
			public ConfigValueString Value;
		}

		/**
		 * Group 1 is the name between "${" and the next "}", e.g. "${Out}/a.arxml" gives "Out".
		 */
		private final Pattern variablePattern = Pattern.compile("\\$\\{([^}]*)\\}");

		/**
		 * returns the text with all variables replaced, null if a variable is not defined
		 */
		public String getResolved(String text) {
			// Text without "${", and null, is returned as is.
			if (text == null || !text.contains("${")) {
				return text;
			}
			StringBuffer resolved = new StringBuffer();
			Matcher m = variablePattern.matcher(text);
			while (m.find()) {
				String value = getVariable(m.group(1));
				if (value == null) {
					Log.get().Error("Variable '%s' is not defined", m.group(1));
					return null;
				}
				// quoteReplacement keeps '$' and '\' in values literal, e.g. in a Windows path.
				// Inserted values are not scanned again, so a "${...}" inside a value stays as it
				// is.
				m.appendReplacement(resolved, Matcher.quoteReplacement(value));
			}
			m.appendTail(resolved);
			return resolved.toString();
		}

		private String getVariable(String name) {
			for (Variable variable : valueList) {
				// Names compare exactly, case included, and the first definition of a name wins.
				if (name.equals(variable.Name.getRawStringValue())) {
					return variable.Value.getValue();
				}
			}
			return null;
		}
	}

	public Variables Variables;

	/**
	 * An XML configuration file: its root element holds the options like the root of the tree, e.g.
	 * &lt;Config PrintTime="true"&gt;&lt;Patches&gt;&lt;PatchX/&gt;&lt;/Patches&gt;&lt;/Config&gt;.
	 * It is loaded where it stands among the arguments.
	 */
	@ConfigValueOptional
	@ConfigValuePathCheckExists
	public class ConfigFile extends ConfigValuePath {
		@Override
		protected boolean postLoad() {
			boolean valid = super.postLoad();
			File file = getValue();
			// A missing path, or one that is not a file, fails here even if super.postLoad
			// succeeded.
			if (file == null || !file.isFile()) {
				Log.get().Error("Argument:'%s', File does not exist: '%s'", getName(), file);
				return false;
			}
			Document document = XmlUtil.createXmlDocument(file);
			if (document == null) {
				return false;
			}
			Log.get().Info("Loading configuration '%s'", file);
			// Loads into the enclosing root, not into this value; the result is combined with that
			// of super.postLoad.
			return ConfigurationRootBase.this.loadXml(document.getDocumentElement()) && valid;
		}
	}

	public ConfigFile ConfigFile;

	/** the tool name, printed before the option paths in the help */
	public abstract String getToolName();

	/** The root has no name of its own: the paths of its options start with "/". */
	@Override
	public String getPath() {
		return "";
	}

	public void setSystemModel(SystemModelBase<?> systemModel) {
		this.systemModel = systemModel;
	}

	/**
	 * Hook to rewrite an old argument into the current syntax. The result is processed instead of
	 * the argument; "" means the argument is consumed. The launcher's own switches are consumed
	 * here, everything else is returned unchanged.
	 *
	 * @param argument the argument as given
	 * @param arg the argument split into name, index and value
	 */
	protected String processLegacyCommandLine(String argument, ArgumentParser.Arg arg) {
		if (arg.checkName("-Tool") || arg.checkName("--debug") || arg.checkName("-filenameonly")
				|| arg.checkName("-logfile")) {
			return "";
		}
		return argument;
	}

	/**
	 * Loads all arguments into the tree. Every argument is tried, so all errors get logged.
	 *
	 * @return false if any argument was invalid
	 */
	public boolean init(String[] args) {
		boolean valid = true;
		try (Log log = Log.get().StartSection("Arguments:")) {
			for (String argument : args) {
				ArgumentParser.Arg arg = legacyParser.parse(argument);
				// Arguments the legacy parser cannot split are used unchanged.
				String current = arg == null ? argument : processLegacyCommandLine(argument, arg);
				// A null result is not skipped; it falls through and is reported as invalid.
				if (current != null && current.isEmpty()) {
					continue;
				}
				Log.get().Debug("Argument '%s'", current);
				String remaining = null;
				// Only arguments starting with "-" are options; anything else, such as a bare file
				// name, is invalid.
				if (current != null && current.startsWith("-")) {
					remaining = processChild(current.substring(1));
				}
				// The option must consume the whole argument: leftover text is an error, as is a
				// failed parse.
				if (remaining == null || !remaining.isEmpty()) {
					// Logs the argument as given, not its rewritten form.
					Log.get().Error("Invalid argument: '%s'", argument);
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * Prints the help if "--help" is given: "--help" for the root, "--help:Patches/PatchX" for the
	 * option at that path.
	 *
	 * @return true if help was printed
	 */
	public boolean checkHelp(String[] args) {
		String topic = new ArgumentParser(args, ":=").get("--help");
		if (topic == null) {
			return false;
		}
		List<String> topics = new ArrayList<>();
		// Empty parts are dropped, e.g. "/Patches//PatchX" gives [Patches, PatchX].
		for (String t : topic.split("/")) {
			if (!t.isEmpty()) {
				topics.add(t);
			}
		}
		help(topics);
		return true;
	}
}
