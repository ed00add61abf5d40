// Stand-in for the AUTOSAR metamodel library: the merged view over split ARXML files. A merged
// object is a java.lang.reflect.Proxy implementing the model interfaces of its fragments (plus
// Splitable and InternalEObject). The roots of all resources of a resource set are one merged root;
// below it, children of the same feature, type and short name are one merged object whose lists are
// the union of the fragments' lists. Reads go to the fragments, changes to one fragment (the one
// holding the value, else the first), so every element is saved back into its own file.
package org.artop.aal.gautosar.services.splitting;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.eclipse.emf.common.util.AbstractTreeIterator;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.ECrossReferenceEList;

final class MergedView implements InvocationHandler {
    /** fragment -> its merged object */
    private static final Map<EObject, EObject> BY_FRAGMENT = new WeakHashMap<>();
    /** resource set (or lone resource) -> merged root */
    private static final Map<Object, EObject> ROOTS = new WeakHashMap<>();
    private static final Map<Class<?>, Class<?>[]> INTERFACES = new HashMap<>();

    private EObject proxy;
    private MergedView parent;
    private Object rootKey;
    private final List<EObject> fragments = new ArrayList<>();
    /** "feature|type|shortName" -> merged child */
    private final Map<String, EObject> children = new HashMap<>();

    // ---------------------------------------------------------------- entry points

    static synchronized EObject merged(EObject o) {
        if (o == null || o instanceof Splitable)
            return o;
        EObject w = BY_FRAGMENT.get(o);
        EObject container = o.eContainer();
        if (w != null && isValid(view(w), o, container))
            return w;
        if (container == null) {
            Resource r = o.eResource();
            if (r != null && shortName(o) == null && !r.getContents().isEmpty() && r.getContents().get(0) == o)
                return root(o, r);
            if (w == null)
                return create(o, null);
            MergedView h = view(w);
            h.parent = null;
            h.fragments.clear();
            h.fragments.add(o);
            return w;
        }
        MergedView p = view(merged(container));
        p.children(o.eContainmentFeature());
        w = BY_FRAGMENT.get(o);
        return w != null ? w : p.child(o, o.eContainmentFeature());
    }

    static synchronized List<EObject> fragmentsOf(EObject o) {
        MergedView h = view(merged(o));
        if (h.parent != null)
            h.parent.children(h.primary().eContainmentFeature());
        return new ArrayList<>(h.fragments());
    }

    static EObject unwrap(Object o) {
        return o instanceof Splitable ? ((Splitable) o).wrappedElement() : (EObject) o;
    }

    private static Object unwrapValue(Object v) {
        if (v instanceof Splitable)
            return ((Splitable) v).wrappedElement();
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) v)
                list.add(unwrapValue(o));
            return list;
        }
        return v;
    }

    private static MergedView view(EObject w) {
        return (MergedView) Proxy.getInvocationHandler(w);
    }

    /** The merged object a container stands in, for checking where a fragment sits. */
    private static EObject mergedOf(EObject o) {
        return o instanceof Splitable ? o : BY_FRAGMENT.get(o);
    }

    private static boolean isValid(MergedView h, EObject o, EObject container) {
        if (container == null)
            return h.parent == null;
        return h.parent != null && mergedOf(container) == h.parent.proxy;
    }

    private static String shortName(EObject o) {
        EStructuralFeature f = o.eClass().getEStructuralFeature("shortName");
        return f == null ? null : (String) o.eGet(f);
    }

    private static EObject root(EObject o, Resource r) {
        ResourceSet rs = r.getResourceSet();
        Object key = rs != null ? rs : r;
        EObject w = ROOTS.get(key);
        if (w == null || view(w).fragments.get(0).eClass() != o.eClass()) {
            w = create(o, null);
            view(w).rootKey = key;
            ROOTS.put(key, w);
        }
        BY_FRAGMENT.put(o, w);
        return w;
    }

    private static EObject create(EObject fragment, MergedView parent) {
        MergedView h = new MergedView();
        h.parent = parent;
        h.fragments.add(fragment);
        Class<?>[] interfaces = INTERFACES.computeIfAbsent(fragment.getClass(), MergedView::interfaces);
        ClassLoader loader = fragment.getClass().getClassLoader();
        try {
            h.proxy = (EObject) Proxy.newProxyInstance(loader, interfaces, h);
        } catch (IllegalArgumentException e) {
            h.proxy = (EObject) Proxy.newProxyInstance(Splitable.class.getClassLoader(), interfaces, h);
        }
        BY_FRAGMENT.put(fragment, h.proxy);
        return h.proxy;
    }

    private static Class<?>[] interfaces(Class<?> c) {
        Set<Class<?>> set = new LinkedHashSet<>();
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            addInterfaces(k, set);
        set.add(Splitable.class);
        set.add(InternalEObject.class);
        return set.toArray(new Class<?>[0]);
    }

    private static void addInterfaces(Class<?> c, Set<Class<?>> set) {
        for (Class<?> i : c.getInterfaces()) {
            if (java.lang.reflect.Modifier.isPublic(i.getModifiers()))
                set.add(i);
            addInterfaces(i, set);
        }
    }

    // ---------------------------------------------------------------- fragments and children

    private List<EObject> fragments() {
        if (rootKey != null) {
            List<EObject> roots = new ArrayList<>();
            Collection<Resource> resources = rootKey instanceof ResourceSet ? ((ResourceSet) rootKey).getResources()
                    : Collections.singletonList((Resource) rootKey);
            for (Resource r : new ArrayList<>(resources)) {
                if (!r.getContents().isEmpty() && r.getContents().get(0).eClass() == fragments.get(0).eClass()) {
                    roots.add(r.getContents().get(0));
                    BY_FRAGMENT.put(r.getContents().get(0), proxy);
                }
            }
            return roots.isEmpty() ? fragments.subList(0, 1) : roots;
        }
        if (parent == null)
            return fragments;
        List<EObject> valid = new ArrayList<>(fragments.size());
        for (EObject f : fragments)
            if (f.eContainer() != null && mergedOf(f.eContainer()) == parent.proxy)
                valid.add(f);
        // a fragment renamed on its own (a copy placed beside its original, then renamed) leaves this object
        for (EObject f : new ArrayList<>(valid)) {
            if (!java.util.Objects.equals(shortName(valid.get(0)), shortName(f))) {
                valid.remove(f);
                fragments.remove(f);
                BY_FRAGMENT.remove(f);
            }
        }
        return valid.isEmpty() ? fragments.subList(0, 1) : valid;
    }

    private EObject primary() {
        return fragments().get(0);
    }

    /** Merged children of a containment feature over all fragments. */
    private List<Object> children(EReference f) {
        Set<Object> result = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Object> list = new ArrayList<>();
        for (EObject fragment : fragments()) {
            Object v = fragment.eGet(f);
            Collection<?> values = f.isMany() ? (Collection<?>) v : v == null ? Collections.emptyList() : Collections.singletonList(v);
            for (Object c : new ArrayList<>(values)) {
                EObject w = child((EObject) c, f);
                if (result.add(w))
                    list.add(w);
            }
        }
        return list;
    }

    private EObject child(EObject c, EReference f) {
        EObject w = BY_FRAGMENT.get(c);
        if (w != null && view(w).parent == this)
            return w;
        String name = shortName(c);
        String key = name == null ? null : f.getName() + "|" + c.eClass().getName() + "|" + name;
        boolean sibling = false;
        if (key != null) {
            EObject k = children.get(key);
            if (k != null && k != w) {
                MergedView kh = view(k);
                // a same-named sibling in the same container is a duplicate of its own, not a fragment
                sibling = kh.fragments.stream().anyMatch(x -> x != c && x.eContainer() == c.eContainer());
                if (!sibling && kh.parent == this && name.equals(shortName(kh.primary())) && kh.primary().eClass() == c.eClass()) {
                    if (!kh.fragments.contains(c))
                        kh.fragments.add(c);
                    BY_FRAGMENT.put(c, k);
                    return k;
                }
            }
        }
        if (w == null) {
            w = create(c, this);
        } else {
            MergedView h = view(w);
            h.parent = this;
            h.fragments.remove(c);
            h.fragments.add(0, c);
        }
        if (key != null && !sibling)
            children.put(key, w);
        return w;
    }

    // ---------------------------------------------------------------- reflective access

    private Object get(EStructuralFeature f) {
        List<EObject> fragments = fragments();
        if (f instanceof EReference && ((EReference) f).isContainment()) {
            if (fragments.get(0).eGet(f) instanceof EMap)
                return fragments.get(0).eGet(f);
            if (f.isMany())
                return new MergedList(this, f);
            List<Object> c = children((EReference) f);
            return c.isEmpty() ? null : c.get(0);
        }
        if (f.isMany())
            return new MergedList(this, f);
        EObject holder = fragments.get(0);
        for (EObject fragment : fragments) {
            if (fragment.eIsSet(f)) {
                holder = fragment;
                break;
            }
        }
        Object v = holder.eGet(f);
        if (f instanceof EReference && ((EReference) f).isContainer() && v != null && parent != null
                && mergedOf((EObject) v) == parent.proxy)
            return parent.proxy;
        return v instanceof EObject ? merged((EObject) v) : v;
    }

    /** Values of a list feature over all fragments; objects as merged objects, each once. */
    private List<Object> values(EStructuralFeature f) {
        if (f instanceof EReference && ((EReference) f).isContainment())
            return children((EReference) f);
        List<Object> list = new ArrayList<>();
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (EObject fragment : fragments()) {
            for (Object v : (Collection<?>) fragment.eGet(f)) {
                if (v instanceof EObject) {
                    v = merged((EObject) v);
                    if (!seen.add(v))
                        continue;
                }
                list.add(v);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void set(EStructuralFeature f, Object value) {
        Object v = unwrapValue(value);
        List<EObject> fragments = fragments();
        if (f.isMany()) {
            for (EObject fragment : fragments)
                ((List<Object>) fragment.eGet(f)).clear();
            ((List<Object>) fragments.get(0).eGet(f)).addAll((Collection<?>) v);
        } else if ("shortName".equals(f.getName())) {
            for (EObject fragment : fragments)
                fragment.eSet(f, v);
        } else {
            EObject holder = fragments.get(0);
            for (EObject fragment : fragments) {
                if (fragment.eIsSet(f)) {
                    holder = fragment;
                    break;
                }
            }
            holder.eSet(f, v);
        }
    }

    private boolean isSet(EStructuralFeature f) {
        for (EObject fragment : fragments())
            if (fragment.eIsSet(f))
                return true;
        return false;
    }

    private void unset(EStructuralFeature f) {
        for (EObject fragment : fragments())
            fragment.eUnset(f);
    }

    private EList<EObject> contents() {
        List<EObject> list = new ArrayList<>();
        for (EReference r : primary().eClass().getEAllContainments()) {
            if (r.getEReferenceType().getInstanceClass() == Map.Entry.class)
                continue;
            for (Object o : children(r))
                list.add((EObject) o);
        }
        return ECollections.unmodifiableEList(list);
    }

    private EStructuralFeature feature(Object featureOrId) {
        return featureOrId instanceof EStructuralFeature ? (EStructuralFeature) featureOrId
                : primary().eClass().getEStructuralFeature((Integer) featureOrId);
    }

    @Override
    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        Class<?> declaring = method.getDeclaringClass();
        if (declaring == Object.class) {
            switch (name) {
            case "equals": return self == args[0];
            case "hashCode": return System.identityHashCode(self);
            default: return primary().toString();
            }
        }
        if (declaring == Splitable.class)
            return primary();
        if (method.isDefault())
            return InvocationHandler.invokeDefault(self, method, args);
        synchronized (MergedView.class) {
            switch (name) {
            case "eContainer":
            case "eInternalContainer":
                return parent != null ? parent.proxy : merged(primary().eContainer());
            case "eContents":
                return contents();
            case "eAllContents":
                return new AbstractTreeIterator<EObject>(self, false) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected Iterator<? extends EObject> getChildren(Object o) {
                        return ((EObject) o).eContents().iterator();
                    }
                };
            case "eCrossReferences":
                return new ECrossReferenceEList<EObject>((EObject) self);
            case "eGet":
                return get(feature(args[0]));
            case "eSet":
                set(feature(args[0]), args[1]);
                return null;
            case "eIsSet":
                return isSet(feature(args[0]));
            case "eUnset":
                unset(feature(args[0]));
                return null;
            case "eObjectForURIFragmentSegment":
                return merged(((InternalEObject) primary()).eObjectForURIFragmentSegment((String) args[0]));
            default:
                break;
            }
        }
        Object[] unwrapped = args == null ? null : new Object[args.length];
        for (int i = 0; args != null && i < args.length; i++)
            unwrapped[i] = args[i] instanceof Splitable ? unwrap(args[i]) : args[i];
        Object result;
        try {
            result = method.invoke(primary(), unwrapped);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (result instanceof EObject && !(result instanceof EModelElement) && !name.startsWith("eInverse")
                && !name.startsWith("eBasic"))
            return merged((EObject) result);
        return result;
    }

    // ---------------------------------------------------------------- merged lists

    /** A list feature of a merged object: reads the union, adds to the first fragment, removes everywhere. */
    private static final class MergedList extends AbstractList<Object> implements EList<Object> {
        private final MergedView owner;
        private final EStructuralFeature feature;
        private List<Object> snapshot;

        MergedList(MergedView owner, EStructuralFeature feature) {
            this.owner = owner;
            this.feature = feature;
            refresh();
        }

        private void refresh() {
            synchronized (MergedView.class) {
                snapshot = owner.values(feature);
            }
        }

        @SuppressWarnings("unchecked")
        private List<Object> listOf(EObject fragment) {
            return (List<Object>) fragment.eGet(feature);
        }

        /** The fragment list holding the object, or null. */
        private List<Object> holder(Object o) {
            for (EObject fragment : owner.fragments()) {
                List<Object> list = listOf(fragment);
                if (indexOfIdentity(list, o) >= 0)
                    return list;
            }
            return null;
        }

        private static int indexOfIdentity(List<Object> list, Object o) {
            for (int i = 0; i < list.size(); i++)
                if (list.get(i) == o || (!(o instanceof EObject) && o.equals(list.get(i))))
                    return i;
            return -1;
        }

        private static List<Object> allFragments(Object o) {
            if (o instanceof Splitable)
                return new ArrayList<>(fragmentsOf((EObject) o));
            return Collections.singletonList(o);
        }

        @Override
        public Object get(int index) {
            return snapshot.get(index);
        }

        @Override
        public int size() {
            return snapshot.size();
        }

        @Override
        public int indexOf(Object o) {
            if (o instanceof EObject && !(o instanceof Splitable))
                o = merged((EObject) o);
            return super.indexOf(o);
        }

        @Override
        public void add(int index, Object element) {
            Object u = unwrapValue(element);
            List<Object> target = null;
            int at = -1;
            if (index < snapshot.size()) {
                Object next = unwrapValue(snapshot.get(index));
                target = holder(next);
                if (target != null)
                    at = indexOfIdentity(target, next);
            }
            if (target == null)
                target = listOf(owner.primary());
            if (at < 0)
                target.add(u);
            else
                target.add(at, u);
            modCount++;
            refresh();
        }

        @Override
        public Object remove(int index) {
            Object old = snapshot.get(index);
            for (Object fragment : allFragments(old)) {
                List<Object> list = holder(fragment);
                if (list != null)
                    list.remove(indexOfIdentity(list, fragment));
            }
            modCount++;
            refresh();
            return old;
        }

        @Override
        public Object set(int index, Object element) {
            Object old = snapshot.get(index);
            Object u = unwrapValue(old);
            List<Object> list = holder(u);
            if (list != null)
                list.set(indexOfIdentity(list, u), unwrapValue(element));
            refresh();
            return old;
        }

        @Override
        public void clear() {
            for (EObject fragment : owner.fragments())
                listOf(fragment).clear();
            modCount++;
            refresh();
        }

        @Override
        public void move(int newPosition, Object object) {
            move(newPosition, indexOf(object));
        }

        @Override
        public Object move(int newPosition, int oldPosition) {
            Object o = remove(oldPosition);
            add(Math.min(newPosition, size()), o);
            return o;
        }
    }
}
