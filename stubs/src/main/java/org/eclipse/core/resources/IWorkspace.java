// TEMP (H7): Stand-in for the Eclipse workspace API; the workspace stand-in's owner replaces this file.
package org.eclipse.core.resources;

/** The workspace; it keeps its change listeners. */
public interface IWorkspace {

    void addResourceChangeListener(IResourceChangeListener listener, int eventMask);

    void removeResourceChangeListener(IResourceChangeListener listener);
}
