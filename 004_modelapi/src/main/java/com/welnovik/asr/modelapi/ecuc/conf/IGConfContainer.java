package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.exceptions.DefinitionException;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

import java.util.List;

/**
 * This element represents Autosar Container elements in autosar configuration values meta model.
 */
public interface IGConfContainer extends IGConfContainerElement, IGConfIndexable {

    /**
     * This method returns the list of all sub-parameters contained in this container.
     *
     * @return The list of the containers sub-parameters.
     */
    List<IGConfParameterValue<?>> getParameters();

    /**
     * Get Parameter by Parameter Definition. In case of abstract definitions all Parameters with definition that are
     * related by is-A to the searched definition (also grand children) are searched.
     *
     * @param definition the definition of the Parameter to search
     * @return the Parameters with a matching Definition
     */
    List<IGConfParameterValue<?>> getParameter(IGDefParameter<?> definition);

    /**
     * Gets the parameters by its short name. Because there can be several Parameters with the same short name.
     *
     * @param name the short name of the Parameter
     * @return the seARCHed Parameters, null of it doesn't exists
     */
    List<IGConfParameterValue<?>> getParameter(String name);

    /**
     * Gets the parameters by its short name. Because there can be several Parameters with the same short name.
     *
     * @param name  the short name of the Parameter
     * @param type the type of the Parameter Value (Subclass of Base Parameter)
     * @param <T>  the Return Type to cast to.
     * @return the seARCHed Parameters, null if it doesn't exists
     */
    <T extends IGConfParameterValue<?>> List<T> getParameter(String name, Class<T> type);

    /**
     * This method adds a new parameter to this container by using the definition.
     *
     * @param definition The definition of the parameter to add
     * @return The created parameter.
     * @throws ReadOnlyException if the parameter can not be added.
     */
    IGConfParameterValue<?> addParameter(IGDefParameter<?> definition) throws DefinitionException, ReadOnlyException;

    /**
     * Adds the parameter, only checks if the definitions matches, but does not check the version or reaction, which is
     * done at the generic level.
     *
     * @param definition the name of the parameter
     * @param <T>        the clas of the paramt
     * @param type       the type of the paramt, used to cast to
     * @return the added Parameter
     * @throws ReadOnlyException   If modifying the element is not allowed.
     * @throws DefinitionException If the definition is invlaid (wrong type, does not exists)
     */
    <T extends IGConfParameterValue<?>> T addParameter(IGDefParameter<?> definition, Class<T> type) throws DefinitionException,
        ReadOnlyException;

    /**
     * Gets all references of this container
     *
     * @return the references of this container
     */
    List<IGConfAbstractReferenceValue> getReferences();


    /**
     * Get ReferenceValue by DefRererence Definition
     *
     * @param definition it can be even a BaseReference, than all References are checked and returned, which are related
     *                   to that definition
     *
     * @return the ReferenceValue with the matching Definition or null if it doesn't exists
     */
    List<IGConfAbstractReferenceValue> getReference(IGDefReference definition);

    /**
     * Gets the ReferenceValues by name
     *
     * @param name the shortname, the respacing referenceValue need to have.
     * @return the a list of referenceValues. null if it doesn't exist
     */
    List<IGConfAbstractReferenceValue> getReference(String name);

    /**
     * Adds the reference.
     *
     * @param definition defintion of the reference
     * @return The added ReferenceValue
     * @throws ReadOnlyException   If the operation is not allowed
     * @throws DefinitionException If the definition is wrong.
     */
    IGConfAbstractReferenceValue addReference(IGDefReference definition) throws DefinitionException, ReadOnlyException;

    /**
     * Adds the reference.
     *
     * @param definition name of the reference
     * @param type       reference value type
     * @param <T>        the ReferenceValue type parameter
     * @return the added ReferenceValue
     * @throws ReadOnlyException   If the operation is not allowed
     * @throws DefinitionException If the definition is wrong.
     */
    <T extends IGConfAbstractReferenceValue> T addReference(IGDefReference definition, Class<T> type)
        throws DefinitionException, ReadOnlyException;

    /**
     * Narrows the definition to a container definition, so callers need no cast.
     */
    @Override
    IGDefContainer getDefinition();
}
