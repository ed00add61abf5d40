/*
 * Builds ARPackage elements and, during doCreate, appends each one to its configured parent's
 * package list. The parent can be another ARPackage or the AUTOSAR top level.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

public class ARPackageFactory extends IdentifiableFactory<ARPackageFactory, ARPackage>
{
    ARObject Parent;

    @SuppressWarnings("deprecation")
    @Override
    protected void doCreate(ARPackage Element)
    {
        // With no parent, or a parent of any other type, the package is created but left
        // unattached.
        if (Parent instanceof ARPackage)
        {
            ((ARPackage) Parent).getArPackages().add(Element);
        } else if (Parent instanceof AUTOSAR)
        {
            ((AUTOSAR) Parent).getArPackages().add(Element);
        }
    }

    public ARPackageFactory Parent(ARPackage parent)
    {
        this.Parent = parent;
        return this;
    }

    /**
     * Returns null, so no short name is derived automatically for packages.
     */
    @Override
    public String autocalculateShortName()
    {
        return null;
    }
}
