/*
 * Base for builders of communication controller content: once the inherited creation returns the
 * new element, it sets wake-up-by-controller support to false.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationControllerContent;

public abstract class CommunicationControllerContentFactory< T extends CommunicationControllerContentFactory, O extends CommunicationControllerContent>
  extends ARObjectFactory<T, O> {

  @Override
  protected O internalCreate( ) {
    O Element = super.internalCreate();
    Element.setWakeUpByControllerSupported( false );
    return Element;
  }

}
