/*
 * Builds an Sdg, attaches it under a parent picked by runtime type, and fills its contents with
 * nested groups, sds and sdx references collected by the list setters. The contents object is
 * created lazily by getOrCreateSdgContent, which SdFactory also uses. A given Sdg therefore keeps
 * one SdgContents no matter how many callers ask for it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class for creating {@link autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg}.
 */
public class SdgFactory extends
        ARObjectFactory<SdgFactory, Sdg> {


    protected List<Sdg> Sdgs = new ArrayList<Sdg>();

    protected List<Sd> Sds = new ArrayList<Sd>();

    protected List<Referrable> SdxRef = new ArrayList<Referrable>();

    protected String GID;

    protected ARObject Parent;

    @Override
    protected void doCreate(Sdg Element) {

        if (GID != null) {
            Element.setGid(GID);
        }

        // An Sdg parent nests the new group in its contents, and SdgContents or AdminData parents
        // take it directly. Any other Identifiable receives it in its AdminData, obtained or
        // created by AdminDataFactory. A null parent leaves the group detached.
        if (Parent instanceof Sdg) {
            SdgContents content = getOrCreateSdgContent((Sdg) Parent);
            content.getSdgs().add(Element);
        } else if (Parent instanceof SdgContents) {
            ((SdgContents) Parent).getSdgs().add(Element);
        } else if (Parent instanceof AdminData) {
            ((AdminData) Parent).getSdgs().add(Element);
        } else if (Parent instanceof Identifiable) {
            AdminData admindata = AdminDataFactory.getOrCreateAdminData((Identifiable) Parent);
            admindata.getSdgs().add(Element);
        }

        // Runs for every created Sdg, so the element gets an SdgContents even when all three lists
        // are empty.
        SdgContents content = getOrCreateSdgContent(Element);
        content.getSdgs().addAll(Sdgs);
        content.getSds().addAll(Sds);
        content.getSdxs().addAll(SdxRef);
    }

    public SdgFactory Sdg(Sdg Sdg) {
        this.Sdgs.add(Sdg);
        return this;
    }

    public SdgFactory Sd(Sd Sd) {
        this.Sds.add(Sd);
        return this;
    }

    public SdgFactory SdxRef(Referrable SdxRef) {
        this.SdxRef.add(SdxRef);
        return this;
    }

    public SdgFactory Parent(SdgContents SdgContents) {
        Parent = SdgContents;
        return this;
    }

    public SdgFactory Parent(Sdg Sdg) {
        Parent = Sdg;
        return this;
    }

    public SdgFactory Parent(AdminData adminData) {
        Parent = adminData;
        return this;
    }


    public SdgFactory Parent(Identifiable identifiable) {
        Parent = identifiable;
        return this;
    }

    public SdgFactory GID(String GID) {
        this.GID = GID;
        return this;
    }


    /**
     * Reuses the existing contents when present and only otherwise creates and installs a new one,
     * so repeated calls return the same object.
     */
    public static SdgContents getOrCreateSdgContent(Sdg sdg) {
        SdgContents content = sdg.getSdgContentsType();
        if (content == null) {
            content = Autosar40Factory.eINSTANCE.createSdgContents();
            sdg.setSdgContentsType(content);
        }
        return content;
    }

}
