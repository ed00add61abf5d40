// Stand-in for the AUTOSAR metamodel library: model type FlexrayChannelName.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface FlexrayChannelName extends ARObject {
}
