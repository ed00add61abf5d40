/*
 * Builds a SecuredIPdu on top of PduFactory by storing secure communication props and a payload
 * triggering. doCreate writes each onto the element only when it is non-null.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;

/**
 * Factory class for creating {@link autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu}.
 */
public class SecuredIPduFactory extends PduFactory<SecuredIPduFactory, SecuredIPdu> {

    /**
     * Both references are stored as given and handed to the element; this factory does not build
     * these objects itself.
     */
    SecureCommunicationProps SecureCommunicationProps;

    PduTriggering Payload;

    @Override
    protected void doCreate(SecuredIPdu Element) {
        if(SecureCommunicationProps != null){
            Element.setSecureCommunicationProps(SecureCommunicationProps);
        }
        if(Payload != null){
            Element.setPayload(Payload);
        }
    }

    /**
     * Supplies no computed short name for this factory.
     */
    @Override
    public String autocalculateShortName() {
        return null;
    }

    public SecuredIPduFactory SecureCommunicationProps(SecureCommunicationProps SecureCommunicationProps){
        this.SecureCommunicationProps = SecureCommunicationProps;
        return this;
    }

    public SecuredIPduFactory Payload(PduTriggering Payload){
        this.Payload = Payload;
        return this;
    }

}
