// Stand-in for the AUTOSAR metamodel library: model type CompositionSwComponentType.
package autosar40.swcomponent.composition;

import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface CompositionSwComponentType extends SwComponentType {
    default EList<SwComponentPrototype> getComponents() { return Feature.get(this, "components"); }
    default EList<SwConnector> getConnectors() { return Feature.get(this, "connectors"); }
    @Ref default EList<DataTypeMappingSet> getDataTypeMappings() { return Feature.get(this, "dataTypeMappings"); }
}
