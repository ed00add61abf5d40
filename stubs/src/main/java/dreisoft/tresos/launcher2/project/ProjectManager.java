// TEMP (H7): Stand-in for the configuration studio's project manager; H6 owns this file and replaces it.
package dreisoft.tresos.launcher2.project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;

/** Opens each workspace project once as a configuration project. */
public final class ProjectManager {

    private static final Map<IProject, ConfigurationProject> PROJECTS = new ConcurrentHashMap<>();

    private ProjectManager() {
    }

    public static ConfigurationProject getConfigurationProject(IProject project) {
        return PROJECTS.computeIfAbsent(project, ConfigurationProject::new);
    }
}
