/*
 * Base for communication controller builders: after the inherited creation returns the element, it
 * is added to the chosen ECU instance's controller list. EcuInstance(...) must be called before
 * creation for that to happen.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

public abstract class CommunicationControllerFactory< T extends CommunicationControllerFactory, O extends CommunicationController>
  extends IdentifiableFactory<T, O> {

  protected EcuInstance EcuInstance;

  @Override
  protected O internalCreate( ) {
    O Element = super.internalCreate();
    if ( this.EcuInstance != null ) {
      this.EcuInstance.getCommControllers( ).add( Element );
    }
    return Element;
  }

  public T EcuInstance( EcuInstance EcuInstance ) {
    this.EcuInstance = EcuInstance;
    // The unchecked cast returns the concrete subclass builder, so chained calls keep the
    // subclass's own setters.
    return (T) this;
  }

}
