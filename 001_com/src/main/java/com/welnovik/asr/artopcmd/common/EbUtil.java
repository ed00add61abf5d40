package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.annotation.Annotation;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Autosar40Factory;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;

import gautosar.gcommonstructure.gbasetypes.impl.GBaseTypeAbsSizePhantomImpl;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.artop.aal.common.resource.AutosarURIFactory;
import org.artop.aal.gautosar.services.splitting.Splitable;
import org.artop.aal.gautosar.services.splitting.SplitableEObjectsProvider;
import org.artop.aal.gautosar.services.splitting.SplitableEObjectsQuery;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.sphinx.emf.util.EcorePlatformUtil;

public class EbUtil
{
    /**
     * These are shared, mutable statics that are visible to all callers and never cleared here.
     */
    public static Map<String, Set<String>>   pduReferencesTypeMap      = new HashMap<String, Set<String>>();
    public static Set<CommunicationCluster>  communicationClusters     = new HashSet<CommunicationCluster>();

    /**
     * The services are built from an empty-module injector through just-in-time bindings when the
     * class loads.
     */
    private static Injector                  injector                  = Guice.createInjector(Modules.EMPTY_MODULE);
    private static SplitableEObjectsProvider splitableEObjectsProvider = injector.getInstance(SplitableEObjectsProvider.class);
    private static SplitableEObjectsQuery    splitableEObjectsQuery    = injector.getInstance(SplitableEObjectsQuery.class);

    public static Long getBits(Long value, int startBit, int bitcount)
    {
        // Shifts right by startBit, then masks off bitcount low bits. For example, value 180
        // (binary 10110100) with startBit 2 and bitcount 3 gives 180 >> 2 = 45 (101101), and 45 &
        // 7 = 5.
        return (value >> startBit) & ((1 << bitcount) - 1);
    }

    public static class create
    {
        public static ISignalIPduGroup ISignalIpduGroup()
        {
            ISignalIPduGroup pduGroup = Autosar40Factory.eINSTANCE.createISignalIPduGroup();
            // The uuid is unset rather than set to a value, so fresh elements carry no uuid until
            // copyUuid or a later step sets one.
            pduGroup.unsetUuid();
            return pduGroup;
        }

        public static ISignalIPduGroup ISignalIpduGroup(String name)
        {
            ISignalIPduGroup pduGroup = ISignalIpduGroup();
            pduGroup.setShortName(name);
            return pduGroup;
        }

        public static ISignalIPduGroup ISignalIpduGroup(String name, CommunicationDirectionType direction, String mode)
        {
            ISignalIPduGroup pduGroup = create.ISignalIpduGroup(name);
            pduGroup.setCommunicationDirection(direction);
            pduGroup.setCommunicationMode(mode);
            return pduGroup;
        }

        public static ISignalIPdu ISignalIPdu()
        {
            ISignalIPdu pdu = Autosar40Factory.eINSTANCE.createISignalIPdu();
            pdu.unsetUuid();
            return pdu;
        }

        public static ISignalIPdu ISignalIPdu(String name)
        {
            ISignalIPdu pdu = ISignalIPdu();
            pdu.setShortName(name);
            return pdu;
        }

        public static IPduPort IPduPort()
        {
            IPduPort pdu = Autosar40Factory.eINSTANCE.createIPduPort();
            pdu.unsetUuid();
            return pdu;
        }

        public static IPduPort IPduPort(String name)
        {
            IPduPort pdu = IPduPort();
            pdu.setShortName(name);
            return pdu;
        }

        public static IPduPort IPduPort(String name, CommunicationDirectionType direction)
        {
            IPduPort pdu = IPduPort(name);
            pdu.setCommunicationDirection(direction);
            return pdu;
        }

        public static PduTriggering PduTriggering()
        {
            PduTriggering triggering = Autosar40Factory.eINSTANCE.createPduTriggering();
            triggering.unsetUuid();
            return triggering;
        }

        public static PduTriggering PduTriggering(String name)
        {
            PduTriggering triggering = PduTriggering();
            triggering.setShortName(name);
            return triggering;
        }

        public static ISignalToIPduMapping ISignalToIPduMapping()
        {
            ISignalToIPduMapping mapping = Autosar40Factory.eINSTANCE.createISignalToIPduMapping();
            mapping.unsetUuid();
            return mapping;
        }

        public static ISignalToIPduMapping ISignalToIPduMapping(ISignal iSignal, Integer position)
        {
            ISignalToIPduMapping mapping = ISignalToIPduMapping();
            mapping.setShortName(iSignal.getShortName());
            mapping.setISignal(iSignal);
            mapping.setStartPosition(position);
            return mapping;
        }

        public static ISignal ISignal()
        {
            ISignal signal = Autosar40Factory.eINSTANCE.createISignal();
            signal.unsetUuid();
            return signal;
        }

        public static ISignal ISignal(String name)
        {
            ISignal signal = ISignal();
            signal.setShortName(name);
            return signal;
        }

        public static ISignalPort ISignalPort()
        {
            ISignalPort signalPort = Autosar40Factory.eINSTANCE.createISignalPort();
            signalPort.unsetUuid();
            return signalPort;
        }

        public static ISignalPort ISignalPort(String name)
        {
            ISignalPort signalPort = ISignalPort();
            signalPort.setShortName(name);
            return signalPort;
        }

        public static ISignalPort ISignalPort(String name, CommunicationDirectionType direction)
        {
            ISignalPort signalPort = ISignalPort(name);
            signalPort.setCommunicationDirection(direction);
            return signalPort;
        }

        public static ISignalTriggering ISignalTriggering()
        {
            ISignalTriggering triggering = Autosar40Factory.eINSTANCE.createISignalTriggering();
            triggering.unsetUuid();
            return triggering;
        }

        public static ISignalTriggering ISignalTriggering(String name)
        {
            ISignalTriggering triggering = ISignalTriggering();
            triggering.setShortName(name);
            return triggering;
        }

        public static SystemSignal SystemSignal()
        {
            SystemSignal signal = Autosar40Factory.eINSTANCE.createSystemSignal();
            signal.unsetUuid();
            return signal;
        }

        public static SystemSignal SystemSignal(String name)
        {
            SystemSignal signal = SystemSignal();
            signal.setShortName(name);
            return signal;
        }

        public static EthernetPhysicalChannel EthernetPhysicalChannel()
        {
            EthernetPhysicalChannel channel = Autosar40Factory.eINSTANCE.createEthernetPhysicalChannel();
            channel.unsetUuid();
            return channel;
        }

        public static EthernetPhysicalChannel EthernetPhysicalChannel(String name)
        {
            EthernetPhysicalChannel channel = EthernetPhysicalChannel();
            channel.setShortName(name);
            return channel;
        }

        public static EthernetPhysicalChannel EthernetPhysicalChannel(EthernetCluster cluster, String name)
        {
            EthernetPhysicalChannel channel = EthernetPhysicalChannel(name);
            EthernetClusterConditional variant;
            // The first existing cluster variant is reused. If there is none, one is created and
            // attached to the cluster through setEthernetCluster.
            if (cluster.getEthernetClusterVariants().size() > 0) {
                variant = cluster.getEthernetClusterVariants().get(0); }
            else
            {
                variant = Autosar40Factory.eINSTANCE.createEthernetClusterConditional();
                variant.setEthernetCluster(cluster);
            }
            variant.getPhysicalChannels().add(channel);
            channel.setShortName(name);
            return channel;
        }

        public static IPduTiming IPduTiming(TransmissionModeTiming trueTiming)
        {
            IPduTiming timing = Autosar40Factory.eINSTANCE.createIPduTiming();
            TransmissionModeDeclaration decl = Autosar40Factory.eINSTANCE.createTransmissionModeDeclaration();
            // Setting the timing on the declaration links it into that timing. The two-argument
            // overload depends on this link to reach the declaration.
            decl.setIPduTiming(timing);
            decl.setTransmissionModeTrueTiming(trueTiming);
            return timing;
        }

        public static IPduTiming IPduTiming(TransmissionModeTiming trueTiming, TransmissionModeTiming falseTiming)
        {
            IPduTiming timing = IPduTiming(trueTiming);
            // A null false timing leaves only the true timing declared.
            if (falseTiming != null) {
                timing.getTransmissionModeDeclaration().setTransmissionModeFalseTiming(falseTiming); }

            return timing;
        }

        public static TransmissionModeTiming TransmissionModeTiming(Double cycleTime, Double offset, Integer repetitions, Double repetitionPeriod)
        {
            TransmissionModeTiming timing = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();

            if (cycleTime != null)
            {
                CyclicTiming cyTiming = Autosar40Factory.eINSTANCE.createCyclicTiming();
                // Setting the owner attaches the cyclic timing to the mode timing. A null
                // cycleTime means no cyclic part, and the offset is then ignored.
                cyTiming.setTransmissionModeTiming(timing);
                cyTiming.setTimePeriod(TimeRange(cycleTime));
                if (offset != null) {
                    cyTiming.setTimeOffset(TimeRange(offset)); }
            }

            // Event-controlled timing is only added when repetitions are given. The repetition
            // period without repetitions is ignored.
            if (repetitions != null)
            {
                EventControlledTiming evTiming = Autosar40Factory.eINSTANCE.createEventControlledTiming();
                evTiming.setTransmissionModeTiming(timing);
                evTiming.setNumberOfRepetitions(repetitions);

                if (repetitionPeriod != null)  {
                    evTiming.setRepetitionPeriod(TimeRange(repetitionPeriod)); }
            }

            return timing;
        }

        public static TimeRangeType TimeRange(Double timing)
        {
            TimeRangeType timingRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
            timingRange.setValue(timing);
            return timingRange;
        }
    }

    public static boolean testReferences(EObject root)
    {
        // The walk starts at the root's direct contents. The root itself is never tested.
        for (EObject o : root.eContents()) {
            testNode(o, root, 0, "-"); }
        // This always returns true. Problems are reported only through the log.
        return true;
    }

    private static void testNode(EObject object, EObject parent, Integer level, String prefix)
    {
        // The prefix gains one dash per level of depth.
        prefix = prefix + "-";
        if (object instanceof BaseTypeDirectDefinition)
            return;

        // Objects stored in dummy.arxml are not checked. getFile strips the five-digit prefix
        // first, so "00012_dummy.arxml" is excluded too.
        if (getFile(object).equals("dummy.arxml")) return;

        EObject container = object.eContainer();
        Map<EObject, EReference> referenceMap = new HashMap<EObject, EReference>();
        Set<EObject> refs = new HashSet<EObject>();

        try {
            for (EContentsEList.FeatureIterator<EObject> referenceIterator = (EContentsEList.FeatureIterator<EObject>)object.eCrossReferences().iterator();
                 referenceIterator.hasNext();)
            {
                EObject obj = referenceIterator.next();
                EReference feature = (EReference)referenceIterator.feature();

                // These targets are skipped so the walk never turns back up the tree: the node's
                // own container, its grandparent, and objects whose grandparent is this node.
                // Without this check, back links would cause endless recursion.
                if ((container == obj) || (container.eContainer() == obj)
                        || ((!obj.eIsProxy() && (obj.eContainer() != null) && (obj.eContainer().eContainer() == object)))) continue;

                if (obj.eContainer() == object)
                {
                    testNode(obj, object, level+1, prefix);
                }
                else if (feature != null)
                {
                    // A target reached through several features is tested once per node, because a
                    // set only accepts it the first time.
                    if (refs.add(obj))
                        testReference(obj, object, level+1, prefix);
                }
            }
        }
        catch (Exception e)
        {
            // An exception during one node's walk is logged and that node's subtree is abandoned.
            // The walk continues with the root's next child.
            Log.get().DebugError("Exception during reference test for '%s'", object);
        }
    }

    private static void testReference(EObject object, EObject parent, Integer level, String prefix)
    {
        boolean state = false;
        String type = "Ref-" + unwrapSplitableObject(object).getClass().getSimpleName().replaceAll("Impl$", "");
        // A proxy counts as a valid backward reference, since it cannot be resolved here. Phantom
        // size base types are not checked at all.
        if (object.eIsProxy())
            state = true;
        else if (object instanceof GBaseTypeAbsSizePhantomImpl)
            return;

        try
        {
            // If the parent's own class declares getBase and the target fits its return type, the
            // link is a base reference and needs no back link. getDeclaredMethod does not see
            // inherited methods, so this only applies when the class itself declares getBase.
            Method baseMethod = unwrapSplitableObject(parent).getClass().getDeclaredMethod("getBase");
            if ((baseMethod != null) && baseMethod.getReturnType().isInstance(unwrapSplitableObject(object)))
            {
                Log.get().Debug("Skip base");
                return;
            }
        }
        catch (NoSuchMethodException | SecurityException e)
        {
        }

        // The search uses the unwrapped target and the unwrapped parent's class, but membership is
        // checked against the merged parent. Both forms are needed because fragments and merged
        // views are different objects.
        Set<? extends EObject> referers = findAllReferences(unwrapSplitableObject(object), unwrapSplitableObject(parent).getClass(), true);
        if (!state && referers.contains(getMergedObject(parent)))
                state = true;

        // A missing backward reference is only logged. Nothing in the model is changed.
        if (!state) {
            Log.get().DebugError("Missing backward reference for '%s' (#%s) -> '%s' (#%s)", parent, getFile(parent), object, getFile(object) ); }
    }

    /**
     * Get the AUTOSAR root element of a resource (its first content element).
     * @param resource
     *      the resource
     */
    public static AUTOSAR getRoot(Resource resource)
    {
        // Throws if the resource is empty, or if its first element is not an AUTOSAR root.
        return (AUTOSAR)resource.getContents().get(0);
    }

    /**
     * Get the absolute qualified AR path of an object.
     * @param eObject
     *      the object
     */
    public static String getArPath(EObject eObject)
    {
        return AutosarURIFactory.getAbsoluteQualifiedName( unwrapSplitableObject(eObject));
    }

    /**
     * Get the name of the file an object is stored in, without a leading five digit prefix.
     * Returns "undefined" if there is no file and "Proxy" for proxies.
     * @param object
     *      the object
     */
    public static String getFile(EObject object)
    {
        if (!object.eIsProxy())
        {
            // The file is looked up for the unwrapped element, because that element belongs to a
            // resource.
            IFile file = EcorePlatformUtil.getFile(unwrapSplitableObject(object));
            if (file != null)
                return file.getName().replaceAll("^[0-9]{5}_", "");
            else
                return "undefined";
        }
        else
            return "Proxy";
    }

    /**
     * Get the cross reference adapter attached to an element, or null if there is none.
     * @param element
     *      eobject to search for
     */
    public static ECrossReferenceAdapter getCrossReferenceAdapter(EObject element)
    {
        // The first cross reference adapter found is returned. Callers passing the result on must
        // handle null.
        for (Adapter adapter : element.eAdapters()) {
            if (adapter instanceof ECrossReferenceAdapter) {
                return (ECrossReferenceAdapter)adapter; }
        }
        return null;
    }

    /**
     * Move a referrable element along with all of its fragments to the new path or just rename it
     * @param element - the element to move.
     * @param newPath - new AR-path of the element.
     * @return true if success, false otherwise.
     */
    public static boolean moveOrRename(Referrable element, String newPath)
    {
        if (element instanceof PackageableElement)
        {
            // For example, "/Pkg/Sub/Name" splits into the package path "/Pkg/Sub" and the new
            // short name "Name". A path with no slash makes lastIndex -1, and substring then
            // throws.
            int lastIndex = newPath.lastIndexOf("/");
            String path = newPath.substring(0, lastIndex);
            String newName = newPath.substring(lastIndex+1);

            // Each fragment gets or creates the target package inside its own resource, so split
            // fragments stay in their original files. They are renamed and moved together.
            for (PackageableElement fragment : getAllFragments((PackageableElement) element))
            {
                ARPackage newPackage = getOrCreatePackage(path, fragment.eResource());
                fragment.setShortName(newName);
                newPackage.getElements().add(fragment);
            }

            return true;
        }
        else
        {
            String oldPath = getArPath(element);
            // Elements that are not packageable can only be renamed in place. The parent part of
            // the new path must equal the current one, otherwise nothing changes and false is
            // returned.
            if (!newPath.substring(0, newPath.lastIndexOf("/"))
                    .equals(oldPath.substring(0, oldPath.lastIndexOf("/"))))
            {
                Log.get().Error("Can only move Packageable elements : '%s'", element);
                return false;
            }

            String[] newTokens = newPath.split("/");
            // The last path segment becomes the new short name.
            element.setShortName(newTokens[newTokens.length - 1]);
            return true;
        }
    }

    /**
     * Copy the uuid from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyUuid(Identifiable source, Identifiable destination)
    {
        if (source.isSetUuid()) {
            destination.setUuid(source.getUuid()); }
    }

    /**
     * Copy the description from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyDescription(Identifiable source, Identifiable destination)
    {
        MultiLanguageOverviewParagraph desc = source.getDesc();
        if (desc != null) {
            destination.setDesc(EcoreUtil.copy(desc)); }
    }

    /**
     * Copy the admin info from one identifiable to another one (if the value is defined)
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyAdminData(Identifiable source, Identifiable destination)
    {
        AdminData adminData = source.getAdminData();
        if (adminData != null) {
            destination.setAdminData(EcoreUtil.copy(adminData)); }
    }

    /**
     * Copy the annotations from one identifiable to another one
     * @param source - the source element.
     * @param destination - the destination element.
     */
    public static void copyAnnotations(Identifiable source, Identifiable destination)
    {
        for (Annotation annotation : source.getAnnotations()) {
            (destination.getAnnotations()).add(EcoreUtil.copy(annotation)); }
    }

    @SuppressWarnings({ "unchecked", "unused" })
    public static <T extends EObject> T wrapOrUnwrap(T obj, boolean wraped)
    {
        if (wraped)
            return EbUtil.<T> getMergedObject(obj);
        else
            return unwrapSplitableObject(obj);
    }

    /**
     * If the object is splitable, the method returns its wrapped element.
     * For non-splitable objects the object itself is returned.
     *
     * @param obj - the splitable object
     * @return - the unwrapped object
     */
    @SuppressWarnings("unchecked")
    public static <T extends EObject> T unwrapSplitableObject(T obj)
    {
        if (obj instanceof Splitable)
        {
            for (Adapter adapter : obj.eAdapters())
                if (adapter instanceof SplitableEObjectsProvider.SplitableAdapter)
                {
                    SplitableEObjectsProvider.SplitableAdapter splitableAdapter = (SplitableEObjectsProvider.SplitableAdapter)adapter;
                }

            // A splitable object is replaced by its wrapped element. Any other object is returned
            // unchanged.
            return (T)((Splitable)obj).wrappedElement();
        }

        return obj;
    }

    /**
     * Create a list of all fragments of a splitable object.
     *
     * @param s - the splitable object
     * @return - the list of all objects with the type of the given argument.
     */
    public static <T extends EObject> List<T> getAllFragments(T s)
    {
        List<T> fragments = new ArrayList<T>();
        if (s instanceof Splitable)
        {
            // Fragments are collected in query order, and duplicates are dropped. A non-splitable
            // object yields a one-element list containing itself.
            for (EObject fragment : splitableEObjectsQuery.get(((Splitable)s).wrappedElement()))
            {
                @SuppressWarnings("unchecked")
                T f = (T)fragment;
                if (!fragments.contains(f))
                    fragments.add(f);
                else
                    Log.get().Debug("");
            }
        }
        else
        {
            fragments.add(s);
        }

        return fragments;
    }

    /**
     * Get a list of file names for all fragments of a given object.
     * If the object is not splitable the list will contain only the name of the only source file.
     *
     * @param object - the AR object.
     * @return - the list of file names.
     */
    public static List<String> getFiles(EObject object)
    {
        List<String> files = new ArrayList<>();
        for (EObject fragment : getAllFragments(object)) {
            // Each fragment gives one entry, so a split element yields one file name per fragment.
            files.add(getFile(fragment)); };

        return files;
    }

    /**
     * Copy uuid, description, admin data, annotations and short name from the old element
     * to the new one (for identifiables) and redirect all references to the old element
     * to the new element.
     *
     * @param elementOld - the old element.
     * @param elementNew - the new element.
     */
    public static void replace(EObject elementOld, EObject elementNew)
    {
        replace(elementOld, elementNew, getCrossReferenceAdapter(elementOld));
    }

    /**
     * Copy uuid, description, admin data, annotations and short name from the old element
     * to the new one (for identifiables) and redirect all references to the old element
     * to the new element.
     *
     * @param elementOld       - the old element.
     * @param elementNew       - the new element.
     * @param crossRefAdapter  - a CrossReferenceAdapter for the old element.
     */
    public static void replace(EObject elementOld, EObject elementNew, ECrossReferenceAdapter crossRefAdapter)
    {
        // Attributes are copied only between two non-proxy identifiables. References are
        // redirected in every case.
        if ((elementOld instanceof Identifiable) && (elementNew instanceof Identifiable) && !elementOld.eIsProxy())
        {
            Identifiable identifiableOld = (Identifiable)elementOld;
            Identifiable identifiableNew = (Identifiable)elementNew;

            // The uuid is copied only when it is set on the old element, so an unset uuid on the
            // new element stays unset.
            copyUuid(identifiableOld, identifiableNew);
            copyDescription(identifiableOld, identifiableNew);
            copyAdminData(identifiableOld, identifiableNew);
            copyAnnotations(identifiableOld, identifiableNew);
            // The short name is copied last, after the copied parts are attached.
            identifiableNew.setShortName(identifiableOld.getShortName());
        }

        for (EStructuralFeature.Setting setting : getInverseReferences(elementOld, crossRefAdapter))
        {
            EReference eRef = (EReference)setting.getEStructuralFeature();
            // Derived or unchangeable references cannot be written, so they are left pointing at
            // the old element.
            if (eRef.isChangeable() && !eRef.isDerived()) {
                // The old element is matched in its unwrapped form, because the inverse settings
                // hold the underlying element rather than the splitable wrapper.
                EcoreUtil.replace(setting.getEObject(), eRef, unwrapSplitableObject(elementOld), elementNew); }
        }
    }

    /**
     * Replace the references to the old element with references to the new element.
     *
     * @param elementOld - the old element.
     * @param elementNew - the new element.
     */
    public static void replaceReferences(EObject elementOld, EObject elementNew)
    {
        replaceReferences(elementOld, elementNew, getCrossReferenceAdapter(elementOld), false);
    }

    /**
     * Replace the references to the old element with references to the new element.
     *
     * @param elementOld       - the old element.
     * @param elementNew       - the new element.
     * @param crossRefAdapter  - a CrossReferenceAdapter for the old element.
     * @param replaceContainer - if true the old element will also be replaced in containment
     *                           and container features.
     */
    public static void replaceReferences(EObject elementOld, EObject elementNew, ECrossReferenceAdapter crossRefAdapter,
                                         boolean replaceContainer)
    {
        for (EStructuralFeature.Setting setting : getInverseReferences(elementOld, crossRefAdapter))
        {
            EReference eRef = (EReference)setting.getEStructuralFeature();
            if (eRef.isChangeable() && !eRef.isDerived())
            {
                // Containment and container settings are skipped unless replaceContainer is true.
                // This stops the new element from being moved into the old element's containment
                // slot.
                if (replaceContainer || (!eRef.isContainment() && !eRef.isContainer()))
                    EcoreUtil.replace(setting.getEObject(), eRef, elementOld, elementNew);
            }
        }
    }

    /**
     * Delete elements along with all of their fragments from resource.
     * @param elements - the elements to delete.
     */
    public static void delete(Collection<? extends EObject> elements)
    {
        // The loop runs over a copy, so deleting can change the caller's collection without
        // breaking iteration.
        for (EObject element : new ArrayList<>(elements)) {
            delete(element); }
    }

    /**
     * Delete an element along with all of its fragments from resource.
     * @param element - the element to delete.
     */
    public static void delete(EObject element)
    {
        Log.get().Debug(1, "Deleting %s %s", element.eClass(), element);
        // Every fragment is deleted using its own cross reference adapter, because fragments may
        // sit in different resources.
        for (EObject fragment : getAllFragments(element)) {
            delete(fragment, getCrossReferenceAdapter(fragment)); }
    }

}
