/*
 * Parses a SIG_GROUP_ line and moves the listed signals out of their message and into a new group.
 * The message is found by the decimal id on the line, so its BO_ and SG_ lines must come earlier
 * in the file. The group is then registered with both the message and the reader.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbcSignalGroup extends DbcMessageElement
{
    protected DbcSignalGroup(final DbcReader reader)
    {
        super(Type.SignalGroup, reader);
    }

    /**
     * Matches "<message id> <group name> <number> : <signal names separated by spaces>;". For
     * example, "256 Grp 1 : SigA SigB;" selects message 256 and signals SigA and SigB; the third
     * number is not used.
     */
    private static Pattern SignalPattern = Pattern.compile("([0-9]+) +(\\S+) +([0-9]+) *: *(.*);");

    DbcMessage message;

    Map<String, DbcSignal> signals = new LinkedHashMap<>();

    protected static DbcSignalGroup parseLine(final String line, final DbcReader reader)
    {
        Matcher m = SignalPattern.matcher(line);

        if (m.matches())
        {

            DbcSignalGroup signalGroup = new DbcSignalGroup(reader);

            signalGroup.message = reader.getMessages().get(new BigInteger(m.group(1)));

            signalGroup.m_Name = m.group(2);

            // move the grouped signals from the message into the group
            Set<String> groupSignals = new HashSet<>(Arrays.asList(m.group(4).split(" ")));
            // The loop walks over a copy because it removes entries from the message's own map.
            // The group keeps the message's signal order, not the order in the list, and names not
            // found in the message are ignored.
            for (DbcSignal dbcSignal : new ArrayList<>(signalGroup.message.getSignals().values()))
            {
                if(groupSignals.contains(dbcSignal.getName()))
                {
                    signalGroup.signals.put(dbcSignal.getName(), dbcSignal);
                    // Once removed, a signal cannot be claimed by a later group, and it no longer
                    // appears in the message's signal list or XML output.
                    signalGroup.message.getSignals().remove(dbcSignal.getName());
                }
            }
            signalGroup.message.addSignalGroup(signalGroup);
            reader.addSignalGroup(signalGroup);

            return signalGroup;
        }

        return null;
    }

    public Map<String, DbcSignal> getSignals()
    {
        return signals;
    }

    @Override
    public String toString()
    {
        return String.format("'%s/%s'", message.getName(), getName());
    }

}
