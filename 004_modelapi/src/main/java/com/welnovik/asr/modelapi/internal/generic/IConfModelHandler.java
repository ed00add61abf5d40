/*
 * Handler contract for configuration nodes: modules, containers, parameter values and reference
 * values. It reads and writes values and targets, looks up children either by a definition object
 * or by a category string, and adds modules, containers, parameters and references. It also stores
 * per-node comments, source information with messages, and an auto flag, each also addressable on
 * a child category or on a named feature.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainerElement;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfInstanceReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGParamConfContainer;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.EditablePermission;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;

public interface IConfModelHandler extends IBaseModelHandler {

    /**
     * The UnaryOperator has the same list type as the return value, so callers can pass
     * UnaryOperator.identity() when they need no mapping.
     */
    List<IGConfParameterValue<?>> getParameters(UnaryOperator<List<IGConfParameterValue<?>>> function);

    /**
     * The two overloads select the same kind of children, either by a definition object or by a
     * category string; the reference and container lookups below follow the same pattern.
     */
    List<IGConfParameterValue<?>> getParameter(IGDefParameter definition,
            UnaryOperator<List<IGConfParameterValue<?>>> unaryOperator);

    List<IGConfParameterValue<?>> getParameter(String mmCategory, UnaryOperator<List<IGConfParameterValue<?>>> mapper);

    String getValue();
    
	Object getReferenceValue();

    IGDefEcucElement getDefinition();

    List<IGConfAbstractReferenceValue> getReference(IGDefReference definition,
			UnaryOperator<List<IGConfAbstractReferenceValue>> unaryOperator);
    
	List<IGConfAbstractReferenceValue> getReference(String mmCategory,
			UnaryOperator<List<IGConfAbstractReferenceValue>> mapper);

	List<IGConfAbstractReferenceValue> getReferences(
			UnaryOperator<List<IGConfAbstractReferenceValue>> unaryOperator);

	String getReferenceValueAsPath();

    /**
     * Reading and writing the target use different types: getTarget returns an object, while
     * setTarget takes a reference value string.
     */
    boolean isRefSet();

    IGSystemReferrableObject getTarget();

    Set<String> getConfPossibleValues(IGDefParamEnum definition);

    void setValue(Object value);

    /**
     * Formats the integer in the schema's default radix; insertSeparators selects digit group
     * separators.
     */
    String getDefaultFormattedValue(BigInteger value, boolean insertSeparators);
    
    EditablePermission isEditable();

	/**
	 * The index is a boxed Long, so null is a possible value distinct from zero.
	 */
	void setIndex(Long index);

	Long getIndex();

	IGConfParameterValue<?> addParameter(IGDefParameter parameterDefinition);

	List<IGConfContainer> getContainers(UnaryOperator<List<IGConfContainer>> mapper);

	void setTarget(String referenceValue);

	void unsetTarget();

	IGConfContainer getContainer(String mmCategory,
			UnaryOperator<List<IGConfContainer>> mapper);

	IGParamConfContainer getChoiceContainerSelection();

	EGDefEcucConfigurationVariantEnum getImplementationConfigVariant();

	void setImplementationConfigVariant(EGDefEcucConfigurationVariantEnum pre);

	IGConfAbstractReferenceValue addReference(IGDefReference definition);

	List<IGSystemReferrableObject> getContextElements();

	<T extends Comparable<T>> T getMaxValue(String defNodePath, Class<T> requiredType);

	<T extends Comparable<T>> T getMinValue(String defNodePath, Class<T> requiredType);
	
	/**
	 * Adding a module or a container takes both the new short name and the definition it
	 * instantiates.
	 */
	IGConfModule addModuleConf(String shortName, IGDefModule definition);

	IGConfContainer addContainer(String shortName, IGDefContainer definition);

	/**
	 * This overload takes the same separator flag as getDefaultFormattedValue above.
	 */
	String getValue(boolean insertSeparators);

	String getDefaultValue(IGDefParameter definition);

    /**
     * Comments are addressed in two ways: on this node by feature, or on a child by its category
     * string; the removers return boolean, unlike the setters.
     */
    CommentObject getComment(IGConfInstanceReferenceValue.CommentFeature feature);
    void setComment(CommentObject comment, IGConfInstanceReferenceValue.CommentFeature feature);
    boolean removeComment(IGConfInstanceReferenceValue.CommentFeature feature);

    CommentObject getCommentOnChild(String mmCategory);
    void setCommentOnChild(CommentObject comment, String mmCategory);
    boolean removeCommentOnChild(String mmCategory);

    EcucSource getSource();
    String getSourceMessage();
    /**
     * The message is varargs and may be omitted here, whereas setSourceOnFeature takes a plain
     * String[], so callers there must pass an array or null.
     */
    void setSource(EcucSource ecucSource, String ... message);

    boolean isAuto();
    void setAuto(boolean auto);

    void setReferenceValue(String referenceValue);

    EcucSource getSourceOnChild(String mmCategory);
    void setSourceOnChild(EcucSource ecucSource, String mmCategory, String ... message);
    String getSourceOnChildMessage(String mmCategory);

    EcucSource getSourceOnFeature(IGConfInstanceReferenceValue.SourceOnFeature feature);
    String getSourceOnFeatureMessage(IGConfInstanceReferenceValue.SourceOnFeature feature);
    void setSourceOnFeature(EcucSource ecucSource, IGConfInstanceReferenceValue.SourceOnFeature feature, String[] message);

	/**
	 * Unlike the inherited no-argument canAdd, this overload checks a prospective child definition
	 * against a given parent.
	 */
	ModificationPermission canAdd(IGConfContainerElement parent, IGDefEcucElement child);

}
