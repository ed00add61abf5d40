/*
 * Runs a command-line tool as a fixed pipeline, and subclasses supply its steps. executeMain calls
 * init, links Configuration to SystemModel and registers extensions. It then parses and validates
 * the arguments, applies the configuration, loads the model, sets the AUTOSAR version, processes
 * the model and saves all files. Each exit goes through finished, which logs the end and returns
 * the code of a ReturnState. The code is 0 on success, 1 if any error was logged, 2 when an
 * earlier check fails, and 3 on an exception.
 */
package com.welnovik.asr.artopcmd.core;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelCommon;
import com.welnovik.asr.artopcmd.core.args.ConfigurationRootBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.artop.aal.common.preferences.IAutosarPreferences;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;

public abstract class ArtopCmdMainImpl<Config extends ConfigurationRootBase, SystemModel extends SystemModelCommon<Config>,
										ExtensionProvider extends ArtopToolsVersionInfoImpl> extends ArtopToolsVersionInfoImpl
										implements ArtopCmdMain {

	/**
	 * executeMain logs this object's version info before the tool's own, so it must be set by
	 * then.
	 */
	ArtopCmdMain artopCmdCore;

	@Override
	public ArtopCmdMain getArtopCmdCore() {
		return artopCmdCore;
	}

	/**
	 * init must assign this and SystemModel, because executeMain uses both right after init.
	 */
	protected Config Configuration;
	public SystemModel SystemModel;

	/**
	 * Each entry's getInfo is logged in the installation info section; registerExtensions runs
	 * before that.
	 */
	protected List<ExtensionProvider> extensions = new ArrayList<>();

	@Deprecated
	public ArgumentParser Arguments;

	@Override
	public int executeMain(String[] args) {

		try {

			// Initialize
			init();

			// Requires init to have created Configuration and SystemModel.
			Configuration.setSystemModel(SystemModel);
			Arguments = Configuration.legacyParser;

			registerExtensions();

			// Parse command line arguments

			boolean valid = true;

			// if help was requested, exit here
			if (Configuration.checkHelp(args))
				return finished(ReturnState.OK);

			Log.get().Separator();

			// Parse failures are collected in valid and stop the run only at the check after
			// Configuration.isValid.
			valid &= Configuration.init(args);

			Log.get().Separator();

			//---------------------------
			// Output Version information
			//---------------------------

			if (!Configuration.DisableVersionInfo.getValue()
					|| !Configuration.DisableInstallationInfo.getValue()) {
				
			
			// try-with-resources closes the log section when the block ends.
			try (Log logTool=Log.get().StartSection("Tool information:"))
			{
				if (!Configuration.DisableVersionInfo.getValue()) {

					Log.get().Info(getArtopCmdCore().getVersionInfo());
					Log.get().Info(getVersionInfo());
				}
				
				if (!Configuration.DisableInstallationInfo.getValue()) {

					try (Log logExtensions = Log.get().StartSection("Registered converter extensions:"))
					{
						for (ExtensionProvider extension : extensions) {

							// The DisableVersionInfo value is passed on as the extension's
							// AdvandedInfo flag.
							Log.get().Info(extension.getInfo(Configuration.DisableVersionInfo.getValue()));
						}
					}
				}
				
				Log.get().Separator();
				
			}}

			//---------------------------
			// Print start time
			//---------------------------

			Date startTime = Calendar.getInstance().getTime();

			// The start time is always captured, since the total duration uses it; it is printed
			// only when PrintTime is set.
			if (Configuration.PrintTime.getValue()) {

				Log.get().Info("Start: %s", startTime);
				Log.get().Separator();
			}

			// ---------------------------
			// Validate Configuration
			// ---------------------------

			valid &= Configuration.isValid();

			Log.get().Separator();

			// Argument or configuration errors end the run with code 2 before any model is loaded.
			if (!valid)
				return finished(ReturnState.FATAL_ERROR);

			// ---------------------------
			// apply Configuration to system model
			// ---------------------------

			valid &= processConfiguration();

			if (!valid)
				return finished(ReturnState.FATAL_ERROR);

			Date startTimeLoading = null;
			Date endTimeLoading = null;

			// ---------------------------
			// Load all model files
			// ---------------------------

			startTimeLoading = Calendar.getInstance().getTime();

			// Loading goes through doLoad so subclasses can replace it; a CoreException reaches
			// the catch below and gives code 3.
			valid &= doLoad();

			endTimeLoading = Calendar.getInstance().getTime();

			Log.get().Separator();

			if (!valid)
				return finished(ReturnState.FATAL_ERROR);

			//---------------------------
			// Set the model version
			//---------------------------
			String arVersion=Configuration.ArVersion.getValue();
			// A version given on the command line takes priority; otherwise the highest schema
			// version among the loaded files is used.
			if ( arVersion != null) {

				if (SystemModel.setArVersion(arVersion)) {

					Log.get().Info("Set AUTOSAR version by commandline to '%s'", arVersion);

				} else {

					Log.get().Error("Failed to set AUTOSAR version to '%s'", arVersion);
					valid = false;
				}

			} else {

				// Get most advanced version in loaded arxml files
				if (SystemModel.setArVersionFromArxml()) {

					Log.get().Info("Set export Autosar version to highest of input files :'%s'",SystemModel.getAutosarVersion().getSchemaVersion());

				} else {

					Log.get().Error(
							"Failed to detect Autosar schema version from the input arxml file(s).");
					valid = false;
				}
			}

			// Enable or disable sorting of the AUTOSAR model objects
			if (!Configuration.SortOutput.getValue()) {
				// The sorting preference is set even when the version step failed; that failure is
				// checked only afterwards.
				IAutosarPreferences.SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER.set(String.valueOf(false));
				Log.get().Info("Sorting by ShortNames is disabled");
			} else {
				IAutosarPreferences.SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER.set(String.valueOf(true));
				Log.get().Info("Sorting by ShortNames is enabled");
			}

			// ---------------------------
			// stop if the AUTOSAR version could not be set
			// ---------------------------

			if (!valid)
				return finished(ReturnState.FATAL_ERROR);

			Log.get().Separator();

			// ---------------------------
			// Process model
			// ---------------------------

			Date startTimeProcessing = Calendar.getInstance().getTime();

			process();

			Date endTimeProcessing = Calendar.getInstance().getTime();

			// ---------------------------
			// run reference test
			// ---------------------------

			if (Configuration.TestMode.getValue()) {
				// In test mode, references under the model root are tested after processing and
				// before saving.
				EbUtil.testReferences(SystemModel.getRoot());
			}

			// ---------------------------
			// Store all model files
			// ---------------------------

			Log.get().Separator();

			Date startTimeSaveing = Calendar.getInstance().getTime();

			// Saving runs even when errors were logged earlier; those errors only change the exit
			// code below.
			SystemModel.saveAll();

			Date endTimeSaveing = Calendar.getInstance().getTime();

			Log.get().Separator();

			//---------------------------
			// Print durations
			//---------------------------

			if (Configuration.PrintTime.getValue()) {

				Date endTime = Calendar.getInstance().getTime();

				// Each duration is in seconds with three decimals; a 1500 ms gap prints as 1.500s.
				try (Log logDurations = Log.get().StartSection("Durations"))
				{
					Log.get().Info("Loading:    %.3fs",
							calculateDuration(startTimeLoading, endTimeLoading));
					Log.get().Info("Processing: %.3fs",  calculateDuration(
							startTimeProcessing, endTimeProcessing));
					Log.get().Info("Saving:     %.3fs",  calculateDuration(
							startTimeSaveing, endTimeSaveing));
					Log.get().Info("Total :     %.3fs",  calculateDuration(
							startTime, endTime));
				}

				Log.get().Separator();
			}

			// ---------------------------
			// Print warning and error counts
			// ---------------------------

			Log.get().Info("Total Warnings : %s", Log.get().getWarningCount());
			Log.get().Info("Total Errors : %s", Log.get().getErrorCount());

			Log.get().Separator();

			// Any error logged during the run turns an otherwise completed run into code 1.
			if (Log.get().getErrorCount() > 0) {
				Log.get().Warning("!!! Output might be invalid, please check the log for details. !!!");
				return finished(ReturnState.EXECUTION_ERROR);
			}

			return finished(ReturnState.OK);

		} catch (Exception e) {

			// For an ExecutionException, only its cause is logged, not the wrapper.
			if (e instanceof ExecutionException) {
				Log.get().exception(((ExecutionException) e).getCause());
			} else {
				Log.get().exception(e);
			}

			Log.get().Info("------------!!! EXCEPTION !!!------------");
			return finished(ReturnState.EXCEPTION);

		}
	}

	/**
	 * Exit codes returned by executeMain through finished.
	 */
	private static enum ReturnState {
		OK(0), EXECUTION_ERROR(1), FATAL_ERROR(2), EXCEPTION(3);

		final int code;

		private ReturnState(int i) {
			code = i;
		}
	};

	/**
	 * Default loading delegates to SystemModel.loadAll; false ends the run with code 2.
	 */
	protected boolean doLoad() throws CoreException{
		return SystemModel.loadAll();
	}

	/**
	 * Runs the tool's work on the loaded model.
	 */
	protected abstract boolean process()
			throws ExecutionException;

	/**
	 * Applies the validated configuration to the system model; false ends the run with code 2.
	 */
	protected abstract boolean processConfiguration();

	protected abstract boolean init();

	protected abstract boolean registerExtensions();

	/**
	 * Logs a finish line, with a timestamp when PrintTime is set, and maps the state to its exit
	 * code.
	 */
	protected int finished(ReturnState returnstate) {

		if (Configuration.PrintTime.getValue()) {

			Date time = Calendar.getInstance().getTime();
			Log.get().Info("Finished: %s", time);

		} else {

			Log.get().Info("Finished");
		}

		Log.get().Separator();

		return returnstate.code;
	}

	/**
	 * Milliseconds between the two dates divided by 1000; a start of 2000 ms and an end of 4500 ms
	 * give 2.5.
	 */
	protected double calculateDuration(Date startTime, Date endTime) {
		return (double) (endTime.getTime() - startTime.getTime()) / 1000;
	}

}
