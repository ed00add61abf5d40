// Stand-in for the AUTOSAR metamodel library: model type Sdg.
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface Sdg extends ARObject {
    default String getGid() { return Feature.get(this, "gid"); }
    default void setGid(String value) { Feature.set(this, "gid", value); }
    /**
     * The library also declares getSdgCaption, but this stub only lets the caption be set.
     */
    default void setSdgCaption(SdgCaption value) { Feature.set(this, "sdgCaption", value); }
    default SdgContents getSdgContentsType() { return Feature.get(this, "sdgContentsType"); }
    default void setSdgContentsType(SdgContents value) { Feature.set(this, "sdgContentsType", value); }
}
