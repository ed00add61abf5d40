/*
 * Deletes unreferenced model elements of configured types. Configuration validation turns the
 * configured type names into lower-case simple names in TypesToDelete. apply walks the whole model
 * tree and marks each Referrable outside /AUTOSAR_Platform/ whose class or interfaces match and
 * that nothing references. The marked elements are deleted only after the walk.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

public class PatchDeleteUnusedElements extends PatchBase {

	private class Configuration extends PatchConfigurationBase {
		Types Types;
		
		private class Types extends ConfigValueList<Types.Type> {
			private class Type extends ConfigValueString {}
		}
		
		@Override
		protected boolean doValidate() {
			if (!super.doValidate()) return false;
			
			if (Types.getAll().isEmpty()) {
				TypesToDelete.add("PortInterface".toLowerCase());
				TypesToDelete.add("AutosarDataType".toLowerCase());
			}
			for (Types.Type p : Types.getAll()) {
				// Hyphens are dropped and case is ignored, so "Port-Interface" becomes
				// "portinterface". "ANY" is mapped to ARObject.
				String n = p.getValue().replace("-", "");
				if (n.equalsIgnoreCase("ANY")) {
					n = "ARObject";
				}
				TypesToDelete.add(n.toLowerCase());
				
			}
			return true;
		}
	}	
	Configuration Configuration = new Configuration();
	
	Set<String> TypesToDelete = new HashSet<String>(); 	

	@Override
	public void apply(SystemModel model) {
		
		// Marked elements are keyed by AUTOSAR path in traversal order, and deletion waits until
		// the iterator is done, so the tree is not changed while being walked.
		Map<String, EObject> delete = new LinkedHashMap<String, EObject>();
		
		TreeIterator<EObject> it = model.getRoot().eAllContents();		
		while (it.hasNext()) {				
			EObject o = it.next();	
			if (checkElement(o)) {
				// Pruning skips the marked element's descendants, so they are never examined or
				// marked on their own.
				it.prune();
				delete.put(EbUtil.getArPath(o), o);
			}
		}		
		
		for (Map.Entry<String, EObject> p : delete.entrySet()) {
			// Only objects still held by a container are deleted.
			if (p.getValue().eContainer()!=null) {
				Log.get().Info("Deleting %s '%s'", EbUtil.unwrapSplitableObject(p.getValue()).getClass(), p.getKey());
				incPatchCount();
				EbUtil.deleteObject(p.getValue());
			}
		}
		
	}

	private boolean checkElement(EObject element) {
		if (!(element instanceof Referrable)) {
			return false;
		}
		// Elements under /AUTOSAR_Platform/ are never deleted.
		if (EbUtil.getArPath(element).startsWith("/AUTOSAR_Platform/")) {
			return false;
		}
		
		if (checkElement(EbUtil.getArPath(element), element.getClass())) {
			return !EbUtil.checkIsReferenced((Referrable)element);
		}
		return false;
		
	}
	/**
	 * Tests the simple name of the class first, then recursively each interface it implements and
	 * their superinterfaces; superclasses are not visited.
	 */
	boolean checkElement(String path, Class<?> type) {				
		if (TypesToDelete.contains(type.getSimpleName().toLowerCase())) {
			return true;
		}
		for (Class<?> c : type.getInterfaces()) {
			if (checkElement(path, c)) {
				return true;
			}
		}
		return false;
	}
}
