// Stand-in for the AUTOSAR metamodel library: model type MultiplexedIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

/**
 * Every getter and setter here is a default method that hands a feature-name string to Feature,
 * while the library's EMF interface declares them abstract for its Impl class.
 */
public interface MultiplexedIPdu extends IPdu {
    default EList<DynamicPart> getDynamicParts() { return Feature.get(this, "dynamicParts"); }
    default void setUnusedBitPattern(Integer value) { Feature.set(this, "unusedBitPattern", value); }
    default EList<StaticPart> getStaticParts() { return Feature.get(this, "staticParts"); }
    default ByteOrderEnum getSelectorFieldByteOrder() { return Feature.get(this, "selectorFieldByteOrder"); }
    default void setSelectorFieldByteOrder(ByteOrderEnum value) { Feature.set(this, "selectorFieldByteOrder", value); }
    default Integer getSelectorFieldLength() { return Feature.get(this, "selectorFieldLength"); }
    default void setSelectorFieldLength(Integer value) { Feature.set(this, "selectorFieldLength", value); }
    default Integer getSelectorFieldStartPosition() { return Feature.get(this, "selectorFieldStartPosition"); }
    default void setSelectorFieldStartPosition(Integer value) { Feature.set(this, "selectorFieldStartPosition", value); }
}
