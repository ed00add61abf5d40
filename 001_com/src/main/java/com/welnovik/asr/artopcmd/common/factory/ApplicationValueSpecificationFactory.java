/*
 * Builds ApplicationValueSpecification elements. The category and value container chosen through
 * the chained setters are copied onto each new element. Either one is left untouched on the
 * element when it was never set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.constants.ApplicationValueSpecification;

public class ApplicationValueSpecificationFactory
        extends ValueSpecificationFactory<ApplicationValueSpecificationFactory, ApplicationValueSpecification>
{
    String Category;
    SwValueCont SwValueCont;
    SwValueContFactory SwValueContFac;

    @Override
    protected void doCreate(ApplicationValueSpecification Element)
    {
        // Each setting is applied only when non-null, so the element's own defaults stay
        // otherwise.
        if (Category != null)
            Element.setCategory(Category);
        if (SwValueCont != null)
            Element.setSwValueCont(SwValueCont);
    }

    public ApplicationValueSpecificationFactory Category(String Category)
    {
        this.Category = Category;
        return this;
    }

    public ApplicationValueSpecificationFactory SwValueCont(SwValueCont SwValueCont)
    {
        this.SwValueCont = SwValueCont;
        return this;
    }

}
