// Stand-in for the AUTOSAR metamodel library: concrete class of SomeipMethodProps.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.SomeipMethodProps;

public class SomeipMethodPropsImpl extends Autosar40Object implements SomeipMethodProps {
}
