// Stand-in for the AUTOSAR metamodel library: model type RunnableEntity.
package autosar40.swcomponent.swcinternalbehavior;

import autosar40.commonstructure.internalbehavior.ExecutableEntity;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.servercall.ServerCallPoint;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

/**
 * Unlike the library, canBeInvokedConcurrently and symbol get setters but no getters here, so set
 * values cannot be read back.
 */
public interface RunnableEntity extends ExecutableEntity {
    default void setCanBeInvokedConcurrently(Boolean value) { Feature.set(this, "canBeInvokedConcurrently", value); }
    @XmlName("DATA-READ-ACCESSS") default EList<VariableAccess> getDataReadAccess() { return Feature.get(this, "dataReadAccess"); }
    default EList<VariableAccess> getDataReceivePointByArguments() { return Feature.get(this, "dataReceivePointByArguments"); }
    default EList<VariableAccess> getDataReceivePointByValues() { return Feature.get(this, "dataReceivePointByValues"); }
    default EList<VariableAccess> getDataSendPoints() { return Feature.get(this, "dataSendPoints"); }
    @XmlName("DATA-WRITE-ACCESSS") default EList<VariableAccess> getDataWriteAccess() { return Feature.get(this, "dataWriteAccess"); }
    default EList<ServerCallPoint> getServerCallPoints() { return Feature.get(this, "serverCallPoints"); }
    default void setSymbol(String value) { Feature.set(this, "symbol", value); }
}
