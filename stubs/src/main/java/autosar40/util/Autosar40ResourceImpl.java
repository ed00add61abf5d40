// Stand-in for the AUTOSAR metamodel library: an ARXML file as an EMF resource. Reads and writes
// AUTOSAR/AR-PACKAGES/AR-PACKAGE/ELEMENTS/... from the metamodel's XML names, resolves references by
// AUTOSAR path across the resource set and answers URI fragments of the form /Pkg/Elem?type=X. What the
// stand-in does not model is kept as read and written back in its place; children are written in the order read.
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
import org.w3c.dom.Text;

public class Autosar40ResourceImpl extends ResourceImpl {
    /** Save option: the AutosarReleaseDescriptor of the release to write. */
    public static final String OPTION_RESOURCE_VERSION_DESCRIPTOR = "RESOURCE_VERSION_DESCRIPTOR";
    /** Save option: Map namespace -> schema file name, written as xsi:schemaLocation. */
    public static final String OPTION_SCHEMA_LOCATION_CATALOG = "SCHEMA_LOCATION_CATALOG";

    private static final String XSI = XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI;
    private static final String PROXY_SCHEME = "ar:/#";

    /** References read from the file and not resolved yet: owner, feature, proxy. */
    private final List<Object[]> unresolved = new ArrayList<>();
    /** Document holding the nodes kept as read. */
    private Document kept;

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
            kept = b.newDocument();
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
        // References are resolved eagerly here, after each load, against every resource already in
        // the set. EMF's default instead resolves a proxy only when it is accessed. A proxy whose
        // target is not loaded yet stays in the unresolved list and is retried when a later file
        // of the same set loads.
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
        ArxmlContent content = ArxmlContent.on(o);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getNamespaceURI() != null)
                continue; // xmlns, xsi
            EStructuralFeature f = meta.feature(c, local(a));
            Object v = ArxmlMetaData.isXmlAttribute(c, f) ? value((EAttribute) f, a.getValue()) : null;
            if (v != null)
                o.eSet(f, v);
            else
                content.attributes.add(new String[] { local(a), a.getValue() });
        }
        EStructuralFeature text = ArxmlMetaData.textFeature(c);
        if (text != null) {
            o.eSet(text, e.getTextContent());
            if (!children(e).isEmpty()) {
                content.mixed = new ArrayList<>();
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                    content.mixed.add(keep(n));
                content.mixedText = e.getTextContent();
            }
            return;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            boolean element = n instanceof Element;
            if (element && readChild(meta, o, (Element) n))
                continue;
            if (element || n instanceof Text && !n.getTextContent().isBlank()) {
                content.children.add(new ArxmlContent.Kept(keep(n), null, 0));
                warn("Unknown content " + (element ? local(n) : "text") + " in " + local(e));
            }
        }
        List<EStructuralFeature> order = new ArrayList<>();
        for (Object x : content.children) {
            EStructuralFeature f = x instanceof ArxmlContent.Kept ? ((ArxmlContent.Kept) x).feature : (EStructuralFeature) x;
            if (f != null && !order.contains(f))
                order.add(f);
        }
        meta.learn(c, order);
    }

    /**
     * One child element: a feature's element, an item of a list without wrapper, or content of an inline child;
     * recorded among the object's children (kept as read where its value cannot be read). False if none of them.
     */
    private boolean readChild(ArxmlMetaData meta, EObject o, Element child) {
        EClass c = o.eClass();
        List<Object> read = ArxmlContent.on(o).children;
        EStructuralFeature f = meta.feature(c, local(child));
        if (f == null) {
            EClass type = meta.eClass(local(child));
            for (EReference r : c.getEAllContainments())
                if (type != null && ArxmlMetaData.isWritten(r) && r.isMany() && ArxmlMetaData.tag(r).isEmpty()
                        && ArxmlMetaData.item(r) == null && r.getEReferenceType().isSuperTypeOf(type))
                    f = r;
        }
        if (f != null) {
            boolean bare = ArxmlMetaData.tag(f).isEmpty();
            if (bare ? set(o, f, value(meta, f, child, ArxmlMetaData.item(f) != null)) : readFeature(meta, o, f, child))
                read.add(f);
            else
                read.add(new ArxmlContent.Kept(keep(child), f, 0));
            return true;
        }
        for (EReference r : c.getEAllContainments()) {
            if (!ArxmlMetaData.isFlat(r) || r.isMany())
                continue;
            EObject inline = (EObject) o.eGet(r);
            EClass ic = inline != null ? inline.eClass() : meta.concrete(r.getEReferenceType(), local(child));
            EObject target = inline != null ? inline : ic != null ? create(ic) : null;
            if (target != null && readChild(meta, target, child)) {
                if (inline == null)
                    o.eSet(r, target);
                read.add(r);
                return true;
            }
        }
        return false;
    }

    /** The value of a feature from its element, kept as read where the stand-in cannot read it (for a list: each item). */
    private boolean readFeature(ArxmlMetaData meta, EObject o, EStructuralFeature f, Element e) {
        if (!f.isMany())
            return set(o, f, value(meta, f, e, true));
        String item = ArxmlMetaData.item(f);
        int read = 0;
        for (Element i : children(e)) {
            if (set(o, f, item == null || item.equals(local(i)) ? value(meta, f, i, item != null) : null))
                read++;
            else
                ArxmlContent.on(o).items.add(new ArxmlContent.Kept(keep(i), f, read));
        }
        return true;
    }

    /** Sets or adds a value read (a reference's proxy is resolved after loading); false for no value. */
    @SuppressWarnings("unchecked")
    private boolean set(EObject o, EStructuralFeature f, Object v) {
        if (v == null)
            return false;
        if (f.isMany())
            ((List<Object>) o.eGet(f)).add(v);
        else
            o.eSet(f, v);
        if (ArxmlMetaData.isReference(f))
            unresolved.add(new Object[] { o, f, v });
        return true;
    }

    /**
     * The value an element gives a feature: an attribute's value, a reference's proxy or a contained object. An
     * element named after the feature (or its item) holds the object's content or, where its one child is no member
     * of the feature's type, that child named after the object's class. Null where the stand-in cannot read it.
     */
    private Object value(ArxmlMetaData meta, EStructuralFeature f, Element e, boolean role) {
        if (f instanceof EAttribute)
            return value((EAttribute) f, e.getTextContent());
        EReference r = (EReference) f;
        if (!r.isContainment())
            return proxy(meta, r, e);
        EClass type = r.getEReferenceType();
        EClass c = role ? type : meta.eClass(local(e));
        List<Element> items = children(e);
        if (role && items.size() == 1 && meta.feature(type, local(items.get(0))) == null) {
            EClass inner = meta.eClass(local(items.get(0)));
            if (inner != null && !inner.isAbstract() && type.isSuperTypeOf(inner)) {
                c = inner;
                e = items.get(0);
            }
        }
        if (c == null || c.isAbstract() || !type.isSuperTypeOf(c))
            return null;
        EObject child = create(c);
        read(meta, child, e);
        return child;
    }

    private static Object value(EAttribute a, String text) {
        try {
            return ArxmlMetaData.fromText(a.getEAttributeType(), text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A node read, kept in the resource's own document, without the whitespace between elements. */
    private Node keep(Node n) {
        Node k = kept.importNode(n, true);
        strip(k);
        return k;
    }

    private static void strip(Node n) {
        boolean text = false;
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            text |= c instanceof Text && !c.getTextContent().isBlank();
        for (Node c = n.getFirstChild(); c != null;) {
            Node next = c.getNextSibling();
            if (!text && c instanceof Text)
                n.removeChild(c);
            else
                strip(c);
            c = next;
        }
    }

    /** An unresolved object of the DEST type carrying the path: URI ar:/#/Pkg/Elem?type=Type; it keeps the DEST read. */
    private EObject proxy(ArxmlMetaData meta, EReference r, Element e) {
        String path = e.getTextContent().trim();
        String dest = e.getAttribute("DEST");
        EClass type = meta.eClass(dest);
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
        if (!dest.equals(ArxmlMetaData.xmlName(type)))
            ArxmlContent.on(proxy).dest = dest;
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
        // Warnings from this stub carry no position: line and column are always 0. EMF's XML
        // loading reports the line and column in the file where the problem was found.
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
            write(meta(), doc, root, rootEl);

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

    private static void write(ArxmlMetaData meta, Document doc, EObject o, Element e) {
        EClass c = o.eClass();
        ArxmlContent content = ArxmlContent.of(o);
        EStructuralFeature text = ArxmlMetaData.textFeature(c);
        List<EStructuralFeature> set = new ArrayList<>();
        for (EStructuralFeature f : c.getEAllStructuralFeatures()) {
            if (!ArxmlMetaData.isWritten(f) || f == text || !o.eIsSet(f) && (content == null || !content.hasItems(f))
                    || !f.isMany() && o.eGet(f, false) == null)
                continue;
            if (ArxmlMetaData.isXmlAttribute(c, f))
                e.setAttribute(ArxmlMetaData.tag(f), ArxmlMetaData.toText(((EAttribute) f).getEAttributeType(), o.eGet(f)));
            else
                set.add(f);
        }
        if (content != null)
            for (String[] a : content.attributes)
                if (!e.hasAttribute(a[0]))
                    e.setAttribute(a[0], a[1]);
        if (text != null) {
            String value = o.eIsSet(text) ? ArxmlMetaData.toText(((EAttribute) text).getEAttributeType(), o.eGet(text)) : null;
            if (content != null && content.mixed != null && content.mixedText.equals(value))
                for (Node n : content.mixed)
                    e.appendChild(doc.importNode(n, true));
            else if (value != null)
                e.setTextContent(value);
            return;
        }
        List<Object> children = order(meta, c, content, set);
        Map<Object, Integer> last = new HashMap<>();
        for (int i = 0; i < children.size(); i++)
            last.put(children.get(i), i);
        Map<EStructuralFeature, Integer> next = new HashMap<>();
        for (int i = 0; i < children.size(); i++) {
            Object x = children.get(i);
            if (x instanceof ArxmlContent.Kept) {
                ArxmlContent.Kept k = (ArxmlContent.Kept) x;
                if (k.feature == null || k.feature.isMany() || !o.eIsSet(k.feature))
                    e.appendChild(doc.importNode(k.node, true));
                continue;
            }
            EStructuralFeature f = (EStructuralFeature) x;
            if (!set.contains(f))
                continue;
            if (!ArxmlMetaData.tag(f).isEmpty()) {
                if (next.put(f, 0) == null)
                    writeFeature(meta, doc, o, f, e, content);
                continue;
            }
            // a list without wrapper: an item in the place of each one read, the others at the last
            List<?> items = (List<?>) o.eGet(f, false);
            int from = next.getOrDefault(f, 0);
            int to = last.get(f) == i ? items.size() : Math.min(from + 1, items.size());
            for (int j = from; j < to; j++)
                e.appendChild(valueElement(meta, doc, f, ArxmlMetaData.item(f), items.get(j)));
            next.put(f, to);
        }
    }

    /** The children of an object in write order: as read, and a feature not read after those that precede it in the class's order. */
    private static List<Object> order(ArxmlMetaData meta, EClass c, ArxmlContent content, List<EStructuralFeature> set) {
        Map<EStructuralFeature, Integer> rank = meta.ranks(c);
        List<Object> children = content == null ? new ArrayList<>() : new ArrayList<>(content.children);
        set.sort(Comparator.comparing(rank::get));
        for (EStructuralFeature f : set) {
            if (children.contains(f))
                continue;
            int at = 0;
            for (int i = 0; i < children.size(); i++) {
                Object x = children.get(i);
                Object g = x instanceof ArxmlContent.Kept ? ((ArxmlContent.Kept) x).feature : x;
                if (g != null && rank.get(g) < rank.get(f))
                    at = i + 1;
            }
            children.add(at, f);
        }
        return children;
    }

    private static void writeFeature(ArxmlMetaData meta, Document doc, EObject o, EStructuralFeature f, Element e, ArxmlContent content) {
        Object value = o.eGet(f, false);
        if (ArxmlMetaData.isFlat(f)) {
            if (value != null)
                write(meta, doc, unwrap(value), e);
            return;
        }
        if (!f.isMany()) {
            e.appendChild(valueElement(meta, doc, f, ArxmlMetaData.tag(f), value));
            return;
        }
        Element fe = element(doc, ArxmlMetaData.tag(f));
        List<ArxmlContent.Kept> kept = content == null ? List.of() : content.items(f);
        int n = 0;
        for (Object v : ordered(f, (Collection<?>) value)) {
            for (ArxmlContent.Kept k : kept)
                if (k.after == n)
                    fe.appendChild(doc.importNode(k.node, true));
            fe.appendChild(valueElement(meta, doc, f, ArxmlMetaData.item(f), v));
            n++;
        }
        for (ArxmlContent.Kept k : kept)
            if (k.after >= n)
                fe.appendChild(doc.importNode(k.node, true));
        e.appendChild(fe);
    }

    /**
     * The element of one value of a feature: named name (an object without name: after its class), holding an
     * attribute's text, a reference, or a contained object's content; an object inside an element of its class where
     * the feature's type is another or, for the schema, abstract.
     */
    private static Element valueElement(ArxmlMetaData meta, Document doc, EStructuralFeature f, String name, Object value) {
        if (f instanceof EAttribute) {
            Element ve = element(doc, name);
            ve.setTextContent(ArxmlMetaData.toText(((EAttribute) f).getEAttributeType(), value));
            return ve;
        }
        EObject v = unwrap(value);
        if (ArxmlMetaData.isReference(f))
            return referenceElement(doc, name, v);
        Element ve = element(doc, name != null ? name : ArxmlMetaData.xmlName(v.eClass()));
        if (name != null && (v.eClass() != ((EReference) f).getEReferenceType() || ArxmlMetaData.isTyped(f))) {
            Element ce = element(doc, ArxmlMetaData.xmlName(v.eClass()));
            write(meta, doc, v, ce);
            ve.appendChild(ce);
        } else {
            write(meta, doc, v, ve);
        }
        return ve;
    }

    /**
     * The items of a list in save order: a list without defined order is sorted by short name when the
     * preference SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER is "true", any other keeps its order.
     */
    private static Collection<?> ordered(EStructuralFeature r, Collection<?> items) {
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

    /** A reference: DEST the target's class, or for a target that stays unresolved the DEST read. */
    private static Element referenceElement(Document doc, String tag, EObject target) {
        Element re = element(doc, tag);
        ArxmlContent read = target.eIsProxy() ? ArxmlContent.of(target) : null;
        re.setAttribute("DEST", read != null && read.dest != null ? read.dest : ArxmlMetaData.xmlName(target.eClass()));
        re.setTextContent(AutosarURIFactory.getAbsoluteQualifiedName(target));
        return re;
    }
}
