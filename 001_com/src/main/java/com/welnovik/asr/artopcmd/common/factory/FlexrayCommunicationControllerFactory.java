/*
 * Builds a FlexRay communication controller. Chained calls collect conditional variants and an
 * optional description, and doCreate attaches them to the element it receives.
 * autocalculateShortName returns null, so no short name is derived here.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationController;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCommunicationControllerConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for creating FlexrayCommunicationController objects
 */
public class FlexrayCommunicationControllerFactory extends CommunicationControllerFactory<FlexrayCommunicationControllerFactory, FlexrayCommunicationController> {

	//Ecu Instance
	protected EcuInstance EcuInstance;
	protected List<FlexrayCommunicationControllerConditional> FlexrayCommunicationControllerVariant = new ArrayList<FlexrayCommunicationControllerConditional>();
	MultiLanguageOverviewParagraph Description;


	@Override
	public String autocalculateShortName() {
		return null;
	}



	@Override
	protected void doCreate(FlexrayCommunicationController Element) {
    // The description is set only when one was supplied, so a missing one does not clear an
    // existing description on the element.
    if (Description != null)
    {
    	Element.setDesc(Description);
    }
    // Variants are appended in the order FlexrayCommunicationControllerVariant was called. With
    // none added, the element's variant list is left as it was.
    Element.getFlexrayCommunicationControllerVariants().addAll(FlexrayCommunicationControllerVariant);
  }

  /**
   * Add a FlexrayCommunicationControllerConditional variant
   * @param FlexrayCommunicationControllerConditional
   * @return FlexrayCommunicationControllerFactory
   */
  public FlexrayCommunicationControllerFactory FlexrayCommunicationControllerVariant(FlexrayCommunicationControllerConditional FlexrayCommunicationControllerConditional){
    // Each call appends to the list; earlier variants stay in place.
    this.FlexrayCommunicationControllerVariant.add(FlexrayCommunicationControllerConditional);
    return this;
  }


  public FlexrayCommunicationControllerFactory Description(MultiLanguageOverviewParagraph Description){
    this.Description = Description;
    return this;
  }  


  
}
