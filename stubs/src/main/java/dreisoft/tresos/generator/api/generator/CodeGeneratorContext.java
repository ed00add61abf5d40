// Stand-in for the configuration studio's code generator context: mode, generator parameters, variables, the module
// configuration (DCtxt), the output path, and the messages a generator reports.
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.launcher2.module.ModuleRegistry;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CodeGeneratorContext {

    private final String mode;
    private final ParameterSet parameters;
    private final Map<String, Object> variables = new HashMap<>();
    private final DCtxt module;
    private final File outputPath;
    private final boolean unixLf;
    private final List<APIOperationStatus> messages = new ArrayList<>();

    public CodeGeneratorContext(String mode, ParameterSet parameters, String projectName, DCtxt module, File outputPath,
            boolean unixLf) {
        this.mode = mode;
        this.parameters = parameters;
        this.module = module;
        this.outputPath = outputPath;
        this.unixLf = unixLf;
        variables.put("project", projectName);
    }

    public String getMode() {
        return mode;
    }

    public ParameterSet getParameters() {
        return parameters;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public DCtxt getDCtxtVariable() {
        return module;
    }

    public Boolean isUnixLf() {
        return unixLf;
    }

    public File getOutputPath() {
        return outputPath;
    }

    public void addMessage(APIOperationStatus status) {
        messages.add(status);
    }

    public List<APIOperationStatus> getMessages() {
        return messages;
    }

    /** True once an error (severity 4 or more) was reported. */
    public boolean hasErrors() {
        return messages.stream().anyMatch(m -> m.getSeverity() >= APIOperationStatus.ERROR);
    }

    /** Ids of the project's modules (the registered plug-ins) whose name is moduleName. */
    public Set<String> getModuleIds(String moduleName) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : ModuleRegistry.getModuleIds()) {
            if (id.equals(moduleName) || id.startsWith(moduleName + "_")) {
                ids.add(id);
            }
        }
        return ids;
    }
}
