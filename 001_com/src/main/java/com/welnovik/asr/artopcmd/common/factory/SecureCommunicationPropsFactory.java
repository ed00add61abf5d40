/*
 * Builds a SecureCommunicationProps from five optional numeric properties: auth info tx length,
 * data id, freshness value id, freshness value length and freshness value tx length. Each property
 * has a Long setter that stores the value and an Integer setter that converts through intToLong
 * and delegates to it. All setters return the factory for chaining. doCreate copies each property
 * only when it is non-null, so unset ones keep the element's default.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;

/**
 * Factory class for creating {@link autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps}.
 */
public class SecureCommunicationPropsFactory extends ARObjectFactory<SecureCommunicationPropsFactory, SecureCommunicationProps> {

    SecureCommunicationProps SecureCommunicationProps;

    private Long AuthInfoTxLength;

    private Long DataId;

    private Long FreshnessValueId;

    private Long FreshnessValueLength;

    private Long FreshnessValueTxLength;

    @Override
    protected void doCreate(SecureCommunicationProps Element) {

        // The five checks are independent and each writes a different property, so their order has
        // no effect.
        if(AuthInfoTxLength != null){
            Element.setAuthInfoTxLength(AuthInfoTxLength);
        }

        if(DataId != null){
            Element.setDataId(DataId);
        }

        if(FreshnessValueId != null){
            Element.setFreshnessValueId(FreshnessValueId);
        }

        if(FreshnessValueLength != null){
            Element.setFreshnessValueLength(FreshnessValueLength);
        }

        if(FreshnessValueTxLength != null){
            Element.setFreshnessValueTxLength(FreshnessValueTxLength);
        }
    }

    public SecureCommunicationPropsFactory AuthInfoTxLength(Long AuthInfoTxLength){
        this.AuthInfoTxLength = AuthInfoTxLength;
        return this;
    }

    /**
     * Both overloads write the same field; for example, calling AuthInfoTxLength(8) and then
     * AuthInfoTxLength(16L) leaves 16.
     */
    public SecureCommunicationPropsFactory AuthInfoTxLength(Integer AuthInfoTxLength){
        return AuthInfoTxLength(intToLong(AuthInfoTxLength));
    }

    public SecureCommunicationPropsFactory DataId(Long DataId){
        this.DataId= DataId;
        return this;
    }

    public SecureCommunicationPropsFactory DataId(Integer DataId){
        return DataId(intToLong(DataId));
    }

    public SecureCommunicationPropsFactory FreshnessValueId(Long FreshnessValueId){
        this.FreshnessValueId = FreshnessValueId;
        return this;
    }

    public SecureCommunicationPropsFactory FreshnessValueId(Integer FreshnessValueId){
        return FreshnessValueId(intToLong(FreshnessValueId));
    }

    public SecureCommunicationPropsFactory FreshnessValueLength(Long FreshnessValueLength){
        this.FreshnessValueLength = FreshnessValueLength;
        return this;
    }
    /**
     * Integer variant: delegates to the Long setter above, so 4 is stored as 4L in the same field.
     */
    public SecureCommunicationPropsFactory FreshnessValueLength(Integer FreshnessValueLength){
        return FreshnessValueLength(intToLong(FreshnessValueLength));
    }

    public SecureCommunicationPropsFactory FreshnessValueTxLength(Long FreshnessValueTxLength){
        this.FreshnessValueTxLength = FreshnessValueTxLength;
        return this;
    }

    public SecureCommunicationPropsFactory FreshnessValueTxLength(Integer FreshnessValueTxLength){
        return FreshnessValueTxLength(intToLong(FreshnessValueTxLength));
    }


}
