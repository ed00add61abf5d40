// Stand-in for the AUTOSAR metamodel library: the EPackage, built at first use from the model interfaces.
package autosar40.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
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
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public class Autosar40Package extends EPackageImpl {
    public static final String NS_URI = "http://autosar.org/schema/r4.0";

    public static final Autosar40Package eINSTANCE = new Autosar40Package();

    private final Map<Class<?>, EClass> classOfInterface = new HashMap<>();
    private final Map<EClass, Class<?>> implOfClass = new HashMap<>();
    private final ClassValue<EClass> classOfImpl = new ClassValue<EClass>() {
        @Override
        protected EClass computeValue(Class<?> type) {
            // Each generated model class in the library returns a fixed EClass from eClass(). This
            // stub instead looks the EClass up through the first listed model interface found on
            // the class or on its superclasses. A class with no listed interface throws
            // IllegalStateException.
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Class<?> i : c.getInterfaces()) {
                    EClass e = classOfInterface.get(i);
                    if (e != null) {
                        return e;
                    }
                }
            }
            throw new IllegalStateException("no model interface for " + type.getName());
        }
    };

    private Autosar40Package() {
        super(NS_URI, Autosar40Factory.eINSTANCE);
        setNsURI(NS_URI);
        setName("autosar40");
        setNsPrefix("AR");
        build();
        EPackage.Registry.INSTANCE.put(NS_URI, this);
    }

    /** The EClass of a concrete model class (XImpl). */
    public EClass eClassOf(Class<?> implClass) {
        return classOfImpl.get(implClass);
    }

    /** A new instance of a concrete model EClass. */
    public EObject newInstance(EClass eClass) {
        Class<?> impl = implOfClass.get(eClass);
        if (impl == null) {
            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
        try {
            return (EObject) impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The AUTOSAR XML form of a Java name: ISignalIPdu -> I-SIGNAL-I-PDU, arPackages -> AR-PACKAGES. */
    public static String xmlName(String javaName) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < javaName.length(); i++) {
            char c = javaName.charAt(i);
            char p = i > 0 ? javaName.charAt(i - 1) : 0;
            char n = i + 1 < javaName.length() ? javaName.charAt(i + 1) : 0;
            boolean upper = Character.isUpperCase(c);
            boolean boundary = i > 0 && ((upper && (Character.isLowerCase(p) || Character.isDigit(p)))
                || (upper && Character.isUpperCase(p) && Character.isLowerCase(n))
                || (Character.isDigit(c) && Character.isLetter(p)));
            if (boundary) {
                b.append('-');
            }
            b.append(Character.toUpperCase(c));
        }
        return b.toString();
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, Autosar40Package.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String featureName(String method) {
        for (String p : new String[] {"isSet", "unset", "get", "set"}) {
            if (method.startsWith(p) && method.length() > p.length() && Character.isUpperCase(method.charAt(p.length()))) {
                String r = method.substring(p.length());
                return Character.toLowerCase(r.charAt(0)) + r.substring(1);
            }
        }
        return null;
    }

    /** One accessor group of a feature: the methods that name it. */
    private static final class Accessors {
        Method getter;
        Method setter;
        boolean ref;
        String parent;
        XmlName xml;
    }

    private final Map<Class<?>, EDataType> dataTypes = new HashMap<>();

    /**
     * The metamodel here is built by reflection when eINSTANCE is first used. Classes come from
     * the names in Autosar40Types, features from the default accessor methods of each interface,
     * and XML names from xmlName or an XmlName annotation. The library's generated package instead
     * defines its classifiers from the AUTOSAR metamodel itself, so feature sets and names can
     * differ from it.
     */
    private void build() {
        EcorePackage ecore = EcorePackage.eINSTANCE;
        dataTypes.put(String.class, ecore.getEString());
        dataTypes.put(Integer.class, ecore.getEIntegerObject());
        dataTypes.put(Long.class, ecore.getELongObject());
        dataTypes.put(Double.class, ecore.getEDoubleObject());
        dataTypes.put(Boolean.class, ecore.getEBooleanObject());
        dataTypes.put(Float.class, ecore.getEFloatObject());
        dataTypes.put(BigInteger.class, ecore.getEBigInteger());
        dataTypes.put(BigDecimal.class, ecore.getEBigDecimal());
        dataTypes.put(Object.class, ecore.getEJavaObject());
        for (String name : Autosar40Types.ENUMS) {
            Class<?> c = load(name);
            EEnum e = EcoreFactory.eINSTANCE.createEEnum();
            e.setName(c.getSimpleName());
            e.setInstanceClass(c);
            for (Object o : c.getEnumConstants()) {
                Enumerator en = (Enumerator) o;
                EEnumLiteral l = EcoreFactory.eINSTANCE.createEEnumLiteral();
                l.setName(en.getName());
                l.setLiteral(en.getLiteral());
                l.setValue(en.getValue());
                l.setInstance(en);
                e.getELiterals().add(l);
            }
            getEClassifiers().add(e);
            ExtendedMetaData.INSTANCE.setName(e, xmlName(c.getSimpleName()));
            dataTypes.put(c, e);
        }
        List<Class<?>> interfaces = new ArrayList<>();
        for (String name : Autosar40Types.INTERFACES) {
            Class<?> c = load(name);
            EClass e = EcoreFactory.eINSTANCE.createEClass();
            e.setName(c.getSimpleName());
            e.setInstanceClass(c);
            Class<?> impl = load(c.getPackage().getName() + ".impl." + c.getSimpleName() + "Impl");
            e.setAbstract(impl == null);
            if (impl != null) {
                implOfClass.put(e, impl);
            }
            getEClassifiers().add(e);
            ExtendedMetaData.INSTANCE.setName(e, xmlName(c.getSimpleName()));
            classOfInterface.put(c, e);
            interfaces.add(c);
        }
        Map<EReference, String> parents = new LinkedHashMap<>();
        for (Class<?> c : interfaces) {
            EClass e = classOfInterface.get(c);
            for (Class<?> s : c.getInterfaces()) {
                EClass se = classOfInterface.get(s);
                if (se != null) {
                    e.getESuperTypes().add(se);
                }
            }
            Map<String, Accessors> features = new TreeMap<>();
            for (Method m : c.getDeclaredMethods()) {
                String f = featureName(m.getName());
                if (f == null || Modifier.isStatic(m.getModifiers()) || !m.isDefault()) {
                    continue;
                }
                Accessors a = features.computeIfAbsent(f, k -> new Accessors());
                if (m.getName().startsWith("get") && m.getParameterCount() == 0) {
                    a.getter = m;
                } else if (m.getName().startsWith("set") && m.getParameterCount() == 1) {
                    a.setter = m;
                }
                a.ref |= m.isAnnotationPresent(Ref.class);
                if (m.isAnnotationPresent(Parent.class)) {
                    a.parent = m.getAnnotation(Parent.class).value();
                }
                if (m.isAnnotationPresent(XmlName.class)) {
                    a.xml = m.getAnnotation(XmlName.class);
                }
            }
            for (Map.Entry<String, Accessors> entry : features.entrySet()) {
                String name = entry.getKey();
                if (inherited(e, name)) {
                    continue;
                }
                EStructuralFeature f = feature(name, entry.getValue());
                e.getEStructuralFeatures().add(f);
                // an object's checksum is the AUTOSAR attribute S
                ExtendedMetaData.INSTANCE.setName(f, "checksum".equals(name) ? "S" : xmlName(name));
                ExtendedMetaData.INSTANCE.setFeatureKind(f, ExtendedMetaData.ELEMENT_FEATURE);
                XmlName xml = entry.getValue().xml;
                if (xml != null) {
                    EAnnotation names = EcoreFactory.eINSTANCE.createEAnnotation();
                    names.setSource(ArxmlMetaData.NAMES);
                    names.getDetails().put("tag", xml.value());
                    if (!xml.item().isEmpty()) {
                        names.getDetails().put("item", xml.item());
                    }
                    if (xml.typed()) {
                        names.getDetails().put("typed", "true");
                    }
                    if (xml.first()) {
                        names.getDetails().put("first", "true");
                    }
                    f.getEAnnotations().add(names);
                }
                if (entry.getValue().parent != null) {
                    parents.put((EReference) f, entry.getValue().parent);
                }
            }
        }
        for (Map.Entry<EReference, String> p : parents.entrySet()) {
            EReference container = p.getKey();
            EStructuralFeature list = container.getEReferenceType().getEStructuralFeature(p.getValue());
            if (!(list instanceof EReference) || !((EReference) list).isContainment()) {
                throw new IllegalStateException("no containment list " + p.getValue() + " for " + container.getName());
            }
            container.setEOpposite((EReference) list);
            ((EReference) list).setEOpposite(container);
            container.setTransient(true);
            container.setResolveProxies(false);
        }
    }

    private static boolean inherited(EClass e, String name) {
        for (EClass s : e.getESuperTypes()) {
            if (s.getEStructuralFeature(name) != null) {
                return true;
            }
        }
        return false;
    }

    private EStructuralFeature feature(String name, Accessors a) {
        Type type = a.getter != null ? a.getter.getGenericReturnType()
            : a.setter != null ? a.setter.getGenericParameterTypes()[0] : String.class;
        boolean many = false;
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            if (EMap.class.isAssignableFrom(raw)) {
                EReference r = EcoreFactory.eINSTANCE.createEReference();
                r.setName(name);
                r.setEType(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY);
                r.setContainment(true);
                r.setResolveProxies(false);
                r.setUpperBound(-1);
                r.setTransient(true);
                return r;
            }
            if (EList.class.isAssignableFrom(raw)) {
                many = true;
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        Class<?> c = type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
        EClassifier target = classOfInterface.get(c);
        if (target == null && c == EObject.class) {
            target = EcorePackage.Literals.EOBJECT;
        }
        EStructuralFeature f;
        if (target != null) {
            EReference r = EcoreFactory.eINSTANCE.createEReference();
            r.setEType(target);
            boolean containment = !a.ref && a.parent == null;
            r.setContainment(containment);
            r.setResolveProxies(!containment);
            f = r;
        } else {
            EAttribute at = EcoreFactory.eINSTANCE.createEAttribute();
            at.setEType(dataType(c));
            at.setUnique(false);
            at.setUnsettable(!many);
            f = at;
        }
        f.setName(name);
        f.setUpperBound(many ? -1 : 1);
        return f;
    }

    private EDataType dataType(Class<?> c) {
        EDataType d = dataTypes.get(c.isPrimitive() ? boxed(c) : c);
        if (d == null) {
            d = EcoreFactory.eINSTANCE.createEDataType();
            d.setName(c.getSimpleName());
            d.setInstanceClass(c);
            getEClassifiers().add(d);
            dataTypes.put(c, d);
        }
        return d;
    }

    private static Class<?> boxed(Class<?> c) {
        return c == int.class ? Integer.class : c == long.class ? Long.class : c == boolean.class ? Boolean.class
            : c == double.class ? Double.class : Object.class;
    }
}
