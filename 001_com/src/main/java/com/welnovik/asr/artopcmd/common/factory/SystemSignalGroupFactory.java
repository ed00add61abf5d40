/*
 * Builds a SystemSignalGroup with no settings of its own and no derived short name;
 * SystemSignalFactory adds signals to it from the signal side.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

public class SystemSignalGroupFactory extends PackageableElementFactory<SystemSignalGroupFactory, SystemSignalGroup> {

    @Override
    protected void doCreate(SystemSignalGroup Element) {
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }

}
