/*
 * Base builder for provided and required ports. internalCreate takes the element from the
 * superclass, adds it to the ports of the given component type, and lets the subclass attach the
 * interface, because provided and required ports keep it in different features. The default short
 * name joins a subclass prefix with the interface name. Copy takes the component type and the
 * interface from an existing port before the superclass copy runs.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.portinterface.PortInterface;

/**
 * @see PortPrototype
 */
public abstract class PortPrototypeFactory<T extends PortPrototypeFactory<?, ?>, O extends PortPrototype>
        extends
            IdentifiableFactory<T, O> {

    protected PortInterface PortInterface;
    protected SwComponentType SwComponentType;
    /**
     * Empty by default, so the computed name gets no suffix unless one is set.
     */
    protected String NamePostfix = "";

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (SwComponentType != null) {
            SwComponentType.getPorts().add(Element);
        }

        if (PortInterface != null) {
            createInterface(Element, PortInterface);
        }

        return Element;
    }

    protected abstract PortInterface getInterface(O Element);

    @Override
    public T Copy(O element) {
        // Because the component type is copied, the new port is added to the same component's
        // ports when it is created.
        SwComponentType(element.getSwComponentType());
        PortInterface(getInterface(element));
        return super.Copy(element);
    }

    protected abstract void createInterface(O Element, PortInterface PortInterface);

    /**
     * <b>Ports</b> references the <b>PortInterface</b>.
     * <p>
     * {@link PortInterface}
     */
    public T PortInterface(PortInterface PortInterface) {
        this.PortInterface = PortInterface;
        return (T) this;
    }

    public T NamePostfix(String NamePostfix) {
        this.NamePostfix = NamePostfix;
        return (T) this;
    }

    public T SwComponentType(SwComponentType SwComponentType) {
        this.SwComponentType = SwComponentType;
        return (T) this;
    }

    @Override
    public String autocalculateShortName() {
        // For example, prefix R and interface IF_Speed give R_Speed, because the pattern strips
        // IF_ only at the start of the name; with no interface set, null is returned.
        if (PortInterface != null)
            return getNamePrefix() + "_" + PortInterface.getShortName().replaceAll("^IF_", "") + NamePostfix;
        return null;
    }

    public static PortInterface getPortInterface(PortPrototype port) {
        return getPortInterface(port, PortInterface.class);
    }

    public static <T extends PortInterface> T getPortInterface(PortPrototype port, Class<T> type) {
        if (port instanceof PPortPrototype)
            return (T) ((PPortPrototype) port).getProvidedInterface();
        else if (port instanceof RPortPrototype)
            return (T) ((RPortPrototype) port).getRequiredInterface();
        // Any other kind of port gives null.
        return null;
    }

    protected abstract String getNamePrefix();
}
