// Stand-in for the configuration studio's launcher: a configuration project, its data model and its configured
// modules (here the modules of the registry).
package dreisoft.tresos.launcher2.project;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.launcher2.module.ModuleHandle;
import dreisoft.tresos.launcher2.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/** A workspace project opened as a configuration project, with its data model. */
public class ConfigurationProject {

    private final String name;
    private final DataModel dataModel = new DataModel();

    public ConfigurationProject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IProject getProject() {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public List<ModuleHandle> getModules() {
        List<ModuleHandle> modules = new ArrayList<>();
        for (String id : ModuleRegistry.getModuleIds()) {
            modules.add(new ModuleHandle(id));
        }
        return modules;
    }
}
