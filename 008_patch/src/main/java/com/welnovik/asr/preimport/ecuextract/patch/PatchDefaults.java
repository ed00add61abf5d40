/*
 * Fills in default values for unset attributes across the model and adds a service discovery
 * server config where one is missing. Existing values are never overwritten. Each value that is
 * set adds one to the patch count and writes one log line. The server config values come from a
 * configuration record whose child values carry annotated defaults. Flat legacy arguments that
 * name one of those children are rewritten into a path inside that record. apply scans every
 * EObject once and sends each object to the setter for its type.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.globalconstraints.DataConstrRule;
import autosar40.swcomponent.communication.HandleOutOfRangeEnum;
import autosar40.swcomponent.communication.HandleTimeoutEnum;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.transformer.SOMEIPMessageTypeEnum;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.InitialSdDelayConfigFactory;
import com.welnovik.asr.artopcmd.common.factory.RequestResponseDelayFactory;
import com.welnovik.asr.artopcmd.common.factory.SdServerConfigFactory;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueDouble;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueLong;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDoubleDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueLongDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class PatchDefaults extends PatchBase
{

    /**
     * Each nested class is a configurable value that takes its default from its annotation; the
     * field of the same name holds the value that setDefaultSdServerConfig reads.
     */
    private class Configuration extends PatchConfigurationBase
    {
        private class SdServerConfig extends ConfigValueRecord
        {
            /**
             * Without overrides, the initial offer delay lies between 0.01 and 0.1, with a base
             * repetition delay of 0.3 and at most 3 repetitions.
             */
            @ConfigValueDoubleDefault(defaultValue = 0.1)
            private class InitialDelayMaxValue extends ConfigValueDouble
            {
            }

            @ConfigValueDoubleDefault(defaultValue = 0.01)
            private class InitialDelayMinValue extends ConfigValueDouble
            {
            }

            @ConfigValueDoubleDefault(defaultValue = 0.3)
            private class InitialRepetitionsBaseDelay extends ConfigValueDouble
            {
            }

            @ConfigValueIntegerDefault(defaultValue = 3)
            private class InitialRepetitionsMax extends ConfigValueInteger
            {
            }

            /**
             * The cyclic offer delay defaults to 2.0.
             */
            @ConfigValueDoubleDefault(defaultValue = 2.0)
            private class OfferCyclicDelay extends ConfigValueDouble
            {
            }

            /**
             * Together with the next value, the request-response delay range defaults to 0.0 to
             * 1.0.
             */
            @ConfigValueDoubleDefault(defaultValue = 1.0)
            private class RequestResponseDelayMax extends ConfigValueDouble
            {
            }

            @ConfigValueDoubleDefault(defaultValue = 0.0)
            private class RequestResponseDelayMin extends ConfigValueDouble
            {
            }

            /**
             * Without overrides, the server service version is major 1 and minor 0, and the TTL is
             * 6.
             */
            @ConfigValueLongDefault(defaultValue = 1)
            private class ServerServiceMajorVersion extends ConfigValueLong
            {
            }

            @ConfigValueLongDefault(defaultValue = 0)
            private class ServerServiceMinorVersion extends ConfigValueLong
            {
            }

            @ConfigValueLongDefault(defaultValue = 6)
            private class Ttl extends ConfigValueLong
            {
            }

            InitialDelayMaxValue InitialDelayMaxValue;
            InitialDelayMinValue InitialDelayMinValue;
            InitialRepetitionsBaseDelay InitialRepetitionsBaseDelay;
            InitialRepetitionsMax InitialRepetitionsMax;
            OfferCyclicDelay OfferCyclicDelay;
            RequestResponseDelayMax RequestResponseDelayMax;
            RequestResponseDelayMin RequestResponseDelayMin;
            ServerServiceMajorVersion ServerServiceMajorVersion;
            ServerServiceMinorVersion ServerServiceMinorVersion;
            Ttl Ttl;
        }

        // Properties
        SdServerConfig SdServerConfig;
    }

    @Override
    public String processLegacyArg(ArgumentParser.Arg arg)
    {
        // For example, the legacy argument Ttl with value 10 becomes "/SdServerConfig[Ttl=10]".
        // Names that are not children of the record go to the base handling.
        if (Configuration.SdServerConfig.hasChild(arg.name))
        {
            return String.format("/SdServerConfig[%s=%s]", arg.name, arg.value);
        }
        else
        {
            return super.processLegacyArg(arg);
        }
    }

    /**
     * This one instance is read both when arguments are processed and when apply builds server
     * configs.
     */
    Configuration Configuration = new Configuration();

    @Override
    public void apply(SystemModel model)
    {
        List<EObject> objects = model.getElementsByType(EObject.class);

        // The type checks are separate ifs, not else-ifs, so an object matching several types
        // receives each default.
        for (EObject obj : objects)
        {
            if (obj instanceof DataConstrRule)
            {
                setDefaultsForDataConstrRule((DataConstrRule) obj);
            }
            if (obj instanceof NonqueuedSenderComSpec)
            {
                setDefaultsForNonqueuedSenderComSpec((NonqueuedSenderComSpec) obj);
            }
            if (obj instanceof NonqueuedReceiverComSpec)
            {
                setDefaultsForNonqueuedReceiverComSpec((NonqueuedReceiverComSpec) obj);
            }
            if (obj instanceof SOMEIPTransformationISignalPropsConditional)
            {
                setDefaultsForSOMEIPTransformISigPropsCond((SOMEIPTransformationISignalPropsConditional) obj);
            }
            if (obj instanceof ApplicationValueSpecification)
            {
                setDefaultsForApplicationValueSpecification((ApplicationValueSpecification) obj);
            }
            if (obj instanceof ApplicationEndpoint)
            {
                setDefaultSdServerConfig((ApplicationEndpoint) obj);
            }
        }

    }

    private void setDefaultSdServerConfig(ApplicationEndpoint ae)
    {
        // The values are read once per endpoint, so every service instance created below gets the
        // same settings.
        Double initialDelayMaxValue = Configuration.SdServerConfig.InitialDelayMaxValue.getValue();
        Double initialDelayMinValue = Configuration.SdServerConfig.InitialDelayMinValue.getValue();
        Double initialRepetitionsBaseDelay = Configuration.SdServerConfig.InitialRepetitionsBaseDelay.getValue();
        Integer initialRepetitionsMax = Configuration.SdServerConfig.InitialRepetitionsMax.getValue();
        Double offerCyclicDelay = Configuration.SdServerConfig.OfferCyclicDelay.getValue();
        Double requestResponseDelayMax = Configuration.SdServerConfig.RequestResponseDelayMax.getValue();
        Double requestResponseDelayMin = Configuration.SdServerConfig.RequestResponseDelayMin.getValue();
        Long serverServiceMajorVersion = Configuration.SdServerConfig.ServerServiceMajorVersion.getValue();
        Long serverServiceMinorVersion = Configuration.SdServerConfig.ServerServiceMinorVersion.getValue();
        Long ttl = Configuration.SdServerConfig.Ttl.getValue();

        for (ProvidedServiceInstance psi : ae.getProvidedServiceInstances())
        {
            // Only instances without any server config are filled; an existing config is left as
            // it is.
            if (psi.getSdServerConfig() == null)
            {
                // The factory chain nests the initial offer behaviour and the request-response
                // delay inside the new server config.
                psi.setSdServerConfig(new SdServerConfigFactory()
                        .InitialOfferBehavior(new InitialSdDelayConfigFactory().InitialDelayMaxValue(initialDelayMaxValue)
                                .InitialDelayMinValue(initialDelayMinValue).InitialRepetitionsBaseDelay(initialRepetitionsBaseDelay)
                                .InitialRepetitionsMax(initialRepetitionsMax))
                        .OfferCyclicDelay(offerCyclicDelay)
                        .RequestResponseDelay(
                                new RequestResponseDelayFactory().MaxValue(requestResponseDelayMax).MinValue(requestResponseDelayMin))
                        .ServerServiceMajorVersion(serverServiceMajorVersion).ServerServiceMinorVersion(serverServiceMinorVersion).Ttl(ttl)
                        .create());

                // Each created config counts once, even though it sets ten values.
                incPatchCount();
                Log.get().Info("Set SD-Server-Config" + " for Application Endpoint :" + EbUtil.getArPath(psi));
            }
        }

    }

    public void setDefaultsForDataConstrRule(DataConstrRule dataConstrRule)
    {
        // The constraint level is set to 1 when physical constraints exist and no level is
        // present yet.
        if (dataConstrRule.getPhysConstrs() != null && !dataConstrRule.isSetConstrLevel())
        {
            dataConstrRule.setConstrLevel(1);
            incPatchCount();
            Log.get().Info("Set ConstrLevel to value 1" + " for DataConstrRule : " + EbUtil.getArPath(dataConstrRule));
        }
    }

    /**
     * The three attributes are checked on their own, so a spec with none of them set adds 3 to the
     * patch count.
     */
    public void setDefaultsForNonqueuedReceiverComSpec(NonqueuedReceiverComSpec nonqueuedReceiverComSpec)
    {
        if (!nonqueuedReceiverComSpec.isSetHandleOutOfRange())
        {
            nonqueuedReceiverComSpec.setHandleOutOfRange(HandleOutOfRangeEnum.DEFAULT);
            incPatchCount();
            Log.get().Info(
                    "Set HandleOutOfRange Enum value to DEFAULT" + " for NonqueuedReceiverComSpec : " + EbUtil.getArPath(nonqueuedReceiverComSpec));
        }

        if (!nonqueuedReceiverComSpec.isSetHandleNeverReceived())
        {
            // An unset flag is set to false explicitly, which marks it as set from now on.
            nonqueuedReceiverComSpec.setHandleNeverReceived(false);
            incPatchCount();
            Log.get().Info("Set HandleNeverReceived to FALSE" + " for NonqueuedReceiverComSpec : " + EbUtil.getArPath(nonqueuedReceiverComSpec));
        }

        if (!nonqueuedReceiverComSpec.isSetHandleTimeoutType())
        {
            // An unset timeout handling becomes NONE.
            nonqueuedReceiverComSpec.setHandleTimeoutType(HandleTimeoutEnum.NONE);
            incPatchCount();
            Log.get().Info(
                    "Set HandleTimeoutType Enum value to NONE" + " for NonqueuedReceiverComSpec : " + EbUtil.getArPath(nonqueuedReceiverComSpec));
        }
    }

    /**
     * For sender specs only the out-of-range handling gets a default.
     */
    public void setDefaultsForNonqueuedSenderComSpec(NonqueuedSenderComSpec nonqueuedSenderComSpec)
    {
        if (!nonqueuedSenderComSpec.isSetHandleOutOfRange())
        {
            nonqueuedSenderComSpec.setHandleOutOfRange(HandleOutOfRangeEnum.DEFAULT);
            incPatchCount();
            Log.get().Info(
                    "Set HandleOutOfRange Enum value to DEFAULT" + " for NonqueuedSenderComSpec : " + EbUtil.getArPath(nonqueuedSenderComSpec));
        }
    }

    public void setDefaultsForSOMEIPTransformISigPropsCond(SOMEIPTransformationISignalPropsConditional someipTransformISigPropsCond)
    {
        // An unset message type becomes REQUEST_NO_RETURN.
        if (!someipTransformISigPropsCond.isSetMessageType())
        {
            someipTransformISigPropsCond.setMessageType(SOMEIPMessageTypeEnum.REQUEST_NO_RETURN);
            incPatchCount();
            Log.get().Info("Set MessageType Enum value to REQUEST_NO_RETURN"
                    + " for SOMEIPTransformationISignalPropsConditional : " + EbUtil.getArPath(someipTransformISigPropsCond));
        }
    }

    public void setDefaultsForApplicationValueSpecification(ApplicationValueSpecification applicationValueSpecification)
    {
        // An unset category becomes the string "VALUE".
        if (!applicationValueSpecification.isSetCategory())
        {
            applicationValueSpecification.setCategory("VALUE");
            incPatchCount();
            Log.get().Info("Set Category to 'VALUE'" + " for ApplicationValueSpecification : " + EbUtil.getArPath(applicationValueSpecification));
        }
    }

}
