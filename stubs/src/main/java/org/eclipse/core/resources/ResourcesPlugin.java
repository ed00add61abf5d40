// TEMP (H7): Stand-in for the Eclipse workspace API; the workspace stand-in's owner replaces this file.
package org.eclipse.core.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Access to the one workspace. */
public final class ResourcesPlugin {

    private static final IWorkspace WORKSPACE = new IWorkspace() {
        private final Map<IResourceChangeListener, Integer> listeners = new ConcurrentHashMap<>();

        @Override
        public void addResourceChangeListener(IResourceChangeListener listener, int eventMask) {
            listeners.put(listener, eventMask);
        }

        @Override
        public void removeResourceChangeListener(IResourceChangeListener listener) {
            listeners.remove(listener);
        }
    };

    private ResourcesPlugin() {
    }

    public static IWorkspace getWorkspace() {
        return WORKSPACE;
    }
}
