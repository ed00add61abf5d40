// Stand-in for the AUTOSAR metamodel library: model type DataFilter.
package autosar40.commonstructure.filter;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import java.math.BigInteger;

public interface DataFilter extends ARObject {
    default DataFilterTypeEnum getDataFilterType() { return Feature.get(this, "dataFilterType"); }
    default void setDataFilterType(DataFilterTypeEnum value) { Feature.set(this, "dataFilterType", value); }
    default BigInteger getMask() { return Feature.get(this, "mask"); }
    default void setMask(BigInteger value) { Feature.set(this, "mask", value); }
    default void setX(BigInteger value) { Feature.set(this, "x", value); }
}
