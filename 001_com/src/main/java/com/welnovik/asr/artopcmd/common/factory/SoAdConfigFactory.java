/*
 * Builds a SoAdConfig and, when an Ethernet physical channel was given, sets the new element as
 * that channel's SoAdConfig; otherwise the element is returned without a parent.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;

public class SoAdConfigFactory extends ARObjectFactory<SoAdConfigFactory,SoAdConfig> {

   protected EthernetPhysicalChannel EthernetPhysicalChannel;
   
   @Override
   protected void doCreate(SoAdConfig Element) {
      if (EthernetPhysicalChannel!=null) EthernetPhysicalChannel.setSoAdConfig(Element);
   }

   public SoAdConfigFactory EthernetPhysicalChannel(EthernetPhysicalChannel EthernetPhysicalChannel) {
      this.EthernetPhysicalChannel = EthernetPhysicalChannel;
      return this;
   }
}
