// TEMP stand-in for the configuration studio's configuration project (owned by H7): its configured modules, which
// here are the modules of the registry.
package dreisoft.tresos.launcher2.project;

import dreisoft.tresos.launcher2.module.ModuleHandle;
import dreisoft.tresos.launcher2.module.ModuleRegistry;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationProject {

    private final String name;

    public ConfigurationProject(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ModuleHandle> getModules() {
        List<ModuleHandle> modules = new ArrayList<>();
        for (String id : ModuleRegistry.getModuleIds()) {
            modules.add(new ModuleHandle(id));
        }
        return modules;
    }
}
