// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): a workspace resource.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource {
    /** Depth of a refresh: the resource and everything below it. */
    int DEPTH_INFINITE = 2;
    /** Update flag: an existing resource of the same name is replaced. */
    int REPLACE = 0x100;

    String getName();

    /** Path inside the workspace, e.g. {@code /Project/file.arxml}. */
    IPath getFullPath();

    /** Location on the local file system (the link target for a linked file). */
    IPath getLocation();

    boolean exists();
}
