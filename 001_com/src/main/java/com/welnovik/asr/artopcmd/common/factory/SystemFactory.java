/*
 * Builds a System element, adding no settings of its own in doCreate and deriving no short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

public class SystemFactory extends PackageableElementFactory<SystemFactory, autosar40.system.System> {

    @Override
    protected void doCreate(autosar40.system.System Element) {
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }
}
