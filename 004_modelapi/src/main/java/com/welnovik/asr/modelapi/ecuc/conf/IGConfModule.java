package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARElement;

/**
 * The implementation level representation of the AUTOSAR module definition.
 * <p>
 * <b>Important: The shortName of this module is to be interpreted as a VShortName (i.e. in
 * representation <code>Shortname:UUID</code>, this interface will return only <code>Shortname</code> value). All
 * functionality that needs a Shortname or a VShortname must use/expect VShortName representation (e.g. retrieval of
 * elements using their shortnames must use VShortName).
 */
public interface IGConfModule extends IGConfContainerElement, IARElement {

    /**
     * Variant of the implementation configuration; the setter throws ReadOnlyException when the
     * module may not be changed.
     */
    EGDefEcucConfigurationVariantEnum getImplementationConfigVariant();
    void setImplementationConfigVariant(EGDefEcucConfigurationVariantEnum variantEnum) throws ReadOnlyException;

    /**
     * Gets the definition element.
     *
     * @return The definition of this config element.
     */
    @Override
    IGDefModule getDefinition();
}
