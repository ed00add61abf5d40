/*
 * Runs as an Equinox application that dispatches to one command-line tool selected by the -Tool
 * argument. It reads the application arguments and configures the shared Log from flags. It then
 * collects every tool contributed to the extension point into a map keyed by lower-cased tool name
 * and registers the documentation resource. A matching tool gets the AUTOSAR 4.0 resource factory
 * for ".arxml" files and its executeMain. Afterwards debug counts and unhandled delete references
 * are reported, the log is closed and the JVM exits with the tool's return code. Without a match
 * only an error is logged and start returns null.
 */
package com.welnovik.asr.artopcmd.core;

import autosar40.util.Autosar40ResourceFactoryImpl;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.DocumentationRoot;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class Main extends ArtopToolsVersionInfoImpl implements IApplication, ArtopCmdMain {
   /**
    * Extension point queried by registerTools for contributed tool classes.
    */
   private final static String TOOL_EXTENSION_ID = "com.welnovik.asr.artop.command.core.main";

   public static void main(String[] args) {
      // Don't use this entry point .... only a stub
   }

   private final static String TOOL = "-Tool";

   @Override
   public Object start(IApplicationContext context) throws Exception {
      // The raw application arguments are passed unchanged to the selected tool's executeMain, so
      // each tool parses its own options.
      String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
      version = "0.0." + "108" + " " + "B567464";
      date = "2022-10-05";
      name = "ArtopCmd";
      // Filled by registerTools; keys are lower-case tool names, and a later contribution with the
      // same name replaces an earlier one.
      Map<String, ArtopCmdMain> tools = new HashMap<String, ArtopCmdMain>();

      ArgumentParser argumentParser = new ArgumentParser(args, ":=");
      // The Log flags are set before any tool is registered or run, so debug output and the log
      // file apply to the whole run.
      Log.get().setDebug(argumentParser.getBool("--debug", -1));
      Log.get().setTestMode(argumentParser.getBool("-TestMode", -1));
      Log.get().setFileNameOnly(argumentParser.getBool("-filenameonly", -1));
      Log.get().setLogFile(argumentParser.get("-logfile", -1));
      Log.get().Debug("Maximum memory: %,d GB", Runtime.getRuntime().maxMemory() / 1024 / 1024);
      Log.get().Debug("Getting the available tools.");
      registerTools(tools);

      DocumentationRoot.getDocumentRoot().registerResource();

      String configuredTool = argumentParser.get(TOOL);
      ArtopCmdMain configuredToolMain = null;
      if (configuredTool != null) {
         // Lower-casing here matches the lower-cased keys from registerTools, so a value of
         // "Export" finds a tool whose getTool() returns "export" or "EXPORT".
         configuredToolMain = tools.get(configuredTool.toLowerCase());
      }
      if (configuredToolMain != null) {
         Log.get().Info("Executing the tool: " + configuredToolMain.getTool());
         
         // This goes into the global EMF registry before executeMain, so any resource set the tool
         // opens can load ".arxml" files as AUTOSAR 4.0 models.
         Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("arxml", new Autosar40ResourceFactoryImpl());
         int ret = configuredToolMain.executeMain(args);
         if (Log.get().getDebugWarningCount() > 0) {
            Log.get().DebugWarning("Debug Warnings : %s", Log.get().getDebugWarningCount());
         }
         if (Log.get().getDebugErrorCount() > 0) {
            Log.get().DebugError("Debug Errors : %s", Log.get().getDebugErrorCount());
         }
         
         // If there is any unhandled delete reference. They will be printed
         // here
         EbUtil.printUnhanledeDeleteReferences();
         
         // System.exit does not return, so the log must be closed here; the closeLog below runs
         // only when no tool was found.
         Log.get().closeLog();
         System.exit(ret);
      } else {
         Log.get().Error("No Tool Found. Please provide '-Tool' as the first argument");
      }

      Log.get().closeLog();
      return null;
   }

   /**
    * Each configuration element needs a "startMain" class attribute. An element without one logs a
    * warning, and a CoreException while creating the class prints its stack trace; either way the
    * loop goes on. Objects that are not ArtopCmdMainImpl are skipped without a message.
    */
   public boolean registerTools(Map<String, ArtopCmdMain> tools) {
      IConfigurationElement[] config = Platform.getExtensionRegistry()
            .getConfigurationElementsFor(TOOL_EXTENSION_ID);
      for (IConfigurationElement e : config) {
         if (e.getAttribute("startMain") != null) {
            try {
               Object o = e.createExecutableExtension("startMain");
               if (o instanceof ArtopCmdMainImpl) {

                  ArtopCmdMainImpl preImportMain = (ArtopCmdMainImpl) o;
                  // Version and date come from the extension's own attributes, not from this Main.
                  preImportMain.version = e.getAttribute("Version");
                  preImportMain.date = e.getAttribute("Date");
                  // Gives each tool a reference back to this Main.
                  preImportMain.artopCmdCore = this;
                  tools.put(preImportMain.getTool().toLowerCase(), preImportMain);
               }
            } catch (CoreException e1) {
               e1.printStackTrace();
            }
         } else {
            Log.get().Warning("The main class is not configured in the extension point.");
         }
      }
      return false;
   }

   @Override
   public void stop() {
      Log.get().Error("Artop Cmd stopped...");
   }

   @Override
   public int executeMain(String[] args) {
      return 0;
   }

   @Override
   public String getTool() {
      return null;
   }

   @Override
   public ArtopCmdMain getArtopCmdCore() {
      return this;
   }

}
