/*
 * A parameter value typed to String that adds no methods of its own.
 */
package com.welnovik.asr.modelapi.ecuc.conf;

public interface IGConfParameterValueAddInfo extends IGConfParameterValue<String> {
}
