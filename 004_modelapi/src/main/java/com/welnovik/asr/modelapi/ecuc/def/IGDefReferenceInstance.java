/*
 * Reference definition described by a destination type string and a destination context string.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefReferenceInstance extends IGDefReference {
	String getDestinationType();
	String getDestinationContext();
}
