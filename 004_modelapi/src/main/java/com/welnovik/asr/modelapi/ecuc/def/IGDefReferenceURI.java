/*
 * Reference definition that exposes its destination as a parameter container definition.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefReferenceURI extends IGDefReference {
	IGDefParamContainer getDestinationURI();
}
