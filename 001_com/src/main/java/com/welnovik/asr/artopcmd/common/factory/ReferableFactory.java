/*
 * Base builder for referable elements that settles the short name and can make unresolved proxies.
 * internalCreate prefers an explicit short name. Otherwise it uses autocalculateShortName plus the
 * postfix, and it logs a debug warning when neither gives a name, unless noShortName was called.
 * createProxy builds an element that carries only a path-based proxy URI, and Copy takes over the
 * source's short name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.InternalEObject;

/**
 * @see Referrable
 */
public abstract class ReferableFactory<T extends ReferableFactory, O extends Referrable>
        extends ARObjectFactory<T, O> {

    protected boolean noShortName = false;
    protected String ShortName;
    protected String ShortNamePostfix = "";

    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (ShortName != null)
            Element.setShortName(ShortName);
        else {
            String name = autocalculateShortName();
            if (name != null)
                Element.setShortName(name + ShortNamePostfix);
            else if (!noShortName)
                Log.get().DebugWarning("Refereable Factory usage without ShortName: %s", EbUtil.getClassType(Element));
        }

        return Element;
    }

    public T noShortName() {
        noShortName = true;
        return (T) this;
    }

    public O createProxy(String path) {
        O element = createElement();
        if (element instanceof Identifiable)
            ((Identifiable) element).unsetUuid();
        // The last path segment becomes the short name, so /Pkg/Sub/Port gives Port; a path
        // without a slash is used whole.
        String name = path.substring(path.lastIndexOf("/") + 1);
        element.setShortName(name);
        // The runtime class name, minus a trailing Impl, becomes the query part of the URI. For
        // example, an RPortPrototypeImpl gives ar:/#/Pkg/Sub/Port?RPortPrototype.
        String className = element.getClass().getSimpleName().replaceAll("Impl$", "");
        URI uri = URI.createURI("ar:/#" + path + "?" + className);
        ((InternalEObject) element).eSetProxyURI(uri);
        return element;
    }

    public T ShortName(String ShortName) {
        this.ShortName = ShortName;
        return (T) this;
    }

    public T ShortName(String ShortName, Object... args) {
        this.ShortName = String.format(ShortName, args);
        return (T) this;
    }

    public T ShortNamePostFix(String ShortNamePostfix) {
        this.ShortNamePostfix = ShortNamePostfix;
        // An explicit name gets the postfix right away, while an autocalculated name gets it later
        // in internalCreate. Each call appends the postfix again.
        if (this.ShortName != null) {
            this.ShortName += ShortNamePostfix;
        }
        return (T) this;
    }

    public abstract String autocalculateShortName();

    @Override
    public T Copy(O element) {
        ShortName(element.getShortName());
        return super.Copy(element);
    }
}
