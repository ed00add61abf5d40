// Stand-in for the configuration studio's launcher: a configuration project and its data model.
package dreisoft.tresos.launcher2.project;

import dreisoft.tresos.datamodel2.data.DataModel;

import org.eclipse.core.resources.IProject;

/** A workspace project opened as a configuration project, with its data model. */
public class ConfigurationProject {

    private final IProject project;
    private final DataModel dataModel = new DataModel();

    public ConfigurationProject(IProject project) {
        this.project = project;
    }

    public IProject getProject() {
        return project;
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
