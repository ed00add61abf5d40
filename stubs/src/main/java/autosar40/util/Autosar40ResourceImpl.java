// Stand-in for the AUTOSAR metamodel library: an ARXML file as an EMF resource. Reads and writes
// AUTOSAR/AR-PACKAGES/AR-PACKAGE/ELEMENTS/... from the metamodel's XML names, resolves references by
// AUTOSAR path across the resource set and answers URI fragments of the form /Pkg/Elem?type=X.
package autosar40.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.artop.aal.common.preferences.IAutosarPreferences;
import org.artop.aal.common.resource.AutosarURIFactory;
import org.artop.aal.gautosar.services.splitting.Splitable;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.InternalEList;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Autosar40ResourceImpl extends ResourceImpl {
    /** Save option: the AutosarReleaseDescriptor of the release to write. */
    public static final String OPTION_RESOURCE_VERSION_DESCRIPTOR = "RESOURCE_VERSION_DESCRIPTOR";
    /** Save option: Map namespace -> schema file name, written as xsi:schemaLocation. */
    public static final String OPTION_SCHEMA_LOCATION_CATALOG = "SCHEMA_LOCATION_CATALOG";

    private static final String XSI = XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI;
    private static final String PROXY_SCHEME = "ar:/#";

    /** References read from the file and not resolved yet: owner, feature, proxy. */
    private final List<Object[]> unresolved = new ArrayList<>();

    public Autosar40ResourceImpl(URI uri) {
        super(uri);
    }

    private ArxmlMetaData meta() {
        return ArxmlMetaData.get(ArxmlMetaData.findPackage(getResourceSet()));
    }

    // ---------------------------------------------------------------- load

    @Override
    protected void doLoad(InputStream in, Map<?, ?> options) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            doc = b.parse(in);
        } catch (Exception e) {
            throw new IOException("Cannot read ARXML " + getURI() + ": " + e.getMessage(), e);
        }
        ArxmlMetaData meta = meta();
        Element rootEl = doc.getDocumentElement();
        EClass rootClass = meta.eClass(local(rootEl));
        if (rootClass == null)
            throw new IOException("Not an AUTOSAR file: " + getURI());
        EObject root = create(rootClass);
        read(meta, root, rootEl);
        readSchemaLocation(root, rootEl.getAttributeNS(XSI, "schemaLocation"));
        getContents().add(root);
        resolveReferences(getResourceSet() != null ? getResourceSet().getResources() : Collections.singletonList(this));
    }

    @Override
    protected void doUnload() {
        unresolved.clear();
        super.doUnload();
    }

    private static EObject create(EClass c) {
        return c.getEPackage().getEFactoryInstance().create(c);
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    @SuppressWarnings("unchecked")
    private static void readSchemaLocation(EObject root, String value) {
        EStructuralFeature f = root.eClass().getEStructuralFeature("xSISchemaLocation");
        if (f == null || value == null || value.isBlank())
            return;
        Object map = root.eGet(f);
        String[] parts = value.trim().split("\\s+");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            if (map instanceof EMap)
                ((EMap<String, String>) map).put(parts[i], parts[i + 1]);
        }
    }

    private void read(ArxmlMetaData meta, EObject o, Element e) {
        EClass c = o.eClass();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getNamespaceURI() != null)
                continue; // xmlns, xsi
            EStructuralFeature f = meta.feature(c, local(a));
            if (f instanceof EAttribute && !f.isMany())
                o.eSet(f, ArxmlMetaData.fromText(((EAttribute) f).getEAttributeType(), a.getValue()));
        }
        EStructuralFeature text = ArxmlMetaData.textFeature(c);
        if (text != null) {
            o.eSet(text, ArxmlMetaData.fromText(((EAttribute) text).getEAttributeType(), e.getTextContent()));
            return;
        }
        for (Element child : children(e))
            if (!readChild(meta, o, child))
                warn("Unknown element " + local(child) + " in " + local(e));
    }

    /** One child element: a feature, an item of a list without wrapper, or content of an inline child. */
    @SuppressWarnings("unchecked")
    private boolean readChild(ArxmlMetaData meta, EObject o, Element child) {
        EClass c = o.eClass();
        EStructuralFeature f = meta.feature(c, local(child));
        if (f != null && (!ArxmlMetaData.isUnwrapped(f) || !(f instanceof EReference && ((EReference) f).isContainment()))) {
            readFeature(meta, o, f, child);
            return true;
        }
        EClass type = meta.eClass(local(child));
        for (EReference r : c.getEAllContainments()) {
            if (r.isMany() && ArxmlMetaData.isUnwrapped(r)) {
                EClass ic = !ArxmlMetaData.isRoleItems(r) ? type
                        : local(child).equals(ArxmlMetaData.roleTag(r)) ? meta.concrete(r.getEReferenceType()) : null;
                if (ic != null && !ic.isAbstract() && r.getEReferenceType().isSuperTypeOf(ic)) {
                    EObject item = create(ic);
                    ((List<Object>) o.eGet(r)).add(item);
                    read(meta, item, child);
                    return true;
                }
            }
        }
        for (EReference r : c.getEAllContainments()) {
            EClass ic = ArxmlMetaData.isFlat(r) && !r.isMany() ? meta.concrete(r.getEReferenceType(), local(child)) : null;
            if (ic != null) {
                EObject inline = (EObject) o.eGet(r);
                if (inline == null) {
                    inline = create(ic);
                    o.eSet(r, inline);
                }
                return readChild(meta, inline, child);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void readFeature(ArxmlMetaData meta, EObject o, EStructuralFeature f, Element e) {
        if (f instanceof EAttribute) {
            EAttribute a = (EAttribute) f;
            if (f.isMany()) {
                List<Object> list = (List<Object>) o.eGet(f);
                for (Element item : children(e))
                    list.add(ArxmlMetaData.fromText(a.getEAttributeType(), item.getTextContent()));
            } else {
                o.eSet(f, ArxmlMetaData.fromText(a.getEAttributeType(), e.getTextContent()));
            }
            return;
        }
        EReference r = (EReference) f;
        if (r.isContainment()) {
            if (r.isMany()) {
                List<Object> list = (List<Object>) o.eGet(r);
                for (Element item : children(e)) {
                    EClass ic = meta.eClass(local(item));
                    if (ic == null || ic.isAbstract() || !r.getEReferenceType().isSuperTypeOf(ic)) {
                        warn("Unknown element " + local(item) + " in " + local(e));
                        continue;
                    }
                    EObject child = create(ic);
                    list.add(child);
                    read(meta, child, item);
                }
            } else {
                EClass rt = r.getEReferenceType();
                List<Element> items = children(e);
                Element first = items.isEmpty() ? null : items.get(0);
                if (first != null && (rt.isAbstract() || meta.feature(rt, local(first)) == null)) {
                    EClass ic = meta.eClass(local(first));
                    if (ic != null && !ic.isAbstract() && rt.isSuperTypeOf(ic)) {
                        EObject child = create(ic);
                        o.eSet(r, child);
                        read(meta, child, first);
                        return;
                    }
                }
                if (rt.isAbstract()) {
                    warn("Cannot read " + local(e) + ": abstract type " + rt.getName());
                    return;
                }
                EObject child = create(rt);
                o.eSet(r, child);
                read(meta, child, e);
            }
            return;
        }
        if (r.isMany()) {
            List<Object> list = (List<Object>) o.eGet(r);
            List<Element> items = children(e);
            if (items.isEmpty())
                items = Collections.singletonList(e);
            for (Element item : items) {
                EObject proxy = proxy(meta, r, item);
                if (proxy != null) {
                    list.add(proxy);
                    unresolved.add(new Object[] { o, r, proxy });
                }
            }
        } else {
            EObject proxy = proxy(meta, r, e);
            if (proxy != null) {
                o.eSet(r, proxy);
                unresolved.add(new Object[] { o, r, proxy });
            }
        }
    }

    /** An unresolved object of the DEST type carrying the path: URI ar:/#/Pkg/Elem?type=Type. */
    private EObject proxy(ArxmlMetaData meta, EReference r, Element e) {
        String path = e.getTextContent().trim();
        EClass type = meta.eClass(e.getAttribute("DEST"));
        if (type == null || type.isAbstract() || !r.getEReferenceType().isSuperTypeOf(type))
            type = meta.concrete(r.getEReferenceType());
        if (type == null) {
            warn("No type for reference " + local(e) + " to " + path);
            return null;
        }
        EObject proxy = create(type);
        EStructuralFeature shortName = type.getEStructuralFeature("shortName");
        if (shortName != null)
            proxy.eSet(shortName, path.substring(path.lastIndexOf('/') + 1));
        ((InternalEObject) proxy).eSetProxyURI(URI.createURI(PROXY_SCHEME + path + "?type=" + type.getName()));
        return proxy;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                list.add((Element) n);
        return list;
    }

    private void warn(String message) {
        getWarnings().add(new Diagnostic() {
            public String getMessage() { return message; }
            public String getLocation() { return String.valueOf(getURI()); }
            public int getLine() { return 0; }
            public int getColumn() { return 0; }
        });
    }

    /**
     * Replaces the proxies read by every ARXML resource of the list by the objects that now carry
     * their path, so references between files resolve whatever order the files are loaded in.
     */
    @SuppressWarnings("unchecked")
    static void resolveReferences(List<Resource> resources) {
        Map<String, List<EObject>> index = new HashMap<>();
        for (Resource r : new ArrayList<>(resources))
            for (EObject root : r.getContents())
                index(root, "", index);
        for (Resource r : new ArrayList<>(resources)) {
            if (!(r instanceof Autosar40ResourceImpl))
                continue;
            for (Iterator<Object[]> it = ((Autosar40ResourceImpl) r).unresolved.iterator(); it.hasNext();) {
                Object[] u = it.next();
                EObject owner = (EObject) u[0];
                EReference ref = (EReference) u[1];
                EObject proxy = (EObject) u[2];
                EObject target = lookup(index, AutosarURIFactory.getAbsoluteQualifiedName(proxy), proxy.eClass(), ref);
                if (target == null)
                    continue;
                it.remove();
                if (ref.isMany()) {
                    List<Object> list = (List<Object>) owner.eGet(ref, false);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) == proxy) {
                            if (list instanceof InternalEList)
                                ((InternalEList<Object>) list).setUnique(i, target);
                            else
                                list.set(i, target);
                            break;
                        }
                    }
                } else if (owner.eGet(ref, false) == proxy) {
                    owner.eSet(ref, target);
                }
            }
        }
    }

    private static void index(EObject o, String path, Map<String, List<EObject>> index) {
        String name = ArxmlMetaData.shortName(o);
        if (name != null) {
            path = path + "/" + name;
            index.computeIfAbsent(path, k -> new ArrayList<>(1)).add(o);
        }
        for (EObject child : o.eContents())
            index(child, path, index);
    }

    private static EObject lookup(Map<String, List<EObject>> index, String path, EClass type, EReference ref) {
        List<EObject> candidates = index.get(path);
        if (candidates == null)
            return null;
        for (EObject c : candidates)
            if (c.eClass() == type)
                return c;
        for (EObject c : candidates)
            if (ref.getEReferenceType().isInstance(c))
                return c;
        return null;
    }

    // ---------------------------------------------------------------- fragments

    @Override
    public String getURIFragment(EObject eObject) {
        if (eObject instanceof Splitable)
            eObject = ((Splitable) eObject).wrappedElement();
        if (ArxmlMetaData.shortName(eObject) != null)
            return AutosarURIFactory.getAbsoluteQualifiedName(eObject) + "?type=" + eObject.eClass().getName();
        return super.getURIFragment(eObject);
    }

    @Override
    public EObject getEObject(String fragment) {
        if (fragment == null || !fragment.startsWith("/") || fragment.startsWith("//")
                || (fragment.length() > 1 && Character.isDigit(fragment.charAt(1))))
            return super.getEObject(fragment);
        int q = fragment.indexOf('?');
        String path = q < 0 ? fragment : fragment.substring(0, q);
        EClass type = null;
        if (q >= 0) {
            String query = fragment.substring(q + 1);
            String typeName = query.startsWith("type=") ? query.substring(5) : query;
            type = meta().eClassByName(typeName);
        }
        String[] segments = path.substring(1).split("/");
        for (EObject root : getContents()) {
            EObject found = find(root, segments, 0, type);
            if (found != null)
                return found;
        }
        return null;
    }

    private static EObject find(EObject parent, String[] segments, int i, EClass type) {
        for (EObject child : parent.eContents()) {
            String name = ArxmlMetaData.shortName(child);
            if (name == null) {
                EObject found = find(child, segments, i, type);
                if (found != null)
                    return found;
            } else if (name.equals(segments[i])) {
                if (i == segments.length - 1) {
                    if (type == null || type.isSuperTypeOf(child.eClass()))
                        return child;
                } else {
                    EObject found = find(child, segments, i + 1, type);
                    if (found != null)
                        return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- save

    @Override
    protected void doSave(OutputStream out, Map<?, ?> options) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.setXmlStandalone(true);
            EObject root = getContents().get(0);
            Element rootEl = doc.createElementNS(ArxmlMetaData.NS, ArxmlMetaData.xmlName(root.eClass()));
            rootEl.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", ArxmlMetaData.NS);
            rootEl.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:xsi", XSI);
            String schemaLocation = schemaLocation(root, options);
            if (!schemaLocation.isEmpty())
                rootEl.setAttributeNS(XSI, "xsi:schemaLocation", schemaLocation);
            doc.appendChild(rootEl);
            write(doc, root, rootEl);

            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes(StandardCharsets.UTF_8));
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            throw new IOException("Cannot write ARXML " + getURI() + ": " + e.getMessage(), e);
        }
    }

    /**
     * xsi:schemaLocation: the catalog's schema for each namespace, else the schema of the release
     * descriptor, else what the file was read with. The root's map is updated to what is written.
     */
    @SuppressWarnings("unchecked")
    private static String schemaLocation(EObject root, Map<?, ?> options) {
        EStructuralFeature f = root.eClass().getEStructuralFeature("xSISchemaLocation");
        Object value = f == null ? null : root.eGet(f);
        EMap<String, String> current = value instanceof EMap ? (EMap<String, String>) value : null;
        Map<String, String> locations = new LinkedHashMap<>();
        if (current != null)
            for (Map.Entry<String, String> e : current)
                locations.put(e.getKey(), e.getValue());
        Object catalog = options == null ? null : options.get(OPTION_SCHEMA_LOCATION_CATALOG);
        Object release = options == null ? null : options.get(OPTION_RESOURCE_VERSION_DESCRIPTOR);
        if (catalog instanceof Map)
            locations.putAll((Map<String, String>) catalog);
        else if (release != null && Autosar40ResourceFactoryImpl.schemaFile(release) != null)
            locations.put(ArxmlMetaData.NS, Autosar40ResourceFactoryImpl.schemaFile(release));
        if (current != null && !locations.equals(current.map())) {
            current.clear();
            current.putAll(locations);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : locations.entrySet())
            sb.append(sb.length() == 0 ? "" : " ").append(e.getKey()).append(' ').append(e.getValue());
        return sb.toString();
    }

    private static Element element(Document doc, String name) {
        return doc.createElementNS(ArxmlMetaData.NS, name);
    }

    private static EObject unwrap(Object o) {
        return o instanceof Splitable ? ((Splitable) o).wrappedElement() : (EObject) o;
    }

    private static void write(Document doc, EObject o, Element e) {
        EClass c = o.eClass();
        EStructuralFeature text = ArxmlMetaData.textFeature(c);
        for (EStructuralFeature f : c.getEAllStructuralFeatures()) {
            if (!ArxmlMetaData.isWritten(f) || !o.eIsSet(f))
                continue;
            Object value = o.eGet(f, false);
            if (f == text) {
                e.setTextContent(ArxmlMetaData.toText(((EAttribute) f).getEAttributeType(), value));
            } else if (ArxmlMetaData.isXmlAttribute(c, f)) {
                e.setAttribute(ArxmlMetaData.xmlName(f), ArxmlMetaData.toText(((EAttribute) f).getEAttributeType(), value));
            } else if (text != null) {
                continue; // an element holding text has attributes only
            } else if (f instanceof EAttribute) {
                EAttribute a = (EAttribute) f;
                Element fe = element(doc, ArxmlMetaData.tag(f));
                if (f.isMany()) {
                    String item = ArxmlMetaData.singular(ArxmlMetaData.xmlName(f));
                    for (Object v : (Collection<?>) value) {
                        Element ie = element(doc, item);
                        ie.setTextContent(ArxmlMetaData.toText(a.getEAttributeType(), v));
                        fe.appendChild(ie);
                    }
                } else {
                    fe.setTextContent(ArxmlMetaData.toText(a.getEAttributeType(), value));
                }
                e.appendChild(fe);
            } else {
                writeReference(doc, (EReference) f, value, e);
            }
        }
    }

    private static void writeReference(Document doc, EReference r, Object value, Element e) {
        Element fe = element(doc, ArxmlMetaData.tag(r));
        if (r.isContainment()) {
            if (ArxmlMetaData.isFlat(r)) {
                write(doc, unwrap(value), e);
                return;
            }
            if (ArxmlMetaData.isUnwrapped(r)) {
                for (Object v : (Collection<?>) value) {
                    EObject child = unwrap(v);
                    Element ie = element(doc, ArxmlMetaData.isRoleItems(r) ? ArxmlMetaData.roleTag(r) : ArxmlMetaData.xmlName(child.eClass()));
                    write(doc, child, ie);
                    e.appendChild(ie);
                }
                return;
            }
            if (r.isMany()) {
                for (Object v : ordered(r, (Collection<?>) value)) {
                    EObject child = unwrap(v);
                    Element ie = element(doc, ArxmlMetaData.xmlName(child.eClass()));
                    write(doc, child, ie);
                    fe.appendChild(ie);
                }
            } else {
                EObject child = unwrap(value);
                if (child.eClass() == r.getEReferenceType()) {
                    write(doc, child, fe);
                } else {
                    Element ie = element(doc, ArxmlMetaData.xmlName(child.eClass()));
                    write(doc, child, ie);
                    fe.appendChild(ie);
                }
            }
        } else if (r.isMany()) {
            String item = ArxmlMetaData.singular(ArxmlMetaData.xmlName(r)) + "-REF";
            for (Object v : (Collection<?>) value)
                fe.appendChild(referenceElement(doc, item, unwrap(v)));
            if (ArxmlMetaData.isUnwrapped(r)) { // references of an SDG stand in it without a wrapper
                while (fe.getFirstChild() != null)
                    e.appendChild(fe.getFirstChild());
                return;
            }
        } else {
            fe = referenceElement(doc, ArxmlMetaData.tag(r), unwrap(value));
        }
        e.appendChild(fe);
    }

    /**
     * The items of a list in save order: a list without defined order is sorted by short name when the
     * preference SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER is "true", any other keeps its order.
     */
    private static Collection<?> ordered(EReference r, Collection<?> items) {
        if (!ArxmlMetaData.isUnordered(r)
                || !"true".equals(IAutosarPreferences.SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER.get()))
            return items;
        List<Object> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing(v -> {
            EObject o = unwrap(v);
            EStructuralFeature f = o.eClass().getEStructuralFeature("shortName");
            return f == null || o.eGet(f) == null ? "" : o.eGet(f).toString();
        }));
        return sorted;
    }

    private static Element referenceElement(Document doc, String tag, EObject target) {
        Element re = element(doc, tag);
        re.setAttribute("DEST", ArxmlMetaData.xmlName(target.eClass()));
        re.setTextContent(AutosarURIFactory.getAbsoluteQualifiedName(target));
        return re;
    }
}
