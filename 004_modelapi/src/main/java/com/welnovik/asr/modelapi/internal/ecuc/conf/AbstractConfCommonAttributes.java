/*
 * Implements the configuration attributes that parameter and reference values share. Each read is
 * delegated to the object's model handler. Each write first calls checkPermission(canSet()).
 * Setters such as setIndex, setComment and setSource let ReadOnlyException propagate, while the
 * remove methods turn that exception into a false return. Comments on the object itself go through
 * the handler with a null feature argument, and comments on children are keyed by definition short
 * name. setSource validates the source and its extra data before anything reaches the handler.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfCommonAttributes;
import com.welnovik.asr.modelapi.ecuc.def.EditablePermission;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;
import com.welnovik.asr.modelapi.internal.generic.AbstractBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.Arrays;

public abstract class AbstractConfCommonAttributes extends AbstractBaseObject<IConfModelHandler>
                implements IGConfCommonAttributes {

    public AbstractConfCommonAttributes(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public EditablePermission isEditable() {
        return getModelHandler().isEditable();
    }

    @Override
    public Long getIndex() {
        return getModelHandler().getIndex();
    }

    @Override
    public void setIndex(Long index) throws ReadOnlyException {
        // The permission check runs before the handler call, so a rejected write leaves the stored
        // index unchanged.
        checkPermission(canSet());
        getModelHandler().setIndex(index);
    }

    @Override
    public CommentObject getComment() {
        // The null feature argument selects the comment of the object itself rather than one
        // attached to a feature.
        return getModelHandler().getComment(null);
    }

    @Override
    public boolean removeComment() {
        try {
            // A read-only object yields false instead of throwing, so the caller cannot tell a
            // refused removal from a handler that reported nothing removed.
            checkPermission(canSet());
        } catch (ReadOnlyException e) {
            return false;
        }
        return getModelHandler().removeComment(null);
    }

    @Override
    public void setComment(CommentObject object) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setComment(object, null);
    }

    @Override
    public CommentObject getCommentOnChild(String defShortName) {
        return getModelHandler().getCommentOnChild(defShortName);
    }

    @Override
    public void setCommentOnChild(CommentObject object, String defShortName) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setCommentOnChild(object, defShortName);
    }

    @Override
    public boolean removeCommentOnChild(String defShortName) {
        try {
            checkPermission(canSet());
        } catch (ReadOnlyException e) {
            return false;
        }
        return getModelHandler().removeCommentOnChild(defShortName);
    }

    @Override
    public EcucSource getSource() {
        return getModelHandler().getSource();
    }

    @Override
    public String getSourceMessage() {
        return getModelHandler().getSourceMessage();
    }

    @Override
    public void setSource(EcucSource source, String... data) throws UnableToSetSourceException, ReadOnlyException {
        checkPermission(canSet());
        // The checks run in a fixed order: UNKNOWN is rejected first, then extra data on any other
        // source except CALCULATED and IMPORTED, then IMPORTED without exactly one data string.
        if (source == EcucSource.UNKNOWN) {
            throw new UnableToSetSourceException(String.format("Can not set the source to %s using setSource", source));
        }

        // For example, setSource(MANUALLY, "x") fails here, while CALCULATED passes with any
        // number of data strings, including none.
        if (source != EcucSource.CALCULATED && source != EcucSource.IMPORTED && data.length > 0) {
            throw new UnableToSetSourceException(
                            "Only the source CALCULATED or IMPORTED may store additional data: " + Arrays.toString(
                                            data));
        }

        // For example, setSource(IMPORTED) with no data, or with two strings, fails here.
        if (source == EcucSource.IMPORTED && data.length != 1) {
            throw new UnableToSetSourceException("You must pass a single string value for the importer name");
        }

        // Reached only after all three checks pass, so the handler sees no data for most sources
        // and exactly one string for IMPORTED.
        getModelHandler().setSource(source, data);
    }

}
