/*
 * Renames model elements by regular expression, matching either the short name or the full AUTOSAR
 * path. postValidate groups the configured patterns into m_Replacements by type name, and apply
 * depends on that map, so validation must run first. apply visits every Referrable in m_Model. For
 * each one it collects the patterns for the element's runtime class name and for the interfaces
 * reachable from that class, then applies them in that order. Name mode sets the short name
 * directly; path mode passes the new path to EbUtil.moveOrRename and counts an error when that
 * returns false.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRegularExpression;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueCardinality;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.patch.PatchRenameElement.RenamePatterns.RenamePattern;
import com.welnovik.asr.preimport.ecuextract.patch.PatchRenameElement.RenamePatterns.RenamePattern.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class PatchRenameElement extends PatchBase
{
	@ConfigValueCardinality(lowerBound=1)
	public static class RenamePatterns extends ConfigValueList<RenamePattern>
	{		
		static public class RenamePattern extends ConfigValueRecord
		{
			/**
			 * "ANY" is stored under the ARObject key, so the pattern reaches any element whose
			 * interface hierarchy includes ARObject.
			 */
			@ConfigValueStringDefault(defaultValue="ANY")
			ConfigValueString Type;
			ConfigValueRegularExpression RegEx;
			ConfigValueString Replace;

			@ConfigValueDefault(_string="Name")
			@ConfigValueEnumType(type=Mode.class)
			ConfigValueEnum<Mode> Mode;
			
			/**
			 * Name rewrites only the short name; Path matches the full AR path and may move the
			 * element.
			 */
			enum Mode
			{
				Name,
				Path;
			}
		}
	}
	
	RenamePatterns RenamePatterns;
	
	@Override
	protected boolean postValidate()
	{
		// generate lookup map
		for (RenamePattern element : RenamePatterns.getAll())
		{
			// Hyphens are removed and case is lowered so keys line up with the lower-cased simple
			// names used in getReplacementsForType; for example, "I-Signal" becomes "isignal".
			String type = element.Type.getValue().replace("-", "").toLowerCase();
			if (type.equalsIgnoreCase("ANY")) type = "ARObject".toLowerCase();
			
			EbUtil.getArrayListFromMap(m_Replacements, type).add(element);
		}
		
		return super.postValidate();
	}
	
	@Override
	public String processLegacyArg(com.welnovik.asr.artopcmd.core.ArgumentParser.Arg arg)
	{
		if (arg.name.equals("RenamePattern"))
		{
			// The legacy form is Type=RegEx:Replace. A RegEx or Replace that contains '=' or ':'
			// yields more than three tokens and is rejected. For example, "ISignal=(.*)_old:$1"
			// becomes /RenamePatterns/RenamePattern[Type=ISignal;RegEx=(.*)_old;Replace=$1].
			String tokens[] = arg.value.split("[=:]");
			if (tokens.length != 3) return null;
			
			return String.format("/RenamePatterns/RenamePattern[Type=%s;RegEx=%s;Replace=%s]", tokens[0], tokens[1], tokens[2]);
		}
		
		return null;
	}
	
	/**
	 * Maps each normalized type name to its patterns in configuration order; only postValidate
	 * fills it.
	 */
	Map<String,List<RenamePattern>> m_Replacements = new HashMap<String,List<RenamePattern>>();
	
	public void apply(SystemModel model)
	{		
		for (Referrable object : m_Model.getElementsByType(Referrable.class))
		{
			List<RenamePattern> replacements = getReplacementsForType(object.getClass());
			for (RenamePattern replacement : replacements)
			{
				// check if Referrable has Type and apply
				String oldName = object.getShortName();
				// Name and path are read again for each pattern, so a later pattern sees any
				// rename an earlier one made to the same element.
				String oldPath = EbUtil.getArPath(object);
	
				// allow element based name processing on different levels
				if (!replacements.isEmpty())
				{
					if (replacement.Mode.getValue() == Mode.Name)
					{
						Matcher m = replacement.RegEx.matcher(oldName);
						// matches() requires the whole name to match, and replaceFirst then
						// substitutes that whole match. For example, "Sig_old" with RegEx
						// "(.*)_old" and Replace "$1_new" gives "Sig_new".
						if (m.matches())
						{
							String newName = m.replaceFirst(replacement.Replace.getValue());
							if (!oldName.equals(newName))
							{
								object.setShortName(newName);
								
								incPatchCount();
								Log.get().Info("Renaming '%s' from '%s' to '%s'", object.eClass(), oldName, newName);
							}
						}
					}
					else // mode == path
					{
						Matcher m = replacement.RegEx.matcher(oldPath);
						if (m.matches())
						{
							String newPath = m.replaceFirst(replacement.Replace.getValue());
							if (!oldPath.equals(newPath))
							{
								if (EbUtil.moveOrRename(object, newPath)) // can move the element to allow the new name
								{
									incPatchCount();
									Log.get().Info("Renaming/Moving '%s' from '%s' to '%s'", object.eClass(), oldPath, newPath);
								}
								else
								{
									// A failed move leaves the element unchanged and is reported
									// only through the error count.
									incErrorCount();
								}
							}
						}
					}
				}
			}
		}
	}
	
	List<RenamePattern> getReplacementsForType(Class<?> type)
	{
		// The stored list is copied before interface matches are appended, so m_Replacements is
		// never extended. Patterns for the class name come before those of its interfaces.
		List<RenamePattern> replacements = new ArrayList<RenamePattern>(getReplacementsForType(type.getSimpleName().toLowerCase()));
		
		for (Class<?> interf : type.getInterfaces())
		{
			replacements.addAll(getReplacementsForType(interf));
		}
		
		return replacements;
	}
	
	List<RenamePattern> getReplacementsForType(String type)
	{
		List<RenamePattern> replacements = m_Replacements.get(type);
		// A type without patterns yields an empty list rather than null.
		if (replacements == null) replacements = new ArrayList<RenamePattern>();
		
		return replacements;
	}
}
