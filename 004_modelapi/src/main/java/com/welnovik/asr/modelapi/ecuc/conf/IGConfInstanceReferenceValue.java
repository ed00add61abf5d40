package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceInstance;
import com.welnovik.asr.modelapi.generic.IGSourceOnFeatureProvider;
import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

import java.util.List;

/**
 * The InstanceReferenceValue. This class is part of {@link IGModel} (Implementation Level Interface).
 */
public interface IGConfInstanceReferenceValue extends IGConfAbstractReferenceValue,
    IGSourceOnFeatureProvider<IGConfInstanceReferenceValue.SourceOnFeature> {

    /**
     * Gets the elements used to specify the instance reference target.
     *
     * @return A list of contextElements.
     */
    List<IGSystemReferrableObject> getContextElements();

    /**
     * Returns true, if the Target can be resolved.
     *
     * @return true, if the Target path can be resolved
     */
    boolean canTargetBeResolved();

    /**
     * Removes the target reference.
     *
     * @throws ReadOnlyException If setting the target is not allowed
     */
    void unsetTarget() throws ReadOnlyException;

    /**
     * Returns the Target of the InstanceReference as path String.
     *
     * @return String-Reference to the target.
     */
    String getTargetAsPath();

    /**
     * Gets the target of this reference.
     *
     * @return the target referred to by this reference
     */
    IGSystemReferrableObject getTarget();

    /**
     * Sets the target reference.
     *
     * @param target the referred target
     * @throws ReadOnlyException If setting the target is not allowed
     */
    void setTarget(IGSystemReferrableObject target) throws ReadOnlyException;

    /**
     * Gets the definition element.
     *
     * @return The element to get the definition from.
     */
    IGDefReferenceInstance getDefinition();

    /**
     * Gets the comment on the feature for this instance reference value.
     *
     * @param feature The feature.
     * @return The comment object on required feature for this instance reference value.
     */
    CommentObject getCommentOnFeature(CommentFeature feature);

    /**
     * Sets the comment on the feature for this instance reference value.
     *
     * @param commentObject The comment object.
     * @param feature       The feature.
     * @throws ReadOnlyException When comment on a feature of a instance reference value can't be changed.
     */
    void setCommentOnFeature(CommentObject commentObject, CommentFeature feature) throws ReadOnlyException;

    /**
     * Removes the comment on a feature for this instance reference value.
     *
     * @param feature The feature.
     * @return true if a comment on a feature is removed or false if the comment on a feature is not removed.
     */
    boolean removeCommentOnFeature(CommentFeature feature);

    /**
     * Enum for getting an object for accessing or defining the comment on a feature.
     */
    enum CommentFeature {
        /**
         * The feature represents a target of an Instance Reference Value.
         */
        TARGET,
        /**
         * The feature represents a context element used to identify the target of an Instance Reference Value.
         */
        CONTEXT_ELEMETS,
    }

    /**
     * Identifies a feature of an Instance Reference Value that has source.
     */
    enum SourceOnFeature {
        /**
         * The feature represents a target of an Instance Reference Value.
         */
        TARGET,
        /**
         * The feature represents a context element used to identify the target of an Instance Reference Value.
         */
        CONTEXT_ELEMETS,
    }

}
