package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.IGSourceOnChildProvider;
import com.welnovik.asr.modelapi.generic.IGSourceProvider;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.exceptions.DefinitionException;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import java.util.List;

/**
 * The BaseContainer gives the possibility for children to the ModuleConfiguration (ModuleConfiguration,
 * ContainerValue, ChoiceContainer). The BaseContainer is part of {@link IGModel} (Implementation Level Interface).
 */
public interface IGConfContainerElement extends IIdentifiable, IGBaseObject, IReferrable, IGConfElement, IGSourceProvider, IGSourceOnChildProvider {

    /**
     * Gets all containers of this element.
     *
     * @return a list containing the containers.
     */
    List<IGConfContainer> getContainers();

    /**
     * Gets the container by its short Name.
     *
     * @param name the name of the container
     * @return the searched container or null if it doesn't exists.
     */
    IGConfContainer getContainer(String name);

    /**
     * Adds container using the path name and definition, the def container can be for example R4.0, R4.1,...
     *
     * @param path            the name of the container
     * @param defContainer the path of the definition/the definition it self
     * @return the added container
     * @throws DefinitionException If defintionPath is invalid or can't be resolved.
     * @throws ReadOnlyException       If modifying the elemnt is not allowed
     */
    IGConfContainer addContainer(String path, IGDefContainer defContainer) throws DefinitionException, ReadOnlyException;

    /**
     * Returns whether an element can be added using the source definition.
     *
     * @param definition source definition, may not be null
     * @return access rights enum, see {@link ModificationPermission}
     */
    ModificationPermission canAdd(IGDefEcucElement definition);
}
