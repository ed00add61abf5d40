/*
 * Base contract for definition elements, which are referrable base objects that list their
 * configuration elements and report a child enable default as a Boolean object.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import java.util.List;

public interface IGDefEcucElement extends IGBaseObject, IReferrable {
	List<IGConfElement> getAllEcuCElements();
	Boolean getChildEnableDefault();
}
