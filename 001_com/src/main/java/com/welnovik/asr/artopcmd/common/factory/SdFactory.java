/*
 * Builds an Sd carrying a gid and a string value, and hooks it under a parent chosen by runtime
 * type. With an Sdg parent, the Sd goes into that group's contents, which
 * SdgFactory.getOrCreateSdgContent creates on demand. With an SdgContents parent, it goes straight
 * into that object's sd list. A null parent matches no branch, so the Sd stays detached.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;

/**
 * Factory class for creating {@link autosar40.genericstructure.generaltemplateclasses.specialdata.Sd}.
 */
public class SdFactory extends
        ARObjectFactory<SdFactory, Sd> {


    protected String GID;

    protected String Value;

    protected ARObject Parent;

    @Override
    protected void doCreate(Sd Element) {

        if (GID != null) {
            Element.setGid(GID);
        }

        if (Value != null) {
            Element.setValue(Value);
        }

        if (Parent instanceof Sdg) {
            SdgContents content = SdgFactory.getOrCreateSdgContent((Sdg) Parent);
            content.getSds().add(Element);
        } else if (Parent instanceof SdgContents) {
            ((SdgContents) Parent).getSds().add(Element);
        } else if (Parent instanceof Identifiable) {
            AdminData admindata = AdminDataFactory.getOrCreateAdminData((Identifiable) Parent);
            admindata.getSdgs().add((Sdg) Parent);
        }

    }

    public SdFactory Parent(Sdg Sdg) {
        Parent = Sdg;
        return this;
    }


    public SdFactory Parent(SdgContents SdgContents) {
        Parent = SdgContents;
        return this;
    }

    public SdFactory GID(String GID) {
        this.GID = GID;
        return this;
    }

    public SdFactory Value(String Value) {
        this.Value = Value;
        return this;
    }

    /**
     * Numeric overloads store the decimal text of the number; for example, Value(42) stores "42".
     * A null Integer goes through String.valueOf(Object) and becomes the text "null".
     */
    public SdFactory Value(Integer Value) {
        this.Value = String.valueOf(Value);
        return this;
    }

    public SdFactory Value(Long Value) {
        this.Value = String.valueOf(Value);
        return this;
    }

}
