package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

/**
 * The BaseParameter gives the possibility to contain different parameter values. Every value specifies her own dataType
 * The BaseParameterValue is part of {@link IGModel} (Implementation Level Interface).
 */
public interface IGConfElement extends IGBaseObject {

    /**
     * The definition element.
     *
     * @return The definition of this element.
     */
    IGDefEcucElement getDefinition();

    /**
     * Gets the optional comment of this element.
     *
     * @return The comment object on this element or null if no comment is attached.
     */
    CommentObject getComment();

    /**
     * Sets the comment for this element.
     *
     * @param commentObject The comment.
     * @throws ReadOnlyException If it is not allowed to modify comments on this element.
     */
    void setComment(CommentObject commentObject) throws ReadOnlyException;

    /**
     * Removes the comment for this element.
     *
     * @return true if a comment can be removed or false if the model does not allow to remove comment on this element
     */
    boolean removeComment();

    /**
     * Gets the comment on a specific child for this element.
     *
     * @param child The name of the child element the comment belongs to.
     * @return The comment object on required child element on this element.
     */
    CommentObject getCommentOnChild(String child);

    /**
     * Sets the comment on a specific child for this element.
     *
     * @param commentObject The comment.
     * @param child         The name of the child element the comment belongs to.
     * @throws ReadOnlyException If it is not allowed to modify comments on this element.
     */
    void setCommentOnChild(CommentObject commentObject, String child) throws ReadOnlyException;

    /**
     * Removes the comment on a specific child for this element.
     *
     * @param child The name of the child element the comment belongs to.
     * @return true if a comment on a specific child can be removed or false if the model does not allow to remove
     * comment on child with child_id on this element
     */
    boolean removeCommentOnChild(String child);

}
