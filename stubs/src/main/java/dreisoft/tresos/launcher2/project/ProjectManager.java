// Stand-in for the configuration studio's project manager: the configuration project of a name or workspace project.
package dreisoft.tresos.launcher2.project;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public final class ProjectManager {

    private static final Map<String, ConfigurationProject> PROJECTS = new HashMap<>();

    private ProjectManager() {
    }

    public static synchronized ConfigurationProject getConfigurationProject(String projectName) {
        return PROJECTS.computeIfAbsent(projectName, ConfigurationProject::new);
    }

    public static ConfigurationProject getConfigurationProject(IProject project) {
        return getConfigurationProject(project.getName());
    }
}
