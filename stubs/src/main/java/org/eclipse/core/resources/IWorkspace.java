// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): the workspace.
package org.eclipse.core.resources;

public interface IWorkspace {
    IWorkspaceRoot getRoot();

    /** {@code eventMask}: the {@link IResourceChangeEvent} types the listener is told of. */
    void addResourceChangeListener(IResourceChangeListener listener, int eventMask);

    void removeResourceChangeListener(IResourceChangeListener listener);
}
