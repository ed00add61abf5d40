/*
 * Implements an instance reference value. Its target is handed to the model handler as a path
 * string built from the target object. Context elements, comments and sources can be addressed per
 * feature. Writes check canSet() first. Path resolution is not offered here: canTargetBeResolved
 * returns false and getTargetAsPath returns null, while getTarget asks the handler for the object.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfInstanceReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReferenceInstance;
import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.List;

/**
 * Implementation for the IGConfInstanceReferenceValue interface.
 */
public class GConfInstanceReferenceValue extends GConfAbstractReferenceValue implements IGConfInstanceReferenceValue {

    /**
     * Constructor.
     *
     * @param internalInstance internal representation
     */
    public GConfInstanceReferenceValue(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public boolean isSet() {
            // Whether the value is set comes from the handler's reference state rather than from a
            // value, unlike parameter values.
            return getModelHandler().isRefSet();
    }


    @Override
    public boolean canTargetBeResolved() {
        return false;
    }

    @Override
    public void unsetTarget() throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().unsetTarget();
    }

    @Override
    public String getTargetAsPath() {
    	return null;
    }

    @Override
    public IGSystemReferrableObject getTarget() {
        return getModelHandler().getTarget();
    }

    @Override
    public void setTarget(IGSystemReferrableObject target) throws ReadOnlyException {
        checkPermission(canSet());
        // A non-null target whose getPath() is P is passed on as "ASPath:" followed by P; a null
        // target passes null to the handler.
        String targetValue = target == null ? null : "ASPath:" + target.getPath();
        getModelHandler().setTarget(targetValue);
    }

    @Override
    public IGDefReferenceInstance getDefinition() {
        return (IGDefReferenceInstance) super.getDefinition();
    }

	@Override
	public List<IGSystemReferrableObject> getContextElements() {
		return getModelHandler().getContextElements();
	}


    @Override
    public CommentObject getCommentOnFeature(CommentFeature feature) {
        // Per-feature comments use the same handler comment methods as the object-level ones, with
        // the feature in place of null.
        return getModelHandler().getComment(feature);
    }

    @Override
    public void setCommentOnFeature(CommentObject object, CommentFeature feature) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setComment(object, feature);
    }

    @Override
    public boolean removeCommentOnFeature(CommentFeature feature) {
        try {
            // A read-only object reports false instead of throwing, like the other remove methods.
            checkPermission(canSet());
        } catch (ReadOnlyException e) {
            return false;
        }
        return getModelHandler().removeComment(feature);
    }

    @Override
    public EcucSource getSourceOnFeature(SourceOnFeature feature) {
        return getModelHandler().getSourceOnFeature(feature);
    }

    @Override
    public String getSourceOnFeatureMessage(SourceOnFeature sourceOnFeature) {
        return getModelHandler().getSourceOnFeatureMessage(sourceOnFeature);
    }

    @Override
    public void setSourceOnFeature(EcucSource source, SourceOnFeature feature, String... data)
                    throws UnableToSetSourceException, ReadOnlyException {
        // Only canSet() is checked here before the source, feature and data go to the handler.
        checkPermission(canSet());
        getModelHandler().setSourceOnFeature(source, feature, data);
    }

}
