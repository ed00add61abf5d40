package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.OsModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringJoiner;

/**
 * The class AbstractOsElementList is the base class for list classes of OSEK-OS elements like alarms, tasks, os
 * applications. It forwards the generator phases to all contained elements and reports lists that exceed their
 * maximum size.
 *
 *
 */
public abstract class AbstractOsElementList<E extends AbstractOsElement> implements IOsElementGenerator, List<E> {

    protected ArrayList<E> m_osElements = new ArrayList<E>();
    protected MessageRouter m_messages = null;
    private boolean m_setupFinished = false;
    /* Maximum number of elements; adding beyond it is reported as a message. */
    protected int m_maxEntries = 255;
    protected IArchProperties m_archProperties = null;
    protected ObjectCreator m_objectCreator = null;
    protected OsModel m_osModel = OsModel.getInstance();

    public AbstractOsElementList(MessageRouter messages, IArchProperties archProperties) {
        if (messages == null) {
            throw new CtxtException("no MessageRouter passed.");
        }
        this.m_messages = messages;
        this.m_archProperties = archProperties;
        if (m_osModel != null && m_osModel.getTargetFactory() != null) {
            m_objectCreator = m_osModel.getTargetFactory().getOsObjectCreator();
        }
    }

    @Override
    public boolean preLink() {

        boolean preLinkResult = true;
        for (AbstractOsElement element : m_osElements) {
            // The &= operator is non-short-circuiting, so every element runs its phase even after
            // an earlier one failed. The result is true only if all elements succeeded.
            preLinkResult &= element.preLink();
        }
        return preLinkResult;
    }

    /**
     * We have to link all elements with their internal representation.
     */
    @Override
    public boolean link() {

        boolean linkResult = true;
        for (AbstractOsElement element : m_osElements) {
            linkResult &= element.link();
        }
        return linkResult;
    }

    @Override
    public boolean setup() {
        boolean setupResult = true;

        for (AbstractOsElement element : m_osElements) {
            setupResult &= element.setup();
        }
        // As with elements, the list is marked finished even if some element setups failed.
        m_setupFinished = true;
        return setupResult;
    }

    /**
     * Retrieves the ID of the passed element.
     * @param element an OS element.
     * @return the id of this element if it exists in the list of elements,
     * otherwise it returns -1.
     */
    public int getId(AbstractOsElement element) {
        // The ID is the position in the list, so removing or inserting elements renumbers all
        // later elements. Lookup uses equals() via indexOf(), and the result is -1 if the element
        // is absent.
        return indexOf(element);
    }

    /**
     * Appends an element; reports a message if the maximum number of entries is exceeded.
     *
     * @return false if the maximum number of entries is exceeded, otherwise the result of the append.
     */
    @Override
    public boolean add(E o) {
        // The element is always appended, even when the limit is exceeded. With the limit of 255,
        // the 256th add stores the element, reports a message and returns false, and the list then
        // holds 256 entries.
        boolean returnVal = m_osElements.add(o);
        if (m_osElements.size() > m_maxEntries) {
            m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_LISTSIZE_EXCEEDED(m_maxEntries, getClass()
                .getSimpleName()));
            returnVal = false;
        }
        return returnVal;
    }

    /**
     * Inserts an element; reports a message if the maximum number of entries is exceeded.
     */
    @Override
    public void add(int index, E element) {
        // Like add(E), this keeps the element when over the limit; the message is the only signal.
        m_osElements.add(index, element);
        if (m_osElements.size() > m_maxEntries) {
            m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_LISTSIZE_EXCEEDED(m_maxEntries, getClass()
                .getSimpleName()));
        }
    }

    /**
     * Clears the list of elements.
     */
    @Override
    public void clear() {
        m_osElements.clear();
    }

    /**
     * gets an element by ID.
     * @return the element at the given position.
     */
    @Override
    public E get(int index) {
        return m_osElements.get(index);
    }

    /**
     * get the position in the list.
     * @param o the object to be found.
     *
     * @return the position of the object, or -1 if it is not in the list.
     */
    @Override
    public int indexOf(Object o) {
        return m_osElements.indexOf(o);
    }


    @Override
    public E remove(int index) {
        return m_osElements.remove(index);
    }

    @Override
    public E set(int index, E element) {
        return m_osElements.set(index, element);
    }

    @Override
    public int size() {
        return m_osElements.size();
    }

    @Override
    public Object[] toArray() {
        return m_osElements.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return m_osElements.toArray(a);
    }

    /**
     *
     * @param name the name of the searched element.
     * @return the Object
     */
    public E get(String name) {
        E element = null;
        for (E searchElement : m_osElements) {
            // The first element whose name matches is returned, or null if none matches. Each
            // element name must be non-null; getName() on AbstractOsElement returns "" for a
            // missing name.
            if (searchElement.getName().equals(name)) {
                element = searchElement;
                break;
            }
        }
        return element;
    }

    /**
     * Gets a new list of elements that contains all internal elements.
     *
     * @return the list of internal elements.
     */
    public AbstractOsElementList<E> getInternalElements() {
        AbstractOsElementList<E> internList = newOsElementList();
        for (E element : m_osElements) {
            if (element.isInternal()) {
                internList.add(element);
            }
        }
        return internList;
    }

    /**
     * Gets a new list of elements that contains all non-internal elements.
     *
     * @return a new list of elements that doesn't contain internal elements.
     */
    public AbstractOsElementList<E> getNonInternalElements() {
        AbstractOsElementList<E> internList = newOsElementList();
        for (E element : m_osElements) {
            if (!element.isInternal()) {
                internList.add(element);
            }
        }
        return internList;
    }

    /**
     * Gets a new list of elements that are on the core with the specified id.
     *
     * @return a new list of elements that contains only elements that are comming from the core with id "coreId"
     */
    public AbstractOsElementList<E> getElementsOnCore(int coreId) throws NotInitializedException {

        AbstractOsElementList<E> list = newOsElementList();

        for (E el : m_osElements) {
            if (el.isPresentOnCore(coreId)) {
                list.add(el);
            }
        }

        return list;
    }

    /**
     * Creates a new list of elements with the concrete type of the list that was created for e.g. call of
     * getInternalElements().
     *
     * @return a new list of elements of the concrete type.
     */
    @SuppressWarnings("unchecked")
    private AbstractOsElementList<E> newOsElementList() {
        AbstractOsElementList<E> list = null;

        try {
            // Every concrete subclass needs a public constructor taking (MessageRouter,
            // IArchProperties); otherwise the filtering methods throw CtxtException. The new list
            // has the default limit, and add() still reports overflow on it.
            list =
                (AbstractOsElementList<E>) getClass()
                    .getConstructor(MessageRouter.class, IArchProperties.class)
                    .newInstance(m_messages, m_archProperties);
            return list;
        } catch (IllegalArgumentException | SecurityException | InstantiationException | IllegalAccessException
            | InvocationTargetException | NoSuchMethodException e) {
            throw new CtxtException(getClass().toString() + " cannot be instantiated : exception caught "
                + e.toString());
        }
    }

    /**
     * Counts the non-internal elements.
     *
     * @return the number of non-internal elements.
     */
    public Integer getNumNonInternalElements() {

        int num = 0;

        for (E element : m_osElements) {
            if (!element.isInternal()) {
                num++;
            }
        }

        return num;
    }

    @Override
    public String getGenId() throws NotInitializedException {

        if (!isSetupFinished()) {
            throw new NotInitializedException();
        }

        StringBuilder b = new StringBuilder();
        for (AbstractOsElement elements : m_osElements) {
            // Element IDs are concatenated in list order, so reordering the list changes the
            // combined ID. Every element must have finished setup, or its getGenId() throws.
            b.append(elements.getGenId());
        }
        return b.toString();
    }

    /**
     * returns the state of the setup phase.
     */
    @Override
    public boolean isSetupFinished() {
        return this.m_setupFinished;
    }

    @Override
    public boolean isEmpty() {
        return m_osElements.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return m_osElements.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return m_osElements.iterator();
    }


    @Override
    public boolean remove(Object o) {
        return m_osElements.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return m_osElements.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // Bulk additions bypass the maximum-entries check.
        return m_osElements.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        return m_osElements.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return m_osElements.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return m_osElements.retainAll(c);
    }

    @Override
    public int lastIndexOf(Object o) {
        return m_osElements.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return m_osElements.listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        // An out-of-range index gives an iterator from the start instead of throwing
        // IndexOutOfBoundsException.
        if (index < 0 || index > m_osElements.size()) {
            return m_osElements.listIterator();
        }
        return m_osElements.listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // This returns a view that the list's add() does not wrap, so changes made through it skip
        // the limit check.
        return m_osElements.subList(fromIndex, toIndex);
    }

    /**
     * Append element to list, if it is not already present. Duplicates are ignored.
     *
     * @param element
     * @return true if the element was already present, otherwise the result of add()
     */
    public boolean addUniqueOrWarn(E element, String initiatorType, String initiatorName) {

        // Duplicates are detected with equals(). A duplicate returns true without reporting, and
        // the initiator arguments are not used.
        if (m_osElements.contains(element)) {
            // duplicates are ignored
            return true;
        }
        return add(element);
    }

    @Override
    public String toString() {
        StringJoiner sj = new StringJoiner("|", "[", "]");
        // Names are joined with "|", for example "[TaskA|TaskB]"; an empty list gives "[]".
        stream().forEach(e -> sj.add(e.getName()));
        return sj.toString();
    }

}
