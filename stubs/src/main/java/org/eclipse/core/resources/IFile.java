// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): a file of a project.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile extends IResource {
    /**
     * Makes this file a link to {@code localLocation}, an existing file on the local file system. Fails when the
     * project is not open, the location does not exist, or this file exists and {@code updateFlags} lacks
     * {@link IResource#REPLACE}.
     */
    void createLink(IPath localLocation, int updateFlags, IProgressMonitor monitor) throws CoreException;
}
