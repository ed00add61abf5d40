/*
 * Prints help text through the shared Log. printHelp_Attributes groups attributes by type and
 * prints each name padded to a fixed column. printHelp_Arguments builds Apache Commons CLI options
 * and lets HelpFormatter lay them out. The two methods are independent and keep no state between
 * calls.
 */
package com.welnovik.asr.oem.systemcreator.core.converter.utils;

import com.welnovik.asr.artopcmd.common.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class HelpUtil {
	
	public static void printHelp_Attributes(String converter, List<AttributeInfo> supportedAttributes) {
		
		// The outer LinkedHashMap keeps groups in the order their type first appears. Each inner
		// HashMap gives no fixed order for names within a group, and a repeated name in the same
		// group keeps only the last description.
		Map<String, Map<String, String>> groupWiseAttribute = new LinkedHashMap<String, Map<String, String>>();
		
		for (AttributeInfo attribute : supportedAttributes) {
			String attributeGroup       = attribute.getType();
			String attributeName        = attribute.getName();
			String attributeDescription = attribute.getDescription();
			
			if (groupWiseAttribute.containsKey(attributeGroup)) {
				groupWiseAttribute.get(attributeGroup).put(attributeName, attributeDescription);
			} else {
				Map<String, String> attributes = new HashMap<String, String>();
				attributes.put(attributeName, attributeDescription);
				groupWiseAttribute.put(attributeGroup, attributes);
			}
		}
		
		Log.get().Info("Supported Attributes for " + converter + " are : " , new Object[0]);
		Log.get().Info("---------------------------------------------------------------", new Object[0]);

		// Names shorter than 30 characters are right-padded with spaces to exactly 30, so a
		// 4-character name gets 26 spaces. Names of 30 or more are printed unchanged, which shifts
		// their ':' column to the right.
		int fixedLength = 30;
		for (Map.Entry<String, Map<String, String>> group : groupWiseAttribute.entrySet()) {
			String attrGroup = group.getKey();
			Map<String, String> attributes = group.getValue();
			Log.get().Info("Group      : " + attrGroup, new Object[0]);
			 for (Map.Entry<String, String> element : attributes.entrySet()) {
				 String key = element.getKey();
				 if (key.length() < fixedLength) {
					 StringBuilder builder = new StringBuilder(key) ;
					 for (int index = 0; index < (fixedLength - key.length()); index++) {
						 builder.append(" ");
					 }
					 key = String.valueOf(builder);
				 }
				 Log.get().Info(key + "     : " + element.getValue(), new Object[0]);
			 }
			 // Prints a blank line after each group so groups stay visually separate.
			 Log.get().println();
		}
		
	}
	
	public static void printHelp_Arguments(Map<String, ArgumentInfo> arguments) {
		
		Options options = new Options();
		// Only the ArgumentInfo values are used: map keys and long names are ignored. Each option
		// is registered with hasArg false, so it is shown without a value.
		for (Map.Entry<String, ArgumentInfo> argument : arguments.entrySet()) {
			ArgumentInfo argumentInfo = argument.getValue();
			options.addOption(argumentInfo.getName(), false, argumentInfo.getDescription());
		}
		HelpFormatter formatter   = new HelpFormatter();
		String        commandSyntax = "Tool : [ToolName] [options] \r\n";
		Log.get().Info("Aruguments List  : ", new Object[0]);
		Log.get().Info("---------------------------------------------------------------", new Object[0]);
		// HelpFormatter.printHelp(String, Options) writes to standard output itself, while the
		// heading lines above go through Log.
		formatter.printHelp(commandSyntax, options);
		Log.get().println();
		
	}

}
