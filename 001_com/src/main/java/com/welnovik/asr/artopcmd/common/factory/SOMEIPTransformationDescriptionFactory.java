/*
 * Builds a SOMEIPTransformationDescription whose alignment, byte order and interface version are
 * set only when the matching chained setter was called with a non-null value. The Integer
 * overloads pass through intToLong and then the Long overloads, so both widths end up in the same
 * Long field.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.transformer.SOMEIPTransformationDescription;

public class SOMEIPTransformationDescriptionFactory extends TransformationDescriptionFactory<SOMEIPTransformationDescriptionFactory, SOMEIPTransformationDescription> {

    protected Long Alignment;
    protected ByteOrderEnum ByteOrder;
    protected Long InterfaceVersion;

    @Override
    protected void doCreate(SOMEIPTransformationDescription Element) {
        // Each null check leaves the element's own default in place for a property that was never
        // set.
        if(Alignment != null){
            Element.setAlignment(Alignment);
        }
        if(ByteOrder != null){
            Element.setByteOrder(ByteOrder);
        }
        if(InterfaceVersion != null){
            Element.setInterfaceVersion(InterfaceVersion);
        }
    }

    public SOMEIPTransformationDescriptionFactory ByteOrder(ByteOrderEnum ByteOrderEnum)
    {
        this.ByteOrder = ByteOrderEnum;
        return this;
    }

    public SOMEIPTransformationDescriptionFactory Alignment(Long Alignment)
    {
        this.Alignment = Alignment;
        return this;
    }

    /**
     * Delegates to the Long overload, so the last call of either overload wins.
     */
    public SOMEIPTransformationDescriptionFactory Alignment(Integer Alignment)
    {
        return Alignment(intToLong(Alignment));
    }

    public SOMEIPTransformationDescriptionFactory InterfaceVersion(Long InterfaceVersion)
    {
        this.InterfaceVersion = InterfaceVersion;
        return this;
    }

    public SOMEIPTransformationDescriptionFactory InterfaceVersion(Integer InterfaceVersion)
    {
        return InterfaceVersion(intToLong(InterfaceVersion));
    }
}
