/*
 * Builds a SOMEIPTransformationISignalProps whose transformer, message type and interface version
 * are stored not on the element itself but on a conditional variant created inside doCreate.
 * Setters store values and return the factory for chaining. The Integer interface-version overload
 * converts through intToLong into the Long one.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.SOMEIPMessageTypeEnum;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.util.Autosar40Factory;

public class SOMEIPTransformationISignalPropsFactory extends
        DescribableFactory<SOMEIPTransformationISignalPropsFactory, SOMEIPTransformationISignalProps> {

    protected TransformationTechnology Transformer;

    protected SOMEIPMessageTypeEnum MessageType;

    private Long InterfaceVersion;



    @Override
    protected void doCreate(SOMEIPTransformationISignalProps Element) {

        // A fresh conditional is created and added on each doCreate even when no property is set.
        // Each call therefore adds exactly one variant, possibly an empty one.
        SOMEIPTransformationISignalPropsConditional propsVariant = Autosar40Factory.eINSTANCE.createSOMEIPTransformationISignalPropsConditional();

        Element.getSomeipTransformationISignalPropsVariants().add(propsVariant);

        // All three properties are written to the variant, not to Element.
        if (Transformer != null){
            propsVariant.setTransformer(Transformer);
        }

        if (MessageType != null){
            propsVariant.setMessageType(MessageType);
        }

        if (InterfaceVersion != null){
            propsVariant.setInterfaceVersion(InterfaceVersion);
        }
    }

    public SOMEIPTransformationISignalPropsFactory Transformer(TransformationTechnology Transformer) {
        this.Transformer = Transformer;
        return this;
    }

    public SOMEIPTransformationISignalPropsFactory MessageType(SOMEIPMessageTypeEnum MessageType) {
        this.MessageType = MessageType;
        return this;
    }

    public SOMEIPTransformationISignalPropsFactory InterfaceVersion(Long InterfaceVersion) {
        this.InterfaceVersion = InterfaceVersion;
        return this;
    }

    public SOMEIPTransformationISignalPropsFactory InterfaceVersion(Integer InterfaceVersion) {
        return InterfaceVersion(intToLong(InterfaceVersion));
    }
}
