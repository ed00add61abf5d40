// Stand-in for the AUTOSAR metamodel library: the ARXML names of the metamodel's types and features
// (taken from their ExtendedMetaData names, @XmlName and the schema's rules), the order of an element's
// children and the text form of attribute values.
package autosar40.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public final class ArxmlMetaData {
    public static final String NS = "http://autosar.org/schema/r4.0";

    private static final Map<EPackage, ArxmlMetaData> CACHE = new HashMap<>();
    /** Source of the EAnnotation carrying a feature's schema names (from @XmlName on its accessor). */
    static final String NAMES = "arxml";
    /** The base classes' features in schema order (Referrable, MultilanguageReferrable, Identifiable, variation points). */
    private static final List<String> BASE_ORDER = List.of("shortName", "shortNameFragments", "longName", "desc",
            "category", "adminData", "introduction", "annotations", "variationPoint");
    /** Per class, the features that come first among its own in the schema, in the schema's order (the others follow by name). */
    private static final Map<String, List<String>> SCHEMA_ORDER = Map.of("FrameTriggering", List.of("framePorts", "frame"),
            "PduTriggering", List.of("iPduPorts", "iPdu"), "ISignalTriggering", List.of("iSignalGroup", "iSignalPorts", "iSignal"),
            "BaseTypeDirectDefinition", List.of("baseTypeSize", "baseTypeEncoding"), "CompuRationalCoeffs", List.of("compuNumerator"),
            "CompuScale", List.of("symbol", "lowerLimit", "upperLimit"), "ApplicationArrayElement", List.of("type"),
            "ApplicationRecordElement", List.of("type"), "SwValueCont", List.of("unit"),
            "SwDataDefPropsConditional", List.of("baseType", "swCalibrationAccess"));
    /** Features that the stand-in declares in a supertype (where its callers find them) and the schema in a subclass: feature, that class. */
    private static final Map<String, String> SCHEMA_OWNER = Map.of("iSignalToPduMappings", "ISignalIPdu");

    final EPackage ePackage;
    private final Map<String, EClass> classByXmlName = new HashMap<>();
    private final Map<String, EClass> classByName = new HashMap<>();
    private final Map<EClass, Map<String, EStructuralFeature>> featuresByTag = new HashMap<>();
    private final Map<EClass, List<EStructuralFeature>> learned = new HashMap<>();
    private final Map<EClass, Map<EStructuralFeature, Integer>> ranks = new HashMap<>();
    private final Map<EClass, List<EStructuralFeature>> defaults = new HashMap<>();

    private ArxmlMetaData(EPackage ePackage) {
        this.ePackage = ePackage;
        collect(ePackage);
    }

    private void collect(EPackage p) {
        for (EClassifier c : p.getEClassifiers()) {
            if (c instanceof EClass) {
                classByXmlName.putIfAbsent(xmlName(c), (EClass) c);
                classByName.putIfAbsent(c.getName(), (EClass) c);
            }
        }
        for (EPackage sub : p.getESubpackages())
            collect(sub);
    }

    static synchronized ArxmlMetaData get(EPackage p) {
        return CACHE.computeIfAbsent(p, ArxmlMetaData::new);
    }

    /** The AUTOSAR 4 package: from the resource set's registry, the global registry or the package class. */
    static EPackage findPackage(ResourceSet rs) {
        EPackage p = rs == null ? null : rs.getPackageRegistry().getEPackage(NS);
        if (p == null)
            p = EPackage.Registry.INSTANCE.getEPackage(NS);
        if (p == null)
            p = Autosar40Package.eINSTANCE;
        return p;
    }

    static String xmlName(EClassifier c) {
        return ExtendedMetaData.INSTANCE.getName(c);
    }

    static String xmlName(EStructuralFeature f) {
        return ExtendedMetaData.INSTANCE.getName(f);
    }

    /** Concrete or abstract class with this AUTOSAR XML name, or null. */
    EClass eClass(String xmlName) {
        return classByXmlName.get(xmlName);
    }

    /** Class with this model (Java interface) name, or null. */
    EClass eClassByName(String name) {
        return classByName.get(name);
    }

    /** A concrete class that is the given one or one of its subclasses, for proxies of abstract types. */
    EClass concrete(EClass type) {
        if (!type.isAbstract() && !type.isInterface())
            return type;
        for (EClass c : classByXmlName.values())
            if (!c.isAbstract() && !c.isInterface() && type.isSuperTypeOf(c))
                return c;
        return null;
    }

    /** A concrete class of the given type that has a feature for the tag, else any concrete one (inline contents). */
    EClass concrete(EClass type, String tag) {
        for (EClass c : classByXmlName.values())
            if (!c.isAbstract() && !c.isInterface() && type.isSuperTypeOf(c) && feature(c, tag) != null)
                return c;
        return concrete(type);
    }

    /** Features written to XML: not transient, derived or container, and not the schema location map. */
    static boolean isWritten(EStructuralFeature f) {
        if (f.isTransient() || f.isDerived() || "xSISchemaLocation".equals(f.getName()))
            return false;
        return !(f instanceof EReference) || !((EReference) f).isContainer();
    }

    /** Feature whose value is the element's own text (mixed text, or the value of an SD). */
    static EStructuralFeature textFeature(EClass c) {
        EStructuralFeature f = c.getEStructuralFeature("mixedText");
        if (f == null && "SD".equals(xmlName(c)))
            f = c.getEStructuralFeature("value");
        return (f instanceof EAttribute && !f.isMany()) ? f : null;
    }

    /** Single containment written inline into its owner's element (the contents of an SDG, a base type's definition, the contents of a compu, a compu scale and a compu const). */
    static boolean isFlat(EStructuralFeature f) {
        return "sdgContentsType".equals(f.getName()) || "baseTypeDefinition".equals(f.getName())
            || "compuContent".equals(f.getName()) || "compuScaleContents".equals(f.getName())
            || "compuConstContentType".equals(f.getName());
    }

    /** List whose order AUTOSAR leaves free: the packages of the root, the sub-packages and elements of a package. */
    static boolean isUnordered(EStructuralFeature f) {
        String owner = f.getEContainingClass().getName();
        return f.isMany() && ("ARPackage".equals(owner) || "AUTOSAR".equals(owner) && "arPackages".equals(f.getName()));
    }

    /** List of language paragraphs (L-1, L-2, ...): each item is an element named after the feature. */
    static boolean isRoleItems(EStructuralFeature f) {
        return f.getName().matches("l\\d+s?");
    }

    /** Element name of one language paragraph: L-1, L-2, ... */
    static String roleTag(EStructuralFeature f) {
        return "L-" + f.getName().replaceAll("\\D", "");
    }

    /** UUID, GID and the checksum (S), and every other single attribute of a class holding text, are XML attributes. */
    static boolean isXmlAttribute(EClass c, EStructuralFeature f) {
        if (!(f instanceof EAttribute) || f.isMany())
            return false;
        if ("uuid".equals(f.getName()) || "gid".equals(f.getName()) || "checksum".equals(f.getName()))
            return true;
        EStructuralFeature text = textFeature(c);
        return text != null && text != f;
    }

    static String singular(String name) {
        if (name.endsWith("IES"))
            return name.substring(0, name.length() - 3) + "Y";
        if (name.endsWith("SSES"))
            return name.substring(0, name.length() - 2);
        if (name.endsWith("S"))
            return name.substring(0, name.length() - 1);
        return name;
    }

    private static String named(EStructuralFeature f, String key) {
        EAnnotation a = f.getEAnnotation(NAMES);
        return a == null ? null : a.getDetails().get(key);
    }

    static boolean isReference(EStructuralFeature f) {
        return f instanceof EReference && !((EReference) f).isContainment();
    }

    /** Class of an instance reference: AtpInstanceRef or one of its subtypes. */
    static boolean isInstanceRef(EClass c) {
        if ("AtpInstanceRef".equals(c.getName()))
            return true;
        for (EClass s : c.getEAllSuperTypes())
            if ("AtpInstanceRef".equals(s.getName()))
                return true;
        return false;
    }

    /** The value stands inside the feature's element as an element of its class (@XmlName typed). */
    static boolean isTyped(EStructuralFeature f) {
        return named(f, "typed") != null;
    }

    /**
     * XML tag of a feature, as @XmlName gives it, else by the schema's rules: NAME, NAME-REF (NAME-TREF for the
     * type of a prototype), SINGULAR-REFS for a reference list, NAME-IREF / SINGULAR-IREFS for an instance reference;
     * "" for a list whose items stand without wrapper (the contents of an SDG, language paragraphs, the context
     * references of an instance reference).
     */
    static String tag(EStructuralFeature f) {
        String t = named(f, "tag");
        if (t != null)
            return t;
        String n = xmlName(f);
        EClass owner = f.getEContainingClass();
        if (f.isMany() && (isRoleItems(f) || "SdgContents".equals(owner.getName()) || isReference(f) && isInstanceRef(owner)))
            return "";
        if (isReference(f))
            return f.isMany() ? singular(n) + "-REFS" : n + ("type".equals(f.getName()) ? "-TREF" : "-REF");
        if (f instanceof EReference && isInstanceRef(((EReference) f).getEReferenceType()))
            return f.isMany() ? singular(n) + "-IREFS" : n.endsWith("-IREF") ? n : n + "-IREF";
        return n;
    }

    /** Element name of each item of a list: as @XmlName gives it, else the wrapper's singular for references, instance references and values, the role's for items without wrapper; null for objects named after their class. */
    static String item(EStructuralFeature f) {
        String t = named(f, "item");
        if (t != null || !f.isMany())
            return t;
        String w = tag(f);
        if (!w.isEmpty())
            return f instanceof EAttribute || isReference(f) || isInstanceRef(((EReference) f).getEReferenceType()) ? singular(w) : null;
        return isRoleItems(f) ? roleTag(f) : isReference(f) ? singular(xmlName(f)) + "-REF" : null;
    }

    /** Feature of the class read from an element or XML attribute of this name (a feature's element, none for one written inline, or an item of a list without wrapper), or null. */
    EStructuralFeature feature(EClass c, String tag) {
        Map<String, EStructuralFeature> m = featuresByTag.get(c);
        if (m == null) {
            m = new HashMap<>();
            for (EStructuralFeature f : c.getEAllStructuralFeatures()) {
                if (!isWritten(f) || isFlat(f))
                    continue;
                String t = tag(f);
                if (!t.isEmpty())
                    m.putIfAbsent(t, f);
                else if (item(f) != null)
                    m.putIfAbsent(item(f), f);
            }
            featuresByTag.put(c, m);
        }
        return m.get(tag);
    }

    /**
     * Learns the order of a class's children from an element read: features not met yet follow the one read before
     * them, and those learnt but not read here that come before them in the default order.
     */
    synchronized void learn(EClass c, List<EStructuralFeature> read) {
        List<EStructuralFeature> l = learned.computeIfAbsent(c, k -> new ArrayList<>());
        List<EStructuralFeature> d = defaults(c);
        int prev = -1;
        for (EStructuralFeature f : read) {
            int i = l.indexOf(f);
            if (i < 0) {
                while (prev + 1 < l.size() && !read.contains(l.get(prev + 1)) && d.indexOf(l.get(prev + 1)) < d.indexOf(f))
                    prev++;
                l.add(++prev, f);
                ranks.remove(c);
            } else if (i > prev) {
                prev = i;
            }
        }
    }

    /**
     * Rank of each feature of a class in the order of its children: the order learnt from what was read; a feature
     * not read yet follows those that come before it in the default order.
     */
    synchronized Map<EStructuralFeature, Integer> ranks(EClass c) {
        return ranks.computeIfAbsent(c, k -> {
            List<EStructuralFeature> d = defaults(c);
            List<EStructuralFeature> order = new ArrayList<>(learned.getOrDefault(c, List.of()));
            for (int i = 0; i < d.size(); i++) {
                if (order.contains(d.get(i)))
                    continue;
                int at = 0;
                for (int j = 0; j < order.size(); j++)
                    if (d.indexOf(order.get(j)) < i)
                        at = j + 1;
                order.add(at, d.get(i));
            }
            Map<EStructuralFeature, Integer> r = new HashMap<>();
            for (int i = 0; i < order.size(); i++)
                r.put(order.get(i), i);
            return r;
        });
    }

    /**
     * The default order of a class's features: in a referrable the base features SHORT-NAME, LONG-NAME, DESC,
     * CATEGORY, ADMIN-DATA, ... first, then the others, a supertype's before its subtype's (a feature SCHEMA_OWNER
     * names among its schema class's), each class's those @XmlName
     * marks first, then as SCHEMA_ORDER gives, the rest by element name (a list's by its singular: PORTS before
     * PORT-GROUPS); sub-packages (AR-PACKAGES) last.
     */
    private List<EStructuralFeature> defaults(EClass c) {
        return defaults.computeIfAbsent(c, k -> {
            List<EStructuralFeature> all = c.getEAllStructuralFeatures();
            List<EStructuralFeature> d = new ArrayList<>(all);
            boolean base = c.getEStructuralFeature("shortName") != null;
            d.sort(Comparator.comparingInt((EStructuralFeature f) -> "arPackages".equals(f.getName()) ? BASE_ORDER.size() + 1
                    : base && BASE_ORDER.contains(f.getName()) ? BASE_ORDER.indexOf(f.getName()) : BASE_ORDER.size())
                .thenComparingInt(f -> all.indexOf(owner(c, f).getEStructuralFeatures().get(0)))
                .thenComparing(f -> named(f, "first") == null)
                .thenComparingInt(f -> {
                    List<String> o = SCHEMA_ORDER.getOrDefault(owner(c, f).getName(), List.of());
                    return o.contains(f.getName()) ? o.indexOf(f.getName()) : o.size();
                })
                .thenComparing(f -> tag(f).isEmpty() ? String.valueOf(item(f)) : f.isMany() ? singular(tag(f)) : tag(f)));
            return d;
        });
    }

    /** The class among whose features the schema puts f in c: as SCHEMA_OWNER gives where c is or extends it, else f's own. */
    private static EClass owner(EClass c, EStructuralFeature f) {
        String name = SCHEMA_OWNER.get(f.getName());
        if (name != null && name.equals(c.getName()))
            return c;
        for (EClass s : c.getEAllSuperTypes())
            if (s.getName().equals(name))
                return s;
        return f.getEContainingClass();
    }

    /** Short name of a referrable (an object whose class has the feature shortName), else null. */
    public static String shortName(EObject o) {
        EStructuralFeature f = o.eClass().getEStructuralFeature("shortName");
        return f == null ? null : (String) o.eGet(f);
    }

    static boolean isReferrable(EObject o) {
        return o.eClass().getEStructuralFeature("shortName") != null;
    }

    static String toText(EDataType type, Object value) {
        if (value == null)
            return "";
        if (value instanceof Enumerator)
            return ((Enumerator) value).getLiteral();
        if (value instanceof String || value instanceof Number || value instanceof Boolean)
            return value.toString();
        return EcoreUtil.convertToString(type, value);
    }

    static Object fromText(EDataType type, String text) {
        Class<?> c = type.getInstanceClass();
        String t = text.trim();
        if (c == String.class)
            return text;
        if (type instanceof EEnum) {
            if (c != null && c.isEnum()) {
                for (Object k : c.getEnumConstants()) {
                    if (k instanceof Enumerator
                            ? ((Enumerator) k).getLiteral().equals(t) || ((Enumerator) k).getName().equals(t)
                            : ((Enum<?>) k).name().equals(t))
                        return k;
                }
            }
            EEnumLiteral l = ((EEnum) type).getEEnumLiteralByLiteral(t);
            if (l == null)
                l = ((EEnum) type).getEEnumLiteral(t);
            return l == null ? null : (l.getInstance() != null ? l.getInstance() : l);
        }
        if (c == Boolean.class || c == boolean.class)
            return "true".equals(t) || "1".equals(t) ? Boolean.TRUE : "false".equals(t) || "0".equals(t) ? Boolean.FALSE : null;
        if (c == Integer.class || c == int.class)
            return integer(t).intValue();
        if (c == Long.class || c == long.class)
            return integer(t).longValue();
        if (c == Short.class || c == short.class)
            return integer(t).shortValue();
        if (c == BigInteger.class)
            return integer(t);
        if (c == Double.class || c == double.class)
            return number(t);
        if (c == Float.class || c == float.class)
            return (float) number(t);
        if (c == BigDecimal.class)
            return new BigDecimal(t);
        return EcoreUtil.createFromString(type, t);
    }

    /** AUTOSAR integers may be written decimal, 0x hexadecimal or 0b binary. */
    private static BigInteger integer(String t) {
        boolean neg = t.startsWith("-");
        String s = neg || t.startsWith("+") ? t.substring(1) : t;
        BigInteger v;
        if (s.startsWith("0x") || s.startsWith("0X"))
            v = new BigInteger(s.substring(2), 16);
        else if (s.startsWith("0b") || s.startsWith("0B"))
            v = new BigInteger(s.substring(2), 2);
        else
            v = new BigInteger(s);
        return neg ? v.negate() : v;
    }

    private static double number(String t) {
        if ("INF".equals(t))
            return Double.POSITIVE_INFINITY;
        if ("-INF".equals(t))
            return Double.NEGATIVE_INFINITY;
        if (t.startsWith("0x") || t.startsWith("0X") || t.startsWith("0b") || t.startsWith("0B"))
            return integer(t).doubleValue();
        return Double.parseDouble(t);
    }
}
