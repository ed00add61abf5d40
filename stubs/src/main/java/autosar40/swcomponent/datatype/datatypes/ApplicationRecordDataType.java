// Stand-in for the AUTOSAR metamodel library: model type ApplicationRecordDataType.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ApplicationRecordDataType extends ApplicationDataType {
    default EList<ApplicationRecordElement> getElements() { return Feature.get(this, "elements"); }
}
