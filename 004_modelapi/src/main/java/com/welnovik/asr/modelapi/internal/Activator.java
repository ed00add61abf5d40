/*
 * Tracks the bundle context and every workspace resource listener and data-model node listener
 * registered through this class, so they can be detached later. start stores the context. stop
 * clears the context, unregisters all recorded listeners, then empties both registries and clears
 * ModelApiFactory and SimpleNodeFactory, even if an unregistration throws.
 * unregisterNodeEventListener detaches one project's node listener and drops the factories'
 * mappings for that project's data model.
 */
package com.welnovik.asr.modelapi.internal;

import com.welnovik.asr.modelapi.internal.generic.ModelApiFactory;
import com.welnovik.asr.modelapi.internal.generic.SimpleNodeFactory;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.events.INodeEventListener;
import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    /**
     * Held in an AtomicReference so start and stop can swap it while readers take a single
     * consistent snapshot.
     */
    private static final AtomicReference<BundleContext> context = new AtomicReference<>();

    private static List<IResourceChangeListener> resourceChangeListener = new ArrayList<>();
    /**
     * One recorded listener per configuration project; registering again for the same project
     * replaces the recorded entry.
     */
    private static Map<ConfigurationProject, INodeEventListener> nodeEventListeners = new HashMap<>();

    @Override
    public void start(final BundleContext bundleContext) {
        Activator.context.set(bundleContext);
    }

    @Override
    public void stop(final BundleContext bundleContext) {
        // Cleared first so getPluginId and getBundleContext return null while shutdown runs.
        Activator.context.set(null);
        try {
            for (IResourceChangeListener listener : resourceChangeListener) {
                ResourcesPlugin.getWorkspace().removeResourceChangeListener(listener);
            }

            for (Map.Entry<ConfigurationProject, INodeEventListener> entry : nodeEventListeners.entrySet()) {
                entry.getKey().getDataModel().getEventManager().unregisterSynchronNodeChangeListener(entry.getValue());
            }
        } finally {
            // Run in finally so the registries and factory caches are emptied even when removing a
            // listener fails.
            resourceChangeListener.clear();
            nodeEventListeners.clear();
            // clear the factories
            ModelApiFactory.getInstance().clear();
            SimpleNodeFactory.getInstance().clear();
        }

    }

    public static String getPluginId() {
        final BundleContext currentContext = Activator.context.get();
        // The context is null before start and after stop, so callers get null rather than an
        // exception.
        if (currentContext != null) {
            return currentContext.getBundle().getSymbolicName();
        }
        return null;
    }

    public static BundleContext getBundleContext() {
        return Activator.context.get();
    }

    /**
     * Register the {@link IResourceChangeListener} on the workspace to respond to the events of the given event mask
     */
    public static void registerResourceChangeListener(final IResourceChangeListener resourceChangeListener,
        final int eventMask) {
        ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceChangeListener, eventMask);
        // Recorded so that stop can remove it from the workspace.
        Activator.resourceChangeListener.add(resourceChangeListener);
    }

    /**
     * Register the {@link INodeEventListener} for a given {@link IProject}
     */
    public static void registerNodeEventListener(final IProject project, final INodeEventListener nodeEventListener) {
        final ConfigurationProject configurationProject = ProjectManager.getConfigurationProject(project);
        configurationProject.getDataModel().getEventManager().registerSynchronNodeChangeListener(nodeEventListener);
        nodeEventListeners.put(configurationProject, nodeEventListener);
    }

    public static void unregisterNodeEventListener(final IProject project) {
        ConfigurationProject confProjectToRemove = null;
        try {
            for (Map.Entry<ConfigurationProject, INodeEventListener> entry : nodeEventListeners.entrySet()) {
                final ConfigurationProject configurationProject = entry.getKey();
                // Compared by identity, so only the exact project instance passed in matches.
                if (configurationProject.getProject() == project) {
                    confProjectToRemove = configurationProject;
                    configurationProject.getDataModel().getEventManager()
                        .unregisterSynchronNodeChangeListener(entry.getValue());
                }
            }
        } finally {
            // Factory cleanup runs in finally so stale node mappings are dropped even if
            // unregistering the listener throws.
            if (confProjectToRemove != null) {
                // remove from the factories the mappings to the already deleted project nodes
                removedDeletedProjectNodes(confProjectToRemove.getDataModel());
                nodeEventListeners.remove(confProjectToRemove);
            }
        }
    }

    private static void removedDeletedProjectNodes(final DataModel dataModel) {
        ModelApiFactory.getInstance().removeDeletedProjectNodes(dataModel);
        SimpleNodeFactory.getInstance().removeDeletedProjectNodes(dataModel);
    }

}
