// Stand-in for the AUTOSAR metamodel library: model type SecureCommunicationProps.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

/**
 * These setters are stub default methods that pass a feature name to Feature, not abstract EMF
 * methods.
 */
public interface SecureCommunicationProps extends ARObject {
    default void setAuthInfoTxLength(Long value) { Feature.set(this, "authInfoTxLength", value); }
    default void setDataId(Long value) { Feature.set(this, "dataId", value); }
    default void setFreshnessValueId(Long value) { Feature.set(this, "freshnessValueId", value); }
    default void setFreshnessValueLength(Long value) { Feature.set(this, "freshnessValueLength", value); }
    default void setFreshnessValueTxLength(Long value) { Feature.set(this, "freshnessValueTxLength", value); }
}
