/*
 * Builds mode declaration groups. Mode declarations are collected in call order, either as ready
 * objects or made on the spot from a name and value through ModeDeclarationFactory. doCreate
 * appends them to the group and sets the initial mode and on-transition value only when given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.modedeclaration.ModeDeclaration;
import autosar40.commonstructure.modedeclaration.ModeDeclarationGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModeDeclarationGroupFactory extends IdentifiableFactory<ModeDeclarationGroupFactory, ModeDeclarationGroup>
{
    List<ModeDeclaration> ModeDeclarations = new ArrayList<ModeDeclaration>();
    
    ModeDeclaration InitialMode;

    Long OnTransitionValue;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void doCreate(ModeDeclarationGroup Element)
    {
        Element.getModeDeclarations().addAll(ModeDeclarations);
        if (InitialMode != null)
        {
            Element.setInitialMode(InitialMode);
        }
        if (OnTransitionValue != null) {
            Element.setOnTransitionValue(OnTransitionValue);
        }
    }
    
    public ModeDeclarationGroupFactory OnTransitionValue(Integer OnTransitionValue) {
        return OnTransitionValue(intToLong(OnTransitionValue));
    }

    public ModeDeclarationGroupFactory OnTransitionValue(Long OnTransitionValue)
    {
        this.OnTransitionValue = OnTransitionValue;
        return this;
    }
    
    public ModeDeclarationGroupFactory InitialMode(ModeDeclaration InitialMode)
    {
        this.InitialMode = InitialMode;
        return this;
    }

    public ModeDeclarationGroupFactory ModeDeclaration(ModeDeclaration ModeDeclaration)
    {
        // Nulls are skipped, so a missing declaration leaves no null entry in the group's list.
        if (ModeDeclaration != null)
        {
            ModeDeclarations.add(ModeDeclaration);
        } 
        return this;
    }
    
    /**
     * Each call builds a finished ModeDeclaration at once; for example, ModeDeclaration("ON", 1)
     * adds a declaration short-named ON with value 1.
     */
    public ModeDeclarationGroupFactory ModeDeclaration(String name, Integer value)
    {
        return ModeDeclaration(new ModeDeclarationFactory().ShortName(name).Value(value).create());
    }
    
    public ModeDeclarationGroupFactory ModeDeclaration(String name, Long value)
    {
        return ModeDeclaration(new ModeDeclarationFactory().ShortName(name).Value(value).create());
    }
    
    /**
     * Entries are added in the map's own iteration order, so a LinkedHashMap keeps insertion order
     * while a HashMap gives the group's declarations no fixed order.
     */
    public ModeDeclarationGroupFactory ModeDeclaration(Map<String, Integer> ModeDeclarations)
    {
        for (Map.Entry<String, Integer> modeDeclaration : ModeDeclarations.entrySet())
        {
            ModeDeclaration(modeDeclaration.getKey(), modeDeclaration.getValue());
        }
        return this;
    }
 
    @Override
    public String autocalculateShortName()
    {
        return null;
    }
}
