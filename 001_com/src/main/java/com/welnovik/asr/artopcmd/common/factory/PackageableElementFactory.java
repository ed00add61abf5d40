/*
 * Base for builders of elements that can live in an AUTOSAR package. After the parent builder
 * creates the element, it is added to the chosen package, if one is set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;

import com.welnovik.asr.artopcmd.common.EbUtil;

import org.artop.aal.gautosar.services.splitting.Splitable;

public abstract class PackageableElementFactory<T extends PackageableElementFactory, O extends PackageableElement> extends IdentifiableFactory<T, O> {

    protected ARPackage ARPackage;

    public T ARPackage(ARPackage ARPackage) {
        this.ARPackage = ARPackage;
        return (T) this;
    }


    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();

        if (ARPackage != null) {
            // The element is passed through EbUtil.wrapOrUnwrap before it is added, together with
            // a flag that says whether the target package is Splitable.
            ARPackage.getElements().add(EbUtil.wrapOrUnwrap(Element, (ARPackage instanceof Splitable)));
        }

        return Element;
    }

    /**
     * The copy takes the source element's package, unless ARPackage is called again after Copy.
     */
    @Override
    public T Copy(O element) {
        ARPackage(element.getARPackage());
        return super.Copy(element);
    }
}
