/*
 * Reference definition that names its destination type as a string and lists the identifiable
 * objects it can target.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

import java.util.List;

public interface IGDefReferenceForeign extends IGDefReference {
	String getDestinationType();
	List<IIdentifiable> getReferencableNodes();
}
