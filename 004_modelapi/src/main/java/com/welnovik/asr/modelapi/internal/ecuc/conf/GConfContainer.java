/*
 * Implements a parameter container. Child containers, parameters and references are listed through
 * the model handler, each with its matching SortUtils function. New parameters or references are
 * accepted only when the container definition lists their definition as a child. The typed add
 * methods add the element first and remove it again when it is not of the requested class. Index
 * writes and additions check permission before touching the handler, and getDefinition narrows the
 * inherited definition to IGDefContainer.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.exceptions.DefinitionException;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import java.util.ArrayList;
import java.util.List;

public abstract class GConfContainer extends AbstractConfigurationContainer implements IGConfContainer {

	// Constructor
	protected GConfContainer(IInternalObject<?> internalInstance) {
		super(internalInstance);
	}



	@Override
	public List<IGConfContainer> getContainers() {
		return getModelHandler().getContainers(SortUtils::sortContainers);
	}

	@Override
	public List<IGConfParameterValue<?>> getParameters() {
		return getModelHandler().getParameters(SortUtils::sortParameters);
	}

	@Override
	public List<IGConfParameterValue<?>> getParameter(IGDefParameter<?> parameterDef) {
		
		// Matches come back as a list, so several instances of one definition can be returned
		// together.
		return getModelHandler().getParameter(parameterDef, SortUtils::sortParameters);
	}
	
	@Override
	public List<IGConfParameterValue<?>> getParameter(String definition) {
		
		return getModelHandler().getParameter(definition, SortUtils::sortParameters);
	}

	@Override
    @SuppressWarnings("unchecked")
    public <T extends IGConfParameterValue<?>> List<T> getParameter(String definition, Class<T> requestedType) {
        // Filters the definition lookup by runtime class. For example, three matches of which one
        // is an instance of requestedType give a one-element list.
        List<T> result = new ArrayList<>();
        List<IGConfParameterValue<?>> parameterInstances = getParameter(definition);

        for (IGConfParameterValue<?> parameterInstance : parameterInstances) {
            if (requestedType.isInstance(parameterInstance)) {
                // The unchecked cast cannot fail because isInstance has just confirmed the type.
                result.add((T) parameterInstance);
            }
        }

        return result;
    }
    
    @Override
	public IGConfParameterValue<?> addParameter(IGDefParameter<?> parameterDef)
			throws DefinitionException, ReadOnlyException {
    	
		// Permission is checked before the null check, so a read-only container throws
		// ReadOnlyException even for a null definition.
		checkPermission(getModelHandler().canAdd());
    	
		if(parameterDef == null) {
			throw new DefinitionException("Definition of the added element cannot be null");
		}
		// A definition that is not among this container's definition children gives
		// DefinitionException, and nothing is added.
		if(getDefinition().getChildren().contains(parameterDef)) {
			return (getModelHandler().addParameter(parameterDef));
		}

		throw new DefinitionException(
				String.format("Cannot add parameter %s to the container %s.", parameterDef.getShortName(), getShortName()));
	}
    
    @Override
    public <T extends IGConfParameterValue<?>> T addParameter(IGDefParameter<?> parameterDef, Class<T> requestedType)
            throws DefinitionException, ReadOnlyException {
        // The concrete class is known only after the handler creates the parameter. On a mismatch
        // it is removed and null is returned, so null means wrong type, while definition and
        // permission problems still throw.
        IGConfParameterValue<?> addParamter = addParameter(parameterDef);
        if (requestedType.isInstance(addParamter)) {
            return requestedType.cast(addParamter);
        }
        // the added parameter has the wrong type, so it is removed again
        remove(addParamter);
        return null;
    }

	@Override
	public List<IGConfAbstractReferenceValue> getReferences() {
		return getModelHandler().getReferences(SortUtils::sortReferences);
	}

	@Override
	public List<IGConfAbstractReferenceValue> getReference(IGDefReference referenceDef) {
		return getModelHandler().getReference(referenceDef, SortUtils::sortReferences);
	}

	@Override
	public List<IGConfAbstractReferenceValue> getReference(String definition) {
		return getModelHandler().getReference(definition, SortUtils::sortReferences);
	}

	@Override
	public Long getIndex() {
		return getModelHandler().getIndex();
	}

	@Override
	public void setIndex(Long index) throws ReadOnlyException {
		// Index changes need canSet(), whereas additions use canAdd().
		checkPermission(canSet());
		getModelHandler().setIndex(index);
	}

	
	@Override
	public IGConfAbstractReferenceValue addReference(IGDefReference refDef)
			throws DefinitionException, ReadOnlyException {
		
	    // As in addParameter, permission is checked before the null and membership checks.
	    checkPermission(getModelHandler().canAdd());

	    if(refDef == null) {
	    	throw new DefinitionException("Definition of the added element cannot be null");
	    }
	    if(getDefinition().getChildren().contains(refDef)) {
	    	return getModelHandler().addReference(refDef);
	    }

	    throw new DefinitionException(
	      String.format("Cannot add reference %s to the container %s.", refDef.getShortName(), getShortName()));
	}

	@Override
	public <T extends IGConfAbstractReferenceValue> T addReference(IGDefReference refDef,
			Class<T> requestedType) throws DefinitionException, ReadOnlyException {
		// Uses the same add-then-check pattern as the typed addParameter: a reference of the wrong
		// class is removed again and null is returned.
		IGConfAbstractReferenceValue addReference = addReference(refDef);
    	if(requestedType.isInstance(addReference)) {
    		T cast = requestedType.cast(addReference);
			return cast;
    	}
    	
    	// the added reference has the wrong type, so it is removed again
    	remove(addReference);
    	return null;
	}


	
	// Overridden Methods
	@Override
	public IGDefContainer getDefinition() {
		// Narrows the inherited definition; the cast expects the handler to supply an
		// IGDefContainer for a container.
		return (IGDefContainer) super.getDefinition();
	}
}
