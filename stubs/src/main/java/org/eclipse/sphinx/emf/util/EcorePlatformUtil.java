// Stand-in for the model-workspace framework's EMF/workspace helpers: the workspace file that a resource, or the
// resource of an object, is stored in (a platform:/resource URI names the file; a file URI is looked up among
// the files of the open projects by location).
package org.eclipse.sphinx.emf.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public final class EcorePlatformUtil {
    private EcorePlatformUtil() {
    }

    /** The file, or null when the resource is stored in no existing workspace file. */
    public static IFile getFile(Resource resource) {
        if (resource == null || resource.getURI() == null) {
            return null;
        }
        URI uri = resource.getURI();
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IFile file = null;
        if (uri.isPlatformResource() && uri.segmentCount() > 2) {
            file = root.getProject(URI.decode(uri.segment(1))).getFile(new Path(String.join("/",
                    uri.segmentsList().subList(2, uri.segmentCount()).stream().map(URI::decode).toList())));
        } else if (uri.isFile()) {
            file = root.getFileForLocation(new Path(uri.toFileString()));
        }
        return file != null && file.exists() ? file : null;
    }

    public static IFile getFile(EObject eObject) {
        return eObject == null ? null : getFile(eObject.eResource());
    }
}
