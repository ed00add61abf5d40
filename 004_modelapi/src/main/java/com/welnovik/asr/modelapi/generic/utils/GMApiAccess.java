package com.welnovik.asr.modelapi.generic.utils;

import com.welnovik.asr.modelapi.generic.internal.ProjectRegistry;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;

import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.OperationStatus;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Entry points for reaching a project's loaded model and saving it back.
 */
public final class GMApiAccess {

    private GMApiAccess() {
        // private constructor
    }

    /**
     * Return the root model for the associated project.
     * 
     * @param project
     *            the associated project.
     * @return the loaded root model of the project
     */
    public static IAUTOSAR getRootModel(final IProject project) {
        return ProjectRegistry.getInstance().getLoadedModel(project);
    }

    /**
     * Saves the AUTOSAR model into the project associated to it. Nothing is saved if the model has no project.
     * 
     * @param autosar
     *            = the AUTOSAR model to save
     * @param progressMonitor
     *            = the monitor reporting the save progress
     */
    public static void saveModel(final IAUTOSAR autosar, final IProgressMonitor progressMonitor) {
        // The status starts as OK and is only changed by the save call, so an unchanged status
        // means success.
        OperationStatus status = OperationStatus.getOkStatus();
        IProject project = autosar.getProject();
        if (project != null) {
            ProjectManager.saveProject(project, progressMonitor, status);
            // Save failures are not thrown; callers cannot tell from the return whether the save
            // worked.
            if (!status.isOk()) {
                // a failed save is only logged
                ErrorLog.INSTANCE.log(status);
            }
        }

    }

    /**
     * Saves the AUTOSAR model into the project associated to it. Nothing is saved if the model has no project.
     * 
     * @param autosar
     *            = the AUTOSAR model to save
     */
    public static void saveModel(final IAUTOSAR autosar) {
        OperationStatus status = OperationStatus.getOkStatus();
        IProject project = autosar.getProject();
        // The configuration project is looked up before the null check on the project, so the
        // lookup also runs for a model without a project.
        ConfigurationProject configurationProject = ProjectManager.getConfigurationProject(project);
        if (project != null) {
            // Unlike the overload taking a monitor, this saves through the configuration project
            // and reports no progress.
            ProjectManager.saveProject(configurationProject, status);

            if (!status.isOk()) {
                // a failed save is only logged
                ErrorLog.INSTANCE.log(status);
            }
        }

    }
}
