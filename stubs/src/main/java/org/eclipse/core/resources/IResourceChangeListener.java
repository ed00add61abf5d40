// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): a listener to workspace changes.
package org.eclipse.core.resources;

public interface IResourceChangeListener {
    void resourceChanged(IResourceChangeEvent event);
}
