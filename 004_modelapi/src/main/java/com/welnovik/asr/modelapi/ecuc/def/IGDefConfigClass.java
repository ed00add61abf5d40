/*
 * Marker type that extends the base object and declares no members of its own.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

public interface IGDefConfigClass extends IGBaseObject {

}
