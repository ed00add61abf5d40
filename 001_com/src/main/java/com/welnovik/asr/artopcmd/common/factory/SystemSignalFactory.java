/*
 * Builds a SystemSignal. It sets the dynamic-length flag when given and adds the new signal to a
 * system signal group. The group can be named directly or reached through an I-signal group. No
 * short name is derived.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

public class SystemSignalFactory extends PackageableElementFactory<SystemSignalFactory, SystemSignal> {

    protected Boolean DynamicLength;

    protected SystemSignalGroup SystemSignalGroup;

    @Override
    protected void doCreate(SystemSignal Element) {

        // DynamicLength
        if (DynamicLength != null) {
            Element.setDynamicLength(DynamicLength);
        }

        // SystemSignalGroup
        if (SystemSignalGroup != null) {
            // Membership is recorded on the group, through its system signals list.
            SystemSignalGroup.getSystemSignals().add(Element);
        }
    }

    public SystemSignalFactory DynamicLength(Boolean DynamicLength) {
        this.DynamicLength = DynamicLength;
        return this;
    }

    public SystemSignalFactory SystemSignalGroup(SystemSignalGroup SystemSignalGroup) {
        this.SystemSignalGroup = SystemSignalGroup;
        return this;
    }

    /**
     * Uses the I-signal group's system signal group. A null argument, or a group without one,
     * clears any group set earlier, so the signal joins none.
     */
    public SystemSignalFactory SystemSignalGroup(ISignalGroup iSignalGroup) {
        if (iSignalGroup != null) {
            return SystemSignalGroup(iSignalGroup.getSystemSignalGroup());
        }
        // The cast selects the SystemSignalGroup overload; a bare null would be ambiguous between
        // the two overloads.
        return SystemSignalGroup((SystemSignalGroup) null);
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }
}
