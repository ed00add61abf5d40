/*
 * Builds AdminData holding the collected Sdg entries, and offers static helpers for the AdminData
 * of Identifiable or Describable elements. The helpers create that AdminData when it is missing
 * and store it back on the element, so later calls reuse the same object. getSdg searches an
 * element's existing AdminData without creating one.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class AdminDataFactory extends ARObjectFactory<AdminDataFactory, AdminData>
{

    protected List<Sdg> Sdgs;

    public AdminDataFactory()
    {
        super();
        this.Sdgs = new ArrayList<>();
    }

    @Override
    protected void doCreate(AdminData Element)
    {
        // Sdgs keep the order in which they were added.
        Element.getSdgs().addAll(Sdgs);
    }

    public AdminDataFactory Sdg(Sdg Sdg)
    {
        this.Sdgs.add(Sdg);
        return this;
    }

    private static AdminData getOrCreateAdminData(AdminData adminData)
    {
        if (adminData == null)
        {
            adminData = Autosar40Factory.eINSTANCE.createAdminData();
        }
        return adminData;
    }

    public static AdminData getOrCreateAdminData(Identifiable element)
    {
        AdminData adminData = getOrCreateAdminData(element.getAdminData());
        // The AdminData is written back even when it already existed, which guarantees that the
        // element holds the returned object.
        element.setAdminData(adminData);
        return adminData;
    }

    public static AdminData getOrCreateAdminData(Describable element)
    {
        AdminData adminData = getOrCreateAdminData(element.getAdminData());
        element.setAdminData(adminData);
        return adminData;
    }

    public static void addSdg(Identifiable element, Sdg sdg)
    {
        getOrCreateAdminData(element).getSdgs().add(sdg);
    }

    public static void addSdg(Describable element, Sdg sdg)
    {
        getOrCreateAdminData(element).getSdgs().add(sdg);
    }

    public static Sdg getSdg(Describable describable, String Gid)
    {
        return getSdg(describable.getAdminData(), Gid);
    }

    public static Sdg getSdg(Identifiable identifiable, String Gid)
    {
        return getSdg(identifiable.getAdminData(), Gid);
    }

    /**
     * Returns the first Sdg whose gid equals the given one. It returns null when there is no
     * AdminData or no Sdg matches.
     */
    public static Sdg getSdg(AdminData adminData, String Gid)
    {
        if (adminData != null)
        {
            for (Sdg sdg : adminData.getSdgs())
            {
                if (sdg.getGid().equals(Gid))
                {
                    return sdg;
                }
            }
        }
        return null;
    }

}
