/*
 * Wraps a slash-separated AUTOSAR path string and derives its parent path and last segment by
 * regex on first request, caching both.
 */
package com.welnovik.asr.artopcmd.core.args;

public class ArPath {
	String path;
	String name;
	ArPath parent;
	
	ArPath(String path) {
		this.path = path;
	}
	
	public boolean isValid() {
		return true;
	}

	public String getPath() {
		return path;
	}

	public ArPath getParent() {
		if (parent == null)
		{
			// Strips the last word segment, so "/A/B/C" gives parent "/A/B"; getName gives "C" for
			// the same path.
			parent = new ArPath(path.replaceAll("/[\\w]+$", ""));
		}
		return parent;
	}

	public String getName() {
		if (name == null)
		{
			name = path.replaceAll(".*/([\\w]+)$", "$1");
		}
		return name;
	}
}
