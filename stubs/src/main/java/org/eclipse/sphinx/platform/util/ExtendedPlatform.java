// Stand-in for the model-workspace framework's platform helpers: adding a nature to a project.
package org.eclipse.sphinx.platform.util;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public final class ExtendedPlatform {
    private ExtendedPlatform() {
    }

    public static void addNature(IProject project, String natureId, IProgressMonitor monitor) throws CoreException {
        if (project.hasNature(natureId)) {
            return;
        }
        IProjectDescription description = project.getDescription();
        String[] natures = Arrays.copyOf(description.getNatureIds(), description.getNatureIds().length + 1);
        natures[natures.length - 1] = natureId;
        description.setNatureIds(natures);
        project.setDescription(description, monitor);
    }
}
