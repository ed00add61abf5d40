package com.welnovik.asr.modelapi.generic;

/**
 * <p>
 * Represents a system object, that is not referable (see AUTOSAR).
 * </p>
 * <p>
 * The system objects are all object, that are not referenceable, i.e. that have no UUID.
 * These object has a name, but may have no shortname, which is the case for example for the objects in System-Model.
 * </p>
 *
 */
public interface IGSystemObject extends IGBaseObject {

}
