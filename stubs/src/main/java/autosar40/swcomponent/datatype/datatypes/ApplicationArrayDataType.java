// Stand-in for the AUTOSAR metamodel library: model type ApplicationArrayDataType.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.util.Feature;

/**
 * Unlike the library, declares only element accessors.
 */
public interface ApplicationArrayDataType extends ApplicationDataType {
    default ApplicationArrayElement getElement() { return Feature.get(this, "element"); }
    default void setElement(ApplicationArrayElement value) { Feature.set(this, "element", value); }
}
