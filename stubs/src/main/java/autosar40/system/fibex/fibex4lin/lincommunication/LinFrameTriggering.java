// Stand-in for the AUTOSAR metamodel library: model type LinFrameTriggering.
package autosar40.system.fibex.fibex4lin.lincommunication;

import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.util.Feature;

/**
 * getLinChecksum, present in the library, is missing here.
 */
public interface LinFrameTriggering extends FrameTriggering {
    default Integer getIdentifier() { return Feature.get(this, "identifier"); }
    default void setIdentifier(Integer value) { Feature.set(this, "identifier", value); }
    default void setLinChecksum(LinChecksumType value) { Feature.set(this, "linChecksum", value); }
}
