// Stand-in for the AUTOSAR metamodel library: model type DataConstrRule.
package autosar40.commonstructure.globalconstraints;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface DataConstrRule extends ARObject {
    default boolean isSetConstrLevel() { return Feature.isSet(this, "constrLevel"); }
    default void setConstrLevel(Integer value) { Feature.set(this, "constrLevel", value); }
    @Parent("dataConstrRules") default void setDataConstr(DataConstr value) { Feature.set(this, "dataConstr", value); }
    default InternalConstrs getInternalConstrs() { return Feature.get(this, "internalConstrs"); }
    default void setInternalConstrs(InternalConstrs value) { Feature.set(this, "internalConstrs", value); }
    default PhysConstrs getPhysConstrs() { return Feature.get(this, "physConstrs"); }
    @Parent("dataConstrRules") default DataConstr getDataConstr() { return Feature.get(this, "dataConstr"); }
}
