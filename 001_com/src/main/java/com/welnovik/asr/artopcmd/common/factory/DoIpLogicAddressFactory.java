/*
 * Builds a DoIpLogicAddress from an address and its IntegerDatatype form, and can register the new
 * element with a DoIpTpConfig. The config link works differently from the other setters: doCreate
 * adds the element to that config's DoIpLogicAddress list instead of storing a reference on the
 * element.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transportprotocols.DoIpLogicAddress;
import autosar40.system.transportprotocols.DoIpTpConfig;

import org.artop.aal.common.datatypes.IntegerDatatype;

public class DoIpLogicAddressFactory
        extends
        IdentifiableFactory<DoIpLogicAddressFactory, DoIpLogicAddress> {

    protected Integer          Address;
    protected IntegerDatatype  AddressData;
    protected DoIpTpConfig    DoIpTpConfig;

    @Override
    protected void doCreate(DoIpLogicAddress Element) {

        if (AddressData != null)
            Element.setAddressData(AddressData);

        if (Address != null)
            Element.setAddress(Address);

        // This changes the passed config object itself, so running doCreate twice with the same
        // factory adds two addresses to that config.
        if (DoIpTpConfig != null)
            DoIpTpConfig.getDoIpLogicAddress().add(Element);

    }

    public DoIpLogicAddressFactory AddressData(IntegerDatatype AddressData) {
        this.AddressData = AddressData;
        return this;
    }

    public DoIpLogicAddressFactory Address(Integer Address) {
        this.Address = Address;
        return this;
    }

    /**
     * DoIpTpConfig, the created logic address will be added to this DoIpTpConfig element
     * 
     * @param DoIpTpConfig
     * @return
     */
    public DoIpLogicAddressFactory DoIpTpConfig(
            DoIpTpConfig DoIpTpConfig) {
        this.DoIpTpConfig = DoIpTpConfig;
        return this;
    }

    @Override
    public String autocalculateShortName() {
        return null;
    }
}
