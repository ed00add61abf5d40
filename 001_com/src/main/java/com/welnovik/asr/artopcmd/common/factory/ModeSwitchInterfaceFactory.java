/*
 * Builds mode switch interfaces that carry one mode declaration group prototype, which doCreate
 * sets only when given. It adds nothing else beyond its PortInterfaceFactory base and derives no
 * short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.swcomponent.portinterface.ModeSwitchInterface;

public class ModeSwitchInterfaceFactory extends PortInterfaceFactory<ModeSwitchInterfaceFactory, ModeSwitchInterface>
{
    protected ModeDeclarationGroupPrototype ModeGroup;
    
    @Override
    protected void doCreate(ModeSwitchInterface Element)
    {
        if (ModeGroup != null) 
        {
            Element.setModeGroup(ModeGroup);
        }
    }
    
    public ModeSwitchInterfaceFactory ModeGroup(ModeDeclarationGroupPrototype ModeGroup)
    {
        this.ModeGroup = ModeGroup;
        return this;
    }
    
    /**
    * {@inheritDoc}
    */
    @Override
    public String autocalculateShortName()
    {
        return null;
    }

}
