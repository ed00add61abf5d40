/*
 * Applies values from an XML file to an existing system description and reports how many changes
 * were made. apply reads the input XML using the root configuration, hands the list of all
 * ARObject elements to OverwriteInformationXml.update, then dispatches each PDU, signal, signal
 * group and CAN TP connection to the matching information class. Each process method adds that
 * class's patch count to this patch's count, skipping elements without a parent. The output XML is
 * written at the end of every apply.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.transportprotocols.CanTpConnection;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.CanTpInformation;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.ISignalGroupInformation;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.ISignalInformation;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.OverwriteInformationXml;
import com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues.PduInformation;

import java.io.File;
import java.util.List;

/*@PatchDocumentation
	intro =
		Writes/Overwrites values from an XML-File to an existing system-description.@BR
		@BR
		Option{@INCLUDE OverwriteValuesPathIn, padding}@BR@BR
		Option{@INCLUDE OverwriteValuesPathOut, padding}.
*/
@PatchIsHidden
public class PatchOverwriteValues
	extends PatchBase
{
	/**
	 * Per-patch input and output paths. Each falls back to the root configuration's option of the
	 * same name when not given here.
	 */
	public	Configuration	configuration = new Configuration();

	public class Configuration
		extends PatchConfigurationBase
	{
		/*@PatchDocumentation
			intro = Input XML path: C.f. Option "-OverwriteValuesPathIn"
		*/
		@ConfigValueOptional
		public class OverwriteValuesPathIn 
			extends ConfigValuePath
		{
			@Override
			protected File getDefault()
			{
				return getRootConfiguration().OverwriteValuesPathIn.getValue();
			}
		}
		public	OverwriteValuesPathIn	OverwriteValuesPathIn;

		/*@PatchDocumentation
			intro = Output XML path: C.f. Option "-OverwriteValuesPathOut"		
		*/
		@ConfigValueOptional
		public class OverwriteValuesPathOut 
			extends ConfigValuePath
		{
			@Override
			protected File getDefault()
			{
				return getRootConfiguration().OverwriteValuesPathOut.getValue();
			}
		}
		public	OverwriteValuesPathOut	OverwriteValuesPathOut;
	}

	@Override
	public boolean validate()
	{
		// Validate Input XML
		return OverwriteInformationXml.validate();
	}

	@Override
	public void apply(SystemModel model)
	{
		// Read input XML
		OverwriteInformationXml.readXml(getRootConfiguration());
		// The same list is passed to update and then iterated, so update runs before any element
		// is patched.
		List<ARObject> elements = model.getElementsByType(ARObject.class);
		OverwriteInformationXml.update(elements);
		// The branches are exclusive, so an element matching several types is handled only by the
		// first that applies, checked in this order.
		for(ARObject element : elements)
		{
			if(element instanceof ISignalIPdu)
			{
				processPdu((ISignalIPdu) element);
			}
			else if(element instanceof ISignal)
			{
				processISignal((ISignal) element);
			}
			else if(element instanceof ISignalGroup)
			{
				processISignalGroup((ISignalGroup)element);
			}
			else if(element instanceof CanTpConnection)
			{
				processCanTpConnection((CanTpConnection)element);
			}
		}

		// Update output XML even if there are no updates
		// Written after every apply, also when no element changed.
		new OverwriteInformationXml().writeXml();
	}

	private void processPdu(ISignalIPdu pdu)
	{
		// Elements with no parent are skipped and add nothing to the patch count.
		if(EbUtil.getParent(pdu) != null)
		{
			incPatchCount(PduInformation.patchPduInformation(pdu).getPatchCount());
		}
	}

	private void processISignal(ISignal iSignal)
	{
		if (EbUtil.getParent(iSignal) != null)
		{
			ISignalInformation info = ISignalInformation.patchISignalInformation(iSignal);
			// ISignalInformation may return null, and then this signal adds nothing to the count.
			// The other three information classes are used without such a check.
			if (info != null)
			{
				incPatchCount(info.getPatchCount());
			}
		}
	}

	private void processISignalGroup(ISignalGroup iSignalGroup)
	{
		if (EbUtil.getParent(iSignalGroup) != null)
		{
			incPatchCount(ISignalGroupInformation.patchISignalGroupInformation(iSignalGroup).getPatchCount());
		}
	}

	private void processCanTpConnection(CanTpConnection canTpConnection)
	{
		if (EbUtil.getParent(canTpConnection) != null)
		{
			incPatchCount(CanTpInformation.patchCanTpInformation(canTpConnection).getPatchCount());
		}
	}
}
