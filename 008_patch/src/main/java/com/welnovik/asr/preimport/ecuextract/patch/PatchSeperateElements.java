/*
 * Copies or moves selected elements into newly created ARXML resources. apply first creates one
 * resource per configured Arxml and registers that record's filters in m_Filters under a
 * normalized type key, then walks the tree from the model root. Only ARPackages are descended
 * into: a matched element is handed to processElement and its subtree pruned, and every other
 * non-package is pruned as well, so elements nested below a non-package are never examined. Each
 * match is placed in the target resource under the package that EbUtil.getOrCreatePackage returns
 * for its original package.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckCanWrite;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchSeperateElements extends PatchBase
{
	/**
	 * copy adds a deep copy and leaves the original in place; move adds the original itself to the
	 * target.
	 */
	enum ModeEnum {copy, move};
	
	private Configuration Args = new Configuration();

	@SuppressWarnings("unused")
	private class Configuration extends PatchConfigurationBase
	{
		Arxmls Arxmls;
		
		class Arxmls extends ConfigValueList<Arxmls.Arxml>
		{
			Arxml Arxml;
			
			class Arxml extends ConfigValueRecord
			{
				@ConfigValuePathCheckCanWrite
				class Path extends ConfigValuePath {}
				Path Path;
				
				@ConfigValueStringDefault(defaultValue="copy")
				class Mode extends ConfigValueEnum<ModeEnum> {}
				Mode Mode;
				
				class Elements extends ConfigValueList<Elements.Element>
				{
					class Element extends ConfigValueRecord
					{
						@ConfigValueOptional
						@ConfigValueStringDefault(defaultValue="ARObject")
						class Type extends ConfigValueString {}
						Type Type;
						
						@ConfigValueOptional
						class Path extends ConfigValueString {}
						Path Path;

						@Override
						protected boolean doValidate()
						{
							// Besides the base checks, an element entry needs Type or Path to be
							// set; otherwise an error naming the entry's path is logged and false
							// is returned.
							if (super.doValidate())
							{
								if (Type.isSet() || Path.isSet()) return true;
								else Log.get().Error("Either 'Type' or 'Path' must be set for %s", getPath());
							}
							return false;
						}
					}
				}				
				Elements Elements;
			}			
		}		
	}
	
	/**
	 * Holds the resolved form of one configured Arxml. All filters of that record share it, so
	 * each match knows its target resource and mode.
	 */
	private class Arxml
	{
		File path;
		ModeEnum mode;
		Resource resource;
	}
	
	private class Filter
	{
		String Path;
		String Type;
		Arxml arxml;
		
		/**
		 * A null Path accepts every element. Otherwise String.matches must match the whole AR
		 * path, so "/Signals/.*" accepts "/Signals/S1".
		 */
		boolean checkElement(String path)
		{
			if (Path == null) return true;
			return path.matches(Path);
		}
	}
	
	/**
	 * Maps each normalized type to its filters in configuration order; it is rebuilt at the start
	 * of each apply.
	 */
	Map<String,Set<Filter>> m_Filters;
	
	public void apply(SystemModel model)
	{
		m_Filters = new LinkedHashMap<String,Set<Filter>>();
		
		// generate the file list
		for (Configuration.Arxmls.Arxml arxmlArg : Args.Arxmls.getAll())
		{
			// The resource is created before the record's filters, so every one of them points at
			// it.
			Resource resource = m_Model.createArxml(arxmlArg.Path.getValue(), "PatchSeperateElements");
			Arxml arxml = new Arxml();
			arxml.mode = arxmlArg.Mode.getValue();
			arxml.resource = resource;
			arxml.path = arxmlArg.Path.getValue();
			
			for (Configuration.Arxmls.Arxml.Elements.Element element : arxmlArg.Elements.getAll())
			{
				Filter filter = new Filter();
				filter.Path = element.Path.getValue();
				// Hyphens are removed and case is lowered to match the lower-cased simple names in
				// checkElement; the default "ARObject" becomes "arobject".
				filter.Type = element.Type.getValue().replaceAll("-", "").toLowerCase();
				filter.arxml = arxml;

				EbUtil.getLinkedHashSetFromMap(m_Filters, filter.Type).add(filter);
			}
		}
		
		// search for all elements matching patterns defined in arxmls
		TreeIterator<EObject> it = model.getRoot().eAllContents();
		while (it.hasNext())
		{
			EObject o = it.next();
			
			if ((o instanceof Referrable) && processElement((Referrable)o))
			{
				// Pruning stops the iterator from descending into a matched element, so its
				// contents are not matched again.
				it.prune();
			}
			else if (!(o instanceof ARPackage)) it.prune();
		}
	}
	
	// returns true if processed
	private boolean processElement(Referrable o)
	{
		// The /AUTOSAR_Platform package counts as processed, so the walk prunes it without copying
		// or moving it.
		if ((o instanceof ARPackage) && EbUtil.getArPath(o).equals("/AUTOSAR_Platform")) return true;
		
		Filter filter = checkElement(o);
		if (filter != null)
		{
			Referrable element = o;
			incPatchCount();
			
			if (filter.arxml.mode == ModeEnum.copy)
			{
				element = (Referrable)EcoreUtil.copy(o);
				Log.get().Info("Copy element to new file: '%s'", o);
			}
			else
			{
				Log.get().Info("Moving element to new file: '%s'", o);
			}
				
			// An EMF containment list holds each object in only one container, so adding the
			// original in move mode removes it from its old package.
			if (o instanceof PackageableElement)
			{
				ARPackage newPack = EbUtil.getOrCreatePackage(((PackageableElement)o).getARPackage(), filter.arxml.resource);
				newPack.getElements().add((PackageableElement)element);
			}
			else if (o instanceof ARPackage)
			{
				// A package goes under the target's counterpart of its parent package, or directly
				// under the target root when its parent is the AUTOSAR root.
				EObject parent = ((ARPackage)o).eContainer();
				
				EList<ARPackage> packages = null;
				if (parent instanceof ARPackage)
				{
					ARPackage newPack = EbUtil.getOrCreatePackage((ARPackage)parent, filter.arxml.resource);
					packages = newPack.getArPackages();
				}
				else if (parent instanceof AUTOSAR)
				{
					packages = EbUtil.getRoot(filter.arxml.resource).getArPackages();
				}
				
				packages.add((ARPackage)element);
			}
			
			return true;
		}
		
		return false;
	}


	private Filter checkElement(EObject element)
	{
		return checkElement(EbUtil.getArPath(element), element.getClass());
	}

	/**
	 * Filters for the class's own simple name win over interface filters. Interfaces are searched
	 * depth-first in getInterfaces order, and the first hit is returned.
	 */
	Filter checkElement(String path, Class<?> type)
	{
		// check if explicitly named
		Filter filter = checkElement(path, type.getSimpleName().toLowerCase());
		if (filter != null) return filter;
		
		// check explicitly for all implemented interfaces
		for (Class<?> interf : type.getInterfaces())
		{
			filter = checkElement(path, interf);
			if (filter != null) return filter;
		}
		
		return null;
	}
	
	Filter checkElement(String path, String type)
	{
		// Within one type, the first filter in configuration order whose path matches is chosen.
		Set<Filter> filters = m_Filters.get(type);
		if (filters != null)
		{
			Filter filter;
			for (Iterator<Filter> it = filters.iterator(); it.hasNext();)
			{
				filter = it.next();
				if (filter.checkElement(path)) return filter;
			}
		}
		
		return null;
	}
}
