// Stand-in for the Eclipse workspace (org.eclipse.core.resources): a folder on the local file system. Each project is
// a sub-folder; a project records its linked files (path in the project -> location on disk) and its natures in
// memory. Creating, opening and deleting a project is reported to the listeners as a POST_CHANGE delta of the root.
package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Implements the workspace from the project folders on disk and in-memory records only; change
 * events are reported synchronously in the calling thread after the listener lock is released, and
 * only for creating, opening and deleting a project, whereas Eclipse also reports link, content
 * and description changes.
 */
final class LocalWorkspace implements IWorkspace {
    private final File folder;
    private final Root root = new Root();
    private final Map<IResourceChangeListener, Integer> listeners = new LinkedHashMap<>();

    LocalWorkspace(File folder) {
        this.folder = folder;
    }

    @Override
    public IWorkspaceRoot getRoot() {
        return root;
    }

    @Override
    public synchronized void addResourceChangeListener(IResourceChangeListener listener, int eventMask) {
        listeners.put(listener, eventMask);
    }

    @Override
    public synchronized void removeResourceChangeListener(IResourceChangeListener listener) {
        listeners.remove(listener);
    }

    private void projectChanged(Project project, int kind, int flags) {
        IResourceDelta delta = new Delta(root, IResourceDelta.CHANGED, 0,
                new IResourceDelta[] { new Delta(project, kind, flags, new IResourceDelta[0]) });
        IResourceChangeEvent event = new Event(IResourceChangeEvent.POST_CHANGE, delta);
        List<IResourceChangeListener> told = new ArrayList<>();
        synchronized (this) {
            listeners.forEach((listener, mask) -> {
                if ((mask & event.getType()) != 0) {
                    told.add(listener);
                }
            });
        }
        told.forEach(listener -> listener.resourceChanged(event));
    }

    static void deleteTree(File file) {
        // Links are only recorded, never made on disk, so this never reaches a link target.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static CoreException error(String format, Object... args) {
        return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", String.format(format, args)));
    }

    private record Event(int getType, IResourceDelta getDelta) implements IResourceChangeEvent {
    }

    private record Delta(IResource getResource, int getKind, int getFlags, IResourceDelta[] getAffectedChildren)
            implements IResourceDelta {
        @Override
        public IPath getMovedToPath() {
            return null; // projects are never moved here
        }
    }

    private final class Root implements IWorkspaceRoot {
        private final Map<String, Project> projects = new LinkedHashMap<>();

        @Override
        public synchronized IProject getProject(String name) {
            return projects.computeIfAbsent(name, Project::new);
        }

        @Override
        public synchronized IFile getFileForLocation(IPath location) {
            for (Project project : projects.values()) {
                for (IResource member : project.members()) {
                    if (member.getLocation().equals(location)) {
                        return (IFile) member;
                    }
                }
            }
            return null;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public IPath getFullPath() {
            return Path.ROOT;
        }

        @Override
        public IPath getLocation() {
            return new Path(folder.getAbsolutePath());
        }

        @Override
        public boolean exists() {
            return true;
        }
    }

    private final class Project implements IProject {
        private final String name;
        private final File projectFolder;
        private boolean open;
        private final Map<IPath, IPath> links = new LinkedHashMap<>();
        private final Set<String> natures = new LinkedHashSet<>();

        Project(String name) {
            this.name = name;
            this.projectFolder = new File(folder, name);
        }

        @Override
        public boolean exists() {
            return projectFolder.isDirectory();
        }

        @Override
        public void create(IProgressMonitor monitor) throws CoreException {
            if (exists()) {
                throw error("Project '%s' already exists", name);
            }
            if (!projectFolder.mkdirs()) {
                throw error("Cannot create the folder '%s'", projectFolder);
            }
            projectChanged(this, IResourceDelta.ADDED, 0);
        }

        @Override
        public void open(IProgressMonitor monitor) throws CoreException {
            if (!exists()) {
                throw error("Project '%s' does not exist", name);
            }
            if (!open) {
                open = true;
                projectChanged(this, IResourceDelta.CHANGED, IResourceDelta.OPEN);
            }
        }

        /**
         * Both flags are ignored and the folder is always removed, unlike Eclipse, which leaves
         * the project's content on disk when deleteContent is false.
         */
        @Override
        public void delete(boolean deleteContent, boolean force, IProgressMonitor monitor) throws CoreException {
            // A project is its folder here (there is no workspace metadata), so removing it removes the folder.
            if (!exists()) {
                return;
            }
            deleteTree(projectFolder);
            if (exists()) {
                throw error("Cannot delete the folder '%s'", projectFolder);
            }
            open = false;
            links.clear();
            natures.clear();
            projectChanged(this, IResourceDelta.REMOVED, 0);
        }

        @Override
        public boolean isOpen() {
            return open && exists();
        }

        @Override
        public boolean isAccessible() {
            return isOpen();
        }

        @Override
        public IFile getFile(IPath path) {
            return new ProjectFile(this, path.makeRelative());
        }

        @Override
        public IResource[] members() {
            return links.keySet().stream().map(path -> new ProjectFile(this, path)).toArray(IResource[]::new);
        }

        /**
         * Eclipse brings the workspace in line with changes made on disk; this stub does nothing.
         */
        @Override
        public void refreshLocal(int depth, IProgressMonitor monitor) {
            // Nothing to do: files are read from the file system whenever they are used.
        }

        /**
         * A project that is closed or missing gives false here, unlike Eclipse, which throws a
         * CoreException.
         */
        @Override
        public boolean hasNature(String natureId) {
            return isOpen() && natures.contains(natureId);
        }

        @Override
        public IProjectDescription getDescription() throws CoreException {
            if (!isOpen()) {
                throw error("Project '%s' is not open", name);
            }
            return new Description(natures.toArray(new String[0]));
        }

        /**
         * Only the nature ids are kept: no nature is configured and no change is reported, unlike
         * Eclipse.
         */
        @Override
        public void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException {
            if (!isOpen()) {
                throw error("Project '%s' is not open", name);
            }
            natures.clear();
            natures.addAll(Arrays.asList(description.getNatureIds()));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public IPath getFullPath() {
            return Path.ROOT.append(name);
        }

        @Override
        public IPath getLocation() {
            return new Path(projectFolder.getAbsolutePath());
        }

        @Override
        public String toString() {
            return "P" + getFullPath();
        }
    }

    private static final class Description implements IProjectDescription {
        private String[] natureIds;

        Description(String[] natureIds) {
            this.natureIds = natureIds;
        }

        @Override
        public String[] getNatureIds() {
            return natureIds.clone();
        }

        @Override
        public void setNatureIds(String[] natures) {
            natureIds = natures.clone();
        }
    }

    private static final class ProjectFile implements IFile {
        private final Project project;
        private final IPath path;

        ProjectFile(Project project, IPath path) {
            this.project = project;
            this.path = path;
        }

        @Override
        public void createLink(IPath localLocation, int updateFlags, IProgressMonitor monitor) throws CoreException {
            if (!project.isAccessible()) {
                throw error("Project '%s' is not open", project.getName());
            }
            if (!localLocation.toFile().exists()) {
                throw error("'%s' does not exist", localLocation.toOSString());
            }
            if (exists() && (updateFlags & IResource.REPLACE) == 0) {
                throw error("'%s' already exists", getFullPath());
            }
            project.links.put(path, localLocation);
        }

        @Override
        public String getName() {
            return path.lastSegment();
        }

        @Override
        public IPath getFullPath() {
            return project.getFullPath().append(path);
        }

        @Override
        public IPath getLocation() {
            IPath link = project.links.get(path);
            return link != null ? link : project.getLocation().append(path);
        }

        @Override
        public boolean exists() {
            return project.links.containsKey(path) || getLocation().toFile().isFile();
        }

        @Override
        public String toString() {
            return "L" + getFullPath();
        }
    }
}
