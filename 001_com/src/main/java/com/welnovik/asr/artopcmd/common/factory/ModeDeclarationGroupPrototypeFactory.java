/*
 * Builds mode declaration group prototypes typed by a mode declaration group. doCreate sets the
 * type only when one was given. The short name defaults to that group's short name, so a group
 * named X gives a prototype named X, and with no type the name is null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroup;
import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;

public class ModeDeclarationGroupPrototypeFactory extends IdentifiableFactory<ModeDeclarationGroupPrototypeFactory, ModeDeclarationGroupPrototype>
{
    ModeDeclarationGroup Type;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void doCreate(ModeDeclarationGroupPrototype Element)
    {
        if (Type != null) 
        {
            Element.setType(Type);
        }
    }
    
    public ModeDeclarationGroupPrototypeFactory Type(ModeDeclarationGroup Type)
    {
        this.Type = Type;
        return this;
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        if (Type != null) {
            return Type.getShortName();
        }
        return null;
    }

}
