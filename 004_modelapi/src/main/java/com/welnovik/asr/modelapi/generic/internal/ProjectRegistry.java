package com.welnovik.asr.modelapi.generic.internal;

import com.welnovik.asr.modelapi.internal.Activator;
import com.welnovik.asr.modelapi.internal.classic.ClassicImpl;
import com.welnovik.asr.modelapi.internal.classic.NodeEventListener;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;

import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.errorlog.entry.StringErrorLogEntry;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * The ProjectRegistry handles the loadings and unloadings of projects in
 * EB tresos studio.
 *
 */
public final class ProjectRegistry {

  /**
   * The warning string indicating that the root model of the inaccessible
   * project is null.
   */
  private static final String ROOT_MODEL_IS_NULL_WARNING_MESSAGE =
      "Root model is null for an inaccessible project: {}! ";
  /**
   * Lazily created singleton; creating it also registers the workspace listener, so it should be
   * created only once.
   */
  private static ProjectRegistry instance;
  private Map<IProject, IAUTOSAR> projectMap =
      new ConcurrentHashMap<IProject, IAUTOSAR>();

  /**
   * Registers for POST_CHANGE only, which is when project close, delete and rename deltas are
   * read.
   */
  private ProjectRegistry() {
    Activator.registerResourceChangeListener(new ProjectChangeListener(),
        IResourceChangeEvent.POST_CHANGE);
  }

  /**
   * Retrieves the singleton instance of this class.
   *
   * @return The singleton instance of this class.
   */
  public static ProjectRegistry getInstance() {
    // The outer check avoids locking once the instance exists. The inner check stops a second
    // instance when two threads pass the outer check together.
    if (instance == null) {
      synchronized (ProjectRegistry.class) {
        if (instance == null) {
          instance = new ProjectRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Retrieves the root model for a given project from the internal storage or
   * loads it and put it into the internal storage.
   *
   * @param project
   *          the project
   *
   * @return IAUTOSAR root model
   */
  public IAUTOSAR getLoadedModel(final IProject project) {
    // A null, closed or missing project yields null and a WARNING entry in the error log.
    if (project != null && project.isAccessible()) {
      IAUTOSAR modelRoot = projectMap.get(project);
      // A cached root is returned without reloading or registering another node listener.
      if (modelRoot != null) {
        return modelRoot;
      }

      // Loaded outside the lock, then stored.
      modelRoot = ClassicImpl.getRootModel(project);
      synchronized (this) {
        projectMap.put(project, modelRoot);
      }
      // One node event listener is registered per project load; projectRemoved and projectRenamed
      // unregister it.
      Activator.registerNodeEventListener(project, new NodeEventListener());
      return modelRoot;
    } else {
      final StringErrorLogEntry entry =
          new StringErrorLogEntry(
              ROOT_MODEL_IS_NULL_WARNING_MESSAGE
                  + (project == null ? "null" : project.getName()), "WARNING");
      ErrorLog.INSTANCE.log(entry);
    }
    return null;
  }

  /**
   * Listens for workspace resource changes and updates the registry when a
   * project is closed, deleted or renamed.
   */
  private class ProjectChangeListener implements IResourceChangeListener {

    @Override
    public void resourceChanged(IResourceChangeEvent event) {
      // This matches the event type given at registration.
      if (event.getType() != IResourceChangeEvent.POST_CHANGE) {
        return;
      }

      parseDelta(event);
    }

    private void parseDelta(IResourceChangeEvent event) {
      IResourceDelta delta = event.getDelta();
      // Project changes appear as direct children of the workspace root delta, so other deltas are
      // ignored.
      if (delta == null
          || !delta.getResource().equals(
              ResourcesPlugin.getWorkspace().getRoot())) {
        return;
      }
      // Each affected child of the workspace root is a changed resource
      IResourceDelta[] affectedChildren = delta.getAffectedChildren();
      for (IResourceDelta affectedChildDelta : affectedChildren) {
        IResource affectedChildResource = affectedChildDelta.getResource();
        // Non-project children such as files are skipped.
        if (affectedChildResource instanceof IProject) {
          handleProjectDelta((IProject) affectedChildResource,
              affectedChildDelta);
        }
      }
    }

    /**
     * The OPEN flag is set on both open and close, so isOpen() tells them apart and an opened
     * project falls through. REMOVED without MOVED_TO is a delete; REMOVED with MOVED_TO is a
     * rename. Added projects are ignored.
     */
    private void handleProjectDelta(IProject project,
        IResourceDelta affectedChildDelta) {

      // project closed
      if (affectedChildDelta.getKind() == IResourceDelta.CHANGED
          && (affectedChildDelta.getFlags() & IResourceDelta.OPEN) != 0
          && !project.isOpen()) {

        projectRemoved(project);

      } else if (affectedChildDelta.getKind() == IResourceDelta.REMOVED
          && (affectedChildDelta.getFlags() & IResourceDelta.MOVED_TO) == 0) {

        // project deleted
        projectRemoved(project);

      } else if (affectedChildDelta.getKind() == IResourceDelta.REMOVED
          && (affectedChildDelta.getFlags() & IResourceDelta.MOVED_TO) != 0) {

        // project renamed
        projectRenamed(project, affectedChildDelta);
      }
    }

    /**
     * Locks this listener instance, not the ProjectRegistry, so it does not share a monitor with
     * getLoadedModel.
     */
    private synchronized void projectRenamed(IProject project,
        IResourceDelta affectedChildDelta) {
      // The last segment of the target path is the new name, e.g. "/Renamed" gives "Renamed".
      String newProjectName =
          affectedChildDelta.getMovedToPath().lastSegment();
      IProject newProject =
          ResourcesPlugin.getWorkspace().getRoot().getProject(newProjectName);

      // The new project is initialised before the model is remapped to it.
      ProjectManager.handleInitProject(newProject, null,
          OperationStatus.getOkStatus());

      // The already loaded root model moves to the new project key without reloading.
      IAUTOSAR autosar = projectMap.remove(project);
      if (autosar != null) {
        projectMap.put(newProject, autosar);
      }

      // Closing all observables of the renamed project
      ObservableEventUtils.objectsCompleted(project);

      // The node listener moves from the old project to the new one.
      Activator.unregisterNodeEventListener(project);
      Activator.registerNodeEventListener(newProject, new NodeEventListener());
    }

    private synchronized void projectRemoved(IProject project) {
      // Observables are completed before the model is dropped, so subscribers of the removed
      // project receive onComplete.
      ObservableEventUtils.objectsCompleted(project);
      projectMap.remove(project);

      Activator.unregisterNodeEventListener(project);
    }
  }
}
