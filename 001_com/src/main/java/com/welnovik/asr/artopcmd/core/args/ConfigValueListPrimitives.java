package com.welnovik.asr.artopcmd.core.args;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Attr;

/**
 * This class is a list of primitives. Meaning it is only one depth. It is also a special case as the values may be
 * stored in the xml attributes
 *
 * @param <C> the inner type of this list
 */
public class ConfigValueListPrimitives<C extends ConfigValuePrimitive<T>, T> extends ConfigValueList<C> {

	/**
	 * this is the type id of this class. It is a list type
	 */
	@Override
	protected String getType() {
		return "List";
	}

	List<T> asList;
	Set<T> asSet;

	/**
	 * this method returns a list of all configured items of this list.
	 *
	 * @return the list containing all elements as primitives
	 */
	public List<T> getList() {
		// The cached list is built once and never rebuilt, so items added afterwards do not appear
		// in it.
		if (asList == null) {
			asList = new ArrayList<>();

			for (C item : getAll()) {
				asList.add(item.getValue());
			}

		}
		return asList;
	}

	public Set<T> getAsSet() {
		// The set is cached just like the list, and duplicate values collapse into one entry.
		if (asSet == null) {
			asSet = new HashSet<>();

			for (C item : getAll()) {
				asSet.add(item.getValue());
			}

		}
		return asSet;
	}

	/**
	 * This handler is called when this list contains it owns xml data but is not an XmlContainer in the domtree itself.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected boolean doLoadXml(Attr node) {
		// Every attribute adds one item, so a list stored in attributes grows by one entry per
		// attribute load.
		C child = createChild();

		this.addToList(child);

		return child.loadXml(node);
	}
}
