/*
 * Builds the AUTOSAR transformation objects for a named SOME/IP data transformation on first
 * request and caches them for later calls. getDataTransformation creates a chain from the
 * technology returned by getSomeIpTransformationTechnology. getTransformationTechnologies wraps
 * that same cached technology in a list, so both views share one object. Short names derive from
 * this object's name, so "Speed" yields "Speed_Transformation" and "Speed_Tech".
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.TransformationDescription;
import autosar40.system.transformer.TransformationTechnology;

import com.welnovik.asr.artopcmd.common.factory.BufferPropertiesFactory;
import com.welnovik.asr.artopcmd.common.factory.CompuScaleFactory;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationFactory;
import com.welnovik.asr.artopcmd.common.factory.SOMEIPTransformationDescriptionFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;

import java.util.ArrayList;
import java.util.List;

public class DataTransformation extends NamedObject {

    public DataTransformation(String name) {
        super(name);
    }

    /**
     * Cached AUTOSAR objects. Each stays null until its getter first runs and is reused
     * afterwards, so renaming this object later does not rename them.
     */
    autosar40.system.transformer.DataTransformation m_ArDataTransformation;
    TransformationTechnology m_ArSomeIpTransformationTechnology;
    List<TransformationTechnology> m_ArTransformationTechnoloies;

    autosar40.system.transformer.DataTransformation getDataTransformation() {
        if (m_ArDataTransformation == null) {
            // Requesting the technology here builds it if needed, so the chain and the technology
            // list refer to the same instance.
            m_ArDataTransformation =//
                    new DataTransformationFactory().//
                            ShortName(
                                    getName() +
                                            "_Transformation").//
                            ExecuteDespiteDataUnavailability(
                                    true).//
                            TransformationChain(getSomeIpTransformationTechnology()).//
                            create();
        }
        return m_ArDataTransformation;
    }

    TransformationTechnology getSomeIpTransformationTechnology() {
        // Buffer size uses a rational scale with numerator coefficients 8.0 and 1.0 over
        // denominator 1. Taking coefficients in ascending powers, as AUTOSAR rational functions
        // do, an input of 100 gives (8.0 + 1.0 × 100) / 1 = 108. The serializer is set to
        // alignment 8, interface version 1 and MOST_SIGNIFICANT_BYTE_LAST, which is little-endian
        // order, and the buffer is not processed in place.
        if (m_ArSomeIpTransformationTechnology == null)
            m_ArSomeIpTransformationTechnology =//
                    new TransformationTechnologyFactory().//
                            ShortName(getName() + "_Tech").//
                            Protocol(
                                    TransformationTechnologyFactory.ProtocolEnum.SOMEIP).//
                            BufferProperties(
                                    new BufferPropertiesFactory().//
                                            BufferComputation(
                                                    new CompuScaleFactory().//
                                                            CompuNumerator(
                                                                    8.0,
                                                                    1.0).//
                                                            CompuDenominator(
                                                                    1).//
                                                            create()).//
                                            HeaderLength(
                                                    64).//
                                            InPlace(
                                                    false).//
                                            create()).//
                            TransformationDescription(
                                    new SOMEIPTransformationDescriptionFactory().//
                                            Alignment(
                                                    8).//
                                            ByteOrder(
                                                    ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST).//
                                            InterfaceVersion(
                                                    1).//
                                            create()).//
                            create();
        return m_ArSomeIpTransformationTechnology;
    }

    List<TransformationTechnology> getTransformationTechnologies() {
        // The list is built only once, and later calls return the same mutable list, so anything
        // callers add to it persists.
        if (m_ArTransformationTechnoloies == null) {
            m_ArTransformationTechnoloies = new ArrayList<TransformationTechnology>();
            TransformationTechnology someIpTrafo = getSomeIpTransformationTechnology();
            addNotNullToList(
                    m_ArTransformationTechnoloies,
                    someIpTrafo);
        }
        return m_ArTransformationTechnoloies;
    }

    private void addNotNullToList(List<TransformationTechnology> list, TransformationTechnology element) {
        // Null elements are skipped, so the list holds only technologies that were actually built.
        if (element != null) {
            list.add(element);
        }
    }

}
