/*
 * Cleans and shortens short names and short labels across the whole model. validate turns the
 * configured limits into defaultMaxLength and CustomLength, and apply depends on them, so validate
 * must run first. apply visits every object below the root without pruning. patchName replaces
 * each character outside [\w_] with '_' and passes the result to EbUtil.reduceShortNameToLimit,
 * using the limit for the element's class.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerRange;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueRegExPattern;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

public class PatchShortName extends PatchBase
{

	private class Configuration extends PatchConfigurationBase
	{
		private class Limits extends ConfigValueList<Limits.Limit>
		{
			private class Limit extends ConfigValueRecord
			{
				/**
				 * The configuration rejects limits outside 16 to 127.
				 */
				@ConfigValueIntegerRange(min=16, max=127)
				private class Value extends ConfigValueInteger {}
				private Value Value;

				@ConfigValueRegExPattern(regxValue="\\w+")
				private class Type extends ConfigValueString {}
				private Type Type;
			}
		}
		private Limits Limits;
	}
	Configuration Args = new Configuration();
	
	@Override
	public String processLegacyArg(com.welnovik.asr.artopcmd.core.ArgumentParser.Arg arg)
	{
		// An argument named Default sets the default limit; any other argument name becomes the
		// Type, so ISignal=32 becomes /Limits/Limit[Type=ISignal;Value=32].
		if (arg.checkName("Default")) return String.format("/Limits/Limit[Type=default;Value=%s]", arg.value);
		return String.format("/Limits/Limit[Type=%s;Value=%s]", arg.name, arg.value);
	}

	/**
	 * Applies to any class without its own limit; a limit whose Type is "default", in any letter
	 * case, replaces it.
	 */
	private int defaultMaxLength = 127;
	private Map<String, Integer> CustomLength;
	
	@Override
	public boolean validate()
	{
		CustomLength = new LinkedHashMap<String, Integer>();
		for (Configuration.Limits.Limit limit : Args.Limits.getAll())
		{
			String name = limit.Type.getValue();
			Integer value = limit.Value.getValue();
			
			// Type names are stored with exactly one trailing "Impl" so they match implementation
			// class simple names: both "ISignal" and "ISignalImpl" become "ISignalImpl". Lookups
			// are case sensitive.
			if (name.equalsIgnoreCase("default")) defaultMaxLength = value;
			else CustomLength.put(name.replaceAll("Impl$", "") + "Impl", value);
		}
		
		return true;
	}

	public void apply(SystemModel model)
	{
		TreeIterator<EObject> it = model.getRoot().eAllContents();
		while (it.hasNext())
		{
			EObject o = it.next();
			
			// Only the first matching branch runs, so each object is patched once per visit.
			if (o instanceof Identifiable) patchName((Identifiable)o);
			else if (o instanceof ValueSpecification) patchName((ValueSpecification)o);
			else if (o instanceof Referrable) patchName((Referrable)o);
		}
	}
	
	private void patchName(Identifiable element)
	{
		element.setShortName(patchName(element.getShortName(), element));
	}
	
	private void patchName(Referrable element)
	{
		element.setShortName(patchName(element.getShortName(), element));
	}
	
	private void patchName(ValueSpecification element)
	{
		// Null or empty labels are left unchanged.
		if (element.getShortLabel() != null && !element.getShortLabel().isEmpty()) element.setShortLabel(patchName(element.getShortLabel(), element));
	}
	
	private String patchName(String name, EObject element)
	{
		int maxLength = defaultMaxLength;
		{
			// The class is taken after EbUtil.unwrapSplitableObject, and its simple name must
			// equal a key as validate stored it.
			Integer customLength = CustomLength.get(EbUtil.unwrapSplitableObject(element).getClass().getSimpleName());
			if (customLength != null) maxLength = customLength;
		}
		
		// Example: "Sig-A.1" becomes "Sig_A_1" before the length check.
		String nameNew = name.replaceAll("[^\\w_]", "_");
		nameNew = EbUtil.reduceShortNameToLimit(nameNew, maxLength);
		// Callers always write back the returned name; only a changed name is counted and logged.
		if (!name.equals(nameNew))
		{
			incPatchCount();

			Log.get().Info("Updateing Shortname to max size %s for %s -> %s", maxLength, element, nameNew);
			return nameNew;
		}
		
		return name;
	}
}
