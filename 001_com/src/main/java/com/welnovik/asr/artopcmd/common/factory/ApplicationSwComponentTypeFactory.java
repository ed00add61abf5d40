/*
 * Builds application software component types. It adds no settings beyond its atomic component
 * base and asks for no automatic short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.ApplicationSwComponentType;

public class ApplicationSwComponentTypeFactory
        extends AtomicSwComponentTypeFactory<ApplicationSwComponentTypeFactory, ApplicationSwComponentType>
{

    @Override
    protected void doCreate(ApplicationSwComponentType Element)
    {
    }

    @Override
    public String autocalculateShortName()
    {
        // we need no default shortName for this class
        return null;
    }

}
