/*
 * Models a FIBEX service method and maps it to AUTOSAR client-server artifacts. Parameters loaded
 * by the inherited loadChild feed getArClientServerInterface, which builds the interface, its
 * operation and its arguments once. Both port factories call it, so every port of this method
 * shares one interface. getHeaderId combines the enclosing service's identifier with the method
 * identifier.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ClientServerOperation;

import com.welnovik.asr.artopcmd.common.factory.ArgumentDataPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.ClientServerInterfaceFactory;
import com.welnovik.asr.artopcmd.common.factory.ClientServerOperationFactory;
import com.welnovik.asr.artopcmd.common.factory.PPortPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.RPortPrototypeFactory;

import org.w3c.dom.Element;

public class FibexMethod extends FibexEventMethod {
    ClientServerInterface m_ArClientServerInterface;
    PPortPrototype        m_ArPort;

    @Override
    public Long getHeaderId() {
        // The service identifier goes into the upper 16 bits and the method identifier is added
        // below it, so service 0x1234 and method 0x0001 give 0x12340001. Both values are unboxed,
        // so each must have been loaded.
        return ((long) getService().getServiceId() << 16) + m_MethodId;
    }

    public FibexServiceInterface getService() {
        return getParent(FibexServiceInterface.class);
    }

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        // Tags that only methods have are accepted here; all others fall through to the shared
        // method handling.
        if (tag.equals("service:SERIALIZATION-ATTRIBUTES")) {
            return true;
        }
        if (tag.equals("service:RETURN-CODE")) {
            return true;
        }
        return super.loadChild(element);
    }

    /**
     * Built once and cached. Each method gets its own interface "IF_" plus its short name, with a
     * single operation of the same name. This uses getShortName(), so without a SHORT-NAME
     * child the names use the ID-derived name.
     */
    public ClientServerInterface getArClientServerInterface() {
        if (m_ArClientServerInterface == null) {
            m_ArClientServerInterface = (ClientServerInterface) new ClientServerInterfaceFactory()
                    .ShortName("IF_" + getShortName())
                    .create();

            ClientServerOperation operation = (ClientServerOperation) new ClientServerOperationFactory()
                    .ShortName(getShortName())
                    .Interface(m_ArClientServerInterface)
                    .create();

            for (FibexParameter arg : m_InputParameters) {
                createArg(operation, arg, ArgumentDirectionEnum.IN);
            }
            for (FibexParameter arg : m_OutputParameters) {
                createArg(operation, arg, ArgumentDirectionEnum.OUT);
            }
        }

        return m_ArClientServerInterface;
    }

    /**
     * Adds one argument to the operation, typed by the parameter's data type. A parameter without
     * DATATYPE-REF throws NullPointerException here.
     */
    private void createArg(ClientServerOperation operation, FibexParameter arg, ArgumentDirectionEnum dir) {
        new ArgumentDataPrototypeFactory()
                .Operation(operation)
                .ShortName(arg.getShortName())
                .Direction(dir)
                .Type(arg.getDataType().getArImplementationDataType())
                .create();
    }

    /**
     * Each call creates a new port. PortInterface is set before autocalculateShortName, so the
     * factory already knows the interface when it computes the name, and postfix is appended to
     * tell ports apart.
     */
    public RPortPrototype createRPortPrototype(String postfix) {
        RPortPrototypeFactory fac = new RPortPrototypeFactory()
                .PortInterface(getArClientServerInterface());
        fac.ShortName(fac.autocalculateShortName() + postfix);
        return (RPortPrototype) fac.create();
    }

    public PPortPrototype createPPortPrototype(String postfix) {
        PPortPrototypeFactory fac = new PPortPrototypeFactory()
                .PortInterface(getArClientServerInterface());
        fac.ShortName(fac.autocalculateShortName() + postfix);
        return (PPortPrototype) fac.create();
    }

}
