// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): the root of the workspace, parent of the projects.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot extends IResource {
    /** The project handle of that name (the same handle on every call); the project need not exist. */
    IProject getProject(String name);

    /** The linked file of a project whose location is {@code location}, or null. */
    IFile getFileForLocation(IPath location);
}
