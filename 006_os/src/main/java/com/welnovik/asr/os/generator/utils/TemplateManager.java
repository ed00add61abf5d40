package com.welnovik.asr.os.generator.utils;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.model.OsModel;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * This class can be used to manage multiple template source/output files.<br>
 * <br>
 * Example Usage with method chaining:<br>
 * <code><pre>
 *    new TemplateManager(context)
 *			.addToCommonContext("mCpuCore", impl)
 *			.addFile("isr_common_dispatcher.h.vm", "isr_common_dispatcher.h")
 *			.addFile("isr_main.vm", "isr_main.h")
 *			.addToFileContext("isr_main.h", "isrtable", impl.getISRs())
 *			.printAllFiles();
 *  </pre></code>
 *
 */
public class TemplateManager {

	private Map<String, Collection<String>> tempFileNameToOpFileNames = new HashMap<String, Collection<String>>();	// template file name to output file names

	private Map<String, String> oPFileNameToOpFilePaths = new HashMap<String, String>();	// output file name to output file path

	private Map<String, VelocityContext> oPFileNameToVContext = new HashMap<String, VelocityContext>();	// VContext for each output file name

	private Map<String, Object> commonContextItems = new HashMap<String, Object>();	// Map context object name to objects

	private Map<String, Template> templates = new HashMap<String, Template>();

	private VelocityEngine vEngine;

	private String outputDirPath;

	private static String fileSeparator = System.getProperty("file.separator"); // File separator based on OS

	private GeneratorContext m_genContext;

	/**
	 * An empty output dir, or one named "output" in any case, is replaced by the project path plus
	 * "output".
	 */
	public TemplateManager(GeneratorContext context) {
		createEngine();
		m_genContext = context;
		if(m_genContext.getOutputDir() != null && !m_genContext.getOutputDir().isEmpty()
				&& ! m_genContext.getOutputDir().equalsIgnoreCase("output"))
		{
			outputDirPath = m_genContext.getOutputDir();
		}
		else
		{
			this.outputDirPath = m_genContext.getProjectPath() + fileSeparator + "output";
		}
	}

	private void createEngine() {
		vEngine = new VelocityEngine();
		vEngine.setProperty(RuntimeConstants.RESOURCE_LOADER, "classpath");
		vEngine.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
		// Configure the identifiers "null" and "" to be treated like Java null values.
	    vEngine.setProperty(RuntimeConstants.SET_NULL_ALLOWED, true);
	    // Disable log.
	    vEngine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, NullLogChute.class.getName());

	    // Velocity loads its classpath resources during init through the thread context class
	    // loader; this one is swapped for the class's own loader so templates next to this class
	    // are found, then restored.
	    ClassLoader prevClassLoader = Thread.currentThread().getContextClassLoader();
	    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
	    vEngine.init();
	    Thread.currentThread().setContextClassLoader(prevClassLoader);
	}

	/**
	 * Add another template source-output (to finally add more contents to the source)
	 *
	 * @param templateFileName
	 * @param outputFileName
	 * @param outputFilePath - path of the output file name relative to output dir
	 */
	public TemplateManager addFile(String templateFileName, String outputFileName, String outputFilePath) {
		// One template may feed several output files; each output name is appended to that
		// template's list.
		if(tempFileNameToOpFileNames.get(templateFileName) == null)
		{
			List<String> outputFileNames = new ArrayList<String>(Arrays.asList(outputFileName));
			tempFileNameToOpFileNames.put(templateFileName, outputFileNames);
		}
		else
		{
			tempFileNameToOpFileNames.get(templateFileName).add(outputFileName);
		}
		if(outputFilePath != null)
		{
			// Output names are keys, so adding the same output name again overwrites its path, and
			// a file context under that name is shared.
			oPFileNameToOpFilePaths.put(outputFileName, outputDirPath + fileSeparator + outputFilePath + fileSeparator +outputFileName);
		}
		else
		{
			oPFileNameToOpFilePaths.put(outputFileName, outputDirPath + fileSeparator + outputFileName);
		}
		// The template is parsed once per name and reused for every output file that uses it.
		if(!templates.containsKey(templateFileName))
		{
			Template temp = vEngine.getTemplate(templateFileName);
			templates.put(templateFileName, temp);
		}

		return this;
	}

	public TemplateManager addFile(String templateFileName, String outputFileName) {
		return addFile(templateFileName, outputFileName, null);
	}

	/**
	 * add an Object (data) available in all templates
	 *
	 * @param objName
	 * @param obj
	 */
	public TemplateManager addToCommonContext(String objName, Object obj)
	{
		commonContextItems.put(objName, obj);
		return this;
	}

	/**
	 * add an Object (data) available for particular output file
	 *
	 * @param outputfileName
	 * @param objName
	 * @param obj
	 */
	public TemplateManager addToFileContext(String outputfileName, String objName, Object obj)
	{
		// A file context may be added before or after addFile; it is matched to the output by name
		// when printing.
		if (!oPFileNameToVContext.containsKey(outputfileName))
		{
			VelocityContext vFileContext = new VelocityContext();
			vFileContext.put(objName, obj);
			oPFileNameToVContext.put(outputfileName, vFileContext);
		}
		else
		{
			oPFileNameToVContext.get(outputfileName).put(objName, obj);
		}
		return this;
	}

	/**
	 * create output dirs
	 */
	private void createDirs()
	{
		File dir = null;
		// Only the directories for the detected generator type are created; an unknown type just
		// reports a message, and files are still written.
		if (OsGenManager.OsGeneratorExtensionType.CODEGENERATOR.equals(OsGenManager.getInstance().getOsGeneratorExtensionType()))
		{
			dir = new File(outputDirPath + fileSeparator + getGenIncludeDir());
			if (!dir.exists()) dir.mkdirs();
			dir = new File(outputDirPath + fileSeparator + getGenSrcDir());
			if (!dir.exists()) dir.mkdirs();
			dir = new File(outputDirPath + fileSeparator + getGenMakeDir());
			if (!dir.exists()) dir.mkdirs();
			dir = new File(outputDirPath + fileSeparator + getGenOrtiDir());
			if (!dir.exists()) dir.mkdirs();
		}
		else if (OsGenManager.OsGeneratorExtensionType.SWCDGENERATOR.equals(OsGenManager.getInstance().getOsGeneratorExtensionType()))
		{
			dir = new File(outputDirPath + fileSeparator + getGenSwcdDir());
			if (!dir.exists()) dir.mkdirs();
		}
		else
		{
			OsModel.getInstance().getMessageRouter().addMessage(OsGeneratorStatusMessages.GENERATOR_GENERAL_MESSAGE("Unknown executable extension of the OS generator detected!"));
		}
	}

	/**
	 * print all source-output files
	 * @throws IOException
	 */
	public void printAllFiles() throws IOException
	{
		// create directories
		createDirs();

		for(Entry<String,  Collection<String>> singleTempToOutputFileNames: tempFileNameToOpFileNames.entrySet())
		{
			Template template = templates.get(singleTempToOutputFileNames.getKey());

			for(String oPFileName: singleTempToOutputFileNames.getValue())
			{
				StringWriter strWriter = new StringWriter();

				VelocityContext oPFileContext = oPFileNameToVContext
						.get(oPFileName);

				// use empty context if no context was given before
				if(oPFileContext == null)
				{
					oPFileContext = new VelocityContext();
				}

				// set common context(data) items
				for(Entry<String, Object> commonContextEntry: commonContextItems.entrySet())
				{
					// Common items are put after the file items, so a common entry overrides a
					// file entry with the same name.
					oPFileContext.put(commonContextEntry.getKey(), commonContextEntry.getValue());
				}

				// process template
				template.merge(oPFileContext, strWriter);

				File file = new File(oPFileNameToOpFilePaths.get(oPFileName));
				if(!file.exists())
				{
					// Existing files are overwritten completely because FileWriter truncates, and
					// a file under a subpath in addFile needs its directory to exist already.
					file.createNewFile();
				}
				try (BufferedWriter bw = new BufferedWriter(new FileWriter(file));) {
					bw.write(strWriter.toString());
				}
			}
		}
	}

	public static String getGenIncludeDir()
	{
		return "include";
	}

	public static String getGenSrcDir()
	{
		return "src";
	}

	public static String getGenMakeDir()
	{
		return "make";
	}

	public static String getGenSwcdDir()
	{
		return "generated_swcd";
	}

	public static String getGenOrtiDir()
	{
		return "orti";
	}
}
