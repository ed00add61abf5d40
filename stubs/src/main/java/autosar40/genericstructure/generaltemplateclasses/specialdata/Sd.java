// Stand-in for the AUTOSAR metamodel library: model type Sd.
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface Sd extends ARObject {
    default String getChecksum() { return Feature.get(this, "checksum"); }
    default void setChecksum(String value) { Feature.set(this, "checksum", value); }
    default void unsetChecksum() { Feature.unset(this, "checksum"); }
    default String getGid() { return Feature.get(this, "gid"); }
    default void setGid(String value) { Feature.set(this, "gid", value); }
    default String getValue() { return Feature.get(this, "value"); }
    default void setValue(String value) { Feature.set(this, "value", value); }
    @Parent("sds") default void setSdgContents(SdgContents value) { Feature.set(this, "sdgContents", value); }
    @Parent("sds") default SdgContents getSdgContents() { return Feature.get(this, "sdgContents"); }
}
