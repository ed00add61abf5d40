/*
 * Deletes the PDUs chosen in the configuration, matched either by short name or by AUTOSAR path,
 * and reports configured values that matched nothing as errors. The nested Configuration holds a
 * list of records with an optional Name and Path. getPduNames and getPduPathes collect the
 * non-null values into insertion-ordered sets. apply deletes each PDU whose name or path is in
 * those sets and records the values that matched. It then removes those values from the sets, logs
 * what is left and adds its size to the error count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueCardinality;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PatchDeletePdus extends PatchBase {	

	private class Configuration extends PatchConfigurationBase {
			Pdus Pdus;		
		

			/**
			 * At least one record is required.
			 */
			@ConfigValueCardinality(lowerBound = 1)
			private class Pdus extends ConfigValueList<Pdus.Pdu> {

				private class Pdu extends ConfigValueRecord {
					@ConfigValueOptional
					private class Name extends ConfigValueString {}
					Name Name;

					@ConfigValueOptional
					private class Path extends ConfigValueString {}
					Path Path;
				}

				Collection<String> getPduPathes() {
					// The LinkedHashSet drops duplicate paths while keeping the configured order
					// for the later error message.
					Set<String> list = new LinkedHashSet<String>();
					for (Pdu channel : this.getAll()) {
						String value = channel.Path.getValue();
						if (value != null) {
							list.add(value);
						}
					}
					return list;
				}

				Collection<String> getPduNames() {
					Set<String> list = new LinkedHashSet<String>();
					for (Pdu channel : this.getAll()) {
						String value = channel.Name.getValue();
						if (value != null) {
							list.add(value);
						}
					}
					return list;
				}				
			}
		}
	
	  Configuration Configuration = new Configuration();		

		@Override
		public void apply(SystemModel model) {
			
			// Each call builds a fresh set, so the removeAll calls below leave the configuration
			// itself unchanged.
			Collection<String>pduNames = Configuration.Pdus.getPduNames();
			Collection<String>pduPathes = Configuration.Pdus.getPduPathes();

			// With neither set filled, only a warning is logged; the loop then matches and deletes
			// nothing.
			if(pduNames.isEmpty() && pduPathes.isEmpty()){
				Log.get().Warning("Missing argument 'Name' or 'Path'");
			}

			List<autosar40.system.fibex.fibexcore.corecommunication.Pdu> allPdus= model.getElementsByType(autosar40.system.fibex.fibexcore.corecommunication.Pdu.class);

			Set<String>valueNames = new HashSet<String>();
			Set<String>valuePathes = new HashSet<String>();

			for(autosar40.system.fibex.fibexcore.corecommunication.Pdu pdu:allPdus){
				String pduName = pdu.getShortName();
				String pduPath = EbUtil.getArPath(pdu);

				// A name matches every PDU with that short name, so name "A" shared by three PDUs
				// deletes all three.
				if (pduNames.contains(pduName) || pduPathes.contains(pduPath)) {
					EbUtil.deleteObject(pdu);
					incPatchCount();
					Log.get().Info("Deleting Pdu: " + pduPath);
					valueNames.add(pduName);
					valuePathes.add(pduPath);
				}
		}
			// Example: names {A, B} with only A found leave {B}, which is logged as an invalid
			// name and adds 1 to the error count.
			pduNames.removeAll(valueNames);
			pduPathes.removeAll(valuePathes);

			if(!pduNames.isEmpty()){
				Log.get().Error("Invalid Pdu Names : " + pduNames.toString());
				incErrorCount(pduNames.size());
			}
			if(!pduPathes.isEmpty()){
				Log.get().Error("Invalid Pdu Paths : " + pduPathes.toString());
				incErrorCount(pduPathes.size());
			}

	 }




}
