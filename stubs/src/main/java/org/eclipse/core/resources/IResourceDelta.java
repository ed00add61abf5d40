// Stand-in for the Eclipse workspace API (org.eclipse.core.resources): the change of one resource.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResourceDelta {
    /** Kinds. */
    int ADDED = 0x1;
    int REMOVED = 0x2;
    int CHANGED = 0x4;
    /** Flags: a project was opened or closed; a resource was moved away. */
    int OPEN = 0x4000;
    int MOVED_TO = 0x2000;

    int getKind();

    int getFlags();

    IResource getResource();

    IResourceDelta[] getAffectedChildren();

    /** Where the resource went, when the flags hold {@link #MOVED_TO}; else null. */
    IPath getMovedToPath();
}
