// Stand-in for the AUTOSAR metamodel library: model type EndToEndDescription.
package autosar40.swcomponent.endtoendprotection;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

/**
 * Unlike the library, offers only getters and isSet checks; no setters or unset methods exist
 * here.
 */
public interface EndToEndDescription extends Identifiable {
    default Long getCounterOffset() { return Feature.get(this, "counterOffset"); }
    default Long getCrcOffset() { return Feature.get(this, "crcOffset"); }
    default EList<Long> getDataIds() { return Feature.get(this, "dataIds"); }
    default Long getDataLength() { return Feature.get(this, "dataLength"); }
    default Long getMaxDeltaCounterInit() { return Feature.get(this, "maxDeltaCounterInit"); }
    default boolean isSetMaxDeltaCounterInit() { return Feature.isSet(this, "maxDeltaCounterInit"); }
    default Long getMaxNoNewOrRepeatedData() { return Feature.get(this, "maxNoNewOrRepeatedData"); }
    default boolean isSetMaxNoNewOrRepeatedData() { return Feature.isSet(this, "maxNoNewOrRepeatedData"); }
    default Long getSyncCounterInit() { return Feature.get(this, "syncCounterInit"); }
    default boolean isSetSyncCounterInit() { return Feature.isSet(this, "syncCounterInit"); }
}
