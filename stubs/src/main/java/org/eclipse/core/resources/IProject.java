// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): a project, i.e. a folder of the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IResource {
    void create(IProgressMonitor monitor) throws CoreException;

    void open(IProgressMonitor monitor) throws CoreException;

    /** Removes the project and its folder; the targets of linked files are left alone. */
    void delete(boolean deleteContent, boolean force, IProgressMonitor monitor) throws CoreException;

    boolean isOpen();

    /** Exists and is open. */
    boolean isAccessible();

    /** The file handle at {@code path} relative to the project; the file need not exist. */
    IFile getFile(IPath path);

    /** The linked files of the project (the only files this stand-in records). */
    IResource[] members();

    void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;

    boolean hasNature(String natureId);

    IProjectDescription getDescription() throws CoreException;

    void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException;
}
