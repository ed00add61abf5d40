/*
 * Implements the AR package by delegating to the configuration model handler it gets from the
 * ReferrableImpl base. Lookups and the category read pass straight through to the handler. Add
 * operations first run checkPermission with a condition and only then delegate, and they declare
 * ReadOnlyException.
 */
package com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.arpackage;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.utils.GPackageUtil;
import com.welnovik.asr.modelapi.internal.classic.ClassicConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.ReferrableImpl;

public class ARPackageImpl extends ReferrableImpl<IConfModelHandler> implements IARPackage {

    public ARPackageImpl(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IARPackage getArPackage(String name) {
        return GPackageUtil.getArPackage(this, name);
    }

    @Override
    public IARPackage addArPackage(String name) throws ReadOnlyException {
        checkPermission(getModelHandler().canAdd());
        return getModelHandler().addArPackage(name);
    }

    @Override
    public String getCategory() {
        return getModelHandler().getCategory();
    }

    /**
     * Requires a classic handler: the cast to ClassicConfModelHandler throws ClassCastException
     * for any other handler kind. The permission is taken from GPackageUtil.canAddModuleConf for
     * the given definition.
     */
    public IGConfModule addModuleConf(String moduleConf, IGDefModule moduleDef) throws ReadOnlyException {
        checkPermission(GPackageUtil.canAddModuleConf(moduleDef, this));
        return ((ClassicConfModelHandler) getModelHandler()).addModuleConf(moduleConf, moduleDef);
    }
}
