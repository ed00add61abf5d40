/*
 * Deletes model elements whose AR path fully matches a regex configured for their type.
 * postValidate turns the Element records into DeleteByPath, a map from normalized type name to
 * path patterns. apply walks the whole model tree and tests each object against its class and
 * interface names. It collects the matches keyed by AR path, then deletes them.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueCardinality;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Delete the configured Elements, selected by type and path pattern
 * 
 */
public class PatchDeleteElements extends PatchBase
{
	/**
	 * At least one Element record is required.
	 */
	@ConfigValueCardinality(lowerBound = 1)
	Elements         Elements;
	@ConfigValueBooleanDefault(defaultValue = false)
	ConfigValueBoolean Verbose;

	class Elements extends ConfigValueList<Elements.Element>
	{
		class Element extends ConfigValueRecord
		{
			@ConfigValueStringDefault(defaultValue = "ANY")
			ConfigValueString Type;
			@ConfigValueOptional
			ConfigValueString Path;
		}
	}

	/**
	 * Registers only records that have a Path; the type loses its dashes and is lowercased, e.g.
	 * Type I-SIGNAL with Path /Com/.* becomes key isignal with pattern /Com/.*, and ANY becomes
	 * arobject.
	 */
	@Override
	protected boolean postValidate()
	{
		for (Elements.Element element : this.Elements.getAll())
		{
			if (element.Path.isSet())
			{

				String type = element.Type.getValue();
				type = type.replace("-", "").toLowerCase();

				if (type.equalsIgnoreCase("ANY"))
				{
					type = "ARObject".toLowerCase();
				}

				EbUtil.getLinkedHashSetFromMap(this.DeleteByPath, type).add(element.Path.getValue());
			}
		}

		return super.postValidate();
	}

	/**
	 * Splits an Element argument on ':' or '=', e.g. ISignal:/Com/.* gives
	 * /Elements/Element[Type=ISignal;Path=/Com/.*]; every other argument yields null rather than
	 * reaching the base class.
	 */
	@Override
	public String processLegacyArg(ArgumentParser.Arg arg)
	{
		if (arg.name.equals("Element"))
		{
			String[] tokens = arg.value.split("[:=]");
			return String.format("/Elements/Element[Type=%s;Path=%s]", tokens[0], tokens[1]);
		}

		return null;
	}

	Map<String, Set<String>> DeleteByPath = new HashMap<String, Set<String>>();

	@SuppressWarnings("unused")
	public void apply(SystemModel systemModel)
	{
		String Path = Elements.get(0).Path.getValue();

		Map<String, EObject> elementsToDelete = new LinkedHashMap<>();

		TreeIterator<EObject> tree = systemModel.getRoot().eAllContents();
		for (TreeIterator<EObject> it = tree;it.hasNext();)
		{
			EObject o = it.next();
			if (checkElement(o))
			{
				// Pruning skips the descendants of the matched element, as they go with it; an
				// element sharing an AR path with an earlier one replaces it in the map.
				it.prune();
				elementsToDelete.put(EbUtil.getArPath(o), o);
			}
		}

		boolean verbose = Verbose.getValue();

		for (Map.Entry<String, EObject> entry : elementsToDelete.entrySet())
		{
			// Objects without a container are skipped and not counted.
			if (entry.getValue().eContainer() == null)
			{
				continue;
			}

			// With verbose off, this line is the only log; with it on, the flag is passed to
			// deleteObject instead.
			if (!verbose)
			{
				Log.get().Info("Deleting %s '%s'", entry.getValue().eClass(), entry.getKey());
			}
			incPatchCount();
			EbUtil.deleteObject(entry.getValue(), verbose);
		}
	}

	private boolean checkElement(EObject element)
	{
		String name = null;

		if (element instanceof Referrable)
		{
			name = ((Referrable) element).getShortName();
		}

		return checkElement(name, EbUtil.getArPath(element), element.getClass());
	}

	/**
	 * Tries the lowercased simple class name, then each interface the class directly declares,
	 * recursing into their super-interfaces; superclasses are not walked.
	 */
	boolean checkElement(String name, String path, Class<?> type)
	{
		if (checkElement(name, path, type.getSimpleName().toLowerCase()))
		{
			return true;
		}

		for (Class<?> interf : type.getInterfaces())
		{
			if (checkElement(name, path, interf))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * String.matches needs the whole path to match, so /Com matches only /Com itself, and /Com/.*
	 * is needed for its contents.
	 */
	boolean checkElement(String name, String path, String type)
	{
		Set<String> deleteByPaths = this.DeleteByPath.get(type);

		if (deleteByPaths != null)
		{
			for (String deleteByPath : deleteByPaths)
			{
				if (path.matches(deleteByPath))
				{
					return true;
				}
			}
		}

		return false;
	}
}
