/*
 * Builds an ISignalIPdu from accumulated settings, links it into a PDU group, and offers a static
 * helper that reorders signal mappings. Timings come from two lists: ready IPduTiming objects, and
 * IPduTimingFactory instances that are only built during doCreate. The three
 * IPduTimingSpecification overloads feed these lists. The group and the unused bit pattern keep
 * the last value set.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;

public class ISignalIPduFactory extends IPduFactory<ISignalIPduFactory, ISignalIPdu> {

	List<IPduTiming> IPduTimingSpecification = new ArrayList<>();
	List<IPduTimingFactory> IPduTimingFactory = new ArrayList<>();
	ISignalIPduGroup ISignalIPduGroup;
	Integer UnusedBitPattern;

	@Override
	protected void doCreate(ISignalIPdu Element) {
		// Ready timings go in first and factory-built ones are appended after them in the loop
		// below, so a PDU given one of each lists the ready one at index 0.
		Element.getIPduTimingSpecifications().addAll(IPduTimingSpecification);
		if (ISignalIPduGroup != null) {
			// The group side holds the link: a new conditional reference pointing at this PDU is
			// added to the group's list, and nothing is set on the PDU itself.
			ISignalIPduRefConditional iSignalIPduRefConditional = Autosar40Factory.eINSTANCE
					.createISignalIPduRefConditional();
			iSignalIPduRefConditional.setISignalIPdu(Element);
			ISignalIPduGroup.getISignalIPdus().add(iSignalIPduRefConditional);
		}
		for (IPduTimingFactory fac : IPduTimingFactory) {
			Element.getIPduTimingSpecifications().add(fac.create());
		}

		if (UnusedBitPattern != null) {
			Element.setUnusedBitPattern(UnusedBitPattern);
		}

	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	public ISignalIPduFactory ISignalIPduGroup(ISignalIPduGroup ISignalIPduGroup) {
		this.ISignalIPduGroup = ISignalIPduGroup;
		return this;
	}

	public ISignalIPduFactory UnusedBitPattern(Integer UnusedBitPattern) {
		this.UnusedBitPattern = UnusedBitPattern;
		return this;
	}

	public ISignalIPduFactory IPduTimingSpecification(IPduTiming IPduTimingSpecification) {
		this.IPduTimingSpecification.add(IPduTimingSpecification);
		return this;
	}

	public ISignalIPduFactory IPduTimingSpecification(IPduTimingFactory IPduTimingFactory) {
		this.IPduTimingFactory.add(IPduTimingFactory);
		return this;
	}
	
	public ISignalIPduFactory IPduTimingSpecification(EList<IPduTiming> IPduTimingSpecs) {
		IPduTimingSpecification.addAll(IPduTimingSpecs);
		return this;
	}

	/**
	 * Sorts in place the mappings of each fragment that EbUtil.getAllFragments returns for the
	 * PDU, ascending by start position; mappings at bits 16, 0 and 8 end up as 0, 8, 16.
	 */
	public static void SortSignalMappingsByPosition(ISignalIPdu pdu) {
		List<ISignalIPdu> fragments = EbUtil.getAllFragments(pdu);
		for (ISignalIPdu Fragment : fragments) {
			class SortByPosition implements Comparator<ISignalToIPduMapping> {
				// ascending start position
				@Override
				public int compare(ISignalToIPduMapping a, ISignalToIPduMapping b) {
					return a.getStartPosition().intValue() - b.getStartPosition().intValue();
				}
			}
			ECollections.sort(Fragment.getISignalToPduMappings(), new SortByPosition());
		}
	}
}
