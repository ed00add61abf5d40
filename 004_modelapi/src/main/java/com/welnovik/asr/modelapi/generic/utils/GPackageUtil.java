package com.welnovik.asr.modelapi.generic.utils;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.IGPackageContainer;
import com.welnovik.asr.modelapi.generic.accessrights.ENonModifiableReason;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermissionReason;
import com.welnovik.asr.modelapi.generic.exceptions.DefinitionException;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.arpackage.ARPackageImpl;
import com.google.common.collect.Lists;

import java.util.List;

public final class GPackageUtil {

    /**
     * Returned as the reason by canAddModuleConf, which always denies the addition.
     */
    private static final String MULTIPLE_MODULE_CONFIGURATIONS_NOT_SUPPORTED_MSG = "It's not supported yet to have multiple module configuration into the same ARPackage";

    private GPackageUtil() {
        // private constructor
    }

    /**
     * Method searches and returns the List of IGConfModule contained in the package.
     *
     * @param arPackage
     *            the arPackage that we target.
     * @return the List of IGConfModule contained in the package.
     */
    public static List<IGConfModule> getModuleConfs(final IARPackage arPackage) {
        return arPackage.getChildren(IGConfModule.class);
    }

    /**
     * Retrieves an ARPackage with the given name.
     * 
     * @param pck
     *            the {@link IGPackageContainer} which contains children of type {@link IARPackage}.
     *
     * @param name
     *            the searched arPackage name.
     * @return the found ARPackage. Or null if no ARPackage with the given name could be found.
     */
    public static IARPackage getArPackage(final IGPackageContainer pck, final String name) {
        final List<IARPackage> packages = pck.getChildren(IARPackage.class);
        for (final IARPackage obj : packages) {
            // The first child with an exactly matching short name wins; a null name throws from
            // contentEquals when any child package exists.
            if (obj.getShortName().contentEquals(name)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Add a module configuration in the associated package.
     * 
     * @param moduleConf
     *            the name of the module configuration to be added.
     * @param moduleDef
     *            the definition of the module configuration.
     * @param arPackage
     *            the arPackage that associates with the package instance.
     * @return the {@link IGConfModule} instance created.
     * @throws DefinitionException
     *             if the definition is null or doesn't exists.
     * @throws ReadOnlyException
     *             if the package is set as read-only.
     */
    public static IGConfModule addModuleConf(final String moduleConf, final IGDefModule moduleDef,
        final IARPackage arPackage) throws DefinitionException, ReadOnlyException {
        if (moduleDef == null) {
            // Checked first, because the later lookup and message would dereference moduleDef.
            throw new DefinitionException(
                String.format("Cannot add null to the package %s.", arPackage.getShortName()));
        }
        // Check if the module definition exists in the model.
        if (arPackage.getRoot().getAllEntitiesByType(IGDefModule.class).contains(moduleDef)) {
            // The cast assumes every IARPackage passed here is an ARPackageImpl; another
            // implementation throws ClassCastException.
            return ((ARPackageImpl) arPackage).addModuleConf(moduleConf, moduleDef);
        }

        throw new DefinitionException(String.format("Cannot add module configuration %s to the package %s.",
            moduleDef.getShortName(), arPackage.getShortName()));
    }

    /**
     * Always returns a permission carrying a single NO_WRITE_PERMISSION_NOT_SUPPORTED reason,
     * whatever the arguments, so adding a module configuration is always reported as not allowed.
     */
    public static ModificationPermission canAddModuleConf(final IGDefModule moduleDef, final IARPackage arPackage) {
        final ModificationPermissionReason failReason =
            new ModificationPermissionReason(ENonModifiableReason.NO_WRITE_PERMISSION_NOT_SUPPORTED,
                MULTIPLE_MODULE_CONFIGURATIONS_NOT_SUPPORTED_MSG);
        return new ModificationPermission(Lists.newArrayList(failReason));
    }
}
