// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): a workspace change.
package org.eclipse.core.resources;

public interface IResourceChangeEvent {
    /** Event type: reported after the workspace has changed. */
    int POST_CHANGE = 1;

    int getType();

    /** The change, as a delta of the workspace root whose affected children are the changed projects. */
    IResourceDelta getDelta();
}
