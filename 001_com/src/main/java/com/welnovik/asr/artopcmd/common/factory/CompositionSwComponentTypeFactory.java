/*
 * Builds composition component types, adding nothing to the inherited component setup and
 * returning null for the automatic short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.composition.CompositionSwComponentType;

public class CompositionSwComponentTypeFactory
    extends SwComponentTypeFactory < CompositionSwComponentTypeFactory, CompositionSwComponentType > {

  @Override
  public String autocalculateShortName( ) {
    return null;
  }

  @Override
  protected void doCreate( CompositionSwComponentType Element ) {
  }
}
