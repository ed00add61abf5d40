/*
 * Converts the end-to-end protection sets of a system model into transformer-based configuration.
 * For each protected signal group it adds an EndToEndTransformationISignalProps variant and a
 * COM-based DataTransformation reference. apply picks one of two passes from ConversionMode:
 * legacy resolves each PDU's protection from XML-backed E2EProtectionInformation, while improved
 * builds one E2E technology per EndToEndProtection from its profile plus the option defaults. Both
 * passes first reset the cache maps that the getAr* helpers read and fill. They then collect all
 * new technologies and transformations into one DataTransformationSet, placed in the package of
 * the first protection set, and finally delete every protection set.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.swcomponent.endtoendprotection.EndToEndDescription;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndProfileBehaviorEnum;
import autosar40.system.transformer.EndToEndTransformationDescription;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationSetFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueLong;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueLongDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.E2EProtectionInformation;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.OverwriteInformationXml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Conversion tool which creates ASR-Transformer based on a configurable E2E Protection Values XML.
 */
public class PatchE2EPWtoTransformer extends PatchBase
{
    /**
     * Patch options; each field's type is the nested ConfigValue class of the same name, and that
     * class's annotation gives its default value.
     */
    public ConversionMode ConversionMode;
    public TruncateDataLength TruncateDataLength;
    public OverwriteValuesPathIn OverwriteValuesPathIn;
    public OverwriteValuesPathOut OverwriteValuesPathOut;
    public UnprotectedToComXf UnprotectedToComXf;
    public DefaultProtectionName DefaultProtectionName;
    public MaxDeltaCounter MaxDeltaCounter;
    public MaxErrorStateInit MaxErrorStateInit;
    public MaxErrorStateInvalid MaxErrorStateInvalid;
    public MaxErrorStateValid MaxErrorStateValid;
    public ProfileName ProfileName;
    public PreR4_2 PreR4_2;
    public MaxNoNewOrRepeatedData MaxNoNewOrRepeatedData;
    public MinOkStateInit MinOkStateInit;
    public MinOkStateInvalid MinOkStateInvalid;
    public MinOkStateValid MinOkStateValid;
    public Offset Offset;
    public SyncCounterInit SyncCounterInit;
    public UpperHeaderBitsToShift UpperHeaderBitsToShift;
    public WindowSize WindowSize;
    public Protections Protections;

    // Caches of created technologies and transformations
    Map<Integer, TransformationTechnology> m_ComXfTechs;
    /**
     * COM-only data transformations keyed by byte size; filled by getArComTransformation and
     * attached to the transformation set at the end of the legacy pass.
     */
    Map<Integer, DataTransformation> m_ComTransformations;
    /**
     * E2E technologies keyed by the XML protection object, so key equality follows
     * E2EProtectionInformation's equals and hashCode.
     */
    Map<E2EProtectionInformation, TransformationTechnology> m_E2EXfTechs;
    /**
     * Two-level cache, first by protection and then by byte size, so each pair of protection and
     * size maps to exactly one DataTransformation.
     */
    Map<E2EProtectionInformation, Map<Integer, DataTransformation>> m_E2ETransformations;

    /**
     * Patch Behavior Enum needed for share implementation
     */
    enum ConversionModeEnum
    {
        /**
         * isolate each E2E protection as data transformation
         */
        legacy,
        /**
         * Improved, more realistic transformation
         * <p>
         * put all E2E protections from one transformer line into one data transformation
         */
        improved;
    }

    /**
     * Patch Behavior option to work in a more realistic way
     */
    @ConfigValueStringDefault(defaultValue = "legacy")
    public class ConversionMode extends ConfigValueEnum<ConversionModeEnum>
    {
    }

    /**
     * In case the data length of the E2E description is longer then the PDU. Truncating data length of E2E.
     * <p>
     * This is useful for working with CountersOnly descriptions
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    public class TruncateDataLength extends ConfigValueBoolean
    {
    }

    /**
     * Path to xml with missing value information
     */
    @ConfigValueOptional
    public class OverwriteValuesPathIn extends ConfigValuePath
    {
    }

    /**
     * Write missing value XML
     */
    @ConfigValueOptional
    public class OverwriteValuesPathOut extends ConfigValuePath
    {
    }

    /**
     *
     * Also create COM based transformers for PDUs that are not protected by E2E
     */
    @ConfigValueBooleanDefault(defaultValue = false)
    public class UnprotectedToComXf extends ConfigValueBoolean
    {
    }

    /**
     * Name of E2EProtection used, if Datamember is not used in XML
     */
    @ConfigValueStringDefault(defaultValue = "E2ETransformation_P02")
    public class DefaultProtectionName extends ConfigValueString
    {
    }

    /**
     * Maximum loss of data messages that is accepted for initialization state
     */
    @ConfigValueLongDefault(defaultValue = 2)
    public class MaxDeltaCounter extends ConfigValueLong
    {

    }

    /**
     * Maximum number of errors of the error counter
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class MaxErrorStateInit extends ConfigValueLong
    {

    }

    /**
     * Maximum number of errors of the error counter
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class MaxErrorStateInvalid extends ConfigValueLong
    {

    }

    /**
     * Maximum number of errors of the error counter
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class MaxErrorStateValid extends ConfigValueLong
    {

    }

    /**
     * Name of profile
     */
    @ConfigValueStringDefault(defaultValue = "PROFILE_02")
    public class ProfileName extends ConfigValueString
    {
    }

    /**
     * Activate pre Autosar R42 profile behavior
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    public class PreR4_2 extends ConfigValueBoolean
    {
    }

    /**
     * data messages that is accepted for defined window
     */
    @ConfigValueLongDefault(defaultValue = 14)
    public class MaxNoNewOrRepeatedData extends ConfigValueLong
    {

    }

    /**
     * Minimum number of OK states for the init state
     */
    @ConfigValueLongDefault(defaultValue = 1)
    public class MinOkStateInit extends ConfigValueLong
    {

    }

    /**
     * Minimum number of OK states for the invalid state
     */
    @ConfigValueLongDefault(defaultValue = 1)
    public class MinOkStateInvalid extends ConfigValueLong
    {

    }

    /**
     * Minimum number of OK states for the valid state
     */
    @ConfigValueLongDefault(defaultValue = 1)
    public class MinOkStateValid extends ConfigValueLong
    {

    }

    /**
     * E2E payload offset (byte)
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class Offset extends ConfigValueLong
    {

    }

    /**
     * Initial value of sync counter
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class SyncCounterInit extends ConfigValueLong
    {

    }

    /**
     * Upper header bits to shift
     */
    @ConfigValueLongDefault(defaultValue = 0)
    public class UpperHeaderBitsToShift extends ConfigValueLong
    {

    }

    /**
     * Size of sliding window
     */
    @ConfigValueLongDefault(defaultValue = 1)
    public class WindowSize extends ConfigValueLong
    {

    }

    /**
     * List parameter type to handle additional E2E Protection values
     */
    public class Protections extends ConfigValueList<Protections.Protection>
    {
        /**
         * Record that describes a E2E Protection
         */
        public class Protection extends ConfigValueRecord
        {

            /**
             * name for this E2E protection
             */
            public class ProtectionName extends ConfigValueString
            {
            }

            /**
             * name for this E2E protection
             */
            public ProtectionName ProtectionName;

            /**
             * Per-protection counterpart of the top-level MaxDeltaCounter option, default 2;
             * inside Protection this nested name hides the outer class of the same name.
             */
            @ConfigValueLongDefault(defaultValue = 2)
            public class MaxDeltaCounter extends ConfigValueLong
            {

            }

            /**
             * Maximum loss of data messages that is accepted for initialization state
             */
            public MaxDeltaCounter MaxDeltaCounter;

            /**
             * Maximum number of errors of the error counter
             */
            @ConfigValueLongDefault(defaultValue = 0)
            public class MaxErrorStateInit extends ConfigValueLong
            {

            }

            /**
             * Maximum number of errors of the error counter
             */
            public MaxErrorStateInit MaxErrorStateInit;

            /**
             * Maximum number of errors of the error counter
             */
            @ConfigValueLongDefault(defaultValue = 0)
            public class MaxErrorStateInvalid extends ConfigValueLong
            {

            }

            /**
             * Maximum number of errors of the error counter
             */
            public MaxErrorStateInvalid MaxErrorStateInvalid;

            /**
             * Maximum number of errors of the error counter
             */
            @ConfigValueLongDefault(defaultValue = 0)
            public class MaxErrorStateValid extends ConfigValueLong
            {

            }

            /**
             * Maximum number of errors of the error counter
             */
            public MaxErrorStateValid MaxErrorStateValid;

            /**
             * Per-protection counterpart of the top-level WindowSize option, default 1; inside
             * Protection it hides the outer class of the same name.
             */
            @ConfigValueLongDefault(defaultValue = 1)
            public class WindowSize extends ConfigValueLong
            {

            }

            /**
             * Size of sliding window
             */
            public WindowSize WindowSize;

            /**
             * Per-protection counterpart of the top-level SyncCounterInit option, default 0;
             * inside Protection it hides the outer class of the same name.
             */
            @ConfigValueLongDefault(defaultValue = 0)
            public class SyncCounterInit extends ConfigValueLong
            {

            }

            /**
             * Initial value of sync counter
             */
            public SyncCounterInit SyncCounterInit;

        }
    }

    /**
     * The result comes only from OverwriteInformationXml.validate(); the boolean returned by
     * super.validate() does not affect it.
     */
    @Override
    public boolean validate()
    {
        super.validate();
        return OverwriteInformationXml.validate();
    }

    /**
     * Helper which creates and returns a COM transformation technology.
     *
     * @param size length in Bytes
     *
     * @return created technology
     */
    private TransformationTechnology getArComXfTech(Integer size)
    {
        // Returns one shared COM serializer technology per distinct byte size; m_ComXfTechs must
        // already have been set by legacy or improved, otherwise the get call throws
        // NullPointerException.
        TransformationTechnology comXfTech = m_ComXfTechs.get(size);
        if (comXfTech == null)
        {
            comXfTech = Autosar40Factory.eINSTANCE.createTransformationTechnology();
            comXfTech.unsetUuid();
            // The size becomes part of the short name, e.g. size 8 gives
            // "ComXfTransformationTechnology_8", so names stay unique per cache entry.
            comXfTech.setShortName("ComXfTransformationTechnology_" + size);
            comXfTech.setProtocol("COMBased");
            comXfTech.setTransformerClass(TransformerClassEnum.SERIALIZER);
            comXfTech.setVersion("1");

            BufferProperties bufferPropertiesComXf = Autosar40Factory.eINSTANCE.createBufferProperties();
            // Passes the byte size as the single coefficient of the first array and 1.0 as that of
            // the second; size 8 gives {8.0} and {1.0}.
            bufferPropertiesComXf.setBufferComputation(
                EbUtil.createCompuScaleRationalFormula(new Double[] { (double) size }, new Double[] { 1.0 }));
            bufferPropertiesComXf.setHeaderLength(0);
            bufferPropertiesComXf.setInPlace(false);
            comXfTech.setBufferProperties(bufferPropertiesComXf);
            // Caching here means every COM and E2E transformation of the same size chains the very
            // same technology object.
            m_ComXfTechs.put(size, comXfTech);
        }
        return comXfTech;
    }

    /**
     * Helper which creates and returns a COM data transformation.
     *
     * @param size length in Bytes
     *
     * @return created transformation
     */
    DataTransformation getArComTransformation(Integer size)
    {

        // Returns one COM-only transformation per byte size, named for example
        // "ComTransformation_8"; it is created on first request and reused afterwards.
        DataTransformation transformation = m_ComTransformations.get(size);
        if (transformation == null)
        {
            transformation = Autosar40Factory.eINSTANCE.createDataTransformation();
            transformation.unsetUuid();
            transformation.setShortName("ComTransformation_" + size);
            transformation.setExecuteDespiteDataUnavailability(true);
            // Going through getArComXfTech keeps the COM technology shared with any E2E
            // transformation of the same size.
            transformation.getTransformerChains().add(getArComXfTech(size));
            m_ComTransformations.put(size, transformation);
        }
        return transformation;
    }

    /**
     * Helper which creates and returns a E2E transformation technology.
     *
     * @param e2Einfo used e2e protection
     *
     * @return created transformation
     */
    private TransformationTechnology getArE2ETech(E2EProtectionInformation e2Einfo)
    {
        // The technology is obtained from the protection object only on the first request for that
        // protection; later calls return the cached instance.
        TransformationTechnology tech = m_E2EXfTechs.get(e2Einfo);
        if (tech == null)
        {
            tech = e2Einfo.getArTransformationTechnology();
            m_E2EXfTechs.put(e2Einfo, tech);
        }
        return tech;
    }

    /**
     * Helper which creates and returns a E2E data transformation.
     *
     * @param e2Einfo used e2e protection
     * @param size length in Bytes
     *
     * @return created transformation
     */
    DataTransformation getArE2ETransformation(E2EProtectionInformation e2Einfo, Integer size)
    {
        // The inner map for a protection is created lazily on first use, and the later lookup by
        // size then works on that map.
        Map<Integer, DataTransformation> transformations = m_E2ETransformations.get(e2Einfo);
        if (transformations == null)
        {
            transformations = new LinkedHashMap<>();
            m_E2ETransformations.put(e2Einfo, transformations);
        }
        DataTransformation transformation = transformations.get(size);
        if (transformation == null)
        {
            transformation = Autosar40Factory.eINSTANCE.createDataTransformation();
            transformation.unsetUuid();
            // Name is protection name plus byte size; a protection named "Prot" with size 16
            // yields "Prot_16".
            transformation.setShortName(e2Einfo.m_Name + "_" + size);
            transformation.setExecuteDespiteDataUnavailability(true);
            // The list order is the chain order: the COM serializer of the same size comes first,
            // then the protection's E2E technology.
            transformation.getTransformerChains().add(getArComXfTech(size));
            transformation.getTransformerChains().add(getArE2ETech(e2Einfo));
            transformations.put(size, transformation);
        }
        return transformation;
    }

    @Override
    public void apply(SystemModel model)
    {
        // Legacy is the default option value; the enum has only one other value, so any other
        // setting runs the improved pass.
        if (ConversionMode.getValue() == ConversionModeEnum.legacy)
        {
            legacy(model);
        }
        else
        {
            improved(model);
        }
    }

    /**
     * Improved Method to create E2E transformations.
     *
     * @param model ASR model which is extended by E2E profiles
     */
    private void improved(SystemModel model)
    {
        // No support to get missing information, directly in system extract
        m_ComXfTechs = new LinkedHashMap<>();
        // Caches are reset for this run; m_E2ETransformations is not reset because this pass
        // builds its E2E transformations directly rather than through getArE2ETransformation.
        m_ComTransformations = new LinkedHashMap<>();
        m_E2EXfTechs = new LinkedHashMap<>();
        // Keyed by the generated name, which combines the protection short name and byte length,
        // so each pair of protection and length yields one DataTransformation.
        Map<String, DataTransformation> Transformations = new LinkedHashMap<>();

        List<EndToEndProtectionSet> protectionSets = model.getElementsByType(EndToEndProtectionSet.class);
        // Requires at least one EndToEndProtectionSet; with none, get(0) throws
        // IndexOutOfBoundsException before anything is changed.
        ARPackage e2EPackage = protectionSets.get(0).getARPackage();

        // The new set named "TransformationSet" is created in the first protection set's package;
        // the deletion loop at the end removes only the protection sets themselves.
        DataTransformationSet transformationSet = new DataTransformationSetFactory().ShortName("TransformationSet")
            .ARPackage(e2EPackage).create();

        // Search for protections
        List<EndToEndProtection> endToEndProtectionList = model.getElementsByType(EndToEndProtection.class, false);
        for (EndToEndProtection protection : endToEndProtectionList)
        {
            EndToEndDescription e2eProfile;
            e2eProfile = protection.getEndToEndProfile();
            // Protections without a profile are skipped silently, with no error count and no log
            // section opened.
            if (e2eProfile == null)
            {
                continue;
            }

            // Section stays open across all PDU entries of this protection and is closed either on
            // the invalid-category path or after the inner loop.
            Log logE2E = Log.get().StartSection("Processing %s '%s'", protection.eClass(), protection);

            // Make sure we have the profile set
            String e2eProfileName = e2eProfile.getCategory();
            // The profile category doubles as the profile name; a null or empty category counts as
            // an error and skips the whole protection.
            if ((e2eProfileName == null) || e2eProfileName.isEmpty())
            {
                Log.get().Error("Invalid %s '%s'", protection.eClass(), protection);
                incErrorCount();
                logE2E.close();
                continue;
            }
            // A fresh technology is built for each protection, without caching, and is added
            // straight into the set's technology list.
            TransformationTechnology e2eTech = getE2ETransformationTechnology(protection);
            // Add E2E Transformation Technology
            transformationSet.getTransformationTechnologies().add(e2eTech);
            Log.get().Info("New %s '%s'", e2eTech.eClass(), e2eTech);

            // Check signal groups
            for (EndToEndProtectionISignalIPdu e2ePdu : protection.getEndToEndProtectionISignalIPdus())
            {
                ISignalGroup iSignalGroup = e2ePdu.getISignalGroup();
                // A missing group or PDU reference counts an error and skips only this entry; no
                // signal-group log section is open yet, so nothing needs closing.
                ISignalIPdu pdu = e2ePdu.getISignalIPdu();

                // Check Signal Group
                if (iSignalGroup == null)
                {
                    Log.get().Error("missing I-SIGNAL-GROUP-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }
                if (pdu == null)
                {
                    Log.get().Error("missing I-SIGNAL-I-PDU-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }

                Log logSignalGroup = Log.get().StartSection("Processing %s '%s'", iSignalGroup.eClass(), iSignalGroup);

                // Create E2E Variants
                EndToEndTransformationISignalProps transformationPropsE2E = Autosar40Factory.eINSTANCE
                    .createEndToEndTransformationISignalProps();
                // New props are appended and never replace existing ones, so a signal group listed
                // in several entries receives several props.
                iSignalGroup.getTransformationISignalProps().add(transformationPropsE2E);

                EndToEndTransformationISignalPropsConditional e2eVariant = Autosar40Factory.eINSTANCE
                    .createEndToEndTransformationISignalPropsConditional();
                transformationPropsE2E.getEndToEndTransformationISignalPropsVariants().add(e2eVariant);
                e2eVariant.setTransformer(e2eTech);

                long e2eLength = protection.getEndToEndProfile().getDataLength(); // TODO Check for mandatory
                // Data length is in bits while the PDU length is in bytes, hence the factor 8; an
                // 8-byte PDU gives 64 bits.
                long pduBitLength = e2ePdu.getISignalIPdu().getLength() * 8;

                // If used data length is longer then the pdu length, truncating data length is possible.
                // Create a warning in any case and adjust if enabled
                if (e2eLength > pduBitLength)
                {
                    // Example: a profile length of 128 bits on an 8-byte PDU gives 128 > 64, so
                    // with truncation enabled the variant gets 64; otherwise it keeps 128 and only
                    // a warning is logged.
                    if ((boolean) TruncateDataLength.getValue())
                    {
                        Log.get().Warning(
                            "E2Edatalength '%s' is longer than Pdu length '%s'. Truncating to PduLength ", e2eLength,
                            pduBitLength);
                        // truncate and continue with patch
                        e2eLength = pduBitLength;
                    }
                    else
                    {
                        Log.get().Warning("E2Edatalength '%s' is longer than Pdu length '%s'.", e2eLength,
                            pduBitLength);
                    }
                }

                // In this pass the data length, maximum and minimum all take the same, possibly
                // truncated, value.
                e2eVariant.setDataLength(e2eLength);
                e2eVariant.setMaxDataLength(e2eLength);
                e2eVariant.setMinDataLength(e2eLength);

                // Data ids are copied in profile order; with none, only a warning is logged, no
                // error is counted, and the variant keeps an empty id list.
                if (protection.getEndToEndProfile().getDataIds().size() > 0)
                {
                    for (Long dataId : protection.getEndToEndProfile().getDataIds())
                    {
                        e2eVariant.getDataIds().add(dataId);
                    }
                }
                else
                {
                    // No ids set, patch will not work without hint
                    Log.get().Warning("No data ids for '%s'.", protection);
                }

                // Create or get generic transformation all protection and signal groups with this data length
                int length = (int) protection.getEndToEndProfile().getDataLength().longValue() / 8;

                // For a protection named "Prot" and 16 bytes the key is "Transformation_Prot_16";
                // later signal groups of the same protection and length reuse it.
                String transformationName = "Transformation_" + protection.getShortName() + "_" + length;
                DataTransformation transformation = Transformations.get(transformationName);
                if (transformation == null)
                {
                    transformation = Autosar40Factory.eINSTANCE.createDataTransformation();
                    transformation.unsetUuid();
                    transformation.setShortName(transformationName);
                    transformation.setExecuteDespiteDataUnavailability(true);
                    // Chain is the COM serializer for this byte length followed by this
                    // protection's E2E technology; the transformation is added to the set only
                    // when first created.
                    transformation.getTransformerChains().add(getArComXfTech(length));
                    transformation.getTransformerChains().add(e2eTech);
                    transformationSet.getDataTransformations().add(transformation);
                    Transformations.put(transformationName, transformation);
                }

                DataTransformationRefConditional transformationPropsCom = Autosar40Factory.eINSTANCE
                    .createDataTransformationRefConditional();
                // The signal group refers to the shared transformation through a new conditional
                // reference appended to its COM-based transformations.
                iSignalGroup.getComBasedSignalGroupTransformations().add(transformationPropsCom);
                transformationPropsCom.setDataTransformation(transformation);

                Log.get().Info("Using %s '%s'", transformation.eClass(), transformation);
                // One patch is counted per converted signal-group entry.
                incPatchCount();
                logSignalGroup.close();

            }

            logE2E.close();
        }

        // set transformation Set
        for (TransformationTechnology tech : m_ComXfTechs.values())
        {
            // COM technologies come only from the cache, so they are attached to the set after the
            // loop, once every protection has been processed.
            tech.setDataTransformationSet(transformationSet);
        }

        // delete protection sets
        for (EndToEndProtectionSet protectionSet : protectionSets)
        {
            // Every protection set is deleted once converted, including sets whose protections
            // were skipped for a missing profile or category.
            EbUtil.delete(protectionSet);
        }

    }

    /**
     * Builds a new E2E safety technology named "E2ETech_" plus the protection short name, with an
     * EndToEndTransformationDescription filled from the profile and the patch options.
     */
    private TransformationTechnology getE2ETransformationTechnology(EndToEndProtection protection)
    {
        EndToEndDescription e2eDesc = protection.getEndToEndProfile();
        TransformationTechnology transformationTechnology = Autosar40Factory.eINSTANCE
            .createTransformationTechnology();
        transformationTechnology.unsetUuid();
        transformationTechnology.setShortName("E2ETech_" + protection.getShortName());
        transformationTechnology.setTransformerClass(TransformerClassEnum.SAFETY);
        transformationTechnology.setProtocol("E2E");
        transformationTechnology.setVersion("1.0.0");

        BufferProperties bufferPropertiesE2E = Autosar40Factory.eINSTANCE.createBufferProperties();
        bufferPropertiesE2E.setHeaderLength(0);
        bufferPropertiesE2E.setInPlace(false);
        transformationTechnology.setBufferProperties(bufferPropertiesE2E);

        // Create E2E Configuration
        EndToEndTransformationDescription e2eDescription = Autosar40Factory.eINSTANCE
            .createEndToEndTransformationDescription();
        transformationTechnology.getTransformationDescriptions().add(e2eDescription);

        // Profile name, CRC offset and counter offset are copied from the profile as they are.
        e2eDescription.setProfileName(e2eDesc.getCategory());
        e2eDescription.setCrcOffset(e2eDesc.getCrcOffset());
        e2eDescription.setCounterOffset(e2eDesc.getCounterOffset());
        // Each of the three counters uses the profile value when that attribute is set, otherwise
        // the option; a profile without maxDeltaCounterInit and default options gets 2.
        e2eDescription.setMaxDeltaCounter(
            e2eDesc.isSetMaxDeltaCounterInit() ? e2eDesc.getMaxDeltaCounterInit() : MaxDeltaCounter.getValue());
        e2eDescription.setSyncCounterInit(
            e2eDesc.isSetSyncCounterInit() ? e2eDesc.getSyncCounterInit() : SyncCounterInit.getValue());
        e2eDescription.setMaxNoNewOrRepeatedData(e2eDesc.isSetMaxNoNewOrRepeatedData()
            ? e2eDesc.getMaxNoNewOrRepeatedData() : MaxNoNewOrRepeatedData.getValue());
        // The error and OK state limits, offset, header shift and window size always come from the
        // top-level options, never from the profile or from the Protections list.
        e2eDescription.setMaxErrorStateInit(MaxErrorStateInit.getValue());
        e2eDescription.setMaxErrorStateInvalid(MaxErrorStateInvalid.getValue());
        e2eDescription.setMaxErrorStateValid(MaxErrorStateValid.getValue());

        e2eDescription.setMinOkStateInit(MinOkStateInit.getValue());
        e2eDescription.setMinOkStateInvalid(MinOkStateInvalid.getValue());
        e2eDescription.setMinOkStateValid(MinOkStateValid.getValue());
        e2eDescription.setOffset(Offset.getValue());
        e2eDescription.setUpperHeaderBitsToShift(UpperHeaderBitsToShift.getValue());
        e2eDescription.setWindowSize(WindowSize.getValue());
        // With the default PreR4_2 value true the behavior is PRE_R4_2; false selects R4_2.
        e2eDescription.setProfileBehavior((boolean) PreR4_2.getValue() ? EndToEndProfileBehaviorEnum.PRE_R4_2
            : EndToEndProfileBehaviorEnum.R4_2);
        return transformationTechnology;
    }

    /**
     * Legacy calculation of e2e transformations
     *
     * @param model ASR model which is extended by E2E profiles
     */
    private void legacy(SystemModel model)
    {
        // Read E2E information from XML
        OverwriteInformationXml.readXml(getRootConfiguration());

        // The XML values are matched against every ARObject in the model before any lookup by PDU
        // path below, so this order is required.
        List<ARObject> elements = model.getElementsByType(ARObject.class);
        OverwriteInformationXml.update(elements);

        // Reset stored transformers and technologies
        m_ComXfTechs = new LinkedHashMap<>();
        // All four caches are cleared so that objects from an earlier run are never reused or
        // attached twice.
        m_ComTransformations = new LinkedHashMap<>();
        m_E2EXfTechs = new LinkedHashMap<>();
        m_E2ETransformations = new LinkedHashMap<>();

        List<EndToEndProtectionSet> protectionSets = model.getElementsByType(EndToEndProtectionSet.class);
        // Same precondition as the improved pass: at least one EndToEndProtectionSet must exist,
        // or get(0) throws.
        ARPackage e2EPackage = protectionSets.get(0).getARPackage();
        DataTransformationSet transformationSet = new DataTransformationSetFactory().ShortName("TransformationSet")
            .ARPackage(e2EPackage).create();

        // Search for protections
        List<EndToEndProtection> endToEndProtectionList = model.getElementsByType(EndToEndProtection.class, false);
        for (EndToEndProtection protection : endToEndProtectionList)
        {
            // Unlike the improved pass, missing group or PDU references are reported before the
            // profile check, so they count as errors even for protections without a profile.
            for (EndToEndProtectionISignalIPdu e2ePdu : protection.getEndToEndProtectionISignalIPdus())
            {
                ISignalGroup iSignalGroup = e2ePdu.getISignalGroup();
                ISignalIPdu pdu = e2ePdu.getISignalIPdu();

                // Check Signal Group
                if (iSignalGroup == null)
                {
                    Log.get().Error("missing I-SIGNAL-GROUP-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }
                if (pdu == null)
                {
                    Log.get().Error("missing I-SIGNAL-I-PDU-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }

                EndToEndDescription e2eProfile;
                e2eProfile = protection.getEndToEndProfile();
                if (e2eProfile == null)
                {
                    continue;
                }

                Log logSignalGroup = Log.get().StartSection("Processing %s '%s'", iSignalGroup.eClass(), iSignalGroup);
                Log.get().Info("%s: '%s'", protection.eClass(), protection);

                // Make sure we have the profile set
                String e2eProfileName = e2eProfile.getCategory();
                // An empty or null category counts an error and skips this entry only; the
                // remaining PDUs of the protection are still processed.
                if ((e2eProfileName == null) || e2eProfileName.isEmpty())
                {
                    Log.get().Error("Invalid %s '%s'", protection.eClass(), protection);
                    incErrorCount();
                    continue;
                }
                // The protection is chosen by the PDU's AUTOSAR path, not by the profile in the
                // model.
                String pduPath = EbUtil.getArPath(e2ePdu.getISignalIPdu());
                E2EProtectionInformation newProtection = E2EProtectionInformation.getProtectionByPduPath(pduPath);

                // With zero or one configured protection no warning is logged; the default-name
                // lookup result is dereferenced right after, so it must not be null.
                if (newProtection == null)
                {
                    if (E2EProtectionInformation.m_ProtectionMap.size() > 1)
                    {
                        Log.get().Warning("E2E Protection not defined for Pdu. Using default E2E protection.");
                    }
                    // use default protection name, in compatible mode this should be the only one
                    newProtection = E2EProtectionInformation
                        .getProtectionByName(E2EProtectionInformation.m_DefaultProtectionName);
                }
                else
                {
                    // A PDU resolved to "NO-PROTECTION" gets no props and no transformation, and
                    // that protection is not marked as used.
                    if (newProtection.m_Name.equals("NO-PROTECTION"))
                    {
                        // NO-PROTECTION is actually used to specify unprotected Pdus
                        continue;
                    }
                }

                // Mark protection as used
                newProtection.isUsed = true;

                // Create E2E Variants
                EndToEndTransformationISignalProps transformationPropsE2E = Autosar40Factory.eINSTANCE
                    .createEndToEndTransformationISignalProps();
                iSignalGroup.getTransformationISignalProps().add(transformationPropsE2E);

                EndToEndTransformationISignalPropsConditional e2eVariant = Autosar40Factory.eINSTANCE
                    .createEndToEndTransformationISignalPropsConditional();
                transformationPropsE2E.getEndToEndTransformationISignalPropsVariants().add(e2eVariant);
                // The variant's transformer comes from the protection resolved from the XML, not
                // from the model's profile.
                e2eVariant.setTransformer(newProtection.getArTransformationTechnology());

                long e2eLength = protection.getEndToEndProfile().getDataLength(); // TODO Check for mandatory
                long pduBitLength = e2ePdu.getISignalIPdu().getLength() * 8;

                // If used data length is longer then the pdu length, truncating data length is possible.
                // Create a warning in any case and adjust if enabled
                if (e2eLength > pduBitLength)
                {
                    if ((boolean) TruncateDataLength.getValue())
                    {
                        Log.get().Warning(
                            "E2Edatalength '%s' is longer than Pdu length '%s'. Truncating to PduLength ", e2eLength,
                            pduBitLength);
                        // truncate and continue with patch
                        e2eLength = pduBitLength;
                    }
                    else
                    {
                        Log.get().Warning("E2Edatalength '%s' is longer than Pdu length '%s'.", e2eLength,
                            pduBitLength);
                    }
                }

                // Data length is the possibly truncated value, while the maximum and minimum are
                // fixed at 1120 and 96 bits whatever the PDU or profile says.
                e2eVariant.setDataLength(e2eLength);
                e2eVariant.setMaxDataLength(1120L);
                e2eVariant.setMinDataLength(96L);

                if (protection.getEndToEndProfile().getDataIds().size() > 0)
                {
                    for (Long dataId : protection.getEndToEndProfile().getDataIds())
                    {
                        e2eVariant.getDataIds().add(dataId);
                    }
                }
                else
                {

                    // No ids set, try to read them from the signal group description
                    Log.get().Warning("No data ids for '%s'. Checking description.", protection);

                    // Fallback reads the data ids from the signal group description, which must
                    // start with the prefix "Kennungsfolge:".
                    String desc = EbUtil.getDesc(iSignalGroup, LEnum.FOR_ALL);
                    if ((desc != null) && desc.startsWith("Kennungsfolge:"))
                    {
                        // Example: "Kennungsfolge: K_12-0x1A,0x2B" becomes "0x1A,0x2B" and yields
                        // ids 26 and 43; each item must be pure hex once "0x" is removed,
                        // otherwise Long.valueOf throws NumberFormatException.
                        desc = desc.replaceAll("Kennungsfolge: K_[0-9]+-", "");
                        Log.get().log(Log.LogType.Info, "Using data ids: " + desc, new Object[] {});
                        for (String idHex : desc.split(","))
                        {
                            e2eVariant.getDataIds().add(Long.valueOf(idHex.replace("0x", ""), 16));
                        }
                    }
                    else
                    {
                        // Without a usable description an error is counted, but the variant and
                        // the transformation are still created, with no data ids.
                        Log.get().log(Log.LogType.Error, "Failed parsing description", new Object[] {});
                        incErrorCount();
                    }
                }

                // Create or get transformation for this protection and data length
                DataTransformationRefConditional transformationPropsCom = Autosar40Factory.eINSTANCE
                    .createDataTransformationRefConditional();
                iSignalGroup.getComBasedSignalGroupTransformations().add(transformationPropsCom);
                // Cache key is the protection plus the untruncated profile length divided by 8, so
                // 128 bits maps to 16 bytes and PDUs sharing both reuse one transformation.
                transformationPropsCom
                    .setDataTransformation(getArE2ETransformation(newProtection, (int) protection
                        .getEndToEndProfile().getDataLength().longValue() / 8));

                Log.get().Info("Update Pdu to ProtectionTransformer \"" + newProtection.m_Name + "\" : " + pduPath);
                incPatchCount();
                logSignalGroup.close();
            }
        } // End loop e2eProtection elements

        // Process unprotected signal group
        if ((boolean) UnprotectedToComXf.getValue())
        {
            // Signal groups still without a COM-based transformation after the E2E loop, including
            // those skipped above, get a COM-only transformation of their computed size.
            List<ISignalGroup> isignalgroups = model.getElementsByType(ISignalGroup.class);
            for (ISignalGroup iSignalGroup : isignalgroups)
            {
                if (iSignalGroup.getComBasedSignalGroupTransformations().size() == 0)
                {
                    // A null size means the size could not be determined; that group is skipped
                    // without a patch count.
                    Integer groupSize = getSignalGroupSizeBytes(iSignalGroup);
                    if (groupSize == null)
                    {
                        continue;
                    }
                    DataTransformationRefConditional transformationPropsCom = Autosar40Factory.eINSTANCE
                        .createDataTransformationRefConditional();
                    iSignalGroup.getComBasedSignalGroupTransformations().add(transformationPropsCom);
                    transformationPropsCom
                        .setDataTransformation(getArComTransformation(groupSize));
                    Log.get().Info("Update ISignalGroup to ComTransformer : '%s'", iSignalGroup);
                }
                // Counted for every group reaching this point, including groups that already had a
                // transformation and were left unchanged.
                incPatchCount();
            }
        }

        // set transformation Set
        for (TransformationTechnology tech : m_ComXfTechs.values())
        {
            // Attaches all cached objects to the new set in turn: COM technologies, COM
            // transformations, E2E technologies, then E2E transformations.
            tech.setDataTransformationSet(transformationSet);
        }
        for (DataTransformation transformation : m_ComTransformations.values())
        {
            transformation.setDataTransformationSet(transformationSet);
        }
        for (TransformationTechnology tech : m_E2EXfTechs.values())
        {
            tech.setDataTransformationSet(transformationSet);
        }
        for (Map<Integer, DataTransformation> transformations : m_E2ETransformations.values())
        {
            for (DataTransformation transformation : transformations.values())
            {
                transformation.setDataTransformationSet(transformationSet);
            }
        }

        // delete protection sets
        for (EndToEndProtectionSet protectionSet : protectionSets)
        {
            // Protection sets are deleted only after every transformation has been attached, since
            // the set was created from their package.
            EbUtil.delete(protectionSet);
        }

        // Write the E2E information back, if an output path is configured
        new OverwriteInformationXml().writeXml();
    }

    /**
     * Size in bytes is the span of all signals in the single PDU the group is mapped to, not only
     * the group's own signals; zero or several mappings yield null.
     */
    private Integer getSignalGroupSizeBytes(ISignalGroup signalGroup)
    {
        Set<ISignalToIPduMapping> groupMappings = EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class);

        // Sentinels stay unchanged when no signal is seen, so maxEndByte < minStartByte marks the
        // undeterminable case.
        Integer minStartByte = Integer.MAX_VALUE;
        Integer maxEndByte = Integer.MIN_VALUE;

        // Size spans all signals of the PDU the group is mapped to
        if (groupMappings.size() == 1)
        {
            // The mapping's container is cast to ISignalIPdu, so a mapping held by another kind of
            // container throws ClassCastException.
            ISignalIPdu pdu = (ISignalIPdu) groupMappings.iterator().next().eContainer();
            for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
            {
                ISignal iSignal = mapping.getISignal();
                if (iSignal != null)
                {
                    // Start positions are in bits; example: signals at bit 0 with length 16 and at
                    // bit 16 with length 8 give start bytes 0 and 2 and end bytes 1 and 2, so the
                    // size is 2 - 0 + 1 = 3.
                    minStartByte = (Integer.min(minStartByte, mapping.getStartPosition() / 8));
                    maxEndByte = (Integer.max(maxEndByte,
                        (mapping.getStartPosition() + iSignal.getLength() - 1) / 8));
                }
            }
        }

        // Reached with no signal when the group has no mapping, several mappings, or a PDU without
        // any mapped signal; this counts an error.
        if (maxEndByte < minStartByte)
        {
            Log.get().Error("Cannot determine size of '%s'", signalGroup);
            incErrorCount();
            return null;
        }

        return maxEndByte - minStartByte + 1;
    }

}
