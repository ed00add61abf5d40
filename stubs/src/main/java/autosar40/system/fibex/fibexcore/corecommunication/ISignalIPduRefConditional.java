// Stand-in for the AUTOSAR metamodel library: model type ISignalIPduRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

/**
 * These accessors are stub default methods calling Feature by name, not abstract EMF methods.
 */
public interface ISignalIPduRefConditional extends ARObject {
    @Ref default ISignalIPdu getISignalIPdu() { return Feature.get(this, "iSignalIPdu"); }
    @Ref default void setISignalIPdu(ISignalIPdu value) { Feature.set(this, "iSignalIPdu", value); }
    @Parent("iSignalIPdus") default ISignalIPduGroup getISignalIPduGroup() { return Feature.get(this, "iSignalIPduGroup"); }
}
