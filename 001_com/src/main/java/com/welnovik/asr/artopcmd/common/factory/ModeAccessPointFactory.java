/*
 * Builds mode access points that refer to a mode group through a required port. doCreate always
 * makes a fresh instance reference from the AUTOSAR factory and attaches it to the access point.
 * Only after that does it fill in whichever of the context port and target mode group were given,
 * so the reference exists even when both are unset.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.instancerefs.RModeGroupInAtomicSWCInstanceRef;
import autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.ModeAccessPoint;
import autosar40.util.Autosar40Factory;

public class ModeAccessPointFactory extends ARObjectFactory<ModeAccessPointFactory, ModeAccessPoint>
{
    RPortPrototype Port;
    RModeGroupInAtomicSWCInstanceRef modeGroup;
    ModeDeclarationGroupPrototype TargetModeGroup;
    @Override
    protected void doCreate(ModeAccessPoint Element)
    {
        // A new reference is made on every call, so two access points built by one factory never
        // share the same reference object.
        RModeGroupInAtomicSWCInstanceRef inst = Autosar40Factory.eINSTANCE.createRModeGroupInAtomicSWCInstanceRef();
        Element.setModeGroup(inst);
        if (Port != null)
            inst.setContextRPort(Port);
        if (TargetModeGroup != null)
            inst.setTargetModeGroup(TargetModeGroup);
        
    }
    
    public ModeAccessPointFactory ContextRPort(RPortPrototype Port)
    {
        this.Port = Port;
        return this;
    }
    
    public ModeAccessPointFactory TargetModeGroup(ModeDeclarationGroupPrototype TargetModeGroup)
    {
        this.TargetModeGroup = TargetModeGroup;
        return this;
    }
}
