/*
 * Builds a lookup of schema module definitions from every EcucModuleDef in the shared system
 * model, keyed by a name derived from the module's short name and its package nesting. Callers
 * must run init before getModuleDef, since the map starts empty.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucModuleDef;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemaDefinitions {
	/**
	 * Insertion-ordered, so getModuleDefs iterates in model order; a later module whose key
	 * repeats replaces the earlier entry.
	 */
	Map<String, ModuleDef> moduleDefs = new LinkedHashMap<>();

	public void init() {
		for (EcucModuleDef moduleDef : Main.instance.SystemModel.getElementsByType(EcucModuleDef.class)) {
			String key = moduleDef.getShortName();
			// Root packages whose names match this become "Stub" keys; groups 1 and 2 form a
			// two-character variant postfix, and group 3 is any suffix after "R0".
			Pattern pattern = Pattern.compile(".*TS_T0D[0-9]+M([0-9])I([0-9])R0(.*)");
			ARPackage arPackage = moduleDef.getARPackage();
			// The package's own short name is appended only when it sits inside another package.
			if (arPackage.eContainer() instanceof ARPackage) {
				key += arPackage.getShortName();
			}
			// Climbs to the outermost package, whose name is the one matched.
			while (arPackage.eContainer() instanceof ARPackage) {
				arPackage = (ARPackage) arPackage.eContainer();
			}
			Matcher match = pattern.matcher(arPackage.getShortName());
			if (match.matches()) {
				key += "Stub";
				String variantPostfix = match.group(1) + match.group(2);

				// A "_2" suffix, or a key already containing the postfix, leaves the key as
				// "...Stub". Example: root "X_TS_T0D5M4I0R0" gives postfix "40" and no suffix, so
				// module "Can" is stored as "CanStub" and "CanStub40".
				if (!match.group(3).equals("_2") && !key.contains(variantPostfix)) {
					if (variantPostfix.equals("40")) {
						moduleDefs.put(key, new ModuleDef(moduleDef));
					}
					key += variantPostfix;
				}
			}
			moduleDefs.put(key, new ModuleDef(moduleDef));
		}
	}

	public ModuleDef getModuleDef(String name) {
		return moduleDefs.get(name);
	}

	public Map<String, ModuleDef> getModuleDefs() {
		// Returns the live map, so changes by callers affect later lookups.
		return moduleDefs;
	}

}
