/*
 * Base for nodes that have children. Command-line text is routed by its first character: "/" hands
 * the rest to one child through processChild, and "[" starts a ";"-separated list. Each path
 * returns the unconsumed remainder. Help descends the same way, one topic per level.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;

import java.util.List;
import java.util.Set;

abstract class ConfigValueComplex extends ConfigValueAbstract {
	protected abstract String processChild(String data);

	@Override
	public String loadCommandLine(String cmd) { 
		String result = null;
		preLoad();
		// Empty text is returned as is; text starting with anything other than "/" or "[" returns
		// null.
		if (cmd.isEmpty()) {
			result = cmd;
		} else if (cmd.startsWith("/")) {
			result = processChild(cmd.substring(1));
		} else if (cmd.startsWith("[")) {
			result = processList(cmd);
		}
		postLoad();
		return result;
	}

	protected abstract ConfigValueAbstract getChild(String topic);
	
	@Override
	public void help(List<String> help) {
		// Help ["out","level"] descends to child "out" and then its child "level"; an unknown
		// topic logs an error and prints this node's own help.
		if(help.isEmpty()) {
			super.help(help);
		}
		else {
			String topic = help.get(0);
			ConfigValueAbstract child = getChild(topic);
			if (child == null) {
				Log.get().Error("'%s': no such sub topic '%s'", getPath(), topic);
				super.help(help);
			}
			else {
				child.help(help.subList(1, help.size()));
			}			
		}
	}
	
	@Override
	public void printHelp() {
		super.printHelp();
		Log.get().Info("available sub topics: %s", getHelpTopics());
	}

	protected abstract Set<String>getHelpTopics();

	/**
	 * "[a;b]rest" returns "rest". If a processChild call returns text not starting with ";" or
	 * "]", the list ends with null; null from processChild ends it with null.
	 */
	protected String processList(String data) {
		Log logList = Log.get().StartSection("Process List '%s'", data);
		// The leading "[" is swapped for ";", so the first element goes through the same branch as
		// the rest: "[a;b]x" becomes ";a;b]x".
		String remaining = ";" + data.substring(1);
		while (remaining != null && !remaining.isEmpty()) {
			if (remaining.startsWith(";")) {
				remaining = processChild(remaining.substring(1));
			} else if (remaining.startsWith("]")) {
				logList.close();
				return remaining.substring(1);
			} else {
				remaining = null;
			}
		}
		logList.close();
		return null;
	}

	

}
