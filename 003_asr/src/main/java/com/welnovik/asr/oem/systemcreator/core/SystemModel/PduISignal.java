/*
 * Models an ISignalIPdu that is either read from an existing AUTOSAR model or built from settings
 * collected through the setters. The constructor that takes a PDU wraps it, records its triggering
 * and ports, and turns each mapped ISignal into a Signal child. The name-only constructor leaves
 * m_Pdu null, so getArPdu later builds the PDU, its IPduTiming, its transmission mode declaration
 * and its signal mappings from the stored values. All setters must run before the first getArPdu
 * call, because the built PDU is cached and never rebuilt. createUnusedSignals uses getGaps to
 * fill unoccupied bit ranges with filler signals.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CyclicTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.EventControlledTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.IPduTimingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduFactory;
import com.welnovik.asr.artopcmd.common.factory.TransmissionModeDeclarationFactory;
import com.welnovik.asr.artopcmd.common.factory.TransmissionModeTimingFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Pdu holding signal (and signal groups)
 */
public class PduISignal extends PduBase
{
	/**
	 * Null until a PDU is loaded or getArPdu first builds one; once set, getArPdu returns it
	 * unchanged.
	 */
	private ISignalIPdu			m_Pdu;
	/**
	 * Stays null until setCycleTime is called, so getArPdu checks it for null before comparing it
	 * with zero.
	 */
	private Double				m_CycleTime;
	private boolean				m_isLdCom					= false;
	/**
	 * Written into the built PDU as its unused bit pattern; it defaults to 0.
	 */
	private Integer				m_UnusedBitPattern			= 0;
	private boolean				m_Event;
	private Double				m_RepetitionOffset;
	private int					m_Repetitions;
	private double				m_CycleTimeFast;
	private boolean				m_Cyclic					= false;
	private List<PduGroup>		m_PduGroups					= new ArrayList<PduGroup>();
	private boolean				m_IsE2E						= false;
	private double				m_MinimumDelayTime			= 0;

	public PduISignal(String name)
	{
		super(name);
	}

	/**
	 * Wraps an existing PDU, so getArPdu will return it as-is and ignores the timing fields of
	 * this object.
	 */
	public PduISignal(ISignalIPdu pdu)
	{
		super(pdu.getShortName());
		loadPdu(pdu);
	}

	/**
	 * Load IPdu
	 * 
	 * @param pdu
	 *            Pdu to load
	 */
	private void loadPdu(ISignalIPdu pdu)
	{
		Log.get().incIndentLevelDebug("ISignalIPdu '%s'", pdu);
		m_Pdu = pdu;

		// Structure IPduTriggerings
		for (PduTriggering triggering : EbUtil.findAllReferences(m_Pdu, PduTriggering.class))
		{
			// When the PDU has several triggerings, only the last one found is kept, while ports
			// from every triggering are collected by connector.
			m_PduTriggering = triggering;
			for (IPduPort port : triggering.getIPduPorts())
			{
				m_PduPorts.put(port.getCommunicationConnector(), port);
			}
		}
		for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
		{
			if (mapping.getISignalGroup() != null) // From current TL still ISignalGroups
			{
				// TODO, support when channel info is not preset in IPDu or ISignal
			}
		}
		for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
		{
			// Only mappings that point at a single ISignal become children here; mappings without
			// one add nothing.
			if (mapping.getISignal() != null)
			{
				Signal signal = new Signal(mapping.getISignal());
				setChild(signal);
			}
		}
		Log.get().EndSection();
	}
	public boolean isLdCom()
	{
		return m_isLdCom;
	}

	public boolean isE2E()
	{
		return m_IsE2E;
	}

	public void setE2E()
	{
		setE2E(true);
	}

	public void setE2E(boolean isE2E)
	{
		m_IsE2E = isE2E;
	}

	public void setCyclic(boolean cyclic)
	{
		m_Cyclic = cyclic;
	}

	public List<PduGroup> getPduGroups()
	{
		return m_PduGroups;
	}

	public void setEvent(boolean event)
	{
		m_Event = event;
	}

	public void setRepetitions(int repetitions)
	{
		m_Repetitions = repetitions;
	}

	public void setMinimumDelayTime(double minimumDelayTime)
	{
		m_MinimumDelayTime = minimumDelayTime;
	}

	public void setRepetitionOffset(double cycleOffset)
	{
		m_RepetitionOffset = cycleOffset;
	}

	public void setCycleTime(double _CycleTime)
	{
		m_CycleTime = _CycleTime;
	}

	public double getCycleTime()
	{
		return m_CycleTime;
	}

	public void setCycleTimeFast(double _CycleTime)
	{
		m_CycleTimeFast = _CycleTime;
	}

	public void setUnusedBitPattern(Integer pattern)
	{
		m_UnusedBitPattern = pattern;
	}

	public void setLdCom(Boolean isLdCom)
	{
		m_isLdCom = isLdCom;
	}

	public void createUnusedSignals(Integer unusedBitPattern)
	{
		// A null or negative pattern creates no filler signals; 0 gives filler init values of 0,
		// and any positive value gives all-ones values.
		if (unusedBitPattern != null && unusedBitPattern >= 0)
		{
			// Fillers go into the first SignalGroup child if there is one, otherwise directly
			// under this PDU.
			DataElementBase signalParent = getFirstChild(SignalGroup.class); // Check for group
			if (signalParent == null)
				signalParent = this;

			// Create unused signals for each gap
			ByteOrderEnum byteOrder = EbUtil.getFirst(getAllChilds(Signal.class), Signal.class).getByteOrder();
			for (Entry<Integer, Integer> gap : getGaps().entrySet())
			{
				Integer start = gap.getKey();
				Integer end = gap.getValue();
				Integer size = end - start;
				// The name uses an inclusive end bit, e.g. PDU "P" with gap 8..16 gives
				// "P_Unused_8_15".
				Signal unusedSignal = new Signal(String.format("%s_Unused_%s_%s", getName(), gap.getKey(), gap.getValue() - 1));
				Log.get().Info("- Creating Unused signal '%s'", unusedSignal.getName());
				unusedSignal.setParent(signalParent);
				unusedSignal.setStartPosition(start);
				unusedSignal.setSize(size);
				unusedSignal.setType(size, false);
				// For size 8 and a positive pattern this is 2^8-1 = 255; a gap of up to 32 bits
				// still fits exactly in a double.
				unusedSignal.setInitValue(unusedBitPattern > 0 ? Math.pow(2, size) - 1 : 0);
				// Gaps are computed in MOST_SIGNIFICANT_BYTE_LAST bit positions, so the start is
				// converted to the signals' byte order.
				unusedSignal.convertPosition(byteOrder); // Needed to ensure position matches byteorder
				for (Ecu receiver : getReceivers().values())
				{
					unusedSignal.addReceiver(receiver);
				}
				unusedSignal.setSender(this.getSender());
			}
		}
	}

	/**
	 * Scans all signals and returns free areas
	 * 
	 * @return Map of all free areas (start,end) exclusive end
	 */
	private Map<Integer, Integer> getGaps()
	{
		Map<Integer, Integer> positions = new TreeMap<Integer, Integer>();
		Map<Integer, Integer> gaps = new TreeMap<Integer, Integer>();

		// 1st Structure signals ordered by startposition
		for (Signal signal : getAllChilds(Signal.class))
		{
			// All starts are normalised to one byte order so that signals can be sorted and
			// compared by position.
			Integer startposition = signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
			Integer endPosition = startposition + signal.getSize();
			positions.put(startposition, endPosition);
		}
		// A zero-length sentinel at the PDU end in bits makes the loop below also emit the
		// trailing gap.
		positions.put(getSize() * 8, getSize() * 8);

		// 2nd Loop over sorted signals and create gaps
		Integer position = 0;
		for (Entry<Integer, Integer> entry : positions.entrySet())
		{
			// Example: a 4-byte PDU with signals 0..8 and 16..20 gives positions {0:8, 16:20,
			// 32:32} and gaps {8:16, 20:32}.
			while (position < entry.getKey())
			{
				// Create gaps with max 32 bit
				Integer gapSize = Math.min(32, entry.getKey() - position);
				gaps.put(position, position + gapSize);
				position += gapSize;
			}
			position = entry.getValue();
		}
		return gaps;
	}

	@Override
	public ISignalIPdu getArPdu()
	{
		if (m_Pdu == null)
		{
			m_Pdu = new ISignalIPduFactory().validateSystem(false).ShortName(getPduName()).Length(getSize()).UnusedBitPattern(m_UnusedBitPattern).create();

			// An LdCom PDU gets no minimum delay; for other PDUs the value defaults to 0.
			IPduTiming pduTiming = new IPduTimingFactory().ISignalIPdu(m_Pdu).MinimumDelay(m_isLdCom ? null : m_MinimumDelayTime).
			create();

			TransmissionModeDeclaration txModeDeclaration = new TransmissionModeDeclarationFactory().IPduTiming(pduTiming).create();
			TransmissionModeTiming defaultTiming = new TransmissionModeTimingFactory().create();
			// E2E PDUs never get cyclic timing, even when cyclic is set; they get the
			// event-controlled timing below.
			if (m_Cyclic && !isE2E())
			{
				// A period or offset that is not positive is passed as null instead of 0, and a
				// missing period is only warned about.
				CyclicTiming timing = new CyclicTimingFactory().TransmissionModeTiming(defaultTiming).TimePeriod(m_CycleTime != null && m_CycleTime > 0 ? m_CycleTime : null).TimeOffset(m_RepetitionOffset != null && m_RepetitionOffset > 0 ? m_RepetitionOffset : null).create();

				if (m_CycleTime == null || m_CycleTime <= 0)
					Log.get().Warning("Cyclic period not defined or is 0 for Pdu: '%s'", getName());

			}
			// Event, LdCom or E2E PDUs get event-controlled timing with m_Repetitions repeats
			// spaced by m_CycleTimeFast.
			if (m_Event || m_isLdCom || isE2E())
			{
				EventControlledTiming createSystem =
				new EventControlledTimingFactory().TransmissionModeTiming(defaultTiming).NumberOfRepetitions(m_Repetitions).RepetitionPeriod(m_CycleTimeFast).
						create();
			}

			// Add signals and mappings
			Set<DataFilterTypeEnum> filterTypes = getFilterTypes();
			// Each SignalBase child, whether a signal or a group, contributes its mapping, and it
			// is taken in the child order.
			for (SignalBase signal : getAllChilds(SignalBase.class))
			{
				m_Pdu.getISignalToPduMappings().add(signal.getArPduMapping());
				// Signals are linked to the transmission mode declaration only when at least one
				// signal has a data filter.
				if (signal instanceof Signal && !filterTypes.isEmpty())
				{
					((Signal) signal).getArTranmissionModeCondition().setTransmissionModeDeclaration(txModeDeclaration);
				}
			}

			// Set transmission modes
			if (filterTypes.contains(DataFilterTypeEnum.MASKED_NEW_DIFFERS_X))
			{
				// With a MASKED_NEW_DIFFERS_X filter, a true condition sends cyclically at the
				// fast period with offset 0, and false falls back to the default timing.
				TransmissionModeTiming fastTiming = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
				CyclicTiming timing = Autosar40Factory.eINSTANCE.createCyclicTiming();
				timing.setTimePeriod(SystemModel.createTimingRange(m_CycleTimeFast));
				timing.setTimeOffset(SystemModel.createTimingRange(0.0));
				fastTiming.setCyclicTiming(timing);
				txModeDeclaration.setTransmissionModeTrueTiming(fastTiming);
				txModeDeclaration.setTransmissionModeFalseTiming(defaultTiming);
			}
			else
			{
				// Without that filter, the default timing is the true-mode timing and no
				// false-mode timing is set.
				txModeDeclaration.setTransmissionModeTrueTiming(defaultTiming);
			}
		}
		return m_Pdu;
	}

	private Set<DataFilterTypeEnum> getFilterTypes()
	{
		// A LinkedHashSet keeps each filter type once, in the order it is first seen; signals
		// without a filter are skipped.
		Set<DataFilterTypeEnum> filterTypes = new LinkedHashSet<DataFilterTypeEnum>();
		for (Signal signal : getAllChilds(Signal.class))
		{
			DataFilterTypeEnum filterType = signal.getDataFilterType();
			if (filterType != null)
			{
				filterTypes.add(filterType);
			}
		}
		return filterTypes;
	}

	public SignalGroup getSignalGroup(String name)
	{
		// Returns the child group with this name, or creates a new group and sets this PDU as its
		// parent.
		SignalGroup sigGroup = getChilds(SignalGroup.class).get(name);
		if (sigGroup == null)
		{
			sigGroup = new SignalGroup(name);
			sigGroup.setParent(this);
		}
		return sigGroup;
	}

	public Signal getSignal(String name)
	{
		Signal signal = getChilds(Signal.class).get(name);
		if (signal == null)
		{
			signal = new Signal(name);
			signal.setParent(this);
		}
		return signal;
	}
}
