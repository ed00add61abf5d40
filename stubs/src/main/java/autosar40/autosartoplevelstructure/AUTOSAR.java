// Stand-in for the AUTOSAR metamodel library: model type AUTOSAR.
package autosar40.autosartoplevelstructure;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;

public interface AUTOSAR extends GAUTOSAR, Identifiable {
    default EList<ARPackage> getArPackages() { return Feature.get(this, "arPackages"); }
    default String getChecksum() { return Feature.get(this, "checksum"); }
    default boolean isSetChecksum() { return Feature.isSet(this, "checksum"); }
    default EMap<String,String> getXSISchemaLocation() { return Feature.get(this, "xSISchemaLocation"); }
}
