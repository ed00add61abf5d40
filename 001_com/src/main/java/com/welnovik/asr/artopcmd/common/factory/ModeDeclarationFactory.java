/*
 * Builds single mode declarations with an optional numeric value, which doCreate applies only when
 * set; no short name is derived, so callers name it, as ModeDeclarationGroupFactory does with
 * ShortName.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclaration;

public class ModeDeclarationFactory extends IdentifiableFactory<ModeDeclarationFactory, ModeDeclaration>
{
    Long Value;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void doCreate(ModeDeclaration Element)
    {
        if (Value != null) 
        {
            Element.setValue(Value);
        }
    }
    
    /**
     * Integer values are passed through intToLong into the Long overload, which holds the value.
     */
    public ModeDeclarationFactory Value(Integer Value) {
        return Value(intToLong(Value));
    }
    
    public ModeDeclarationFactory Value(Long Value)
    {
        this.Value = Value;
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
