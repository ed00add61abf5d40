/*
 * Converts a parsed DBC CAN database into a CAN network of the system model, with nested
 * configuration records for NM, diagnostics, E2E, security, XCP and TP overrides supplying
 * defaults and detection patterns. process() walks every DBC message once and sorts it into
 * diagnostic, XCP, application or network-management handling, and each handler builds the frame,
 * its PDU hierarchy and its signals in the model. NM handling stores the CBV and SNI byte
 * positions and the user data length in instance fields. calculateNm applies these to the NM
 * cluster after the loop, so the loop must run before calculateNm and calculateTpChannels. Secured
 * application messages get a PduSecured placed between the frame and the payload PDU, and a
 * running counter gives each one its freshness value id.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.transformer.DataIdModeEnum;
import autosar40.system.transformer.EndToEndProfileBehaviorEnum;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.OutParam;
import com.welnovik.asr.artopcmd.common.dbc.DbcEcu;
import com.welnovik.asr.artopcmd.common.dbc.DbcMessage;
import com.welnovik.asr.artopcmd.common.dbc.DbcReader;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignal;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignalGroup;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueDouble;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListRegularExpressions;
import com.welnovik.asr.artopcmd.core.args.ConfigValueLong;
import com.welnovik.asr.artopcmd.core.args.ConfigValueMap;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRegularExpression;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerRange;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueMapKey;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePrimitiveType;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.E2EProtection;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NamedObject;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduMultiplexed;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduN;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduNm;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduSecured;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduXcp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SignalGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.TpChannelCan;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConverterDbc extends ConverterDbcBase
{

    /**
     * Network-management settings. Each timing value here is only the fallback passed to the DBC
     * global attribute lookup in calculateNm. IdBase and IdCount give the NM CAN ID range when the
     * DBC has no start address or count, so the defaults give 1024 to 1024 + 255 = 1279.
     */
    class Nm extends ConfigValueRecord
    {
        @ConfigValueDefault(_long = 1024)
        ConfigValueLong IdBase;
        @ConfigValueDefault(_long = 255)
        ConfigValueLong IdCount;

        /**
         * Message Cycle Time
         *
         * default = -1.0 - take value from global attribute
         */
        @ConfigValueDefault(_double = -1.0)
        ConfigValueDouble MsgCycleTime;

        /**
         * time (ms) to stay in WBS state
         *
         * default = -1.0 - take value from global attribute
         */
        @ConfigValueDefault(_double = -1.0)
        ConfigValueDouble WaitBusSleepTime;

        /**
         * time (ms) without receiving an NM message before the node moves back to
         * Bus Sleep. Initialized by the receipt of the first NM message
         * 
         * default = -1.0 - take value from global attribute
         */
        @ConfigValueDefault(_double = -1.0)
        ConfigValueDouble TimeoutTime;

        /**
         * Microwakeup Repeat Message Cycle Time
         * 
         * default = -1.0 - take value from global attribute
         */
        @ConfigValueDefault(_double = -1.0)
        ConfigValueDouble RepeatMessageTime;

        /**
         * Microwakeup Message Timeout Time
         * 
         * default = -1.0 - take value from global attribute
         */
        @ConfigValueDefault(_double = -1.0)
        ConfigValueDouble MsgTimeoutTime;

        /**
         * On -1 it Signal name detection will be used
         */
        @ConfigValueDefault(_int = -1)
        @ConfigValueIntegerRange(min = -1, max = 1)
        ConfigValueInteger CbvPosition;

        /**
         * Signal name detection Regular expression
         */
        @ConfigValueDefault(_string = "CBV_.*")
        ConfigValueRegularExpression CbvSignalDetection;

        /**
         * On -1 it Signal name detection will be used
         */
        @ConfigValueDefault(_int = -1)
        @ConfigValueIntegerRange(min = -1, max = 1)
        ConfigValueInteger SniPosition;

        /**
         * Signal name detection Regular expression
         */
        @ConfigValueDefault(_string = "SNI_.*")
        ConfigValueRegularExpression SniSignalDetection;

    }

    /**
     * Regular expressions for ROE message names; by default any name starting with DIAGNOSTIC_ROE_
     * matches.
     */
    class Diag extends ConfigValueRecord
    {
        /**
         * Míst nemusí být uvedeno pro standardní ISO-TP message
         */
        @ConfigValueDefault(_list = "DIAGNOSTIC_ROE_.*")
        ConfigValueListRegularExpressions RoeMessagePattern;
    }

    /**
     * processDbcAppl compares the configured profile string with this literal's name to decide
     * whether E2E data ids are mandatory.
     */
    enum E2EProfileEnum
    {
        PROFILE_01;
    }

    /**
     * A signal group counts as E2E protected when it holds a signal matching ChecksumSignalPattern
     * and one matching CounterSignalPattern. Properties then pick the profile and data ids by
     * group name.
     */
    class E2E extends ConfigValueRecord
    {
        /**
         * getE2EProtection copies these values into an E2EProtection only when the model creates
         * it for the first time. Protections that already exist under the same name keep their
         * earlier values.
         */
        class Defaults extends ConfigValueRecord
        {
            @ConfigValueDefault(_string = "PROFILE_01")
            ConfigValueString Profile;

            @ConfigValueDefault(_long = 2)
            ConfigValueLong MaxDeltaCounter;

            @ConfigValueDefault(_long = 1)
            ConfigValueLong MaxErrorStateInit;

            @ConfigValueDefault(_long = 1)
            ConfigValueLong MaxErrorStateInvalid;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong MaxErrorStateValid;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong MaxNoNewOrRepeatedData;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong MinOkStateInit;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong MinOkStateInvalid;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong MinOkStateValid;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong Offset;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong CrcOffset;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong CounterOffset;

            /**
             * The default strings of ProfileBehavior and DataIdMode must name a literal of the
             * given AUTOSAR enum type.
             */
            @ConfigValueDefault(_string = "R-4--2")
            @ConfigValueEnumType(type = EndToEndProfileBehaviorEnum.class)
            ConfigValueEnum<EndToEndProfileBehaviorEnum> ProfileBehavior;

            @ConfigValueDefault(_string = "ALL16_BIT")
            @ConfigValueEnumType(type = DataIdModeEnum.class)
            ConfigValueEnum<DataIdModeEnum> DataIdMode;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong SyncCounterInit;

            @ConfigValueDefault(_long = 0)
            ConfigValueLong UpperHeaderBitsToShift;

            @ConfigValueDefault(_long = 3)
            ConfigValueLong WindowSize;

        }

        Defaults Defaults;

        /**
         * Per-signal-group E2E settings, keyed by the SignalGroup field of each Property.
         */
        class Properties extends ConfigValueMap<Properties.Property, ConfigValueString, String>
        {

            @Override
            protected void preLoad()
            {
                super.preLoad();
                // Runs doLoadDefaults after the base preload; get() below relies on an entry keyed
                // Default being present.
                doLoadDefaults();
            }

            @Override
            public Property get( String name )
            {
                // An unknown group name falls back to the Default entry, so the result is null
                // only when neither exists. processDbcAppl reads Profile and DataIds from the
                // result directly, so the Default entry must exist.
                Property value = super.get( name );
                if ( value != null )
                {
                    return value;
                }
                else
                {
                    return super.get( "Default" );
                }

            }

            class Property extends ConfigValueRecord
            {
                @ConfigValueMapKey
                ConfigValueString SignalGroup;

                /**
                 * A group without its own profile takes the current E2E.Defaults.Profile value, so
                 * one global setting changes the profile for every group left unset.
                 */
                class Profile extends ConfigValueString
                {
                    @Override
                    protected String getDefault()
                    {
                        return E2E.Defaults.Profile.getValue();
                    }
                }

                Profile Profile;

                /**
                 * Data ids for the group. An empty list is accepted, but it is logged as an error
                 * when the profile is PROFILE_01.
                 */
                @ConfigValuePrimitiveType(type = ConfigValueLong.class)
                ConfigValueListPrimitives<ConfigValueLong, Long> DataIds;
            }
        }

        /**
         * The default text declares one Property whose SignalGroup key is Default, which get()
         * uses as its fallback.
         */
        @ConfigValueDefault(_string = "Property[SignalGroup=Default]")
        Properties Properties;

        /**
         * Checksum Signal detection Regular expression
         */
        @ConfigValueDefault(_string = "Check[Ss]um.*")
        ConfigValueRegularExpression ChecksumSignalPattern;

        /**
         * Counter Signal detection Regular expression
         */
        @ConfigValueDefault(_string = "RollingCounter.*")
        ConfigValueRegularExpression CounterSignalPattern;

    }

    /**
     * Settings for secured messages. MessageAutodetect finds them by signal names, Defaults supply
     * bit lengths, and Properties carry per-message overrides.
     */
    class Security extends ConfigValueRecord
    {

        /**
         * Only consulted for messages without SC_Message=Yes. With Active false, such a message is
         * secured only through a Properties entry named after it.
         */
        class MessageAutodetect extends ConfigValueRecord
        {
            @ConfigValueDefault(_boolean = false)
            ConfigValueBoolean Active;

            /**
             * Freshness value Signal detection Regular expression
             */
            @ConfigValueDefault(_string = "FreshnessValue.*")
            ConfigValueRegularExpression FreshnessValueSignalPattern;

            /**
             * MAC Signal detection Regular expression
             */
            @ConfigValueDefault(_string = "(MAC.*)|.*MAC[0-9]+")
            ConfigValueRegularExpression MacSignalPattern;

            @ConfigValueDefault(_string = "TripCounter.*")
            ConfigValueRegularExpression TripCounterSignalPattern;

            @ConfigValueDefault(_string = "ResetCounter.*")
            ConfigValueRegularExpression ResetCounterSignalPattern;

        }

        MessageAutodetect MessageAutodetect;

        /**
         * Lengths in bits. With 48 and 16, the secured trailer takes (48 + 16) / 8 = 8 bytes of
         * the frame.
         */
        class Defaults extends ConfigValueRecord
        {
            @ConfigValueDefault(_long = 48)
            ConfigValueLong AuthInfoTxLength;

            @ConfigValueDefault(_long = 16)
            ConfigValueLong FreshnessValueLength;

            @ConfigValueDefault(_long = 16)
            ConfigValueLong FreshnessValueTxLength;
        }

        Defaults Defaults;

        /**
         * get() is not overridden here, unlike in the E2E map. processSecuredMessage does the
         * Default fallback itself and treats a hit on the message name as an explicit request to
         * secure the message.
         */
        class Properties extends ConfigValueMap<Properties.Property, ConfigValueString, String>
        {

            @Override
            protected void preLoad()
            {
                super.preLoad();
                doLoadDefaults();
            }

            class Property extends ConfigValueRecord
            {
                @ConfigValueMapKey
                ConfigValueString MessageName;

                /**
                 * Each length left unset inherits the like-named value from the Security Defaults
                 * record through the relative path.
                 */
                @ConfigValueDefault(_inherrit = "../../../Defaults/AuthInfoTxLength")
                ConfigValueLong AuthInfoTxLength;

                @ConfigValueDefault(_inherrit = "../../../Defaults/FreshnessValueLength")
                ConfigValueLong FreshnessValueLength;

                @ConfigValueDefault(_inherrit = "../../../Defaults/FreshnessValueTxLength")
                ConfigValueLong FreshnessValueTxLength;

                /**
                 * Optional; processSecuredMessage passes the CAN id as the fallback when reading
                 * it.
                 */
                @ConfigValueOptional
                ConfigValueLong DataId;
            }
        }

        /**
         * Format string for the secured PDU name. Argument 1 is the DBC message name and argument
         * 2 the freshness value id, so SEC_%1$s on message Msg gives SEC_Msg.
         */
        @ConfigValueDefault(_string = "SEC_%1$s")
        ConfigValueString SecuredPduName;

        @ConfigValueDefault(_string = "Property[MessageName=Default]")
        Properties Properties;
    }

    /**
     * Name test for XCP frames, applied only to messages that no TP, diagnostic or NM check has
     * claimed.
     */
    class XCP extends ConfigValueRecord
    {

        /**
         * Message name is regular expression
         */
        @ConfigValueDefault(_string = ".*(XCP)|(Xcp).*")
        ConfigValueRegularExpression MessageNamePattern;

    }

    /**
     * Validation fills the inherited diagConnectionPatters list, first with seven built-in
     * patterns and then with the configured ones in their order.
     */
    private class DiagConnectionNamePatterns extends
            ConfigValueList<DiagConnectionNamePatterns.DiagConnectionNamePattern>
    {

        private class DiagConnectionNamePattern extends ConfigValueString
        {
        }

        @Override
        protected boolean doValidate()
        {
            boolean aValid = super.doValidate();

            if ( aValid )
            {
                // add default values
                diagConnectionPatters.add( new PatternMatcher( "(.*_Req_All)" ) );
                diagConnectionPatters.add( new PatternMatcher( "(.*_Req_All_FD)" ) );
                diagConnectionPatters.add( new PatternMatcher( "(FunctionalRequest_.*)" ) );
                // Group 1 of these patterns holds the part shared by a request and its response.
                // DIAGNOSTIC_REQUEST_Door and DIAGNOSTIC_RESPONSE_Door both give Door here, and
                // Door_Req and Door_Resp both give Door through the next pattern.
                diagConnectionPatters.add( new PatternMatcher( "DIAGNOSTIC_(?:REQUEST_|RESPONSE_)(.*)" ) );
                diagConnectionPatters.add( new PatternMatcher( "(.*)(_Resp$|_Req$)" ) );
                diagConnectionPatters.add( new PatternMatcher( "(.*)(_Resp_FD$|_Req_FD$)" ) );
                diagConnectionPatters.add( new PatternMatcher( "(?:^PhysRequest_|^PhysResponse_)(.*)" ) );

                // add patterns from configuration
                for ( DiagConnectionNamePattern pattern : getAll() )
                {
                    diagConnectionPatters.add( new PatternMatcher( pattern.getValue() ) );
                }

            }
            return aValid;
        }
    }

    @ConfigValueOptional
    private DiagConnectionNamePatterns DiagConnectionNamePatterns;

    /**
     * Explicit TP message definitions keyed by message id. process() checks this map before any
     * attribute- or name-based detection, so an entry here overrides that detection.
     */
    public class TpMessages extends ConfigValueList<TpMessages.TpMessage>
    {
        public class TpMessage extends ConfigValueRecord
        {
            public ConfigValueLong MessageID;
            @ConfigValueEnumType(type = PduDcmIPdu.Type.class)
            public ConfigValueEnum<PduDcmIPdu.Type> Type;
            public ConfigValueString ConnectionName;
        }

        /**
         * Filled in postValidate, so it stays empty until validation has run; process() reads it
         * directly.
         */
        Map<BigInteger, TpMessage> map = new HashMap<BigInteger, TpMessage>();

        @Override
        public boolean postValidate()
        {
            for ( TpMessage tpMessage : getAll() )
            {
                // put returns the earlier entry for the same id, which marks a duplicate.
                // Validation then fails at the first duplicate found.
                if ( map.put( tpMessage.MessageID.getValueBigInteger(), tpMessage ) != null )
                {
                    Log.get().Error( "Duplicate TP message definition '%s'", tpMessage.MessageID.getValue() );
                    return false;
                }
            }

            return super.postValidate();
        }
    }

    TpMessages TpMessages;

    Nm Nm;

    Diag Diag;

    E2E E2E;

    Security Security;

    XCP XCP;

    // NM

    Integer cbvPosition = -1;
    /**
     * CBV and SNI byte positions inside the NM PDU, where -1 means none. process() seeds them from
     * the Nm config, and processDbcNmMessage overwrites either one whenever a signal name matches
     * its pattern.
     */
    Integer sniPosition = -1;
    /**
     * NM user data bytes. Each NM message recomputes this, and calculateNm passes the last value
     * to the cluster.
     */
    Integer userDataLegth = 0;
    /**
     * Set by processDbcNmMessage; calculateNm does nothing while it is false.
     */
    boolean hasNm = false;

    /**
     * Advanced for each secured PDU, so the PDUs get ids 0, 1, 2, ... in the order messages are
     * processed.
     */
    private long freshnessValueId = 0L;

    // ========================================================================
    // ConversionRule
    // ========================================================================

    public String getFileArgument()
    {
        return "dbc";
    }

    public String getVersion()
    {
        return "0.0.108 B567464";
    }

    // ========================================================================
    // Validation
    // ========================================================================

    public boolean validate()
    {
        // Performs no checks of its own and always returns true.
        return true;
    }

    // ========================================================================
    // Processing
    // ========================================================================

    @Override
    public void process() throws IOException
    {
        // Base processing runs before anything here reads m_Dbc, the m_Use flags or the channel
        // name.
        super.process();

        // Seeded from configuration before the message loop. Name matches in processDbcNmMessage
        // may replace them later.
        cbvPosition = Nm.CbvPosition.getValue();
        sniPosition = Nm.SniPosition.getValue();
        // The flags only log here. processDbcAppl and processDbcNmMessage check their own flag and
        // return early, and calculateTpChannels and calculateNm do the same.
        if ( !m_UseCom )
        {
            Log.get().Info( "Ignoring Communication Messages" );
        }
        if ( !m_UseTp )
        {
            Log.get().Info( "Ignoring Tp Messages" );
        }
        if ( !m_UseNm )
        {
            Log.get().Info( "Ignoring Nm Messages" );
        }

        NetworkCan network = SystemModel().createNetwork( m_ChannelName, NetworkCan.class );

        network.setBaudrate( getBaudRate( m_Dbc ) );

        // Each message goes to at most one handler. Precedence is explicit TP config, then the
        // ISO-TP message type, then diagnostic attributes, then NM attributes, then the XCP name,
        // and application handling last.
        for ( DbcMessage dbcMessage : m_Dbc.getMessages().values() )
        {
            // A missing MsgType reads as undefined, and surrounding spaces are removed before the
            // comparison with ISO-TP.
            final String msgType = dbcMessage.getAttribute( "MsgType", "undefined" ).trim();

            // If is diagnose message forward to diag message processing

            TpMessages.TpMessage tpMessage = TpMessages.map.get( dbcMessage.getId() );

            if ( tpMessage != null )
            {
                // Type and connection name come from the TP entry instead of being derived from
                // attributes or names.
                processDbcDiagMessage( network, dbcMessage, tpMessage.Type.getValue(), tpMessage.ConnectionName.getValue() );
            }
            else if ( msgType.equals( "ISO-TP" ) )
            {
                // Functional requests are tested first, so a name such as Door_FUN_Req, which also
                // ends with _Req, is classed as func and not as rq.
                if ( dbcMessage.getAttribute( "DiagState", "No" ).equals( "Yes" ) // diagState
                        || dbcMessage.getName().endsWith( "_FUN_Req" ) // ISOTP Std.
                        || dbcMessage.getName().startsWith( "FunctionalRequest_" ) )
                {
                    // This is diagState
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.func );
                }
                else if ( dbcMessage.getAttribute( DbcAttributes.MessageAttributes.DiagRequest.getName(), "No" ).equals("Yes") // Request
                        || dbcMessage.getName().endsWith( "_Req" ) // ISOTP Std.
                        || dbcMessage.getName().startsWith( "PhysRequest_" ) )
                {
                    // This is request
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.rq );
                }
                else if ( dbcMessage.getAttribute( DbcAttributes.MessageAttributes.DiagResponse.getName(), "No" ).equals("Yes") // Response
                        || dbcMessage.getName().endsWith( "_Resp" ) // ISOTP Std.
                        || dbcMessage.getName().startsWith( "PhysResponse_" ) )
                {
                    // This is response
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.rs );
                }
                else
                {
                    // No handler runs, so the message is skipped.
                    Log.get().Error( "Failed to detect Diag message type for '%s'", dbcMessage.getName() );
                }
            }
            else
            {
                // Outside ISO-TP only attributes decide and names are not checked. When several
                // attributes are Yes, request wins over response and response over state.
                if ( dbcMessage.getAttribute( "DiagRequest", "No" ).equals( "Yes" ) )
                {
                    // This is request
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.rq );
                }
                else if ( dbcMessage.getAttribute( "DiagResponse", "No" ).equals( "Yes" ) )
                {
                    // This is response
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.rs );
                }
                else if ( dbcMessage.getAttribute( "DiagState", "No" ).equals( "Yes" ) )
                {
                    // This is diagState
                    processDbcDiagMessage( network, dbcMessage, PduDcmIPdu.Type.func );
                }
                // Process each Nm type differently
                else if ( !dbcMessage.getAttribute( "NmMessage", "No" ).equals( "Yes" ) &&
                        !dbcMessage.getAttribute( "NmhMessage", "No" ).equals( "Yes" ) &&
                        !dbcMessage.getAttribute( "NmAsrMessage", "No" ).equals( "Yes" ) )
                {
                    // Only messages with none of the three NM attributes set to Yes reach the XCP
                    // name test.
                    if ( XCP.MessageNamePattern.matches( dbcMessage.getName() ) )
                    {
                        processDbcXcpMessage( network, dbcMessage );
                    }
                    else
                    {
                        processDbcAppl( network, dbcMessage );
                    }
                }
                else
                {
                    // This is a NM message add NetworkManagement to all Nm Messages on this channel
                    processDbcNmMessage( network, dbcMessage );
                }
            }
        }

        // Runs once all messages are in the network; NetworkCan decides what counts as unused.
        network.cleanUnused();

        // Calculate all TpChannels and all Nm needed
        calculateTpChannels( m_Dbc, network );
        // calculateNm reads hasNm and the CBV, SNI and user data values left by the NM messages,
        // so it must stay after the loop.
        calculateNm( m_Dbc, network );
    }

    protected boolean isDiagnosticRequest( DbcMessage aDbcMessage )
    {

        // Only the DiagRequest attribute counts here; names ending in _Req are not considered,
        // unlike in process().
        return aDbcMessage.getAttribute( "DiagRequest", "No" ).equals( "Yes" );
    }

    private void processDbcXcpMessage( NetworkCan network, DbcMessage dbcMessage )
    {
        // The frame uses the DBC name as is, while application frames pass through getMessageName.
        // No signals are created, only the PDU with the ECUs that receive its signals.
        MessageCan message = network.getMessage( dbcMessage.getName(), MessageCan.class );
        message.setId( dbcMessage.getCanId() );
        message.setDlc( dbcMessage.getDlc() );

        final PduXcp pdu = new PduXcp( dbcMessage.getName() );
        pdu.setSize( dbcMessage.getDlc() );
        pdu.setParent( message );
        pdu.setSender( getSender( dbcMessage ) );

        for ( DbcSignal dbcSignal : dbcMessage.getAllSignals().values() )
        {
            // Receivers are collected per signal, so an ECU that receives several signals is
            // passed to addReceiver once for each of them.
            for ( DbcEcu dbcEcu : dbcSignal.getReceivers() )
            {
                Ecu receiver = SystemModel().getEcu( dbcEcu.getName() );
                pdu.addReceiver( receiver );
            }
        }

        processFrameType( message, dbcMessage );
    }

    private void processFrameType( MessageCan message, final DbcMessage dbcMessage )
    {
        // Passes StandardCAN as the third argument of the three-argument overload.
        processFrameType( message, dbcMessage, "StandardCAN" );
    }

    /**
     * Applies the Nm attributes of the dbc and the config parameters to the connected ecus and the nmCluster, and
     * sets the userDataLength, cbvPosition and sniPosition found while processing the Nm messages
     */
    void calculateNm( final DbcReader dbc, final NetworkCan network )
    {
        // When NM is disabled or no NM message was seen, this method leaves the cluster and the
        // ECUs untouched.
        if ( !m_UseNm )
        {
            return;
        }

        if ( !hasNm )
        {
            return;
        }

        try (Log logNm = Log.get().StartSection( "Calculating Nm configuration" ))
        {

            for ( Ecu ecu : network.getConnectedEcus() )
            {
                DbcEcu dbcEcu = dbc.getEcu( ecu.getName() );
                if ( dbcEcu != null )
                {
                    // NmStationAddress must be integer text, and -1 is used when the ECU lacks it;
                    // non-numeric text makes parseInt throw NumberFormatException. Cycle offset
                    // and reduced time likewise pass -1 to parseMsString when missing.
                    ecu.setNodeId( Integer.parseInt( dbcEcu.getAttribute( "NmStationAddress", "-1" ) ) );
                    ecu.setNmCycleOffset( parseMsString( dbcEcu.getAttribute( "NmAsrCanMsgCycleOffset", "-1" ) ) );
                    ecu.setNmReducedTime( parseMsString( dbcEcu.getAttribute( "NmAsrCanMsgReducedTime", "-1" ) ) );
                }

            }

            // The DBC global attribute wins over the configured IdBase and IdCount. Both must
            // parse as long, and the upper bound is the start plus the count.
            Long nmLowerId = Long.parseLong( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.StartAddress.getAsSet(), Nm.IdBase.getValueString() ) );
            Long nmUpperId = nmLowerId + Long.parseLong( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.MsgCount.getAsSet(), Nm.IdCount.getValueString() ) );

            // Add general Nm specific channel data - Timing, Id`s
            // Get cycle time default
            network.getNmCluster().setMessageCycleTime( parseMsString( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.MsgCycleTime.getAsSet(), Nm.MsgCycleTime.getValueString() ) ) );

            // Get wbs time default
            network.getNmCluster().setWaitBusSleepTime( parseMsString( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.WaitBusSleepTime.getAsSet(), Nm.WaitBusSleepTime
                            .getValueString() ) ) );

            // Get timeout time default
            network.getNmCluster().setNetworkTimeout( parseMsString( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.TimeoutTime.getAsSet(), Nm.TimeoutTime.getValueString() ) ) );

            // Get micro wakeup cycle time default
            network.getNmCluster().setNmRepeatMessageTime( parseMsString( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.RepeatMessageTime.getAsSet(), Nm.RepeatMessageTime
                            .getValueString() ) ) );

            // Get micro wakeup timeout time default
            network.getNmCluster().setMessageTimeoutTime( parseMsString( dbc.getGlobalAttribute(
                    DbcAttributes.GlobalAttributes.Nm.MsgTimeoutTime.getAsSet(), Nm.MsgTimeoutTime.getValueString() ) ) );

            // Any signal named PNI_... in any NM PDU switches PNC participation on. It also sets
            // the PNC vector in bytes, so position 16 and size 32 give offset 2 and length 4.
            // Integer division drops leftover bits, and each further PNI_ signal calls
            // setPncVector again.
            Boolean pncParticipation = false;

            for ( PduNm nmPdu : network.getAllChilds( PduNm.class ) )
            {
                for ( Signal signal : nmPdu.getAllChilds( Signal.class ) )
                {
                    if ( signal.getName().startsWith( "PNI_" ) )
                    {
                        pncParticipation = true;
                        SystemModel().setPncVector( signal.getPosition() / 8, signal.getSize() / 8 );
                    }
                }
            }

            network.getNmCluster().setPncParticipation( pncParticipation );

            // Logs the final values that are written to the cluster below.
            Log.get().Info( "CBV: '%s'", cbvPosition );
            Log.get().Info( "SNI: '%s'", sniPosition );
            Log.get().Info( "UserdataLegth: '%s'", userDataLegth );

            // Set User data length to Nm
            network.getNmCluster().setUserDataLength( userDataLegth );

            // Also set Cbv and Sni finalized positions to Nm
            network.getNmCluster().setCbvPosition( cbvPosition );
            // The SNI position is stored as the cluster's NID position.
            network.getNmCluster().setNidPosition( sniPosition );

            // Set Start Nm CAN ID to the NM cluster
            network.getNmCluster().setCanIdRange( nmLowerId, nmUpperId );
        }
    }

    void calculateTpChannels( final DbcReader dbc, final NetworkCan network )
    {
        // Groups N-PDUs into TP channels by connection id: every N-PDU whose first PduDcmIPdu
        // child has connection id X is added to the channel named CHNL_X.
        if ( !m_UseTp )
        {
            return;
        }

        String aTpChannelName;

        for ( PduN nPdu : network.getDataElements( PduN.class ) )
        {
            // Each N-PDU must hold at least one PduDcmIPdu child, or next() throws
            // NoSuchElementException. Only the first child's connection id is used.
            PduDcmIPdu sdu = nPdu.getChilds( PduDcmIPdu.class ).values().iterator().next();
            aTpChannelName = sdu.getConnectionId();

            if ( aTpChannelName != null )
            {

                aTpChannelName = "CHNL_" + aTpChannelName;

                TpChannelCan tpChannel = network.getTpChannel( aTpChannelName );

                tpChannel.addPdu( nPdu );

            }
            else
            {
                // An N-PDU without a connection id joins no channel; only a warning is logged.
                Log.get().Warning( "Tp not implemented for '%s'", nPdu.getName() );
            }
        }

    }

    /**
     * Multiplexed messages become a PduMultiplexed with one contained PDU per segment. Other
     * messages become a single PduISignal, placed under a PduSecured when the message is secured,
     * followed by E2E detection on its signal groups.
     */
    void processDbcAppl( NetworkCan network, DbcMessage dbcMessage )
    {

        if ( !m_UseCom )
        {
            return;
        }

        try (Log logMessage = Log.get().StartSection( "Processing message '%s'", dbcMessage.getName() ))
        {
            MessageCan message = network.getMessage( getMessageName( dbcMessage.getName() ), MessageCan.class );
            message.setId( dbcMessage.getCanId() );
            // OutParam lets processSecuredMessage shrink the payload length, which then sets the
            // PDU size and limits the signals accepted below.
            OutParam<Integer> length = new OutParam<>( dbcMessage.getDlc() );
            message.setDlc( length.value );
            processFrameType( message, dbcMessage );

            if ( dbcMessage.isMultiplexed() )
            {
                PduMultiplexed pdu = new PduMultiplexed( dbcMessage.getName() );
                pdu.setSize( length.value );
                pdu.setParent( message );

                // Maps segment key to signals in DBC order. Key S holds the static signals, and
                // every other key is a multiplexor value.
                Map<String, Set<DbcSignal>> signals = new LinkedHashMap<String, Set<DbcSignal>>();

                DbcSignal muxDbcSignal = null;

                // Find Selector signal and create maps with signals for each segment
                for ( DbcSignal dbcSignal : dbcMessage.getSignals().values() )
                {
                    String selector = dbcSignal.getMultiplexId();

                    // Signals without a multiplex id go to the static part S.
                    if ( selector == null )
                    {
                        String id = "S";
                        Set<DbcSignal> segmentSignals = signals.get( id );

                        if ( segmentSignals == null )
                        {
                            segmentSignals = new LinkedHashSet<DbcSignal>();
                            signals.put( id, segmentSignals );
                        }

                        segmentSignals.add( dbcSignal );
                    }
                    else if ( selector.equalsIgnoreCase( "M" ) )
                    {
                        // The multiplexor signal only defines the selector field here; each
                        // dynamic segment gets its own copy of it later.
                        muxDbcSignal = dbcSignal;
                        pdu.setSelectorByteOrder( dbcSignal.getEndianess() );
                        pdu.setSelector( dbcSignal.getStartPos(), dbcSignal.getSize() );
                    }
                    else
                    {
                        // Removes every m or M, so m12 yields key 12 and m3M yields key 3. The
                        // rest must be a decimal number, because addDynamicPart parses it with
                        // Integer.valueOf.
                        String id = selector.replaceAll( "[mM]", "" );
                        Set<DbcSignal> segmentSignals = signals.get( id );

                        if ( segmentSignals == null )
                        {
                            segmentSignals = new LinkedHashSet<DbcSignal>();
                            signals.put( id, segmentSignals );
                        }

                        segmentSignals.add( dbcSignal );
                    }
                }

                if ( muxDbcSignal == null )
                {
                    // The method returns here before any contained PDU or signal is created.
                    Log.get().Warning( "Mux signal not defined for message '%s'", dbcMessage.getName() );
                    Log.get().Warning( "Is this a J1939 dbc? If yes please change the conversion type to 'J1939DBC'" );
                    return;
                }

                // Create a contained pdu for each segment
                for ( Map.Entry<String, Set<DbcSignal>> segmentSignals : signals.entrySet() )
                {
                    // The name uses the model message name, so segment 3 of message Door becomes
                    // Door_3 and the static part Door_S. Each contained PDU gets the full frame
                    // length.
                    PduISignal containedPdu = new PduISignal( message.getName() + "_" + segmentSignals.getKey() );
                    containedPdu.setParent( pdu );
                    containedPdu.setSize( length.value );

                    DataElementBase signalParent = containedPdu;

                    // With ForceSignalGroups, each segment's signals go into one group named
                    // SG_<message>_<key> instead of directly into the contained PDU.
                    if ( ForceSignalGroups.getValue() )
                    {
                        SignalGroup signalGroup = containedPdu.getSignalGroup( "SG_" + getMessageName( dbcMessage.getName() ) + "_"
                                + segmentSignals.getKey() );
                        signalParent = signalGroup;
                    }

                    if ( segmentSignals.getKey().equals( "S" ) )
                    {
                        pdu.addStaticPart( containedPdu );
                    }
                    else
                    {
                        pdu.addDynamicPart( Integer.valueOf( segmentSignals.getKey() ), containedPdu );

                        // Each dynamic segment gets its own copy of the multiplexor signal. The
                        // copy is renamed with the segment key, so Mux becomes Mux_3 and the
                        // copies do not clash by name.
                        Signal muxSignal = processDbcSignal( muxDbcSignal, dbcMessage, signalParent, signalNames );
                        muxSignal.setName( muxSignal.getName() + "_" + segmentSignals.getKey() );
                    }

                    for ( DbcSignal dbcSignal : segmentSignals.getValue() )
                    {
                        processDbcSignal( dbcSignal, dbcMessage, signalParent, signalNames );
                    }

                    // Timing and unused-signal filling run per contained PDU, after all of its
                    // signals exist.
                    processPduTiming( containedPdu, dbcMessage );
                    containedPdu.createUnusedSignals( PduUnusedSignalValue.getValue() );
                }
            }
            else
            {

                // Starts as the frame and is replaced by the PduSecured when the message is
                // secured, so the payload PDU then hangs under the secured PDU.
                OutParam<NamedObject> pduParent = new OutParam<>( message );

                processSecuredMessage( dbcMessage, pduParent, length );

                PduISignal pdu = new PduISignal( getMessageName( dbcMessage.getName() ) );
                pdu.setSize( length.value );
                pdu.setParent( pduParent.value );

                if ( ForceSignalGroups.getValue() )
                {
                    final SignalGroup signalGroup = pdu.getSignalGroup( "SG_" + getMessageName( dbcMessage.getName() ) );

                    for ( DbcSignal signal : dbcMessage.getSignals().values() )
                    {
                        // Signals starting at or past the possibly reduced payload length are left
                        // out. With 16 bytes reduced to 8, any signal starting at bit 64 or later
                        // is skipped.
                        if ( signal.getStartPos() < (length.value * 8) )
                        {
                            processDbcSignal( signal, dbcMessage, signalGroup, signalNames );
                        }
                    }
                }
                else
                {
                    for ( DbcSignal signal : dbcMessage.getSignals().values() )
                    {
                        if ( signal.getStartPos() < (length.value * 8) )
                        {
                            processDbcSignal( signal, dbcMessage, pdu, signalNames );
                        }
                    }

                    for ( DbcSignalGroup dbcSignalGroup : dbcMessage.getSignalGroups().values() )
                    {
                        // Group names come from getDbcSignalGroupName; this branch runs only when
                        // ForceSignalGroups is off.
                        SignalGroup signalGroup = pdu.getSignalGroup( getDbcSignalGroupName( dbcMessage, dbcSignalGroup ) );

                        for ( DbcSignal signal : dbcSignalGroup.getSignals().values() )
                        {
                            if ( signal.getStartPos() < (length.value * 8) ) //TODO: Is this really a overlap check?
                            {
                                processDbcSignal( signal, dbcMessage, signalGroup, signalNames );
                            }
                        }
                    }
                }

                // Detect E2E protected signal groups by their checksum and counter signals
                try (Log logE2E = Log.get().StartSection( "Processing E2E" ))
                {

                    for ( SignalGroup signalGroup : pdu.getChilds( SignalGroup.class ).values() )
                    {
                        Signal crcSignal = null;
                        Signal cntrSignal = null;
                        // A group without its own entry gets the Default property through the
                        // overridden get.
                        E2E.Properties.Property properties = E2E.Properties.get( signalGroup.getName() );

                        // When several signals match the same pattern, the last one in the group
                        // is kept.
                        for ( Signal signal : signalGroup.getChilds( Signal.class ).values() )
                        {
                            if ( E2E.ChecksumSignalPattern.matches( signal.getName() ) )
                            {
                                crcSignal = signal;
                            }
                            if ( E2E.CounterSignalPattern.matches( signal.getName() ) )
                            {
                                cntrSignal = signal;
                            }
                        }

                        if ( crcSignal != null && cntrSignal != null )
                        {
                            Log.get().Info( "SignalGroup is E2E = '%s'", signalGroup.getName() );
                            pdu.setE2E();
                            String profile = properties.Profile.getValue();
                            // Offsets are relative to the group start in
                            // MOST_SIGNIFICANT_BYTE_LAST numbering. A group at bit 16 with the CRC
                            // at 16 and the counter at 24 gives offsets 0 and 8 and the protection
                            // name E2E_PROFILE_01_crc0_cntr8.
                            E2EProtection e2EProtection = getE2EProtection( profile,
                                    crcSignal.getPosition( ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST ) - signalGroup.getPosition(),
                                    cntrSignal.getPosition( ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST )
                                            - signalGroup.getPosition() );
                            signalGroup.setE2EProtection( e2EProtection );
                            // A missing data id list for PROFILE_01 is only logged; the empty list
                            // is still set on the group.
                            if ( properties.DataIds.getList().isEmpty() && profile.equals( E2EProfileEnum.PROFILE_01.toString() ) )
                            {
                                Log.get().Error( "No data ids found, but they are mandatory for '%s'", profile );
                            }
                            signalGroup.setE2EDataIds( properties.DataIds.getList() );
                        }
                    }

                }

                // Runs once all signals and groups of the payload PDU exist.
                processPduTiming( pdu, dbcMessage );
                pdu.createUnusedSignals( PduUnusedSignalValue.getValue() );
            }
        }
    }

    /**
     * Decides whether a message is secured. If so, it creates the PduSecured, makes it the new
     * parent and shrinks the payload length. It returns false without touching either OutParam
     * when the message is not secured.
     */
    private boolean processSecuredMessage( DbcMessage dbcMessage, OutParam<NamedObject> pduParent,
            OutParam<Integer> length )
    {
        Long freshnessValueLength = 0L;
        Long authInfoTxLength = 0L;
        Long freshnessValueTxLength = 0L;
        boolean isSecured = false;

        // A property named after the message marks it as explicitly secured. Otherwise the Default
        // property supplies only the length fallbacks.
        Security.Properties.Property secProperty = Security.Properties.get( dbcMessage.getName() );

        if ( secProperty == null )
        {
            secProperty = Security.Properties.get( "Default" );
        }
        else
        {
            isSecured = true;
        }

        // SC_Message=Yes secures the message regardless of properties. Each length comes from its
        // SCP_ attribute, or from the property when that attribute is absent.
        if ( "Yes".equals( dbcMessage.getAttribute( "SC_Message", "No" ) ) )
        {
            freshnessValueLength = dbcMessage.getAttributeLong( "SCP_FreshnessValueLength",
                    secProperty.FreshnessValueLength.getValue() );
            authInfoTxLength = dbcMessage.getAttributeLong( "SCP_AuthInfoTxLength", secProperty.AuthInfoTxLength.getValue() );
            freshnessValueTxLength = dbcMessage.getAttributeLong( "SCP_FreshnessValueTxLength",
                    secProperty.FreshnessValueTxLength.getValue() );
        }
        else if ( Security.MessageAutodetect.Active.getValue() )
        {
            DbcSignal freshnessValueSignal = null;
            DbcSignal tripCounterSignal = null;
            DbcSignal restCounterSignal = null;
            List<DbcSignal> macSignals = new ArrayList<>();

            // Test order matters: a name matching several patterns counts only for the first, in
            // the order freshness, MAC, trip counter, reset counter. Sizes add up, so two 24-bit
            // MAC signals give an auth info length of 48.
            for ( DbcSignal signal : dbcMessage.getAllSignals().values() )
            {
                if ( Security.MessageAutodetect.FreshnessValueSignalPattern.matches( signal.getName() ) )
                {
                    freshnessValueSignal = signal;
                    freshnessValueTxLength += signal.getSize();
                }
                else if ( Security.MessageAutodetect.MacSignalPattern.matches( signal.getName() ) )
                {
                    macSignals.add( signal );
                    authInfoTxLength += signal.getSize();
                }
                else if ( Security.MessageAutodetect.TripCounterSignalPattern.matches( signal.getName() ) )
                {
                    tripCounterSignal = signal;
                }
                else if ( Security.MessageAutodetect.ResetCounterSignalPattern.matches( signal.getName() ) )
                {
                    restCounterSignal = signal;
                }
            }

            // Autodetection needs at least one MAC signal and at least one freshness, trip counter
            // or reset counter signal. Without both, the message is handled as unsecured unless it
            // has an explicit property, whose lengths are then used.
            if ( macSignals.isEmpty() ||
                    (freshnessValueSignal == null && tripCounterSignal == null && restCounterSignal == null) )
            {
                if ( !isSecured )
                {
                    // open issue => what is the freshness value length if tripCounterSignal is set?
                    return false;
                }
                // Detection failed, but the message has its own property, so the property lengths
                // replace the partial sums.
                authInfoTxLength = secProperty.AuthInfoTxLength.getValue();
                freshnessValueTxLength = secProperty.FreshnessValueTxLength.getValue();
            }

            // In the autodetect branch the full freshness length is never derived from signals; it
            // always comes from the property.
            freshnessValueLength = secProperty.FreshnessValueLength.getValue();

        }
        else if ( !isSecured )
        {
            // No SC_Message, autodetection off and no property of its own, so the message is not
            // secured.
            return false;
        }
        else
        {
            // message not automatic selected for security, but has explicite property
            freshnessValueLength = secProperty.FreshnessValueLength.getValue();
            authInfoTxLength = secProperty.AuthInfoTxLength.getValue();
            freshnessValueTxLength = secProperty.FreshnessValueTxLength.getValue();
        }

        try (Log logSecured = Log.get().StartSection( "Message is secured" ))
        {
            Log().Info( "FreshnessValueLength: '%s'", freshnessValueLength );
            Log().Info( "AuthInfoTxLength: '%s'", authInfoTxLength );
            Log().Info( "FreshnessValueTxLength: '%s'", freshnessValueTxLength );

            // String.format ignores extra arguments, so the default SEC_%1$s leaves the freshness
            // id out of the name.
            PduSecured securePdu = new PduSecured( String.format( Security.SecuredPduName.getValue(),
                    dbcMessage.getName(), freshnessValueId ) );
            securePdu.setParent( pduParent.value );
            pduParent.value = securePdu;

            // The SCP_DataId attribute comes first, then the property's DataId, with the CAN id
            // passed as the last fallback.
            securePdu.setDataId( dbcMessage.getAttributeLong( "SCP_DataId", secProperty.DataId.getValue( (long) dbcMessage.getCanId() ) ) );

            securePdu.setAuthInfoTxLength( authInfoTxLength );
            securePdu.setFreshnessValueLength( freshnessValueLength );
            securePdu.setFreshnessValueTxLength( freshnessValueTxLength );

            // Post-increment: this PDU gets the current id and the next secured PDU the one after
            // it.
            securePdu.setFreshnessValueId( freshnessValueId++ );
            // The secured PDU keeps the full frame length; only the payload length is reduced
            // below.
            securePdu.setSize( length.value );

            // Trailer size in whole bytes. With 48 and 16 bits it is 8, so a 64-byte frame leaves
            // 56 payload bytes. When the frame is not larger than the trailer, as with 8 bytes,
            // the payload becomes 8 - 4 = 4.
            int secureLength = (int) ((authInfoTxLength + freshnessValueTxLength) / 8);

            if ( length.value > secureLength )
            {
                // The payload pdu gets the length without the secured part
                length.value -= secureLength;
            }
            else
            {
                // Secured part does not fit, reduce the payload by 4 bytes
                length.value -= 4;
            }
        }

        return true;

    }

    private E2EProtection getE2EProtection( String pofile, Integer crcOffset, Integer cntrOffset )
    {
        // The system model shares protections by this name, so all groups with the same profile
        // and offsets get one instance. Defaults are applied only when isNew reports a fresh
        // instance.
        String name = String.format( "E2E_%s_crc%s_cntr%s", pofile, crcOffset, cntrOffset );

        OutParam<Boolean> isNew = new OutParam<>();
        E2EProtection e2eProtection = SystemModel().getE2EProtection( name, isNew );
        if ( isNew.value )
        {
            e2eProtection.setCrcOffset( (long) crcOffset );
            e2eProtection.setCounterOffset( (long) cntrOffset );

            e2eProtection.setMaxDeltaCounter( E2E.Defaults.MaxDeltaCounter.getValue() );
            e2eProtection.setMaxDeltaCounter( E2E.Defaults.MaxDeltaCounter.getValue() );
            e2eProtection.setMaxErrorStateInit( E2E.Defaults.MaxErrorStateInit.getValue() );
            e2eProtection.setMaxErrorStateInvalid( E2E.Defaults.MaxErrorStateInvalid.getValue() );
            e2eProtection.setMaxErrorStateValid( E2E.Defaults.MaxErrorStateValid.getValue() );
            e2eProtection.setMaxNoNewOrRepeatedData( E2E.Defaults.MaxNoNewOrRepeatedData.getValue() );
            e2eProtection.setMinOkStateInit( E2E.Defaults.MinOkStateInit.getValue() );
            e2eProtection.setMinOkStateInvalid( E2E.Defaults.MinOkStateInvalid.getValue() );
            e2eProtection.setMinOkStateValid( E2E.Defaults.MinOkStateValid.getValue() );
            e2eProtection.setOffset( E2E.Defaults.CrcOffset.getValue() );
            e2eProtection.setProfileName( pofile );
            e2eProtection.setProfileBehavior( E2E.Defaults.ProfileBehavior.getValue() );
            e2eProtection.setSyncCounterInit( E2E.Defaults.SyncCounterInit.getValue() );
            e2eProtection.setUpperHeaderBitsToShift( E2E.Defaults.UpperHeaderBitsToShift.getValue() );
            e2eProtection.setWindowSize( E2E.Defaults.WindowSize.getValue() );
        }

        return e2eProtection;
    }

    private boolean isSecuredMessage( DbcMessage dbcMessage )
    {
        // Gives the same verdict as processSecuredMessage without creating anything, but with a
        // narrower rule. It ignores Security properties and trip or reset counters, and
        // autodetection needs both a freshness signal and a MAC signal.
        if ( "Yes".equals( dbcMessage.getAttribute( "SC_Message", "No" ) ) )
        {
            return true;
        }
        else if ( !Security.MessageAutodetect.Active.getValue() )
        {
            return false;
        }

        DbcSignal freshnessValueSignal = null;
        List<DbcSignal> macSignals = new ArrayList<DbcSignal>();
        for ( DbcSignal signal : dbcMessage.getAllSignals().values() )
        {
            if ( Security.MessageAutodetect.FreshnessValueSignalPattern.matches( signal.getName() ) )
            {
                freshnessValueSignal = signal;
            }
            else if ( Security.MessageAutodetect.MacSignalPattern.matches( signal.getName() ) )
            {
                macSignals.add( signal );
            }
        }

        if ( freshnessValueSignal == null || macSignals.isEmpty() )
        {
            return false;
        }

        return true;
    }

    void processDbcNmMessage( NetworkCan network, DbcMessage dbcMessage )
    {
        if ( !m_UseNm )
        {
            return;
        }

        // Setting this makes calculateNm run after the message loop.
        hasNm = true;

        MessageCan txMessage = network.getMessage( dbcMessage.getName(), MessageCan.class );
        txMessage.setId( dbcMessage.getCanId() );
        txMessage.setDlc( dbcMessage.getDlc() );
        processFrameType( txMessage, dbcMessage );

        PduNm pdu = new PduNm( dbcMessage.getName() );
        pdu.setSize( dbcMessage.getDlc() );
        pdu.setParent( txMessage );

        final Ecu sender = getSender( dbcMessage );

        pdu.setSender( getSender( dbcMessage ) );

        for ( DbcSignal signal : dbcMessage.getSignals().values() )
        {
            // Bits 0 to 15 hold control fields, and only SNI and CBV are recognised there, SNI
            // first. Their byte index is start bit / 8, so start bit 8 gives 1.
            if ( signal.getStartPos() >= 16 )
            {
                processDbcSignal( signal, dbcMessage, pdu, signalNames, true );
            }
            else
            {
                if ( Nm.SniSignalDetection.matches( signal.getName() ) )
                {
                    sniPosition = signal.getStartPos() / 8;
                }
                else if ( Nm.CbvSignalDetection.matches( signal.getName() ) )
                {
                    cbvPosition = signal.getStartPos() / 8;
                }
            }
        }

        // Counts the bytes after the last control byte. DLC 8 with CBV 1 and SNI 0 gives 8 - 1 - 1
        // = 6, and with both at -1 it gives 8. Each NM message overwrites the value, so the last
        // one processed wins.
        userDataLegth = dbcMessage.getDlc() - Math.max( cbvPosition, sniPosition ) - 1;

        if ( sender != null )
        {

            // An NM message with a known sender also gets a receive copy named with _RX, with the
            // same CAN id and DLC and the sender as its receiver. This PDU carries no signals.
            MessageCan rxMessage = network.getMessage( dbcMessage.getName() + "_RX", MessageCan.class );
            rxMessage.setId( dbcMessage.getCanId() );
            rxMessage.setDlc( dbcMessage.getDlc() );
            processFrameType( rxMessage, dbcMessage );

            PduNm rxPdu = new PduNm( dbcMessage.getName() + "_RX" );
            rxPdu.setSize( dbcMessage.getDlc() );

            rxPdu.setParent( rxMessage );

            rxPdu.addReceiver( sender );
        }

    }

    private Ecu getEcu( final DbcEcu dbcEcu )
    {
        // Looks up the model ECU by the DBC ECU name; a null argument returns null.
        if ( dbcEcu != null )
        {
            return SystemModel().getEcu( dbcEcu.getName() );
        }
        else
        {
            return null;
        }
    }
}
