/*
 * Models a multiplexed IPdu made of a selector field, dynamic alternatives chosen by selector
 * code, and static parts, each a PduISignal added as a child. The first getArPdu call runs
 * calculateSegments, which merges the bit ranges of the part signals into sections. It then builds
 * the MultiplexedIPdu with one DynamicPart that holds all dynamic sections and one alternative per
 * selector. Each static part gets a StaticPart that carries every static section. Selector
 * settings and parts must be set before that call, because the result is cached.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SegmentPosition;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class PduMultiplexed extends PduBase
{
	private Integer				m_UnusedBitPattern	= 0;
	/**
	 * The selector defaults to a 1-bit field at position 0 in MOST_SIGNIFICANT_BYTE_FIRST order.
	 */
	private Integer				m_SelectorLength	= 1;
	private Integer				m_SelectorPosition	= 0;
	private ByteOrderEnum		m_SelectorByteOrder	= ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST;
	/**
	 * Dynamic alternatives in the order they were added; the same selector value may appear more
	 * than once.
	 */
	private List<Part>			m_DynamicParts		= new ArrayList<Part>();
	private List<Section>		m_DynamicSections	= new ArrayList<Section>();
	private List<Section>		m_StaticSections	= new ArrayList<Section>();
	/**
	 * A LinkedHashSet ignores a PduISignal that was already added as a static part, and keeps
	 * insertion order.
	 */
	private Set<PduISignal>		m_StaticParts		= new LinkedHashSet<PduISignal>();
	private MultiplexedIPdu		m_Pdu;

	public PduMultiplexed(String name)
	{
		super(name);
	}

	private class Part
	{
		Integer	selector;
		PduISignal pdu;
	}

	private class Section
	{
		Integer	start;
		Integer	length;

		Section(Integer start, Integer length)
		{
			this.start = start;
			this.length = length;
		}
	}

	public void setUnusedBitPattern(Integer pattern)
	{
		m_UnusedBitPattern = pattern;
	}

	public void addStaticPart(PduISignal part)
	{
		m_StaticParts.add(part);
		setChild(part);
	}

	public void addDynamicPart(Integer selector, PduISignal pdu)
	{
		Part part = new Part();
		part.pdu = pdu;
		part.selector = selector;
		m_DynamicParts.add(part);
		setChild(pdu);
	}

	private void addDynamicSegment(Integer start, Integer length)
	{
		// Starts are computed in MOST_SIGNIFICANT_BYTE_LAST bit positions and converted to the
		// selector byte order, which all segments share.
		m_DynamicSections.add(new Section(EbUtil.getSignalStart(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, m_SelectorByteOrder, start), length));
	}

	private void addStaticSegment(Integer start, Integer length)
	{
		m_StaticSections.add(new Section(EbUtil.getSignalStart(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, m_SelectorByteOrder, start), length));
	}

	@Override
	public MultiplexedIPdu getArPdu()
	{
		if (m_Pdu == null)
		{
			// Calculate all segments of dynamic and static sections
			calculateSegments();

			// SelectorField
			m_Pdu = Autosar40Factory.eINSTANCE.createMultiplexedIPdu();
			m_Pdu.unsetUuid();
			m_Pdu.setShortName(getPduName());
			m_Pdu.setLength(m_Size);
			m_Pdu.setUnusedBitPattern(m_UnusedBitPattern);
			m_Pdu.setSelectorFieldLength(m_SelectorLength);
			m_Pdu.setSelectorFieldStartPosition(m_SelectorPosition);
			m_Pdu.setSelectorFieldByteOrder(m_SelectorByteOrder);

			// Dynamic parts, first create mux part
			DynamicPart dynamicPart = Autosar40Factory.eINSTANCE.createDynamicPart();
			dynamicPart.setMultiplexedIPdu(m_Pdu);

			// Add all dynamic sections
			for (Section section : m_DynamicSections)
			{
				SegmentPosition segPos = Autosar40Factory.eINSTANCE.createSegmentPosition();
				// All dynamic sections hang off the single DynamicPart and use the selector byte
				// order.
				segPos.setSegmentByteOrder(m_SelectorByteOrder);
				segPos.setSegmentLength(section.length);
				segPos.setSegmentPosition(section.start);
				segPos.setMultiplexedPart(dynamicPart);
			}

			// Add all dynamic parts
			for (Part part : m_DynamicParts)
			{
				DynamicPartAlternative partAlt = Autosar40Factory.eINSTANCE.createDynamicPartAlternative();
				partAlt.setSelectorFieldCode(part.selector);
				// Building the alternative also builds, or reuses, the PDU of that part.
				partAlt.setIPdu(part.pdu.getArPdu());
				partAlt.setDynamicPart(dynamicPart);
				// The alternative with selector code 0 is marked as the initial dynamic part.
				partAlt.setInitialDynamicPart(part.selector == 0);
			}

			// Add all static parts
			for (PduISignal staticPart : m_StaticParts)
			{
				StaticPart part = Autosar40Factory.eINSTANCE.createStaticPart();
				part.setIPdu(staticPart.getArPdu());
				m_Pdu.getStaticParts().add(part);

				// Add all static sections
				for (Section section : m_StaticSections)
				{
					SegmentPosition segPos = Autosar40Factory.eINSTANCE.createSegmentPosition();
					segPos.setSegmentByteOrder(m_SelectorByteOrder);
					segPos.setSegmentLength(section.length);
					segPos.setSegmentPosition(section.start);
					segPos.setMultiplexedPart(part);
				}

			}
		}
		return m_Pdu;
	}

	public SignalGroup getSignalGroup(String name)
	{
		SignalGroup sigGroup = getChilds(SignalGroup.class).get(name);
		if (sigGroup == null)
		{
			sigGroup = new SignalGroup(name);
			sigGroup.setParent(this);
		}
		return sigGroup;
	}

	/**
	 * Set selector position and length
	 * 
	 * @param pos
	 *            position of selector
	 * @param length
	 *            length of selector
	 */
	public void setSelector(int pos, int length)
	{
		m_SelectorLength = length;
		m_SelectorPosition = pos;
	}

	/**
	 * Set selector byte order
	 */
	public void setSelectorByteOrder(String byteOrder)
	{
		// Only the exact string "Motorola" selects MOST_SIGNIFICANT_BYTE_FIRST; any other value
		// selects MOST_SIGNIFICANT_BYTE_LAST.
		if (byteOrder.equals("Motorola"))
			setSelectorByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
		else
			setSelectorByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
	}

	/**
	 * Set selector byte order
	 */
	public void setSelectorByteOrder(ByteOrderEnum byteOrder)
	{
		m_SelectorByteOrder = byteOrder;
	}

	public void calculateSegments()
	{
		// Calculate Dynamic Sections
		{
			// Maps each start bit to the furthest end bit seen there across all alternatives,
			// sorted by start.
			Map<Integer, Integer> positions = new TreeMap<Integer, Integer>();
			for (Part dynamicPart : m_DynamicParts)
			{
				for (Signal signal : dynamicPart.pdu.getAllChilds(Signal.class))
				{
					Integer startposition = signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
					Integer endPosition = startposition + signal.getSize();
					Integer oldPos = positions.get(startposition);
					// Alternatives that share a start bit keep the longest signal, so the section
					// covers each of them.
					if (oldPos != null) // Signal already set, take endposition with longest signal
						endPosition = Math.max(endPosition, oldPos);
					positions.put(startposition, endPosition);
				}
			}
			if (!positions.isEmpty())
			{
				Integer segmentStart = positions.keySet().iterator().next();
				Integer segmentEnd = positions.values().iterator().next();
				for (Entry<Integer, Integer> entry : positions.entrySet())
				{
					// Ranges that overlap or touch are merged, e.g. 0..8, 8..16 and 20..24 give
					// sections (0,16) and (20,4).
					if (entry.getKey() > segmentEnd)
					{
						addDynamicSegment(segmentStart, segmentEnd - segmentStart);
						segmentStart = entry.getKey();
					}
					segmentEnd = Math.max(segmentEnd, entry.getValue());
				}
				addDynamicSegment(segmentStart, segmentEnd - segmentStart);
			}
			else
			{
				// With no dynamic signals no dynamic section is added, and the DynamicPart is
				// still created without segments.
				Log.get().DebugWarning("MuluplexPdu without dynamic! : '%s'", getName());
			}
		}

		// Calculate Static Sections
		{
			// Same merge as for the dynamic sections, applied to the signals of all static parts
			// together.
			Map<Integer, Integer> positions = new TreeMap<Integer, Integer>();
			for (PduISignal dynamicPart : m_StaticParts)
			{
				for (Signal signal : dynamicPart.getAllChilds(Signal.class))
				{
					Integer startposition = signal.getPosition(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
					Integer endPosition = startposition + signal.getSize();
					Integer oldPos = positions.get(startposition);
					if (oldPos != null) // Signal already set, take endposition with longest signal
						endPosition = Math.max(endPosition, oldPos);
					positions.put(startposition, endPosition);
				}
			}
			if (!positions.isEmpty())
			{
				Entry<Integer, Integer> firstEntry = positions.entrySet().iterator().next();
				Integer segmentStart = firstEntry.getKey();
				Integer segmentEnd = firstEntry.getValue();
				for (Entry<Integer, Integer> entry : positions.entrySet())
				{
					if (entry.getKey() > segmentEnd)
					{
						addStaticSegment(segmentStart, segmentEnd - segmentStart);
						segmentStart = entry.getKey();
					}
					segmentEnd = Math.max(segmentEnd, entry.getValue());
				}
				addStaticSegment(segmentStart, segmentEnd - segmentStart);
			}
		}
	}
}
