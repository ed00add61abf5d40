/*
 * Builds ApplicationError elements and sets the chosen short name on each one. Elements get no
 * automatic short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.portinterface.ApplicationError;

public class ApplicationErrorFactory extends IdentifiableFactory<ApplicationErrorFactory, ApplicationError>
{
    String shortName;

    @Override
    public String autocalculateShortName()
    {
        return null;
    }

    @Override
    protected void doCreate(ApplicationError applicationError)
    {
        // Skipped when no name was set, which leaves whatever the element already has.
        if (shortName != null)
            applicationError.setShortName(shortName);
    }

    public ApplicationErrorFactory shortName(String shortName)
    {
        this.shortName = shortName;
        return this;
    }
}
