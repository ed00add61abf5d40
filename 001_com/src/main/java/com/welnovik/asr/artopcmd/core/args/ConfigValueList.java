package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueCardinality;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePrimitiveType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * This is the base class for all list types. It contains capabilities for all joint functionality,
 * like loading from xml, loading from command line or default values.
 *
 *
 * @param <C> the child type of this list
 */
public abstract class ConfigValueList<C extends ConfigValueAbstract> extends ConfigValueComplex {
	/**
	 * this is the record type this list contains
	 */
	protected Class<C> childSchema;
	/**
	 * this constructor is used to create new record instances
	 */
	protected Constructor<C> childConstructor;

	/**
	 * this list contains all loaded record instances
	 */
	protected List<C> valueList = new ArrayList<C>();
	/*
	 * determines if the list is a list of primitives or records
	 */
	private boolean isListOfPrimitives = false;

	/*
	 * initializes the list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void init() {
		try {
			// get all inner classes of this class
			Class<?>[] innerclasses = this.getClass().getDeclaredClasses();

			// if exactly one inner class is defined, this is the child schema
			if (innerclasses.length == 1) {
				// Exactly one nested class is taken as the child schema, so adding a second nested
				// class to a list subclass moves schema lookup to the annotation or generic
				// argument.
				childSchema = (Class<C>) innerclasses[0];
			} else {
				// otherwise there is an attached annotation meaning the child schema
				ConfigValuePrimitiveType annotation = getAnnotation(ConfigValuePrimitiveType.class);
				if (annotation != null) {
					childSchema = (Class<C>) annotation.type();
				} else {
					// if we got here not enough information is present
					// i.e the list was defined like '...extends MyConfigValueList {...}'
					try {
						// we look up the factory method 'protected C getChild(String)'
						getClass().getDeclaredMethod("getChild", String.class);
						// we have found the factory we can return
						return;
					} catch (NoSuchMethodException | SecurityException e) {
						// if that fails we must expect the class was defined like '...extends MyConfigValueList{..}'
						// the parameter of the superclass is the value.
						childSchema = (Class<C>) ((ParameterizedType) (this.getClass().getGenericSuperclass()))
								.getActualTypeArguments()[0];
					}
				}
			}
			// we save if this is a list of primitives as they can be loaded directly from xml attributes
			isListOfPrimitives = ConfigValuePrimitive.class.isAssignableFrom(childSchema);

			// search a suitable constructor. That is either the default, or the one with the parent as argument
			for (Constructor<?> constructor : childSchema.getDeclaredConstructors()) {
				// The first constructor with zero or one parameter wins, in reflection order; a
				// one-parameter constructor is later handed this list as its argument.
				if (constructor.getParameterCount() == 1 || constructor.getParameterCount() == 0) {
					// Needed because child schemas are usually nested classes whose constructors
					// may not be public.
					constructor.setAccessible(true);
					childConstructor = (Constructor<C>) constructor;
					return;
				}
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException inside init is rewrapped here; other runtime failures,
			// such as a ClassCastException from the generic superclass cast, pass through
			// unchanged.
			throw new RuntimeException("failed to initialize config parser", e);
		}

		// Reached only when a schema was resolved but has no constructor with zero or one
		// parameter.
		throw new RuntimeException("failed to initialize config parser");
	}

	/*
	 * returns the string type identifier of this class. For printing only
	 */
	@Override
	protected String getType() {
		return "List";
	}

	/**
	 * returns the help topics contained by this list (i.e. the type of the list)
	 */
	@Override
	protected Set<String> getHelpTopics() {
		// insert type
		Set<String> topics = new LinkedHashSet<>();
		topics.add(childSchema.getSimpleName());

		return topics;
	}

	/*
	 * loads default values
	 */
	protected void doLoadDefaults() {
		String defaultValue = "";

		// Load old fasioned defaults
		ConfigValueStringDefault annotation = getAnnotation(ConfigValueStringDefault.class);
		// An empty string default is ignored, so an empty default adds no item.
		if (annotation != null && !annotation.defaultValue().isEmpty()) {
			defaultValue = annotation.defaultValue();
			// The default is wrapped in brackets so the command line list syntax parses it, for
			// example "a,b" becomes "[a,b]".
			processList("[" + defaultValue + "]");
		}

		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);

		if (annotationV2 != null) {
			// If String default is not empty
			if (!annotationV2._string().isEmpty()) {
				defaultValue = annotationV2._string();
				// Both the old and the new string default run when both are present, so their
				// items add up in the list.
				processList("[" + defaultValue + "]");
			}

			// If list is set
			for (String def : annotationV2._list()) {
				// Each entry of _list is parsed as a single child, without the bracket wrapping
				// used for the string default.
				processChild(def);
			}
		}

		// new loading style
		loadDefaults();
	}

	/*
	 *
	 * creates a new instance of the child class
	 */
	@SuppressWarnings("unchecked")
	protected C createChild() {
		try {
			if (childConstructor.getParameterCount() == 1) {
				C child = childConstructor.newInstance(this);
				child.setParent(this);
				// init runs again after each child is created, which resolves the schema and
				// constructor once more.
				init();
				return child;
			} else {
				C child = childConstructor.newInstance();
				child.setParent(this);
				init();
				return child;
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			// A failed construction is only printed, and null is returned, so callers that use the
			// child directly fail with a NullPointerException.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * returns a list of all items. The list is ordered in the order the items were given.
	 *
	 * @return a list of all items
	 */
	public List<C> getAll() {
		if (valueList.isEmpty()) {
			// Defaults load lazily, only while nothing is loaded; once a single item exists, no
			// defaults are added. If no defaults exist, they are tried again on every call.
			doLoadDefaults();
		}

		return valueList;
	}

	/**
	 * returns the item specified by the index
	 *
	 * @param index the position of the record within the list
	 */
	public C get(Integer index) {
		// Same lazy default loading as getAll; an index past the end still throws
		// IndexOutOfBoundsException.
		if (valueList.isEmpty()) {
			doLoadDefaults();
		}

		return valueList.get(index);
	}

	/*
	 * get a child by an element of an xml configuration
	 */
	protected C getChild(Element node) {
		return getChild(node.getNodeName());
	}

	/** 
	 * get a child by a command line argument
	 */
	protected C getChild(String nodeName, String cmdline) {
		return getChild(nodeName);
	}

	/*
	 * Get child by name
	 */
	@Override
	protected C getChild(String nodeName) {
		// The element name is matched without regard to case, whereas processChild matches the
		// command line name exactly.
		if (childSchema.getSimpleName().equalsIgnoreCase(nodeName)) {
			return createChild();
		}

		return null;
	}

	/**
	 * add a child to the internal list of records
	 *
	 * @param child the record that is a child of this list
	 */
	protected void addToList(C child) {
		// contains relies on the child's equals, so an equal item is dropped and keeps its first
		// index.
		if (!valueList.contains(child)) {
			// The index is the position at insertion, so the indices run 0, 1, 2 in load order.
			child.setIndex(valueList.size());
			valueList.add(child);
		}
	}

	/**
	 * load default list items
	 *
	 * this method is empty and only used for overwriting by subclasses
	 */
	protected void loadDefaults() {
	}

	/*
	 * load this list from an xml attribute
	 */
	@Override
	protected boolean doLoadXml(Attr node) {
		return false;
	}

	/*
	 * load this list from an xml element
	 */
	@Override
	protected boolean doLoadXml(Element node) {
		boolean valid = true;
		// preload me
		preLoad();

		// check name match
		if (!isListOfPrimitives && !node.getNodeName().equalsIgnoreCase(this.getClass().getSimpleName())) {
			// A name mismatch is only logged and does not make the load invalid.
			Log.get().DebugError("name missmatch '%s' '%s'", node.getNodeName(), this.getClass().getSimpleName());
		}

		// if this is a list of primitives, the element itself may carry a value
		if (isListOfPrimitives) {
			String val = ConfigValuePrimitive.getValue(node);

			// An empty or missing value adds no item, so a bare element with only child elements
			// does not create an empty primitive.
			if (!val.isEmpty()) {
				C child = createChild();

				addToList(child);
				valid &= child.loadXml(node);
			}
		}

		// iterate through all child nodes
		for (Element subNode : XmlUtil.getChildElements(node)) {
			if (!this.checkIsEnabled(subNode)) {
				continue;
			}

			String childName = subNode.getNodeName();

			// pick the correct factory
			C child = getChild(subNode);

			if (child != null) {
				// if we found a child we know the xml to be well formated
				addToList(child);
				valid &= child.loadXml(subNode);
			} else {
				// this is unknown and must be treated as error
				Log.get().Error("Invalid child of '%s' : '%s'", this.getName(), childName);
				// An unknown child element fails the load, but the remaining siblings are still
				// processed.
				valid = false;
			}
		}

		// postload me
		return postLoad() && valid;
	}

	/**
	 * process the list and extract the first of the elements
	 */
	@Override
	protected String processChild(String remainder) {
		Log.get().Debug("processChild '%s'", remainder);
		// The first group takes the leading name made of word characters and hyphens; the second
		// group keeps the rest, for example "Item=5]" gives "Item" and "=5]".
		Pattern pattern = Pattern.compile("([\\w-_]+)(.*)");
		Matcher m = pattern.matcher(remainder.trim());

		String childname = "";

		if (m.matches()) {
			childname = m.group(1);
			// if we do not have a childschema we do nothing except delegate the task one level further
			if (childSchema == null) {
				C child = getChild(childname, remainder);
				if (child != null) {
					Log.get().Debug("AddChild");
					addToList(child);
					// The return value is the unconsumed remainder, which lets the caller continue
					// with the next list element.
					return child.loadCommandLine(m.group(2));
				} else {
					return null;
				}
			}

			if (childSchema.getSimpleName().equals(childname)) {
				C child = getChild(childname, remainder);
				if (child != null) {
					Log.get().Debug("AddChild");
					addToList(child);
					return child.loadCommandLine(m.group(2));
				} else {
					return null;
				}
			}
		}

		// A primitive list treats the entire input as a value when it does not start with the
		// schema name, so "5" becomes one item.
		if (isListOfPrimitives) {
			C child = createChild();
			Log.get().Debug("AddChild");
			addToList(child);
			return child.loadCommandLine(remainder);
		}

		// Null signals the input could not be consumed as a child of this list.
		return null;
	}

	private boolean checkMultiplicity() {
		ConfigValueCardinality cardinality = getAnnotation(ConfigValueCardinality.class);
		if (cardinality != null) {
			Integer upperBound = cardinality.upperBound();

			// An upper bound of -1 means unbounded; the lower bound has no such marker.
			if (upperBound != -1 && valueList.size() > upperBound) {
				Log.get().Error("The List '%s' contains more  instance than expected (%s > %s)", this.getName(),
						valueList.size(), upperBound);
				return false;
			}

			Integer lowerBound = cardinality.lowerBound();

			if (valueList.size() < lowerBound) {
				Log.get().Error("The List '%s' contains less instance than expected (%s < %s)", this.getName(),
						valueList.size(), lowerBound);
				return false;
			}
		}

		return true;
	}

	@Override
	protected boolean doValidate() {
		boolean valid = true;

		// Every child is validated even after one fails, so all errors get logged.
		for (C c : valueList) {
			valid &= c.isValid();
		}

		valid &= checkMultiplicity();

		return valid;
	}
}
