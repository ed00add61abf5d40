/*
 * Base of the system-model tree: each node has a name, one parent and an insertion-ordered map of
 * children keyed by name. setParent and setChild call each other, so linking from either side
 * records both the parent and the child entry. Lookups walk the direct children, the whole subtree
 * depth-first, or the chain of ancestors.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NamedObject
{
    protected String m_Name;

    protected NamedObject m_Parent;

    public NamedObject(String name)
    {
        m_Name = name;
    }

    public void setName(String name)
    {
        m_Name = name;
    }

    public String getName()
    {
        return m_Name;
    }

    protected Map<String, NamedObject> m_Childs = new LinkedHashMap<String, NamedObject>();

    public void setParent(NamedObject parent)
    {
        // The identity check ends the recursion. For example, a.setChild(b) stores b and calls
        // b.setParent(a); that sets the parent and calls a.setChild(b), which finds b's name
        // already present and returns.
        if (m_Parent != parent)
        {
            m_Parent = parent;
            parent.setChild(this);
        }
    }

    public void setChild(NamedObject child)
    {
        // Keys are the names at insertion time. A second child whose name is already present is
        // not stored.
        if (!m_Childs.containsKey(child.getName()))
        {
            m_Childs.put(child.getName(), child);
            child.setParent(this);
        }
    }

    public Map<String, NamedObject> getChilds()
    {
        return m_Childs;
    }

    /**
     * Returns a new map holding only the direct children of the given type; grandchildren are not
     * included.
     */
    public <T extends DataElementBase> Map<String, T> getChilds(Class<T> clazz)
    {
        Map<String, T> filteredChilds = new LinkedHashMap<>();
        for (Map.Entry<String, NamedObject> entry : m_Childs.entrySet())
        {
            if (clazz.isInstance(entry.getValue()))
                filteredChilds.put(entry.getKey(), (T) entry.getValue());
        }
        return filteredChilds;
    }

    public List<DataElementBase> getAllChilds()
    {
        return getAllChilds(DataElementBase.class);
    }

    /**
     * Pre-order: each child is listed before its own descendants.
     */
    public <T extends DataElementBase> List<T> getAllChilds(Class<T> clazz)
    {
        List<T> filteredChilds = new ArrayList<>();
        for (Map.Entry<String, NamedObject> entry : m_Childs.entrySet())
        {
            if (clazz.isInstance(entry.getValue()))
                filteredChilds.add((T) entry.getValue());
            filteredChilds.addAll(entry.getValue().getAllChilds(clazz));
        }
        return filteredChilds;
    }

    public <T extends DataElementBase> T getChild(String name,
                                                  Class<T> clazz)
    {
        // Searches the whole subtree, so when names repeat at different depths the first match in
        // pre-order is returned.
        for (T childs : getAllChilds(clazz))
        {
            if (childs.getName().equals(name))
            {
                return childs;
            }
        }
        return null;
    }

    public <T extends DataElementBase> T getFirstChild(Class<T> clazz)
    {
        Iterator<T> iter = getChilds(clazz).values().iterator();
        if (iter.hasNext())
            return iter.next();
        else
            return null;
    }

    public NamedObject getParent()
    {
        return m_Parent;
    }
    
    public <T extends NamedObject> T getParent(Class<T> clazz)
    {
        // The search starts at the parent, so the object itself is never returned, even if it
        // matches the type.
        for (NamedObject p = getParent(); p != null; p = p.getParent())
        {
            if (clazz.isInstance(p))
            {
                return (T) p;
            }
        }
        return null;
    }
}
