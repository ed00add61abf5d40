// Stand-in for the AUTOSAR metamodel library: model type J1939TpPg.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * directPdu, pgn and tpSdu have only setters here, unlike the library.
 */
public interface J1939TpPg extends ARObject {
    @Ref default void setDirectPdu(NPdu value) { Feature.set(this, "directPdu", value); }
    default void setPgn(Integer value) { Feature.set(this, "pgn", value); }
    @Ref default void setTpSdu(IPdu value) { Feature.set(this, "tpSdu", value); }
    @Ref default EList<IPdu> getSdus() { return Feature.get(this, "sdus"); }
}
