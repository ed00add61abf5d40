/*
 * Renames referrable AUTOSAR elements so their short names no longer show, and drops their long
 * names and descriptions. Configured exclude and include entries are folded by postValidate into
 * two maps from a lowercased type name to name patterns. apply then walks every element under the
 * model root and asks checkElement whether to rename it. checkElement matches the element's class
 * and its interfaces against those maps. An element is renamed only when no exclude pattern
 * matches and some include pattern matches, or when no include is configured at all.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.MultilanguageReferrable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

public class PatchObfuscateNames
	extends PatchBase
{

	/**
	 * Raw configuration. It only takes effect after postValidate has copied its entries into
	 * ExcludeByName and IncludeByName, so the filter maps are empty before validation.
	 */
	Args Args = new Args();
	private class Args
		extends PatchConfigurationBase
	{
		Excludes Excludes;
		class Excludes
			extends ConfigValueList<Excludes.Exclude>
		{
			class Exclude
				extends ConfigValueRecord
			{
				@ConfigValueStringDefault(defaultValue = ".*")
				class Name 
					extends ConfigValueString
				{
				}
				Name Name;

				@ConfigValueStringDefault(defaultValue = "ANY")
				class Type
					extends ConfigValueString
				{
				}
				Type Type;
			}
		}

		Includes Includes;
		class Includes
			extends ConfigValueList<Includes.Include>
		{
			class Include
				extends ConfigValueRecord
			{
				@ConfigValueStringDefault(defaultValue = ".*")
				class Name 
					extends ConfigValueString
				{
				}
				Name Name;

				@ConfigValueStringDefault(defaultValue = "ANY")
				class Type
					extends ConfigValueString
				{
				}
				Type Type;
			}
		}
		/**
		 * Normalises each entry's type by removing dashes and lowercasing, so "I-Signal" becomes
		 * key "isignal". "ANY" becomes "arobject", which applies to every element whose class
		 * hierarchy reaches an interface named ARObject. Several entries with the same type share
		 * one set of patterns.
		 */
		@Override
		protected boolean postValidate()
		{
			for (Excludes.Exclude element : Excludes.getAll())
			{
				String type = element.Type.getValue().replace("-", "").toLowerCase();
				if (type.equalsIgnoreCase("ANY"))
				{
					type = "ARObject".toLowerCase();
				}
				EbUtil.getLinkedHashSetFromMap(ExcludeByName, type).add(element.Name.getValue());
			}

			for (Includes.Include element : Includes.getAll())
			{
				String type = element.Type.getValue().replace("-", "").toLowerCase();
				if (type.equalsIgnoreCase("ANY"))
				{
					type = "ARObject".toLowerCase();
				}
				EbUtil.getLinkedHashSetFromMap(IncludeByName, type).add(element.Name.getValue());
			}

			return super.postValidate();
		}
	}

	/**
	 * One instance is shared by all levels of a single recursive checkElement call. Both flags can
	 * only go from false to true.
	 */
	class FilterResult
	{
		boolean include = false;
		boolean exclude = false;
	}

	/**
	 * Keys are lowercased, dash-free simple type names. Values are regular expressions matched
	 * against the whole short name.
	 */
	Map<String, Set<String>> ExcludeByName = new HashMap<String, Set<String>>();
	Map<String, Set<String>> IncludeByName = new HashMap<String, Set<String>>();

	@Override
	public void apply(SystemModel model)
	{
		AUTOSAR root = model.getRoot();

		// Short names are changed in place during the walk. The walk is a plain content traversal,
		// so renaming does not disturb it.
		TreeIterator<EObject> itter = root.eAllContents();
		while(itter.hasNext()) 
		{
			EObject object = itter.next();
			if (object instanceof Referrable)
			{
				if (checkElement((Referrable)object))
				{
					String name = ((Referrable) object).getShortName();
					// New name is the class type, an underscore, then a hash of the old name. Two
					// elements of the same type and old name therefore get the same new name.
					String newName = EbUtil.getClassType(object) + "_" +EbUtil.generateMD5(name);
					Log.get().Info("%s: '%s' -> '%s'", object.eClass(), name, newName );

					((Referrable) object).setShortName(newName);

					// Long name and description could still show the original wording, so both are
					// set to null.
					if (object instanceof MultilanguageReferrable)
					{
						((MultilanguageReferrable) object).setLongName(null);
					}

					if (object instanceof Identifiable)
					{
						((Identifiable) object).setDesc(null);
					}

					incPatchCount();
				}
			}
		}
	}

	private boolean checkElement(Referrable element)
	{
		String name = element.getShortName();

		FilterResult result = new FilterResult();
		// The unwrapped object's class is used as the starting type for the match.
		checkElement(result, name, EbUtil.getArPath(element), EbUtil.unwrapSplitableObject(element).getClass());

		// Exclusion overrides inclusion. With no include entries configured, every element that is
		// not excluded passes.
		return !result.exclude && result.include;
	}

	/**
	 * Checks the given type, then recurses into each interface it declares. Only interfaces are
	 * followed, never superclasses. Returns early once any level is excluded, so a later include
	 * match cannot matter.
	 */
	void checkElement(FilterResult result, String name, String path, Class<?> type)
	{
		result.exclude |= checkExclude(name, path, type.getSimpleName().toLowerCase());

		if (result.exclude)
		{
			return;
		}

		result.include |= checkInclude(name, path, type.getSimpleName().toLowerCase());

		for (Class<?>interf : type.getInterfaces())
		{
			checkElement(result, name, path, interf);

			if (result.exclude)
			{
				return;
			}
		}
	}

	boolean checkInclude(String name, String path, String type)
	{
		// With no include entries of any type, this returns true for every type, which means
		// "include everything".
		if (!IncludeByName.isEmpty())
		{
			Set<String> includeByNames = IncludeByName.get(type);
			if (includeByNames != null)
			{
				for (String pattern : includeByNames)
				{
					if (name.matches(pattern))
					{
						return true;
					}
				}
			}
            // Includes are configured, but none is keyed to this type or none of its patterns
            // matched.
            return false;
		}

		return true;
	}

	boolean checkExclude(String name, String path, String type)
	{
		if (!ExcludeByName.isEmpty())
		{
			Set<String> excludeByNames = ExcludeByName.get(type);
			if (excludeByNames != null)
			{
				for (String pattern : excludeByNames)
				{
					// String.matches must match the whole name. Pattern "Can" does not match
					// "CanFrame", but "Can.*" does.
					if (name.matches(pattern))
					{
						return true;
					}
				}
			}
		}

		return false;
	}
}
