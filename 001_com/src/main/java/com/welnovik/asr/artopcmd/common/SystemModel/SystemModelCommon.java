/*
 * Builds and queries an AUTOSAR model for a system generator: the standard platform base and
 * implementation types, packages created on demand, lookups by type, name or path, and
 * registration of elements with the System. init() must run before the type lookups, because it
 * fills m_BaseTypesMap and m_ImplTypesMap, through addAutosarTypes and loadTypes, from a generated
 * default resource. getOrCreatePackage builds each missing parent package recursively below the
 * resource's AUTOSAR root. The System and EcuInstance are cached in fields, either set by the
 * caller or resolved lazily when the merged model holds exactly one of them.
 */
package com.welnovik.asr.artopcmd.common.SystemModel;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ARPackageFactory;
import com.welnovik.asr.artopcmd.common.factory.SwBaseTypeFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigurationRootBase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class SystemModelCommon<T extends ConfigurationRootBase> extends SystemModelBase<T> {
    protected autosar40.system.System m_System;
    protected EcuInstance m_EcuInstance;

    public SystemModelCommon(T configuration) {
        super(configuration);
    }

    /**
     * Keyed by encoding name ("NONE", "2C", "IEEE754", "VOID"), then by bit size; after init a
     * size can map to a larger type, or to null, rather than to an exact match.
     */
    protected Map<String, Map<Long, SwBaseType>> m_BaseTypesMap = new LinkedHashMap<String, Map<Long, SwBaseType>>();
    /**
     * Keyed by the AUTOSAR path of a VALUE implementation type's base type, so getImplType can go
     * from a base type to its implementation type.
     */
    protected Map<String, ImplementationDataType> m_ImplTypesMap = new LinkedHashMap<>();

    public void init() {
        // The default resource is built only on the first call, while no base types are loaded,
        // but the fill loop below runs on every call.
        if (m_BaseTypesMap.isEmpty()) {
            resourceAuotosarDefault = createEmptyResource(
                    new File(System.getProperty("java.io.tmpdir"), "dummy.arxml").getPath());
            resourceSet.getResources().add(resourceAuotosarDefault);

            addAutosarTypes(resourceAuotosarDefault);
            loadTypes(resourceAuotosarDefault);

            Map<String, Object> saveOptions = new HashMap<>();

            // Release descriptor and schema location both come from the same details entry; a
            // failed save is only printed, and the loaded types stay usable.
            saveOptions.put("RESOURCE_VERSION_DESCRIPTOR",
                    getAutosarDetails("00044").getAutosarReleaseDescriptor());
            addSchemaLocationCatelog(saveOptions, getAutosarDetails("00044"));

            try {
                resourceAuotosarDefault.save(saveOptions);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Fill every missing size with the nearest larger base type of the same encoding
        for (Map.Entry<String, Map<Long, SwBaseType>> baseTypeMapEntry : m_BaseTypesMap.entrySet()) {
            SwBaseType currentType = null;
            // The scan starts at the largest size in use, 32 or 64 bits, and walks down to 0.
            Long size = 32l;
            if (!configuration.No64BitSupport.getValue()) {
                size = 64l;
            }
            while (size >= 0) {
                SwBaseType type = baseTypeMapEntry.getValue().get(size);
                if (type == null) {
                    // currentType is still null until the first real type is met, so sizes above
                    // the largest defined type get null. For "NONE" with 64-bit support, sizes
                    // 63..33 become uint64, 20 becomes uint32, and 3 and 0 become uint8; for
                    // "VOID", every size from 64 down to 9 stays null.
                    baseTypeMapEntry.getValue().put(size, currentType);
                } else {
                    currentType = type;
                }
                size--;
            }
        }
    }

    public void addAutosarTypes(Resource resource) {
        ARPackage packageBaseTypes = getOrCreatePackage("/AUTOSAR_Platform/BaseTypes", resource);
        ARPackage packageImpltypes = getOrCreatePackage("/AUTOSAR_Platform/ImplementationDataTypes", resource);

        addBaseType(packageBaseTypes, "void", 8, "VOID");

        SwBaseType baseUInt8 = addBaseType(packageBaseTypes, "uint8", 8, "NONE");
        SwBaseType baseSInt8 = addBaseType(packageBaseTypes, "sint8", 8, "2C");

        SwBaseType baseUInt16 = addBaseType(packageBaseTypes, "uint16", 16, "NONE");
        SwBaseType baseSInt16 = addBaseType(packageBaseTypes, "sint16", 16, "2C");

        SwBaseType baseUInt32 = addBaseType(packageBaseTypes, "uint32", 32, "NONE");
        SwBaseType baseSInt32 = addBaseType(packageBaseTypes, "sint32", 32, "2C");
        SwBaseType baseF32 = addBaseType(packageBaseTypes, "float32", 32, "IEEE754");

        SwBaseType baseF64 = addBaseType(packageBaseTypes, "float64", 64, "IEEE754");

        addImplemenationType(packageImpltypes, "boolean", baseUInt8);
        addImplemenationType(packageImpltypes, "sint8", baseSInt8);
        addImplemenationType(packageImpltypes, "uint8", baseUInt8);
        addImplemenationType(packageImpltypes, "sint16", baseSInt16);
        addImplemenationType(packageImpltypes, "uint16", baseUInt16);
        addImplemenationType(packageImpltypes, "sint32", baseSInt32);
        addImplemenationType(packageImpltypes, "uint32", baseUInt32);

        // The 64-bit integer types exist only when 64-bit support is on, but float64 is added
        // either way.
        if (!configuration.No64BitSupport.getValue()) {
            SwBaseType baseUInt64 = addBaseType(packageBaseTypes, "uint64", 64, "NONE");
            SwBaseType baseSInt64 = addBaseType(packageBaseTypes, "sint64", 64, "2C");

            addImplemenationType(packageImpltypes, "sint64", baseSInt64);
            addImplemenationType(packageImpltypes, "uint64", baseUInt64);
        }

        addImplemenationType(packageImpltypes, "float32", baseF32);
        addImplemenationType(packageImpltypes, "float64", baseF64);

    }

    private SwBaseType addBaseType(ARPackage pack, String name, Integer size, String encoding) {
        return new SwBaseTypeFactory()
                .ShortName(name)
                .ARPackage(pack)
                .BaseTypeEncoding(encoding)
                .BaseTypeSize(size)
                .create();
    }

    private ImplementationDataType addImplemenationType(ARPackage pack, String name, SwBaseType baseType) {
        ImplementationDataType implType = Autosar40Factory.eINSTANCE.createImplementationDataType();
        // New elements get no UUID, so the written ARXML carries none.
        implType.unsetUuid();
        implType.setShortName(name);
        pack.getElements().add(implType);
        implType.setCategory("VALUE");

        SwDataDefProps dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
        SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
        swDataProp.setSwDataDefProps(dataDefProps);
        implType.setSwDataDefProps(dataDefProps);

        swDataProp.setBaseType(baseType);
        return implType;
    }

    /**
     * Signed sizes look up two's-complement ("2C") types and unsigned ones "NONE"; after init,
     * getBaseType(20, false) returns uint32.
     */
    public SwBaseType getBaseType(long size, boolean signed) {
        if (signed) {
            return getBaseType(size, "2C");
        } else {
            return getBaseType(size, "NONE");
        }
    }

    public ImplementationDataType getImplType(SwBaseType baseType) {
        return m_ImplTypesMap.get(EbUtil.getArPath(baseType));
    }

    public ImplementationDataType getImplType(long size, String encoding) {
        return getImplType(getBaseType(size, encoding));
    }

    public ImplementationDataType getImplType(long size, boolean signed) {
        return getImplType(getBaseType(size, signed));
    }

    public SwBaseType getBaseType(long size, String encoding) {
        // Returns null for an unknown encoding, and for an absent size, which after init means a
        // size above the largest type or a negative one.
        Map<Long, SwBaseType> typesForEncoding = m_BaseTypesMap.get(encoding);
        if (typesForEncoding == null) {
            return null;
        }
        return typesForEncoding.get(size);
    }

    public void loadTypes(Resource resource) {
        for (SwBaseType type : EbUtil.getElementsByType(resource, SwBaseType.class)) {
            // Each base type is cast to a direct definition, so a base type defined any other way
            // fails here.
            BaseTypeDirectDefinition btDef = (BaseTypeDirectDefinition) type.getBaseTypeDefinition();
            Long size = btDef.getBaseTypeSize();
            String encoding = btDef.getBaseTypeEncoding();

            Map<Long, SwBaseType> types = m_BaseTypesMap.get(encoding);
            if (types == null) {
                types = new LinkedHashMap<>();
                m_BaseTypesMap.put(encoding, types);
            }
            // A later base type with the same encoding and size replaces the earlier one.
            types.put(size, type);
        }

        for (ImplementationDataType type : EbUtil.getElementsByType(resource, ImplementationDataType.class)) {
            // Only VALUE types are indexed, keyed by the base type of their first data-definition
            // variant. boolean and uint8 both use uint8 as base type, so whichever comes later
            // replaces the other under the same key.
            if (type.getCategory().equals("VALUE")) {
                m_ImplTypesMap.put(
                        EbUtil
                                .getArPath(
                                        type.getSwDataDefProps()
                                                .getSwDataDefPropsVariants()
                                                .get(0)
                                                .getBaseType()),
                        type);
            }
        }

        Log.get().log(Log.LogType.Debug, "Loaded types");
    }

    public static ImplementationDataTypeElement getImplementationDataTypeElement(
            ImplementationDataType implType,
            String elementName) {
        // Linear scan by short name; the first match wins and null means no sub-element has that
        // name.
        for (ImplementationDataTypeElement element : implType.getSubElements()) {
            if (element.getShortName().equals(elementName)) {
                return element;
            }
        }
        return null;
    }

    public <T extends EObject> List<T> getElementsByType(Class<T> objectType, boolean isInPackage) {
        Log.get().Trace(2, "Start getElementsByType");
        List<T> list = EbUtil.getElementsByType(getMergedEObject(), objectType, isInPackage);
        Log.get().Trace(2, "End getElementsByType");
        return list;
    }

    public <T extends EObject> List<T> getElementsByType(Class<T> objectType) {
        return getElementsByType(objectType, objectType.isInstance(PackageableElement.class));
    }

    public <T extends Identifiable> T getElementByName(String name, Class<T> objectType) {
        List<T> elements = getElementsByType(objectType);
        if (elements != null) {
            for (T element : elements) {
                if (element.getShortName().equals(name)) {
                    return element;
                }
            }
        }
        return null;
    }

    public <T extends EObject> T getElementByPath(String path, Class<T> type) {
        // Files are searched in the order getArxmlFiles returns them, and the first resource that
        // resolves the path wins.
        for (ArxmlFile arxml : getArxmlFiles()) {
            T o = EbUtil.getElementByPath(arxml.resource, path, type);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    public ARPackage getOrCreatePackage(String path, boolean getMerged) {
        // The package is created in the root object's resource, then returned merged or unmerged
        // as getMerged asks.
        return EbUtil.wrapOrUnwrap(getOrCreatePackage(path, getRoot().eResource()), getMerged);
    }

    public ARPackage getOrCreatePackage(String path) {
        return getOrCreatePackage(path, true);
    }

    public ARPackage getOrCreatePackage(ARPackage oldPackage, Resource resource) {
        return getOrCreatePackage(EbUtil.getArPath(oldPackage), resource);
    }

    public ARPackage getOrCreatePackage(String path, Resource resource) {
        return getOrCreatePackage(URI.createURI(path), resource);
    }

    public ARPackage getOrCreatePackage(URI path, Resource resource) {
        String pathString = path.toString();
        // A relative path is logged and made absolute, so "A/B" is treated as "/A/B".
        if (!pathString.startsWith("/")) {
            Log.get().DebugError("Invalid AUTOSAR Path %s", pathString);
            path = URI.createURI("/" + pathString);
        }

        ARPackage arPackage = (ARPackage) resource.getEObject(path + "?type=ARPackage");

        if (arPackage == null) {
            arPackage = new ARPackageFactory().ShortName(path.lastSegment()).create();

            // Parents are resolved first, recursively, so "/AUTOSAR_Platform/BaseTypes" first gets
            // or creates "/AUTOSAR_Platform", which, having one segment, goes under the AUTOSAR
            // root.
            if (path.segmentCount() > 1) {
                ARPackage parent = getOrCreatePackage(path.trimSegments(1), resource);

                parent.getArPackages().add(arPackage);
            } else {
                // Requires the resource's first content object to be the AUTOSAR root; otherwise
                // the cast or the index fails.
                AUTOSAR autosar = (AUTOSAR) resource.getContents().get(0);
                autosar.getArPackages().add(arPackage);
            }
        }
        return arPackage;
    }

    public <T extends EObject> T getObjectByPath(String path, Class<T> type) {
        return getElementByPath(path, type);
    }

    public void setSystem(EcuInstance ecuInstance) {
        m_EcuInstance = ecuInstance;
    }

    public EcuInstance getEcuInstance() {
        // Resolved only when the merged model holds exactly one EcuInstance; with none or several
        // it stays null and is searched again on the next call.
        if (m_EcuInstance == null) {
            List<EcuInstance> ecuInstances = getElementsByType(EcuInstance.class);

            if ((ecuInstances.size() >= 1) && (ecuInstances.size() <= 1)) {
                m_EcuInstance = ecuInstances.get(0);
            }
        }

        return m_EcuInstance;
    }

    public void setSystem(autosar40.system.System system) {
        m_System = system;
    }

    public autosar40.system.System getSystem() {
        // Same lazy rule as the ECU instance: exactly one System is cached, anything else returns
        // null and retries later.
        if (m_System == null) {
            List<autosar40.system.System> systems = getElementsByType(autosar40.system.System.class);

            if ((systems.size() >= 1) && (systems.size() <= 1)) {
                m_System = systems.get(0);
            }
        }

        return m_System;
    }

    public void addToSystem(ARPackage pack, FibexElement element) {
        // The element is given the unwrapped package only if it has none, then referenced from the
        // System found by getSystem().
        EbUtil.setPackageIfNotYetSet(element, EbUtil.unwrapSplitableObject(pack));
        addFibexRef(getSystem(), element);
    }

    protected void addToSystem(
            autosar40.system.System system,
            ARPackage pack,
            FibexElement element) {
        // An element that already has a package is neither moved nor referenced from this System.
        if (element.getARPackage() == null) {
            pack.getElements().add(element);

            addFibexRef(system, element);
        }
    }

    public void addFibexRef(FibexElement element) {
        addFibexRef(getSystem(), element);
    }

    protected void addFibexRef(autosar40.system.System system, FibexElement element) {

        // With no System, registration is only logged as an error and skipped.
        if (system == null) {
            Log.get().log(Log.LogType.Error, "System is null");
            return;
        }

        for (FibexElementRefConditional ref : EbUtil.findAllReferences(element, FibexElementRefConditional.class)) {
            // If any existing reference to the element already belongs to this System, compared
            // after unwrapping both sides, nothing is added, so repeated calls create no
            // duplicates.
            if (EbUtil.unwrapSplitableObject(ref.getSystem()).equals(EbUtil.unwrapSplitableObject(system))) {
                return;
            }
        }

        EList<FibexElementRefConditional> fibexElements = system.getFibexElements();
        FibexElementRefConditional cond = Autosar40Factory.eINSTANCE.createFibexElementRefConditional();

        // The new conditional reference is appended to the System's list first and then pointed at
        // the element.
        fibexElements.add(cond);

        cond.setFibexElement(element);
    }
}
