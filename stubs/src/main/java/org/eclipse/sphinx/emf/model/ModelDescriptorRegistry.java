// Stand-in for the model-workspace framework's model descriptor registry: an open project with the AUTOSAR nature
// has one model, with its own editing domain over an ExtendedResourceSetImpl; the model is dropped when the project
// is deleted, so a project created again starts empty.
package org.eclipse.sphinx.emf.model;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.artop.aal.workspace.natures.AutosarNature;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.resource.ExtendedResourceSetImpl;

public final class ModelDescriptorRegistry {
    public static final ModelDescriptorRegistry INSTANCE = new ModelDescriptorRegistry();

    private final Map<IProject, IModelDescriptor> models = new HashMap<>();

    private ModelDescriptorRegistry() {
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this::projectsChanged, IResourceChangeEvent.POST_CHANGE);
    }

    public synchronized Collection<IModelDescriptor> getModels(IProject project) {
        if (!project.hasNature(AutosarNature.ID)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(models.computeIfAbsent(project, p -> {
            ResourceSet resourceSet = new ExtendedResourceSetImpl();
            TransactionalEditingDomain editingDomain = () -> resourceSet;
            return () -> editingDomain;
        }));
    }

    private synchronized void projectsChanged(IResourceChangeEvent event) {
        for (IResourceDelta child : event.getDelta().getAffectedChildren()) {
            if (child.getKind() == IResourceDelta.REMOVED) {
                models.remove(child.getResource());
            }
        }
    }
}
