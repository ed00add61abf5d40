// Stand-in for the model-workspace framework's model loader: loads the .arxml files of a project into the resource
// set of the project's model (see ModelDescriptorRegistry), synchronously, each through the resource factory that
// Resource.Factory.Registry.INSTANCE has for the "arxml" extension. A resource is named by its workspace path
// (platform:/resource/<project>/<file>) and read from the file's location (the link target). Files already loaded
// are left as they are; a file that fails to load is reported and not kept.
package org.eclipse.sphinx.emf.workspace.loading;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;

public final class ModelLoadManager {
    public static final ModelLoadManager INSTANCE = new ModelLoadManager();

    private static final String EXTENSION = "arxml";

    private ModelLoadManager() {
    }

    /** Loading is always synchronous here; this stand-in has no project references, so the flags change nothing. */
    public void loadProject(IProject project, boolean includeReferencedProjects, boolean async, IProgressMonitor monitor) {
        for (IModelDescriptor model : ModelDescriptorRegistry.INSTANCE.getModels(project)) {
            ResourceSet resourceSet = model.getEditingDomain().getResourceSet();
            for (IResource member : project.members()) {
                if (member instanceof IFile && member.getName().endsWith("." + EXTENSION)) {
                    load(resourceSet, (IFile) member);
                }
            }
        }
    }

    private static void load(ResourceSet resourceSet, IFile file) {
        URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
        if (resourceSet.getResource(uri, false) != null) {
            return;
        }
        resourceSet.getURIConverter().getURIMap().put(uri, URI.createFileURI(file.getLocation().toOSString()));
        try {
            resourceSet.getResource(uri, true);
        } catch (RuntimeException e) {
            Resource failed = resourceSet.getResource(uri, false);
            if (failed != null) {
                resourceSet.getResources().remove(failed);
            }
            System.err.println("Cannot load '" + file.getLocation().toOSString() + "': "
                    + (e.getCause() != null ? e.getCause() : e));
        }
    }
}
