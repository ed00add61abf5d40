/*
 * Drives the overwrite-values XML file for five record types (PDUs, signals, signal groups, E2E
 * protections and CAN TP connections). It resolves input and output paths from one of two patch
 * configurations and replaces and fills the static maps from the input file. It lets model
 * elements add records by type, writes every map into one output document, and checks that a
 * configured input file exists. readXml must run before update or writeXml, since it assigns the
 * maps those methods use.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.transportprotocols.CanTpConnection;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.preimport.ecuextract.core.Main;
import com.welnovik.asr.preimport.ecuextract.patch.PatchE2EPWtoTransformer;
import com.welnovik.asr.preimport.ecuextract.patch.PatchOverwriteValues;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OverwriteInformationXml
{

	/**
	 * The PatchOverwriteValues setting wins. The E2E-to-transformer patch is consulted only when
	 * the first patch is absent or its value is null, and the result is null when neither supplies
	 * a path.
	 */
	public static File getInPath()
	{
		File pathIn = null;

		// get input path from patch configuration
		PatchOverwriteValues patch = Main.instance.SystemModel.RootConfiguration().Patches.getPatch(PatchOverwriteValues.class);
		if (patch != null)
		{
			pathIn = patch.configuration.OverwriteValuesPathIn.getValue();
		}

		// get input path from patch configuration(E2E to Transformer Patch configuration)
		if (pathIn == null)
		{
			PatchE2EPWtoTransformer e2eTransformerPatch = Main.instance.SystemModel.RootConfiguration().Patches.getPatch(PatchE2EPWtoTransformer.class);

			if (e2eTransformerPatch != null)
			{
				pathIn = e2eTransformerPatch.OverwriteValuesPathIn.getValue();
			}
		}
		return pathIn;
	}

	public static void readXml(Main.RootConfiguration rootConfig)
	{
		// Each call discards every earlier record. Insertion-ordered maps make the output list
		// entries read from the file first, then those added by update.
		PduInformation.pduMap = new LinkedHashMap<String, PduInformation>();
		ISignalInformation.iSignalMap = new LinkedHashMap<String, ISignalInformation>();
		ISignalGroupInformation.iSignalGroupMap = new LinkedHashMap<String, ISignalGroupInformation>();
		E2EProtectionInformation.m_ProtectionMap = new LinkedHashMap<String, E2EProtectionInformation>();
		E2EProtectionInformation.m_PduProtectionMap = new LinkedHashMap<String, E2EProtectionInformation>();
		CanTpInformation.canTpConnMap = new LinkedHashMap<String, CanTpInformation>();

		// Defaults are read even when no input file is configured.
		E2EProtectionInformation.readDefaultValues();

		File pathIn = getInPath();
		if (pathIn != null)
		{
			Document docIn = XmlUtil.createXmlDocument(pathIn);
			PduInformation.readXml(docIn);
			ISignalInformation.readXml(docIn);
			ISignalGroupInformation.readXml(docIn);
			E2EProtectionInformation.readXml(docIn);
			CanTpInformation.readXml(docIn);
		}

	}

	public static void update(Collection<ARObject> elements)
	{
		for (ARObject element : elements)
		{
			update(element);
		}
	}

	/**
	 * Element types other than the four listed are ignored; each branch creates a record only when
	 * its map lacks one.
	 */
	public static void update(ARObject element)
	{
		if (element instanceof ISignalIPdu)
		{
			PduInformation.updateInformation((ISignalIPdu) element);
		} else if (element instanceof ISignal)
		{
			ISignalInformation.updateInformation((ISignal) element);
		} else if (element instanceof ISignalGroup)
		{
			ISignalGroupInformation.updateInformation((ISignalGroup) element);
		} else if (element instanceof CanTpConnection)
		{
			CanTpInformation.updateInformation((CanTpConnection) element);
		}
	}

	/**
	 * The output path is chosen with the same precedence as the input path, and nothing is written
	 * when neither patch gives one.
	 */
	public void writeXml()
	{
		// get output path from patch configuration
		PatchOverwriteValues patch = Main.instance.SystemModel.RootConfiguration().Patches.getPatch(PatchOverwriteValues.class);
		File pathOut = null;
		if (patch != null)
		{
			pathOut = patch.configuration.OverwriteValuesPathOut.getValue();
		}

		// get output path from patch configuration(E2E to Transformer Patch configuration)
		if (pathOut == null)
		{
			PatchE2EPWtoTransformer e2eTransformerPatch = Main.instance.SystemModel.RootConfiguration().Patches.getPatch(PatchE2EPWtoTransformer.class);

			if (e2eTransformerPatch != null)
			{
				pathOut = e2eTransformerPatch.OverwriteValuesPathOut.getValue();
			}

		}
		if (pathOut != null)
		{
			Document docOut = XmlUtil.createXmlDocument();
			Element root = docOut.createElement("OverwriteValuesInformation");
			docOut.appendChild(root);

			// Every section element is created even when its map is empty, in the fixed order
			// Pdus, ISignals, ISignalGroups, E2EProtections, CanTpConnections.
			Element pduList = XmlUtil.createNewNode(docOut, root, "Pdus");
			for (PduInformation pdu : PduInformation.pduMap.values())
			{
				pdu.writePduInfoToXml(docOut, pduList);
			}

			Element signalList = XmlUtil.createNewNode(docOut, root, "ISignals");
			for (ISignalInformation iSignal : ISignalInformation.iSignalMap.values())
			{
				iSignal.writeISignalInfoToXml(docOut, signalList);
			}

			Element signalGroupList = XmlUtil.createNewNode(docOut, root, "ISignalGroups");
			for (ISignalGroupInformation iSignalGroup : ISignalGroupInformation.iSignalGroupMap.values())
			{
				iSignalGroup.writeISignalGroupInfoToXml(docOut, signalGroupList);
			}

			Element e2eProtectionList = XmlUtil.createNewNode(docOut, root, "E2EProtections");
			// Only entries of m_ProtectionMap are written to the E2EProtections section.
			for (E2EProtectionInformation e2eProtection : E2EProtectionInformation.m_ProtectionMap.values())
			{
				e2eProtection.writeE2EProtectionInfoToXml(docOut, e2eProtectionList);
			}

			Element canTpConnectionList = XmlUtil.createNewNode(docOut, root, "CanTpConnections");
			for (CanTpInformation canTpConnection : CanTpInformation.canTpConnMap.values())
			{
				canTpConnection.writeCanTpInfoToXml(docOut, canTpConnectionList);
			}
			Log.get().Info("Writing information: '%s'", pathOut);
			XmlUtil.writeXmlDocument(docOut, pathOut);
		}
	}

	/**
	 * Returns true when no input path is configured at all; false only when a path is configured
	 * but no file exists there, for example a configured file that was never created.
	 */
	public static boolean validate()
	{
		File path = getInPath();
		if(path != null && !path.exists())
		{
			Log.get().Error("Inputfile "+ path +" does not exist, please provide the valid path.");
			return false;
		}
		return true;
	}
}
