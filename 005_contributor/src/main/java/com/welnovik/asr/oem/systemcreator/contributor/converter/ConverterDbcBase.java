/*
 * Converts the contents of a DBC file into system model objects for CAN networks. It produces
 * signals with size, scaling, byte order, timeouts and transfer properties; PDU timing and send
 * modes; CAN frame id types; and diagnostic transport PDUs. isValid creates the DbcReader and
 * reads the file at the inherited path. process then resets the per-run maps and reads the
 * command-line lists, so both must run before processDbcSignal, processPduTiming or
 * processDbcDiagMessage. The nested configuration records, with defaults given by annotations,
 * decide which DBC attribute names are read and which send-type strings map to which model
 * setting.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.dbc.DbcEcu;
import com.welnovik.asr.artopcmd.common.dbc.DbcMessage;
import com.welnovik.asr.artopcmd.common.dbc.DbcReader;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignal;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignalGroup;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListRegularExpressions;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePrimitiveType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringCaseInsensitive;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Network;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduN;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converter base class for Dbc.
 */
public abstract class ConverterDbcBase extends Converter
{
    /**
     * Created and filled only in isValid, and only when the base configuration is valid. process
     * reads the channel name from it, so process needs a successful isValid first.
     */
    protected DbcReader m_Dbc;

    /**
     * process recreates these as empty insertion-ordered maps, so each run starts from zero.
     * m_SignalModes counts processed signals under their lowercased send type, including unknown
     * and undefined ones.
     */
    protected Map<String, Integer> m_MessageModes;
    protected Map<String, Integer> m_SignalModes;
    /**
     * processDbcSignal takes its own signalNames parameter, which shadows this field, so callers
     * decide which map a group of signals shares for name deduplication.
     */
    protected Map<String, Integer> signalNames;
    /**
     * Copied from the configuration options in process, so they hold their defaults until process
     * has run.
     */
    boolean m_ReceiveFullPdu = false;
    boolean m_IgnoreInitValues = false;
    /**
     * Both sets hold "message/signal" paths, taken from all -ByteArraySignal and -SkipSignal
     * arguments and compared with signalPath in processDbcSignal.
     */
    protected Set<String> m_ByteArraySignals;
    protected Set<String> m_SkipSignals;
    /**
     * Filled from -OverwriteSignalSize arguments of the form "message/signal=size"; for example,
     * "Door/Lock=16" maps "Door/Lock" to 16.
     */
    protected Map<String, Integer> m_OverwriteSignalSize;

    /**
     * Template for signal group names; getDbcSignalGroupName replaces the {message} and
     * {signalgroup} placeholders.
     */
    @ConfigValueDefault(_string = "SG_{message}_{signalgroup}")
    ConfigValueString DbcSignalGroupNamePattern;


    /**
     * Not copied in process: getSignalInitValue reads this option for each signal.
     */
    protected ScaleInitValues ScaleInitValues;

    /**
     * The default is taken from the root configuration's option of the same name, so the global
     * value applies unless this converter's option has its own.
     */
    public class ScaleInitValues extends ConfigValueBoolean
    {
        @Override
        protected Boolean getDefault()
        {
            return ConverterDbcBase.this.getRootConfiguration().ScaleInitValues.getValue();
        }
    }

    public ReceiveFullPdu ReceiveFullPdu;

    /**
     * Default comes from the root configuration's ReceiveFullPdu option; process copies the value
     * into m_ReceiveFullPdu.
     */
    public class ReceiveFullPdu extends ConfigValueBoolean
    {
        @Override
        protected Boolean getDefault()
        {
            return ConverterDbcBase.this.getRootConfiguration().ReceiveFullPdu.getValue();
        }
    }

    public IgnoreInitValues IgnoreInitValues;

    /**
     * Default comes from the root configuration's IgnoreInitValues option; process copies the
     * value into m_IgnoreInitValues.
     */
    public class IgnoreInitValues extends ConfigValueBoolean
    {
        @Override
        protected Boolean getDefault()
        {
            return ConverterDbcBase.this.getRootConfiguration().IgnoreInitValues.getValue();
        }
    }


    /**
     * Names of the DBC attributes this converter reads, and the lists of attribute values that
     * select a send mode.
     */
    public class DbcAttributes extends ConfigValueRecord {

        public GlobalAttributes GlobalAttributes;
        /**
         * process reads ChannelName as the fallback channel-name attribute, and getBaudRate reads
         * the attribute named by Baudrate.
         */
        public class GlobalAttributes extends ConfigValueRecord {
            @ConfigValueDefault(_string = "DBName")
            ConfigValueString ChannelName;

            @ConfigValueDefault(_string = "Baudrate")
            ConfigValueString Baudrate;

            Nm Nm;
            /**
             * Each option lists alternative global attribute names for one network-management
             * value, one name per naming variant.
             */
            class Nm extends ConfigValueRecord
            {
                @ConfigValueDefault(_list = {"NmBaseAddress", "NmhBaseAddress", "NmAsrBaseAddress"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > StartAddress;

                @ConfigValueDefault(_list = {"NmMessageCount", "NmhMessageCount", "NmAsrMessageCount"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > MsgCount;

                @ConfigValueDefault(_list = {"NmCanMsgCycleTime", "NmhCanMsgCycleTime", "NmAsrCanMsgCycleTime"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > MsgCycleTime;

                @ConfigValueDefault(_list = {"NmWaitBusSleepTimer", "NmhWaitBusSleepTimer", "NmAsrWaitBusSleepTime"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > WaitBusSleepTime;

                @ConfigValueDefault(_list = {"NmTimeoutTimer", "NmhTimeoutTimer", "NmAsrTimeoutTime"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > TimeoutTime;

                @ConfigValueDefault(_list = {"NmRepeatMessageTime", "NmhRepeatMessageTime", "NmAsrRepeatMessageTime"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > RepeatMessageTime;

                @ConfigValueDefault(_list = {"NmMsgTimeoutTime", "NmhMsgTimeoutTime", "NmAsrMsgTimeoutTime"})
                @ConfigValuePrimitiveType(type = ConfigValueString.class)
                ConfigValueListPrimitives< ConfigValueString, String > MsgTimeoutTime;
            }

        }

        public SignalAttributes SignalAttributes;
        /**
         * processDbcSignal tests these lists after the None list in a fixed order: Pending,
         * TriggeredOnChange, TriggeredOnChangeWithoutRepetition, Triggered,
         * TriggeredWithoutRepetition, IfActive. The first list containing the lowercased send type
         * wins.
         */
        public class SignalAttributes extends ConfigValueRecord
        {
            @ConfigValueDefault(_string = "GenSigSendType")
             AttributeNameSendType AttributeNameSendType;

            public class AttributeNameSendType extends ConfigValueString {}

            /**
             * Names the attribute read by getSignalInactiveValue for signals whose send type is in
             * the IfActive list.
             */
            AttributeNameIncativeValue AttributeNameIncativeValue;

            @ConfigValueStringDefault(defaultValue = "GenSigInactiveValue")
            public class AttributeNameIncativeValue extends ConfigValueString {}

            /**
             * Signals with these values get no transfer property. processPduTiming also checks
             * this list to spot a no-send-type message whose signals never trigger.
             */
            @ConfigValueDefault(_list = {"NoSigSendType", "none" })
            SendTypeNone SendTypeNone;

            public class SendTypeNone extends ConfigValueListPrimitives< SendTypeNone.V, String> {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends  ConfigValueString {}
            }

            /**
             * Values that map a signal to PENDING.
             */
            @ConfigValueDefault(_list = {"cycle", "cyclic", "cyclicX" })
            SendTypePending SendTypePending;

            public class SendTypePending extends ConfigValueListPrimitives< SendTypePending.V, String> {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            SendTypeTriggered SendTypeTriggered;

            @ConfigValueDefault(_list = {"spontanX", "spontanWithDelay", "spontanWithRepitition",
                    "OnWrite", "OnWriteWithRepetition", "Event", "OnEvent", "Direct", "cyclicAndSpontanWithDelay", "cyclicAndSpontanX", "cyclicIfActiveAndSpontanWD", "cyclicWithRepeatOnDemand"})
            public class SendTypeTriggered extends ConfigValueListPrimitives< SendTypeTriggered.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            @ConfigValueDefault(_list = {"spontanWithoutRepitition", "OnWriteWithoutRepetition" })
            SendTypeTriggeredWithoutRepetition SendTypeTriggeredWithoutRepetition;

            public class SendTypeTriggeredWithoutRepetition extends ConfigValueListPrimitives< SendTypeTriggered.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            @ConfigValueDefault(_list = { "OnChange", "OnChangeWithRepetition" })
            SendTypeTriggeredOnChange SendTypeTriggeredOnChange;

            public class SendTypeTriggeredOnChange extends ConfigValueListPrimitives< SendTypeTriggeredOnChange.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }


            @ConfigValueDefault(_list = { "OnChangeWithoutRepetition" })
            SendTypeTriggeredOnChangeWithoutRepetition SendTypeTriggeredOnChangeWithoutRepetition;
            public class SendTypeTriggeredOnChangeWithoutRepetition extends ConfigValueListPrimitives< SendTypeTriggeredOnChange.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            /**
             * Values that give a signal an inactive value and the MASKED_NEW_DIFFERS_X data
             * filter.
             */
            SendTypeIfActive SendTypeIfActive;
            @ConfigValueDefault(_list = {"IfActive", "IfActiveWithRepetition", "cyclicIfActiveX", "cyclicIfActiveFast" })
            public class SendTypeIfActive extends ConfigValueListPrimitives< SendTypeIfActive.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }
        }
        public MessageAttributes MessageAttributes;
        /**
         * processPduTiming checks these message lists in the order None, Periodic, Mixed, Direct,
         * against the lowercased message send type.
         */
        public class MessageAttributes extends ConfigValueRecord {
            @ConfigValueStringDefault(defaultValue = "GenMsgSendType")
            AttributeNameSendType AttributeNameSendType;

            public class AttributeNameSendType extends ConfigValueString {}

            SendTypeNone SendTypeNone;

            /**
             * Values that make the PDU event-driven only.
             */
            SendTypeEvent SendTypeDirect;
            @ConfigValueDefault(_list = {"Direct","OnChange","OnChangeWithRepetition","OnWrite","OnWriteWithRepetition", "event", "spontaneous",
                    "spontanX", "OnEvent" })
            public class SendTypeEvent extends ConfigValueListPrimitives< SendTypeEvent.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            /**
             * Values that make the PDU cyclic only.
             */
            SendTypeCyclic SendTypePeriodic;

            @ConfigValueDefault(_list = { "Periodic","cyclic", "Cycle", "FixedPeriodic", "cyclicX", "cyclicIfActiveX", "cyclicIfActiveFast"  })
            public class SendTypeCyclic extends ConfigValueListPrimitives<SendTypeCyclic.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            /**
             * Values that set both the event and cyclic flags on the PDU.
             */
            SendTypeMixed SendTypeMixed;

            @ConfigValueDefault(_list = { "Mixed", "EventPeriodic", "cyclicAndSpontanWithDelay", "cyclicAndSpontanX", "cyclicWithRepeatOnDemand", "OnEventAndCyclic"   })
            public class SendTypeMixed extends ConfigValueListPrimitives< SendTypeMixed.V, String>
            {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends ConfigValueString {}
            }

            @ConfigValueDefault(_list = {"noMsgSendType", "NoSendType", "none" })
            public class SendTypeNone extends ConfigValueListPrimitives< SendTypeNone.V, String> {
                @ConfigValueStringCaseInsensitive( caseInsensitive = true)
                public class V extends  ConfigValueString {}
            }

            @ConfigValueDefault(_string = "DiagRequest")
            ConfigValueString DiagRequest;

            @ConfigValueDefault(_string = "DiagResponse")
            ConfigValueString DiagResponse;
        }
    }

    public DbcAttributes DbcAttributes;


    /**
     * Message names matched by RoeMessagePattern get the roe type in processDbcDiagMessage,
     * whatever type the caller passed.
     */
    class Diag extends ConfigValueRecord
    {
        @ConfigValueDefault(_list = "DIAGNOSTIC_ROE_.*" )
        ConfigValueListRegularExpressions RoeMessagePattern;
    }

    Diag Diag;


    /**
     * getConnectionId requires the whole PDU name to match and returns capturing group 1, so each
     * pattern needs at least one group or group(1) throws IndexOutOfBoundsException. For example,
     * "DIAG_(\w+)_Req" turns "DIAG_7E0_Req" into "7E0".
     */
    class PatternMatcher
    {
        Pattern pattern;

        public PatternMatcher( String pattern )
        {
            this.pattern = Pattern.compile( pattern );
        }

        String getConnectionId( String pduName )
        {
            Matcher m = pattern.matcher( pduName );
            if( m.matches() )
            {
                // This is null when group 1 is optional and did not take part, so
                // processDbcDiagMessage goes on to the next pattern.
                return m.group(1);
            }
            return null;
        }
    }

    /**
     * processDbcDiagMessage tries these in list order only when neither its argument nor the
     * DiagConnection attribute gave an id; the first non-null result wins. If the list is empty,
     * the id stays null.
     */
    List<PatternMatcher> diagConnectionPatters = new ArrayList<>();

    @Override
    public boolean isValid()
    {
        boolean valid = super.isValid();

        if( valid )
        {
            // The reader gets the ECU mapping before read, so the mapping is already set while the
            // file is parsed.
            m_Dbc = new DbcReader();
            m_Dbc.setEcuMapping(SystemModel().getEcuMapping());
            // A failed read makes the converter invalid even when the base configuration passed.
            valid &= m_Dbc.read (m_Path );
        }
        return valid;
    }

    public void process() throws IOException
    {
        m_MessageModes = new LinkedHashMap< String, Integer >();
        m_SignalModes = new LinkedHashMap< String, Integer >();
        signalNames = new LinkedHashMap< String, Integer >();

        // IgnoreInitValues and ReceiveFullPdu are copied once here, while ScaleInitValues is only
        // logged and is read again for every signal.
        m_IgnoreInitValues = IgnoreInitValues.getValue();
        Log.get().Info( "ScaleInitValues:%s", ScaleInitValues.getValue() );
        m_ReceiveFullPdu = ReceiveFullPdu.getValue();
        Log.get().Info( "ReceiveFullPdu:%s", m_ReceiveFullPdu );

        m_ByteArraySignals = new HashSet<>();
        // All occurrences of each argument are collected, not only the first.
        m_ByteArraySignals.addAll(Main.instance.Arguments.getAll("-ByteArraySignal").values());
        m_SkipSignals = new HashSet<>();
        m_SkipSignals.addAll(Main.instance.Arguments.getAll("-SkipSignal").values());

        m_OverwriteSignalSize = new HashMap<>();
        for( String arg :  Main.instance.Arguments.getAll("-OverwriteSignalSize").values() )
        {
            // Splitting "Door/Lock=16" gives two tokens. "Door/Lock" or "a=b=c" is logged as an
            // error and skipped. A non-integer size makes Integer.valueOf throw
            // NumberFormatException, which ends process.
            String[] tokens = arg.split( "=" );
            if( tokens.length == 2 )
            {
                m_OverwriteSignalSize.put( tokens[ 0 ], Integer.valueOf( tokens[ 1 ] ));
            }
            else
            {
                Log.get().Error( "Invalid argument: -OverwriteSignalSize:" + arg );
            }
        }

        // A preset inherited channel name wins. Otherwise the global attribute named by
        // ChannelName is used; failing that, the file name is used. For example, "Body_CAN-1.dbc"
        // becomes "Body_CAN-1" and then "Body_CAN_1" after non-word characters are replaced.
        if( m_ChannelName == null) m_ChannelName = m_Dbc.getGlobalAttribute(DbcAttributes.GlobalAttributes.ChannelName.getValue());
        if( m_ChannelName == null) m_ChannelName = new File(m_Path).getName().replace(".dbc", "").replaceAll("\\W","_");

        Log.get().Info( "Using channel name '%s'", m_ChannelName);
    }

    protected Integer getBaudRate( DbcReader dbc)
    {
        // "500000" is passed as the fallback for the attribute. parseInt turns "250000" into
        // 250000, but a value such as "500k" throws NumberFormatException.
        return Integer.parseInt( dbc.getGlobalAttribute(DbcAttributes.GlobalAttributes.Baudrate.getValue(), "500000"));
    }

    public Ecu getSender(DbcMessage dbcMessage) {
        // Senders are tried in order; DBC senders that have no ECU in the system model are passed
        // over, and null is returned when none match.
        for( DbcEcu dbcSender : dbcMessage.getSenders())
        {
            Ecu ecu = SystemModel().getEcu(dbcSender.getName());
            if( ecu != null) return ecu;
        }

        return null;
    }

    public Signal processDbcSignal(DbcSignal dbcSignal, DbcMessage dbcMessage, DataElementBase signalParent, Map< String, Integer > signalNames)
    {
        // Convenience overload that also processes receivers.
        return processDbcSignal(dbcSignal, dbcMessage, signalParent, signalNames, false );
    }

    public Signal processDbcSignal(DbcSignal dbcSignal, DbcMessage dbcMessage, DataElementBase signalParent, Map< String, Integer > signalNames, boolean ignoreRx)
    {
        // The log section is closed on both return paths, the skip path and the normal end.
        Log logSignal = Log.get().StartSection( "Processing signal '%s'",  dbcSignal.getName()  );
        // The model name comes from getSignalName, but the skip, byte-array and size-override
        // lookups use the raw DBC names in signalPath.
        String signalName = getSignalName( dbcSignal.getName() );

        String signalPath = dbcMessage.getName() + "/" + dbcSignal.getName();
        if( m_SkipSignals.contains( signalPath ) )
        {
            Log.get().Info( "Skipping signal because of argument: " + signalPath );
            logSignal.close();
            return null;
        }

        // Repeated names get a suffix. The first "Speed" stores 0 and keeps its name, the second
        // becomes "Speed_1" and the third "Speed_2".
        if (signalNames.containsKey(signalName)) {
            Integer idx = signalNames.get(signalName)+1;
            signalNames.put(signalName, idx);

            signalName = signalName+"_" + idx;
        }
        else
        {
            signalNames.put(signalName, 0);
        }

        Signal signal = new Signal( signalName );
        signal.setParent(signalParent);
        // Only a sender that exists in the model gets a timeout. Its attribute suffix comes from
        // the DBC message's own sender.
        Ecu sender = getSender(dbcMessage);
        if( sender != null)
        {
            signal.setTimeout(sender, getSignalTimeout( dbcMessage, dbcMessage.getSender(), dbcSignal));
        }

        boolean isByteArray = false;
        // The attribute must be exactly the string "true"; the command-line path list is an
        // alternative way to force a byte array.
        if( dbcSignal.getAttribute( "ByteArray", "false" ).equals( "true" ) || m_ByteArraySignals.contains( signalPath ) )
        {
            isByteArray = true;
            Log.get().Info( "Setting signal to byte array: " + signalPath );
        }

        // A size override replaces the DBC size, also for the type set below.
        if( m_OverwriteSignalSize.containsKey( signalPath) )
        {
            Log.get().Info( String.format( "Overwrite of signal size because of argument: %s (%s -> %s)", signalPath, dbcSignal.getSize(), m_OverwriteSignalSize.get( signalPath ) ) );
            signal.setSize( m_OverwriteSignalSize.get( signalPath ) );
        }
        else
        {
            signal.setSize( dbcSignal.getSize() );
        }
        signal.setStartPosition( dbcSignal.getStartPos() );
        signal.setSender( sender );
        signal.setType( signal.getSize(), dbcSignal.getSigned(), isByteArray );
        signal.setFactor( dbcSignal.getFactor() );
        signal.setOffset( dbcSignal.getOffset() );
        signal.setEnumvalues( dbcSignal.getEnumValues() );
        signal.setMinimum( dbcSignal.getMinimum() );
        signal.setMaximum( dbcSignal.getMaximum() );
        // The init value may be zeroed, scaled and rounded by getSignalInitValue.
        signal.setInitValue( getSignalInitValue( dbcSignal ) );
        signal.setDescription( dbcSignal.getComment() );
        signal.setUnit(SystemModel().getUnit(dbcSignal.getUnit()));

        // "Intel" means little-endian. Any other value, such as Motorola, is treated as
        // big-endian, and the comparison is case-sensitive.
        if( dbcSignal.getEndianess().equals( "Intel" ) )
        {
            signal.setByteOrder( ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST );
        }
        else
        {
            signal.setByteOrder( ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST );
        }

        // With ignoreRx, the signal gets no receivers and no receiver timeouts.
        if (!ignoreRx)
        {
            Collection<DbcEcu> receivers = dbcSignal.getReceivers();
            // With ReceiveFullPdu, every receiver of the message gets the signal, not only the
            // receivers listed on the signal itself.
            if(m_ReceiveFullPdu)
            {
                receivers = dbcMessage.getReceivers();
            }

            for (DbcEcu dbcEcu : receivers)
            {
                Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
                signal.addReceiver(receiver);
                // Each receiver gets its own timeout, because the signal timeout attribute name
                // carries the ECU name.
                signal.setTimeout(receiver, getSignalTimeout( dbcMessage, dbcEcu, dbcSignal));
            }
        }


        // A missing attribute yields "undefined" from getSignalSendType, and lowercasing makes the
        // list lookups case-blind on the DBC side.
        String attrSendType = getSignalSendType( dbcSignal ).toLowerCase();

        // The count is taken before classification, so unknown and undefined send types are
        // counted as well.
        m_SignalModes.put( attrSendType, m_SignalModes.getOrDefault( attrSendType, 0 ) +1 );
        if( attrSendType == null || attrSendType.isEmpty() || attrSendType.equals( "undefined" ) )
        {
            Log.get().Warning( "Signal does not have send type. Using TRIGGERED as default: '%s'" , dbcSignal.getName() );
            signal.setTransferproperty( TransferPropertyEnum.TRIGGERED);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeNone.getAsSet().contains(attrSendType) )
        {
            // nothing to do
        }
        else if( DbcAttributes.SignalAttributes.SendTypePending.getAsSet().contains(attrSendType) )
        {
            signal.setTransferproperty( TransferPropertyEnum.PENDING);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeTriggeredOnChange.getAsSet().contains(attrSendType) )
        {
            signal.setTransferproperty( TransferPropertyEnum.TRIGGERED_ON_CHANGE);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeTriggeredOnChangeWithoutRepetition.getAsSet().contains(attrSendType) )
        {
            signal.setTransferproperty( TransferPropertyEnum.TRIGGERED_ON_CHANGE_WITHOUT_REPETITION);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeTriggered.getAsSet().contains(attrSendType) )
        {
            signal.setTransferproperty( TransferPropertyEnum.TRIGGERED);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeTriggeredWithoutRepetition.getAsSet().contains(attrSendType) )
        {
            signal.setTransferproperty( TransferPropertyEnum.TRIGGERED_WITHOUT_REPETITION);
        }
        else if( DbcAttributes.SignalAttributes.SendTypeIfActive.getAsSet().contains(attrSendType) )
        {
            BigInteger inactiveValue = getSignalInactiveValue( dbcSignal );
            if( inactiveValue != null )
            {
                signal.setInactiveValue(inactiveValue);
            }
            else
            {
                // With no inactive value defined, all bits are set: a size of 8 gives 2^8-1 = 255,
                // and a size of 12 gives 4095.
                BigInteger max = BigInteger.ONE.shiftLeft(signal.getSize()).subtract(BigInteger.ONE);
                Log.get().Warning( "No incative value (%s) defined. using max value (%s).", DbcAttributes.SignalAttributes.AttributeNameIncativeValue.getValue(), max);
                signal.setInactiveValue(max);
            }
            signal.setDataFilterType(DataFilterTypeEnum.MASKED_NEW_DIFFERS_X);
        }
        else
        {
            // An unknown send type is only logged. The signal is still returned, without a
            // transfer property.
            Log.get().Error( "signal send type attribute not implemented: '%s'", getSignalSendType( dbcSignal ) );
        }


        logSignal.close();
        return signal;
    }

    protected BigInteger getSignalInactiveValue(DbcSignal dbcSignal) {
        // processDbcSignal treats a null result as no inactive value defined and falls back to the
        // maximum raw value.
        return dbcSignal.getAttributeBigInteger(DbcAttributes.SignalAttributes.AttributeNameIncativeValue.getValue());
    }

    protected String getSignalSendType(DbcSignal dbcSignal)
    {
        // The "undefined" fallback is the value processDbcSignal treats as a missing send type.
        return dbcSignal.getAttribute(DbcAttributes.SignalAttributes.AttributeNameSendType.getValue(), "undefined");
    }

    protected String getMessageSendType(DbcMessage dbcMessage)
    {
        // The empty fallback makes processPduTiming default the PDU to event-driven.
        return dbcMessage.getAttribute(DbcAttributes.MessageAttributes.AttributeNameSendType.getValue(), "");
    }


    /**
     * The raw GenSigStartValue (default "0") is optionally converted to a physical value. With
     * factor 0.5 and offset -3, a raw value of 7 gives 0.5, which rounds to 1.0.
     */
    private Double getSignalInitValue( DbcSignal dbcSignal )
    {
        if( m_IgnoreInitValues)
        {
            // Ignoring init values short-circuits everything, including scaling.
            return 0.0;
        }

        Double initValue= Double.parseDouble(dbcSignal.getAttribute("GenSigStartValue", "0"));

        if(this.ScaleInitValues.getValue())
        {
            initValue = initValue * dbcSignal.getFactor() + dbcSignal.getOffset();
        }

        // Math.round rounds half up to a long, which is then widened back to double, so the result
        // is always whole.
        return (double) Math.round(initValue);
    }

    /**
     * The precedence is: inherited m_Timeout, then the per-ECU signal attribute, then the message
     * attribute, and otherwise null for no timeout.
     */
    private Double getSignalTimeout(DbcMessage dbcMessage, DbcEcu dbcEcu, DbcSignal dbcSignal)
    {
        String attributeName = "GenSigTimeoutTime_"+dbcEcu.getOriginalName();
        String timeoutString = dbcSignal.getAttribute( attributeName );

        if(this.m_Timeout != null)
        {
            // The global override is used as is, not divided by 1000 like the millisecond
            // attributes below.
            return Double.valueOf(this.m_Timeout);
        }
        else if( timeoutString != null && !timeoutString.equals( "0" ))
        {
            return Double.valueOf(timeoutString)/1000.0;
        }
        else
        {
            // A message timeout of "200" becomes 0.2. Zero or a missing attribute gives null.
            double msgTimeout = parseMsString(dbcMessage.getAttribute("GenMsgTimeoutTime", "0"));
            if(msgTimeout > 0 )
            {
                return msgTimeout;
            }
            else
            {
                return null;
            }
        }


    }

    public double parseMsString(String value)
    {
        // Milliseconds to seconds: "100" becomes 0.1. A non-numeric value throws
        // NumberFormatException.
        return Double.parseDouble(value)/1000.0;
    }

    public void processPduTiming(PduISignal pdu, DbcMessage dbcMessage)
    {
        // Every timing attribute defaults to "0". The repetition count is parsed as an integer and
        // is not scaled.
        pdu.setCycleTime( parseMsString(dbcMessage.getAttribute( "GenMsgCycleTime", "0") ) );
        pdu.setCycleTimeFast( parseMsString(dbcMessage.getAttribute( "GenMsgCycleTimeFast", "0") ) );
        pdu.setRepetitions( Integer.parseInt( dbcMessage.getAttribute( "GenMsgNrOfRepetition", "0") ) );
        pdu.setRepetitionOffset( parseMsString(dbcMessage.getAttribute( "GenMsgStartDelayTime", "0") ) );
        pdu.setMinimumDelayTime( parseMsString(dbcMessage.getAttribute( "GenMsgDelayTime", "0") ) );

        String attrSendType = getMessageSendType( dbcMessage ).toLowerCase();

        // Signal send types are collected lowercased. They are compared against the
        // configured signal lists only to decide what a message with no send type does.
        Set<String> signalModes = new LinkedHashSet<>();
        for(DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
            signalModes.add( getSignalSendType(dbcSignal).toLowerCase() );
        }

        // A message with no send type still gets event mode, with a warning.
        if( attrSendType == null || attrSendType.isEmpty() )
        {
            Log.get().Warning( "message does not have send type attribute. using 'Event' as default: '%s'" , dbcMessage.getName() );
            pdu.setEvent( true );
        }
        else
        {
            if( DbcAttributes.MessageAttributes.SendTypeNone.getAsSet().contains(attrSendType) )
            {
                // When every signal has the same send type and it is a None value, the message
                // keeps neither flag and only a warning is logged.
                if( signalModes.size() == 1 && !Collections.disjoint( signalModes, DbcAttributes.SignalAttributes.SendTypeNone.getAsSet() )  )
                {
                    Log.get() .Warning( "Message is NoMsgSendType and all Signal are NoSigSendType. Message will never be send: '%s'" , dbcMessage.getName() );
                }
                else if( Collections.disjoint( signalModes, DbcAttributes.SignalAttributes.SendTypeTriggeredOnChange.getAsSet() ) && Collections.disjoint( signalModes, DbcAttributes.SignalAttributes.SendTypeTriggered.getAsSet() ) )
                {
                    if( Collections.disjoint( signalModes, DbcAttributes.SignalAttributes.SendTypeIfActive.getAsSet() ) )
                    {
                        Log.get().Debug( "Message is NoMsgSendType. But signals have not implemented property: '%s'" , dbcMessage.getName() );
                    }
                }
                else
                {
                    pdu.setEvent( true );
                }
            }
            else if( DbcAttributes.MessageAttributes.SendTypePeriodic.getAsSet().contains(attrSendType) )
            {
                pdu.setCyclic( true );
            }
            else if( DbcAttributes.MessageAttributes.SendTypeMixed.getAsSet().contains(attrSendType) )
            {
                pdu.setEvent( true );
                pdu.setCyclic( true );
            }
            else if( DbcAttributes.MessageAttributes.SendTypeDirect.getAsSet().contains(attrSendType) )
            {
                pdu.setEvent( true );
            }
            else
            {
                // An unknown message send type is logged and leaves both flags untouched.
                Log.get().Error( "Message send type not implemented: '%s'", getMessageSendType( dbcMessage ) );
            }
        }
    }

    public PduN createNPdu(Network network, DbcMessage dbcMessage, String defaultFrameType)
    {
        // The PDU name defaults to the DBC message name.
        return createNPdu(network, dbcMessage, dbcMessage.getName(), defaultFrameType);
    }
    public PduN createNPdu(Network network, DbcMessage dbcMessage, String name, String defaultFrameType)
    {
        // The CAN message is fetched from the network under the name getMessageName derives, while
        // the PDU keeps the raw name. The PDU size is the DLC.
        MessageCan message = (MessageCan)network.getMessage(getMessageName(name), MessageCan.class );
        message.setId( dbcMessage.getCanId() );
        message.setDlc( dbcMessage.getDlc() );
        PduN pdu = new PduN( name );
        pdu.setSize( dbcMessage.getDlc() );
        pdu.setParent( message );

        // The frame type is applied after the id is set, and the extended flag there can change
        // the id type.
        processFrameType(message, dbcMessage, defaultFrameType);
        return pdu;
    }

    public void processFrameType(MessageCan message, DbcMessage dbcMessage, String defaultFrameType)
    {
        // When the message has no VFrameFormat attribute, the caller's default is used. A value
        // matching none of the branches leaves the id type and FD flag as they were.
        String attrMessageType = dbcMessage.getAttribute("VFrameFormat", defaultFrameType);
        if( attrMessageType.equals( "StandardCAN" ) )
        {
            message.setIdType(CanAddressingModeType.STANDARD);
            message.setCanFD(false);
        }
        else if( attrMessageType.equals( "ExtendedCAN" ) )
        {
            message.setIdType(CanAddressingModeType.EXTENDED);
            message.setCanFD(false);
        }
        else if( attrMessageType.equals( "StandardCAN_FD" ) )
        {
            message.setIdType(CanAddressingModeType.STANDARD);
            message.setCanFD(true);
        }
        else if( attrMessageType.equals( "ExtendedCAN_FD" ) )
        {
            message.setIdType(CanAddressingModeType.EXTENDED);
            message.setCanFD(true);
        }
        else if( attrMessageType.equals( "J1939PG" ) )
        {
            message.setIdType(CanAddressingModeType.EXTENDED);
            message.setCanFD(false);
        }

        // The reader's extended flag forces EXTENDED even after a "StandardCAN" attribute; the FD
        // flag is left as set above.
        if(dbcMessage.isExtended())
        {
            message.setIdType(CanAddressingModeType.EXTENDED);
        }

    }

    protected void processDbcDiagMessage(Network network, DbcMessage dbcMessage, PduDcmIPdu.Type type)
    {
        processDbcDiagMessage(network, dbcMessage, type, null );
    }

    protected void processDbcDiagMessage(Network network, DbcMessage dbcMessage, PduDcmIPdu.Type type, String connectionId)
    {
        // Without transport protocol use, diagnostic messages create no PDUs at all.
        if( !m_UseTp )
        {
            return;
        }

        // This passes "StandardCAN" as the default frame type, matching the "StandardCAN"
        // branch in processFrameType when the attribute is missing; otherwise the id type comes
        // from the attribute or the extended flag.
        PduN nPdu = createNPdu(network, dbcMessage, "StandardCAN");

        if( Diag.RoeMessagePattern.matches( dbcMessage.getName() ) )
        {
            type = PduDcmIPdu.Type.roe;
        }

        // The SDU gets a fixed size of 4095 bytes, and its name is derived from the message name.
        PduDcmIPdu dcmIPdu = new PduDcmIPdu( "SDU_" + getMessageName( dbcMessage.getName() ) );
        dcmIPdu.setParent( nPdu );
        dcmIPdu.setSize( 4095 );
        dcmIPdu.setType( type );

        if( connectionId == null )
        {
            // The DiagConnection attribute is parsed as a decimal number, shifted right by 8 bits
            // and written in hex: 4660 (0x1234) gives "12". A non-decimal value throws
            // NumberFormatException.
            connectionId = dbcMessage.getAttribute( "DiagConnection" );
            if( connectionId != null )
            {
                connectionId = Long.toHexString( Long.parseLong( connectionId ) >> 8 );
            }
        }

        if( connectionId == null )
        {
            for( PatternMatcher pattern : diagConnectionPatters )
            {
                // The patterns are matched against the N-PDU name, which equals the DBC message
                // name.
                connectionId = pattern.getConnectionId( nPdu.getName() );
                if( connectionId != null)
                {
                    break;
                }
            }
        }

        dcmIPdu.setConnectionId( connectionId );
        dcmIPdu.setSender( getSender( dbcMessage ) );
        // Receivers come from each signal's own receivers. ReceiveFullPdu is not applied here.
        for( DbcSignal signal : dbcMessage.getSignals().values() )
        {
            for( DbcEcu dbcEcu : signal.getReceivers() )
            {
                Ecu receiver = SystemModel().getEcu( dbcEcu.getName() );
                dcmIPdu.addReceiver( receiver );
            }
        }

        // The PDU counts as transmitted when its sender is in the model, and as received when it
        // has any receiver. This only affects the debug log.
        if( dcmIPdu.getSender() != null )
        {
            Log.get().Debug( "DiagTx: %s", nPdu.getName() );
        }
        else if( ! dcmIPdu.getReceivers().isEmpty() )
        {
            Log.get().Debug( "DiagRx: %s", nPdu.getName() );
        }
        else
        {
            Log.get().Debug( "Unused Diag: %s" , nPdu.getName() );
        }

    }

    protected String getDbcSignalGroupName(DbcMessage message, DbcSignalGroup signalGroup)
    {
        // With the default pattern, message "Door" and group "Lock" give "SG_Door_Lock".
        // String.replace swaps every occurrence of each placeholder.
        return DbcSignalGroupNamePattern
                .getValue()
                .replace( "{message}", message.getName() )
                .replace( "{signalgroup}", signalGroup.getName() )
                ;
    }

}
