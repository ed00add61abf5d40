/*
 * Parses the body of an SG_ line into a signal, with its start bit, size, byte order, sign,
 * scaling, range, unit and receiver ECUs. The new signal is registered with the reader, which
 * attaches it to the current message. Receiver names are resolved against ECUs already known to
 * the reader, so they must be defined before the signal line. After parsing, the fields are read
 * through the getters, for example when the reader writes XML.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbcSignal extends DbcMessageElement {
    protected DbcSignal(final DbcReader reader) {
        super(Type.Signal, reader);
    }

    /**
     * Groups: 1 name, 2 optional multiplex tag, 3 start bit, 4 size, 5 byte-order digit, 6 sign, 7
     * factor, 8 offset, 9 minimum, 10 maximum, 11 unit, 12 receivers. For example, "Speed :
     * 24|16@1+ (0.25,0) [0|100] \"km/h\" ECU1,ECU2" gives start 24, size 16, Intel, unsigned,
     * factor 0.25, and receivers ECU1 and ECU2.
     */
    private static Pattern SignalPattern = Pattern
            .compile("(\\S+) *([Mm][0-9]*)? *: *([0-9]+) *\\| *([0-9]+)@([0-1])([\\S]+) *"
                    + "\\(([-0-9.Ee+-]+),([-0-9.Ee+-]+)\\) *\\[([-0-9.Ee+-]+)\\|([-0-9.Ee+-]+)\\] *\"(.*)\" *([\\w_, ]+)");

    int m_Pos;
    int m_Size;
    boolean m_Signed = false;
    String m_Endianess;
    String m_Comment;
    double m_Factor;
    double m_Offset;
    private String m_SegmentID;
    double m_Maximum;
    double m_Minimum;
    private String m_Unit;

    List<DbcEcu> m_Receivers = new ArrayList<DbcEcu>();

    protected static DbcSignal parseLine(final String line, final DbcReader reader) {
        Matcher m = SignalPattern.matcher(line);

        if (m.matches()) {

            DbcSignal signal = new DbcSignal(reader);

            signal.m_Name = m.group(1);
            signal.m_SegmentID = m.group(2);
            signal.m_Pos = Integer.parseInt(m.group(3));
            signal.m_Size = Integer.parseInt(m.group(4));
            // Digit 1 maps to "Intel" and digit 0 to "Motorola"; the pattern allows only these two
            // digits.
            if (m.group(5).equals("1")) {
                signal.m_Endianess = "Intel";
            } else {
                signal.m_Endianess = "Motorola";
            }

            // Only a literal "-" marks the signal as signed; any other text in group 6 leaves it
            // unsigned.
            signal.m_Signed = m.group(6).equals("-");
            signal.m_Factor = Float.parseFloat(m.group(7));
            signal.m_Offset = Float.parseFloat(m.group(8));
            signal.m_Minimum = Float.parseFloat(m.group(9));
            signal.m_Maximum = Float.parseFloat(m.group(10));
            signal.m_Unit = m.group(11);

            // Each comma-separated name is passed on as written; a name that does not match a
            // known ECU is only logged, not added.
            final String recv = m.group(12);
            final String[] recvs = recv.split(",");
            for (String r : recvs) {
                signal.addReceiver(r);
            }

            // If no message has been read yet, the reader drops the signal, but it is still
            // returned to the caller.
            reader.addSignal(signal);

            return signal;
        }

        return null;
    }

    public String getUnit() {
        return m_Unit;
    }

    public String getMultiplexId() {
        return m_SegmentID;
    }

    /**
     * Names are looked up in the reader's ECU map as they are at the time of the call. The
     * placeholder name checked here is skipped without a log line; other unknown names are logged
     * at debug level.
     */
    public void addReceiver(final String name) {
        DbcEcu receiver = m_Reader.getEcu(name);
        if (receiver != null) {
            m_Receivers.add(receiver);
        } else if (!name.equals("Vector__XXX")) {
            Log.get().log(Log.LogType.Debug, "No receiver Ecu for " + name);
        }
    }

    public List<DbcEcu> getReceivers() {
        return m_Receivers;
    }

    public String getEndianess() {
        return m_Endianess;
    }

    /**
     * Always returns null; a signal never reports a sender here.
     */
    public Ecu getSender() {
        return null;
    }

    public int getSize() {
        return m_Size;
    }

    public int getStartPos() {
        return m_Pos;
    }

    public boolean getSigned() {
        return m_Signed;
    }

    public double getFactor() {
        return m_Factor;
    }

    public double getMinimum() {
        return m_Minimum;
    }

    public double getMaximum() {
        return m_Maximum;
    }

    public double getOffset() {
        return m_Offset;
    }

    public void setComment(String comment) {
        m_Comment = comment;
    }

    public String getComment() {
        return m_Comment;
    }

    @Override
    public String toString() {
        return String.format("DbcSignal %s", getName());
    }

}
