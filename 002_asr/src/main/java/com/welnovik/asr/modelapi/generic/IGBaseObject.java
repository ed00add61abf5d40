package com.welnovik.asr.modelapi.generic;

/**
 * Represents the base object of all model types
 *
 */
public interface IGBaseObject {

    /**
     * Returns the parent of the object within the model.
     *
     * @return parent model object
     */
    IGBaseObject getParent();

    /**
     * Returns whether the object is the root object of the model <br>
     *
     * true: object is root <br>
     * false: otherwise.<br>
     *
     * @return object is root
     */
    Boolean isRoot();

    /**
     * Short name of the object (necessary from AUTOSAR perspective)
     *
     * @return short name of the object.
     */
    String getShortName();

}
