// Stand-in for the configuration studio's data-model context: one node of a module configuration read from an XDM
// file (d:ctr, d:lst, d:chc, d:var, d:ref elements; attributes name, type, value; a:a children such as ENABLE, DEFAULT).
package dreisoft.tresos.datamodel2.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DCtxt {

    private final String kind; // ctr, lst, chc, var, ref
    private final String name;
    private final String type;
    private final String value;
    private final DCtxt parent;
    private final String schemaPath;
    private final Map<String, String> attributes = new HashMap<>();
    private final List<DCtxt> children = new ArrayList<>();
    private final Map<String, DCtxt> byPath; // absolute short-name path -> container, shared by the whole file

    public final Chc chc = new Chc();
    public final Ctr ctr = new Ctr();
    public final Var var = new Var();
    public final Ref ref = new Ref();
    public final Attr attr = new Attr();
    public final Opt opt = new Opt();
    public final Any any = new Any();

    private DCtxt(Element e, DCtxt parent, String parentPath, Map<String, DCtxt> byPath) {
        this.kind = e.getLocalName() != null ? e.getLocalName() : e.getTagName().replaceFirst(".*:", "");
        this.name = e.hasAttribute("name") ? e.getAttribute("name") : null;
        this.type = e.hasAttribute("type") ? e.getAttribute("type") : null;
        this.value = e.hasAttribute("value") ? e.getAttribute("value") : null;
        this.parent = parent;
        this.byPath = byPath;
        // entries of a list share the list's definition; every other node adds its own name
        boolean inList = parent != null && parent.kind.equals("lst");
        this.schemaPath = (parent == null) ? "/" + name : inList ? parent.schemaPath : parent.schemaPath + "/" + name;
        String path = parentPath;
        if (isContainerKind() && name != null) {
            path = parentPath + "/" + name;
            byPath.put(path, this);
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element c = (Element) n;
            String local = c.getLocalName() != null ? c.getLocalName() : c.getTagName().replaceFirst(".*:", "");
            if (local.equals("a")) {
                attributes.put(c.getAttribute("name"), c.getAttribute("value"));
            } else if (local.matches("ctr|lst|chc|var|ref")) {
                children.add(new DCtxt(c, this, path, byPath));
            }
        }
    }

    /** Reads the first module configuration (d:ctr of type MODULE-CONFIGURATION, else the outermost d:ctr). */
    public static DCtxt load(File xdmFile) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element root = f.newDocumentBuilder().parse(xdmFile).getDocumentElement();
        Element module = null;
        List<Element> all = new ArrayList<>();
        collect(root, all);
        for (Element e : all) {
            if ("MODULE-CONFIGURATION".equals(e.getAttribute("type"))) {
                module = e;
                break;
            }
        }
        if (module == null && !all.isEmpty()) {
            module = all.get(0);
        }
        if (module == null) {
            throw new IllegalArgumentException("No d:ctr element in " + xdmFile);
        }
        return new DCtxt(module, null, "", new HashMap<>());
    }

    private static void collect(Element e, List<Element> out) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                String local = c.getLocalName() != null ? c.getLocalName() : c.getTagName();
                if (local.equals("ctr")) {
                    out.add(c);
                }
                collect(c, out);
            }
        }
    }

    private boolean isContainerKind() {
        return kind.equals("ctr") || kind.equals("chc");
    }

    private DCtxt child(String childName, String... kinds) {
        for (DCtxt c : children) {
            if ((childName == null || childName.equals(c.name)) && List.of(kinds).contains(c.kind)) {
                return c;
            }
        }
        return null;
    }

    public List<DCtxt> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return name;
    }

    public String getSchemaPath() {
        return schemaPath;
    }

    public String getType() {
        return type != null ? type : "";
    }

    @Override
    public String toString() {
        return kind + ":" + schemaPath + (name != null ? "[" + name + "]" : "");
    }

    /** Choice containers: the chosen sub-container is the chc's container child. */
    public class Chc {
        public boolean isChc() {
            return kind.equals("chc");
        }

        public DCtxt get() {
            if (value != null) {
                DCtxt chosen = child(value, "ctr");
                if (chosen != null) {
                    return chosen;
                }
            }
            return child(null, "ctr");
        }
    }

    /** Containers and lists of containers. */
    public class Ctr {
        public DCtxt get(String childName) {
            return child(childName, "ctr", "lst", "chc");
        }

        public DCtxt get() {
            return child(null, "ctr", "lst", "chc");
        }

        /** The entries of a list; a single container (or choice) is its own only entry. */
        public List<DCtxt> getEntries() {
            if (kind.equals("lst")) {
                List<DCtxt> entries = new ArrayList<>();
                for (DCtxt c : children) {
                    if (c.isContainerKind()) {
                        entries.add(c);
                    }
                }
                return entries;
            }
            return isContainerKind() ? List.of(DCtxt.this) : List.of();
        }

        public boolean isLst() {
            return kind.equals("lst") && children.stream().allMatch(DCtxt::isContainerKind);
        }

        public boolean isCtr() {
            return isContainerKind();
        }
    }

    /** Parameters. */
    public class Var {
        public DCtxt get(String childName) {
            return child(childName, "var");
        }

        public DCtxt get() {
            return child(null, "var");
        }

        public boolean isBool() {
            return "BOOLEAN".equals(type);
        }

        public boolean isInt() {
            return "INTEGER".equals(type);
        }

        public boolean isFloat() {
            return "FLOAT".equals(type);
        }

        public boolean isString() {
            return kind.equals("var") && !isBool() && !isInt() && !isFloat();
        }

        public String getValue() {
            return value;
        }

        public boolean isExisting() {
            return kind.equals("var");
        }
    }

    /** References: the value is the target's absolute path (an "ASPath:" prefix is allowed). */
    public class Ref {
        public boolean isRef() {
            return kind.equals("ref");
        }

        public String getValue() {
            return value;
        }

        public DCtxt getRef() {
            if (value == null) {
                return null;
            }
            String path = value.startsWith("ASPath:") ? value.substring("ASPath:".length()) : value;
            DCtxt target = byPath.get(path);
            if (target == null) {
                // a path below the module: match its trailing segments
                for (Map.Entry<String, DCtxt> e : byPath.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        return e.getValue();
                    }
                }
            }
            return target;
        }

        public DCtxt get(String childName) {
            return child(childName, "ref");
        }

        public String getName() {
            return name != null ? name : (parent != null ? parent.name : null);
        }
    }

    /** Attributes given as a:a children. */
    public class Attr {
        public String getString(String attribute, String defaultValue) {
            String v = attributes.get(attribute);
            return v != null ? v : defaultValue;
        }

        public String getString(String attribute, String childName, String defaultValue) {
            for (DCtxt c : children) {
                if (childName.equals(c.name)) {
                    return c.attr.getString(attribute, defaultValue);
                }
            }
            return defaultValue;
        }
    }

    /** Lookup options; without a schema only existing nodes can be answered. */
    public class Opt {
        private boolean existingNodesOnly = true;

        public void setExistingNodesOnly(boolean existingOnly) {
            existingNodesOnly = existingOnly;
        }
    }

    /** Node kind checks over every node type. */
    public class Any {
        public boolean isLst() {
            return kind.equals("lst");
        }
    }
}
