// Stand-in for the AUTOSAR metamodel library: model type SdgContents.
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SdgContents extends ARObject {
    @Parent("sdgContentsType") default void setSdg(Sdg value) { Feature.set(this, "sdg", value); }
    default EList<Sdg> getSdgs() { return Feature.get(this, "sdgs"); }
    default EList<Sd> getSds() { return Feature.get(this, "sds"); }
    @Ref default EList<Referrable> getSdxs() { return Feature.get(this, "sdxs"); }
}
