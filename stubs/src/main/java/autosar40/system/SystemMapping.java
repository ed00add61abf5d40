// Stand-in for the AUTOSAR metamodel library: model type SystemMapping.
package autosar40.system;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.pncmapping.PncMapping;
import autosar40.system.swmapping.SwcToEcuMapping;
import autosar40.system.swmapping.SwcToImplMapping;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface SystemMapping extends Identifiable {
    default EList<DataMapping> getDataMappings() { return Feature.get(this, "dataMappings"); }
    default EList<PncMapping> getPncMappings() { return Feature.get(this, "pncMappings"); }
    default EList<SwcToImplMapping> getSwImplMappings() { return Feature.get(this, "swImplMappings"); }
    default EList<SwcToEcuMapping> getSwMappings() { return Feature.get(this, "swMappings"); }
    @Parent("mappings") default void setSystem(System value) { Feature.set(this, "system", value); }
    @Parent("mappings") default System getSystem() { return Feature.get(this, "system"); }
}
