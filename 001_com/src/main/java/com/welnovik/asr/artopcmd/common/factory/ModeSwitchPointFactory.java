/*
 * Builds mode switch points that refer to a mode group through a provided port. doCreate always
 * creates a new instance reference from the AUTOSAR factory and attaches it to the point. It then
 * fills in whichever of the port and target group were given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.instancerefs.PModeGroupInAtomicSwcInstanceRef;
import autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.ModeSwitchPoint;
import autosar40.util.Autosar40Factory;

public class ModeSwitchPointFactory extends IdentifiableFactory<ModeSwitchPointFactory, ModeSwitchPoint>
{
    PPortPrototype Port;
    PModeGroupInAtomicSwcInstanceRef modeGroup;
    ModeDeclarationGroupPrototype TargetModeGroup;
    @Override
    protected void doCreate(ModeSwitchPoint Element)
    {
        PModeGroupInAtomicSwcInstanceRef inst = Autosar40Factory.eINSTANCE.createPModeGroupInAtomicSwcInstanceRef();
        Element.setModeGroup(inst);
        if (Port != null)
            inst.setContextPPort(Port);
        if (TargetModeGroup != null)
            inst.setTargetModeGroup(TargetModeGroup);
        
    }
    
    public ModeSwitchPointFactory ContextPPort(PPortPrototype Port)
    {
        this.Port = Port;
        return this;
    }
    
    public ModeSwitchPointFactory TargetModeGroup(ModeDeclarationGroupPrototype TargetModeGroup)
    {
        this.TargetModeGroup = TargetModeGroup;
        return this;
    }
 
    /**
     * {@inheritDoc}
     */
    @Override
    public String autocalculateShortName()
    {
        // Both parts are needed: with port P1 and group G1 the name is MSP_P1_G1, and if either is
        // missing null is returned.
        if (TargetModeGroup != null && Port != null) {
            return "MSP_" + Port.getShortName() + "_" + TargetModeGroup.getShortName();
        }
        return null;
    }

}
