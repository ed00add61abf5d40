/*
 * Builds complex device driver component types, adding nothing to the inherited atomic component
 * setup and returning null for the automatic short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.ComplexDeviceDriverSwComponentType;

public class ComplexDeviceDriverSwComponentTypeFactory
        extends AtomicSwComponentTypeFactory<ComplexDeviceDriverSwComponentTypeFactory, ComplexDeviceDriverSwComponentType> {

    @Override
    public String autocalculateShortName() {
        return null;
    }

    @Override
    protected void doCreate( ComplexDeviceDriverSwComponentType Element ) {
    }

}
