/*
 * Base node of a configuration tree that is loaded from XML or the command line, validated and
 * documented. Each node knows its parent and, when set through setParent(parent, field), the
 * reflected field that holds it. That field supplies its name; otherwise the class name is used.
 * Names chain upward into a slash path, and the nearest ConfigurationRootBase ancestor acts as
 * root for the tool name and variable resolution. Loading and validation each wrap their work in a
 * log section opened by a pre step and closed by a post step. getFromPath walks the tree by
 * relative path segments.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.DocumentationNode;
import com.welnovik.asr.artopcmd.common.doc.DocumentationRoot;
import com.welnovik.asr.artopcmd.core.args.annotations.Validate;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ConfigValueAbstract {
	/** Helper to determine the index an array in the Parent. Only valid after doLoadXml is called */
	protected int index = 0;
	/** The Xpath of this element. better than index because it has a meaning*/
	protected String xPath;
	/**
	 * Reflected field through which the parent holds this node; null when only setParent(parent)
	 * was used, and then getName falls back to the class's simple name.
	 */
	protected Field field;
	ConfigValueAbstract parent;

	public void init() {

	}

	protected abstract String getType();

	public ConfigValueAbstract getParent() {
		return parent;
	}

	public void help(List<String> help) {
		Log.get().Info("Help of '%s%s'", getRoot().getToolName(), getPath());
		Log.get().Info("Type: %s", getType());
		printHelp();
	}

	String getHelpId() {
		return getPath();
	}

	public void printHelp() {
		String key;
		// Only direct subclasses of ConfigValuePrimitive are keyed per field, as "owner canonical
		// name:field name", so each field gets its own entry. Every other node is documented once
		// per class.
		if (getClass().getSuperclass() == ConfigValuePrimitive.class) {
			Class<?> owner = field.getDeclaringClass();
			key = owner.getCanonicalName() + ":" + getName();
		} else {
			key = getClass().getCanonicalName();
		}

		DocumentationNode doc = DocumentationRoot.getDocumentRoot().get(key);
		if (doc != null) {
			Log.get().Info(doc.getDescription());
		} else {
			Log.get().Info("No information available");
		}
	}

	public boolean isVisible() {
		if (getAnnotation(Deprecated.class) != null) {
			return false;
		}
		return true;
	}

	ConfigurationRootBase getRoot() {
		// Recurses up the parents, so every non-root node must have a parent chain that ends at a
		// ConfigurationRootBase.
		if (this instanceof ConfigurationRootBase) {
			return (ConfigurationRootBase) this;
		}
		return getParent().getRoot();
	}

	public String getPath() {
		// A root named "Settings" with a child field "out" gives "/Settings/out".
		String path = "/" + getName();
		if (parent != null) {
			path = parent.getPath() + path;
		}
		return path;
	}

	public void setParent(ConfigValueAbstract parent) {
		this.parent = parent;
	}

	public void setParent(ConfigValueAbstract parent, Field field) {
		this.parent = parent;
		this.field = field;
	}

	protected boolean postLoad() {
		Log.get().EndSection();
		return true;
	}

	protected void preLoad() {
		// Opens the log section that postLoad closes, so the two must be called in pairs.
		Log.get().StartSection("Loading '%s'", getName());
	}

	public String getName() {
		if (field != null) {
			return field.getName();
		}
		return this.getClass().getSimpleName();
	}

	/**
	 * Runs preValidate, doValidate and postValidate; all three always run.
	 */

	public boolean isValid() {
		// The non-short-circuit &= makes postValidate run even after a failure, which keeps the
		// log section from preValidate balanced.
		boolean valid = preValidate();
		valid &= doValidate();
		valid &= postValidate();

		return valid;

	}

	protected boolean checkIsEnabled(Element subNode) {
		// The attribute is resolved through the root's variables before comparing. A missing
		// attribute reads as an empty string in DOM and so counts as enabled.
		String enabled = getRoot().Variables
				.getResolved(subNode.getAttribute("enabled"));
		if (enabled == null || enabled.isEmpty()) {
			// Enabled attribute not set
			return true;
		}
		else if (enabled.contains("==")) {
			// Only the first two tokens are compared; "a==" produces an empty second token.
			String[] tokens = enabled.split("==", -1);
			// The comparison trims and ignores case, so "X == x" is true; "==" is tested before
			// "!=".
			return tokens[0].trim().equalsIgnoreCase(tokens[1].trim());
		} else if (enabled.contains("!=")) {
			String[] tokens = enabled.split("!=", -1);
			return (!tokens[0].trim().equalsIgnoreCase(tokens[1].trim()));
		}
		else {
			// Without an operator only "true" in any case or "1" enables; "yes" does not, unlike
			// ConfigValueBoolean.
			return enabled.equalsIgnoreCase("true") || enabled.equals("1");
		}
	}

	protected boolean preValidate() {
		Log.get().StartSection("Validating '%s'", getName());
		return true;
	}

	protected boolean doValidate() {
		return true;
	}

	protected boolean postValidate() {
		Log.get().EndSection();
		return true;
	}

	protected abstract boolean doLoadXml(Element element);

	protected abstract boolean doLoadXml(Attr attr);

	/**
	 * Dispatches to doLoadXml depending on the node type.
	 */
	public boolean loadXml(Node node) {
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			return doLoadXml((Element) node);
		} else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			return doLoadXml((Attr) node);
		}
		Log.get().DebugError("Wrong node Type");
		return false;
	}

	public abstract String loadCommandLine(String cmd);

	public boolean requiredValidation() {

		// Nodes whose class lacks the Validate annotation report that no validation is required.
		if (getClass().isAnnotationPresent(Validate.class)) {
			Validate requiredValidation = getClass().getAnnotation(
					Validate.class);
			return requiredValidation.validate();
		}
		return false;
	}

	public String getXpath() {
		return xPath;
	}

	public int getIndex() {
		return index;
	}

	public ConfigValueAbstract setIndex(int index) {
		this.index = index;
		return this;
	}

	/**
	 * Collects node names from the element up to the document root and then reverses them, so for
	 * c inside <a><b><c/></b></a> the result is "/a/b/c"; a null element gives null.
	 */
	public String getXpath(Element node) {
		// Construct the x path of the element
		List<String> xPathValues = new ArrayList<String>();
		constructXPath(node, xPathValues);
		Collections.reverse(xPathValues);
		String xPathString = null;
		for (String value : xPathValues) {
			if (xPathString != null)
				xPathString += value;
			else
				xPathString = value;
		}
		return xPathString;
	}

	private List<String> constructXPath(Element node, List<String> xPathValues) {
		if (node != null) {
			xPathValues.add("/" + node.getNodeName());
			// The document node above the root element is not an Element and ends the path
			Node parentNode = node.getParentNode();
			return constructXPath(parentNode instanceof Element ? (Element) parentNode : null, xPathValues);
		}
		return xPathValues;
	}

	protected <T extends Annotation> T getAnnotation(Class<T> type) {
		return getAnnotation(field, type);
	}

	protected <T extends Annotation> T getAnnotation(Field field, Class<T> type) {
		if (field != null) {
			T annotation = field.getAnnotation(type);
			if (annotation != null) {
				return annotation;
			}
		}
		return getClass().getAnnotation(type);
	}

	/**
	 * Climbs the superclass chain of clazz. It is true if the chain reaches ConfigValueAbstract
	 * before meeting this node's own class, and false for null or when it meets that class. For
	 * example, ConfigValueComplex passes unless this node is exactly a ConfigValueComplex.
	 */
	protected boolean checkField(Class clazz) {
		if (clazz == null) {
			return false;
		}
		if (clazz == getClass()) {
			return false;
		}
		if (clazz == ConfigValueAbstract.class) {
			return true;
		}
		return checkField(clazz.getSuperclass());
	}

	public ConfigValueAbstract getFromPath(String path) {
		// The list is copied into an ArrayList because the fixed-size list from Arrays.asList
		// would reject remove(0). "../x" goes to the parent and then to its child x.
		return getFromPath(new ArrayList(Arrays.asList(path.split("/"))));
	}

	public ConfigValueAbstract getFromPath(List<String> path) {
		if (path.isEmpty()) {
			return this;
		}
		String current = path.remove(0);
		if (current.equals("..")) {
			return parent.getFromPath(path);
		}
		// Any node reached by a name segment must be a ConfigValueRecord, because the cast and
		// getChild resolve that segment.
		return ((ConfigValueRecord) this).getChild(current).getFromPath(path);
	}
}
