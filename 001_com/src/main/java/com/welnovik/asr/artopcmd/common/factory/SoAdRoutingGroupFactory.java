/*
 * Builds a SoAdRoutingGroup. It sets the event group control type when one was given and leaves
 * the element's default otherwise.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventGroupControlTypeEnum;

public class SoAdRoutingGroupFactory extends FibexElementFactory<SoAdRoutingGroupFactory, SoAdRoutingGroup> {
   
   protected EventGroupControlTypeEnum EventGroupControlType;
   
   @Override
   protected void doCreate(SoAdRoutingGroup Element) {
      if (EventGroupControlType!=null) Element.setEventGroupControlType(EventGroupControlType);
   }
   
   public SoAdRoutingGroupFactory EventGroupControlType(EventGroupControlTypeEnum EventGroupControlTypeEnum) {
      this.EventGroupControlType=EventGroupControlTypeEnum;
      return this;
   }
   
   @Override
   public String autocalculateShortName() {
      return null;
   }

}
