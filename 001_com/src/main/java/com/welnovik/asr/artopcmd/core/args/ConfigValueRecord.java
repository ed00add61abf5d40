package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIgnore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A record (structure) of named values. Its children are its fields whose type is a config value,
 * including private and inherited fields; the field name is the name of the child on the command
 * line and in XML. Fields left null are created when the record is constructed (inner classes get
 * their enclosing instance). A class annotated with ConfigValueIgnore contributes no fields.
 *
 * Command line: "/Child..." selects one child, "[a=1;b;c/d=2]" sets several children.
 * XML: every attribute and every child element names a child, e.g.
 * &lt;Record a="1"&gt;&lt;c&gt;&lt;d v="2"/&gt;&lt;/c&gt;&lt;/Record&gt;. Names are matched exactly
 * first, then without regard to case.
 */
public abstract class ConfigValueRecord extends ConfigValueComplex {

	/**
	 * Group 1 is the child name (letters, digits, '_' and '-'), group 2 the rest in that child's
	 * own syntax, e.g. "c/d=2" gives "c" and "/d=2". DOTALL lets the rest span lines.
	 */
	private static final Pattern CHILD_PATTERN = Pattern.compile("([\\w-]+)(.*)", Pattern.DOTALL);

	/**
	 * the fields holding the children, by name, superclass fields first. A field redeclared in a
	 * subclass hides the superclass field of the same name.
	 */
	private final Map<String, Field> childFields = new LinkedHashMap<>();

	protected ConfigValueRecord() {
		// Runs before the subclass's field initializers and constructor body, so the subclass
		// fields are still unset when they are read here.
		createChildren();
	}

	private void createChildren() {
		// Built from the most derived class upwards, inserting at the front, so superclass fields
		// come first. ConfigValueRecord and its ancestors contribute no fields.
		List<Class<?>> hierarchy = new ArrayList<>();
		for (Class<?> clazz = getClass(); clazz != null && clazz != ConfigValueRecord.class; clazz = clazz.getSuperclass()) {
			hierarchy.add(0, clazz);
		}

		for (Class<?> clazz : hierarchy) {
			if (clazz.isAnnotationPresent(ConfigValueIgnore.class)) {
				continue;
			}
			for (Field field : clazz.getDeclaredFields()) {
				// Static fields and compiler-generated ones such as the outer reference this$0 are
				// skipped, as are fields whose type checkField rejects.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || !checkField(field.getType())) {
					continue;
				}
				try {
					// Needed to read and set private fields of subclasses.
					field.setAccessible(true);
					ConfigValueAbstract child = (ConfigValueAbstract) field.get(this);
					if (child == null) {
						child = createChild(field.getType());
						if (child == null) {
							// An abstract or non-constructible type leaves the field null and out
							// of childFields, so it is not a child.
							Log.get().DebugError("Can not create '%s' of type '%s'", field.getName(), field.getType().getName());
							continue;
						}
						field.set(this, child);
					}
					// Every child, whether created here or already set, gets this record as its
					// parent.
					child.setParent(this, field);
					child.init();
					// A redeclared name replaces the superclass entry but keeps that entry's
					// position in the LinkedHashMap.
					childFields.put(field.getName(), field);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					// An access failure aborts the construction of the whole record.
					throw new RuntimeException("failed to initialize config parser", e);
				}
			}
		}
	}

	/**
	 * creates an instance of a child type with its default constructor or, for inner classes, with
	 * the enclosing instance found from this record outwards.
	 */
	private ConfigValueAbstract createChild(Class<?> type) {
		// Null makes the caller log the field and skip it.
		if (Modifier.isAbstract(type.getModifiers())) {
			return null;
		}
		// Constructors are tried in declaration order and the first that fits is used. An
		// exception from that constructor aborts; the next one is not tried.
		for (Constructor<?> constructor : type.getDeclaredConstructors()) {
			try {
				if (constructor.getParameterCount() == 0) {
					constructor.setAccessible(true);
					return (ConfigValueAbstract) constructor.newInstance();
				}
				if (constructor.getParameterCount() == 1) {
					// A one-parameter constructor is taken as an inner-class constructor whose
					// parameter is the enclosing instance.
					Object outer = findEnclosing(constructor.getParameterTypes()[0]);
					if (outer != null) {
						constructor.setAccessible(true);
						return (ConfigValueAbstract) constructor.newInstance(outer);
					}
				}
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				throw new RuntimeException("failed to initialize config parser: " + type.getName(), e);
			}
		}
		// No usable constructor was found; the caller logs this and skips the field.
		return null;
	}

	/**
	 * returns this record or the first of its enclosing instances that is of the given type
	 */
	private Object findEnclosing(Class<?> type) {
		Object candidate = this;
		// Walks outwards from this record through its outer instances until one has the wanted
		// type.
		while (candidate != null) {
			if (type.isInstance(candidate)) {
				return candidate;
			}
			candidate = getEnclosing(candidate);
		}
		return null;
	}

	private static Object getEnclosing(Object object) {
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				// Inner classes hold their outer instance in a synthetic field named this$N. The
				// first such field found, searching from the subclass up, is taken.
				if (field.isSynthetic() && field.getName().startsWith("this$")) {
					try {
						field.setAccessible(true);
						return field.get(object);
					} catch (IllegalArgumentException | IllegalAccessException e) {
						// An outer reference that cannot be read ends the walk.
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * returns the child of the given name, null if there is none
	 */
	@Override
	protected ConfigValueAbstract getChild(String name) {
		// An exact name wins. The case-insensitive scan runs only on a miss and takes the first
		// match in declaration order.
		Field field = childFields.get(name);
		if (field == null) {
			for (Map.Entry<String, Field> entry : childFields.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(name)) {
					field = entry.getValue();
					break;
				}
			}
		}
		if (field == null) {
			return null;
		}
		try {
			// The field is read on every call, so a value assigned to it later is seen.
			return (ConfigValueAbstract) field.get(this);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException("internal error in configuration handling", e);
		}
	}

	public boolean hasChild(String name) {
		return getChild(name) != null;
	}

	/**
	 * all children in declaration order
	 */
	protected List<ConfigValueAbstract> getChildren() {
		List<ConfigValueAbstract> children = new ArrayList<>();
		for (String name : childFields.keySet()) {
			// Children whose field holds null are left out.
			ConfigValueAbstract child = getChild(name);
			if (child != null) {
				children.add(child);
			}
		}
		return children;
	}

	@Override
	protected String getType() {
		return "Record";
	}

	/**
	 * the names of all children that are not deprecated
	 */
	@Override
	protected Set<String> getHelpTopics() {
		Set<String> topics = new LinkedHashSet<>();
		for (String name : childFields.keySet()) {
			ConfigValueAbstract child = getChild(name);
			if (child != null && child.isVisible()) {
				topics.add(name);
			}
		}
		return topics;
	}

	/**
	 * "Name" followed by the child's own syntax, e.g. "Name=value;...", "Name/Child..." or
	 * "Name[...]". Returns the rest after the child, null if the child is unknown or fails.
	 */
	@Override
	protected String processChild(String data) {
		// White space around the argument is ignored.
		Matcher m = CHILD_PATTERN.matcher(data.trim());
		if (!m.matches()) {
			Log.get().Error("'%s': invalid argument '%s'", getPath(), data);
			return null;
		}
		ConfigValueAbstract child = getChild(m.group(1));
		if (child == null) {
			Log.get().Error("No such argument '%s/%s'. Available: %s", getPath(), m.group(1), getHelpTopics());
			return null;
		}
		return child.loadCommandLine(m.group(2));
	}

	@Override
	protected boolean doLoadXml(Element element) {
		boolean valid = true;
		preLoad();
		xPath = getXpath(element);

		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			String name = attr.getName();
			// "enabled" is evaluated by the parent; namespace declarations are no values
			if (name.equals("enabled") || name.startsWith("xmlns") || name.contains(":")) {
				continue;
			}
			ConfigValueAbstract child = getChild(name);
			if (child == null) {
				Log.get().Error("Invalid attribute of '%s' : '%s'", getPath(), name);
				valid = false;
			} else {
				// Errors are collected instead of returning early, so every bad attribute and
				// child gets logged.
				valid &= child.loadXml(attr);
			}
		}

		for (Element subNode : XmlUtil.getChildElements(element)) {
			// Disabled child elements are skipped as if absent.
			if (!checkIsEnabled(subNode)) {
				continue;
			}
			ConfigValueAbstract child = getChild(subNode.getNodeName());
			if (child == null) {
				Log.get().Error("Invalid child of '%s' : '%s'", getPath(), subNode.getNodeName());
				valid = false;
			} else {
				valid &= child.loadXml(subNode);
			}
		}

		// postLoad runs even when a child failed.
		return postLoad() && valid;
	}

	@Override
	protected boolean doLoadXml(Attr attr) {
		Log.get().Error("'%s' has several values and can not be given as attribute '%s'", getPath(), attr.getName());
		return false;
	}

	/**
	 * Every child is validated, even after one fails, so all errors get logged.
	 */
	@Override
	protected boolean doValidate() {
		boolean valid = true;
		for (ConfigValueAbstract child : getChildren()) {
			valid &= child.isValid();
		}
		return valid;
	}

	/**
	 * returns the attribute or child element of the given name, ignoring case; null if there is
	 * none
	 */
	public static Node getChildNode(Element node, String name) {
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			// Unlike getChild, attributes are searched before child elements and an exact match is
			// not preferred.
			if (attributes.item(i).getNodeName().equalsIgnoreCase(name)) {
				return attributes.item(i);
			}
		}
		for (Element child : XmlUtil.getChildElements(node)) {
			if (child.getNodeName().equalsIgnoreCase(name)) {
				return child;
			}
		}
		return null;
	}
}
