/*
 * Parameter definition subtype that declares no members of its own.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefParameterWithRange<T> extends IGDefParameter {

}
