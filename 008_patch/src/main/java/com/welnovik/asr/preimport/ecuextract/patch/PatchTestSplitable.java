/*
 * Exercises a model built from split objects and writes a structure report. apply passes each
 * top-level child of the AUTOSAR root to testNode, which mirrors elements as XML nodes, recurses
 * into admin data and contained children, and calls testReference to check that each
 * cross-referenced target can find its referrer back. Components with special name prefixes are
 * deleted, or have their ports cleared and re-added. After the walk, every PPortPrototype is
 * pointed at a new interface in /SplitTest, and Structure.xml is written next to the first ARXML
 * file's destination.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.swcomponent.components.ApplicationSwComponentType;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.PPortPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SenderReceiverInterfaceFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import gautosar.gcommonstructure.gbasetypes.impl.GBaseTypeAbsSizePhantomImpl;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@PatchIsHidden
public class PatchTestSplitable extends PatchBase
{
   Map<String, Integer> passCount = new LinkedHashMap<>();
   Map<String, Integer> failCount = new LinkedHashMap<>();
   /**
    * Holds the model for the current apply run and is set before the walk starts.
    */
   SystemModel sm;
   Set<EObject> checkedElements = null;

   @Override public void apply(SystemModel model)
   {
      // The report path takes the parent directory of the first ARXML file's destination, so the
      // model needs at least one ARXML file.
      File reportFile = new File(((SystemModelBase.ArxmlFile) model.getArxmlFiles().get(0)).destPath.getParentFile()
            + "/" + "Structure.xml");
      Document doc = XmlUtil.createXmlDocument();
      Element reportRoot = XmlUtil.createNewNode(doc, null, "Autosar");
      checkedElements = new HashSet<>();
      sm = model;
      AUTOSAR root = sm.getRoot();
      // Only the root's direct children are passed in; deeper elements are reached through
      // testNode's own recursion.
      for (EObject e : root.eContents()) {
         testNode(e, root, 0, "-", doc, reportRoot);
      }

      // The ports are rewired after the walk, so the report nodes describe the model before these
      // changes.
      ARPackage pack = model.getOrCreatePackage("/SplitTest");
      SenderReceiverInterface interf = new SenderReceiverInterfaceFactory() //
                                             .ShortName("NewInterface") //
                                             .ARPackage(pack) //
                                             .create();
      for (PPortPrototype port : model.getElementsByType(PPortPrototype.class)) {
         // The interface is set on the merged view of each port rather than on the object returned
         // by the lookup.
         port = EbUtil.getMergedObject(port);
         port.setProvidedInterface(interf);
      }
      // Writing comes last, after the model changes, but the XML content was already captured
      // during the walk.
      XmlUtil.writeXmlDocument(doc, reportFile);
   }

   /**
    * Collects the targets of an object's cross references, leaving out its container and its
    * direct children. Targets are keyed by AUTOSAR path: two targets with the same path keep the
    * last object seen, placed where that path was first met.
    */
   private Collection<EObject> getReferences(EObject object)
   {
      Map<String, EObject> references = new LinkedHashMap<>();
      List<EObject> childs = object.eContents();
      // The cast relies on the EMF cross-reference list iterator being a feature iterator.
      EContentsEList.FeatureIterator<EObject> referencesIterator =
              (EContentsEList.FeatureIterator<EObject>) object.eCrossReferences().iterator();
      while (referencesIterator.hasNext()) {
         EObject eCrossReferencedObject = referencesIterator.next();
         if ((eCrossReferencedObject != object.eContainer()) && !childs.contains(eCrossReferencedObject)) {
            references.put(EbUtil.getArPath(eCrossReferencedObject), eCrossReferencedObject);
         }
      }
      return references.values();
   }

   /**
    * Returns the merged view when wraped is true and otherwise the underlying unwrapped object, so
    * a test can run against either form.
    */
   public static <T extends EObject> T wrapOrUnwrap(T obj, boolean wraped)
   {
      if (wraped) {
         return EbUtil.getMergedObject(obj);
      }
      return EbUtil.unwrapSplitableObject(obj);
   }

   /**
    * Adds two new ports to the component: once by setting the port's owner, and once by appending
    * to the component's port list. After each addition it checks that the list grew by exactly
    * one. Success adds to the patch count and failure to the error count, and the method returns
    * false if either check fails. The names record the flags, e.g. wrapPort true and wrapSwc false
    * give "TestPortWrapped_SwcUnwrapped_SetParent".
    */
   private boolean testAdding(ApplicationSwComponentType component, boolean wrapSwc, boolean wrapPort)
   {
      boolean testResult = true;
      component = wrapOrUnwrap(component, wrapSwc);
      String name = String.format("TestPort%s_Swc%s_SetParent", wrapPort ? "Wrapped" : "Unwrapped",
                                  wrapSwc ? "Wrapped" : "Unwrapped");
      PPortPrototype port = wrapOrUnwrap(new PPortPrototypeFactory().ShortName(name).create(), wrapPort);

      // The size is read just before each change, so the check measures only that one addition.
      int count = component.getPorts().size();
      port.setSwComponentType(component);
      if (component.getPorts().size() != count + 1) {
         Log.get().Error("Failed Add for %s: %s", component.getShortName(), name);
         incErrorCount();
         testResult = false;
      } else {
         incPatchCount();
      }

      name = String.format("TestPort%s_Swc%s_AddToList", wrapPort ? "Wrapped" : "Unwrapped",
                           wrapSwc ? "Wrapped" : "Unwrapped");
      port = wrapOrUnwrap(new PPortPrototypeFactory().ShortName(name).create(), wrapPort);
      count = component.getPorts().size();
      component.getPorts().add(port);
      if (component.getPorts().size() != count + 1) {
         Log.get().Error("Failed for %s: %s", component.getShortName(), name);
         incErrorCount();
         testResult = false;
      } else {
         incPatchCount();
      }
      return testResult;
   }

   /**
    * Recursively mirrors one element into the report and runs the tests for that element. A
    * Referrable gets a node named by its type, with N (short name) and S (files) attributes. A
    * DataMapping gets a bare node. Any other object reuses the caller's node, so its children
    * attach one level higher.
    */
   void testNode(EObject object, EObject parent, Integer level, String prefix, Document doc, Element reportRoot)
   {
      Element reportNode = reportRoot;
      if (object instanceof Referrable) {
         String type = EbUtil.unwrapSplitableObject(object).getClass().getSimpleName().replaceAll("Impl$", "");
         reportNode = XmlUtil.createNewNode(doc, reportRoot, type);
         reportNode.setAttribute("N", ((Referrable) object).getShortName());
         reportNode.setAttribute("S", EbUtil.getFiles(object).toString());

      } else if (object instanceof DataMapping) {
         String type = EbUtil.unwrapSplitableObject(object).getClass().getSimpleName().replaceAll("Impl$", "");
         reportNode = XmlUtil.createNewNode(doc, reportRoot, type);
      }
      prefix += "-";

      if (object instanceof ApplicationSwComponentType) {
         ApplicationSwComponentType component = (ApplicationSwComponentType) object;
         // Names are matched by prefix. A name starting with "ApplicationSwComponentTypeToDelete"
         // is renamed and deleted. A name starting with "ApplicationSwComponentTypeToAdd" has its
         // ports cleared and then runs all four add tests.
         if (component.getShortName().startsWith("ApplicationSwComponentTypeToDelete")) {
            component.setShortName("DELETED");
            EbUtil.delete(component);
         } else if (component.getShortName().startsWith("ApplicationSwComponentTypeToAdd")) {
            // The clear is checked at once; a list that stays non-empty counts as an error and the
            // walk goes on.
            component.getPorts().clear();
            if (component.getPorts().isEmpty()) {
               incPatchCount();
            } else {
               Log.get().Error("FAIL: could not clear List");
               incErrorCount();
            }

            // The order is both unwrapped, then wrapped component, then wrapped port, then both
            // wrapped. Each call adds two ports, so eight ports end up on the component when every
            // step succeeds.
            testAdding(component, false, false);
            testAdding(component, true, false);
            testAdding(component, false, true);
            testAdding(component, true, true);
         }
      }

      if (object instanceof Sdg) {
         Log.get().Debug("Sdg");
      } else if (object instanceof SdgContents) {
         Log.get().Debug("SdgContents");
      }

      // Elements from dummy.arxml are mirrored but not descended into, so their children and
      // references are not tested.
      if (!EbUtil.getFile(object).equals("dummy.arxml")) {
         EObject container = object.eContainer();
         // Maps containment-feature names to report nodes, so children held by the same feature
         // share one grouping node.
         Map<String, Element> map = new HashMap<>();
         for (EObject obj : object.eContents()) {
            if (!(obj instanceof ARObject)) {
               continue;
            }
            // Among the direct contents, only AdminData is recursed into here; other contained
            // children are reached only if they also appear among the cross references below.
            if (obj instanceof AdminData) {
               testNode(obj, object, level + 1, prefix, doc, getLogNode(obj, object, map, doc, reportNode));
            }
         }

         // refs makes sure each referenced target is tested once per element, even when several
         // features point to it.
         Set<EObject> refs = new HashSet<>();
         EContentsEList.FeatureIterator<EObject> referencesIterator =
                 (EContentsEList.FeatureIterator<EObject>) object.eCrossReferences().iterator();
         while (referencesIterator.hasNext()) {
            EObject obj = referencesIterator.next();
            EReference feature = (EReference) referencesIterator.feature();

            // Targets that are the container or the grand-container are skipped. Non-proxy targets
            // whose container is itself contained in this element are skipped too.
            if (container == obj || container.eContainer() == obj) {
               continue;
            } else if (!obj.eIsProxy() && obj.eContainer() != null && obj.eContainer().eContainer() == object) {
               continue;
            }

            // Targets contained by this element are recursed into as children; other targets
            // reached through a reference feature are checked for a back reference.
            if (obj.eContainer() == object) {
               testNode(obj, object, level + 1, prefix, doc, getLogNode(obj, object, map, doc, reportNode));
            } else if (feature != null) {
               if (refs.add(obj)) {
                  testReference(obj, object, level + 1, prefix, doc, reportNode);
               }
            }
         }
      }
   }

   /**
    * Chooses the grouping node for a child by the name of its containment feature, or "undefined"
    * when the child has none.
    */
   private Element getLogNode(EObject object, EObject parent, Map<String, Element> map, Document doc, Element reportNode)
   {
      EReference type = object.eContainmentFeature();
      String name = "undefined";
      if (type != null) {
         name = type.getName();
      }
      return getLogNode(doc, reportNode, map, name);
   }

   /**
    * Returns the cached node for name and creates it under reportNode on first use, so repeated
    * calls with the same map and name give the same element.
    */
   private Element getLogNode(Document doc, Element reportNode, Map<String, Element> map, String name)
   {
      Element newNode = map.get(name);
      if (newNode == null) {
         newNode = XmlUtil.createNewNode(doc, reportNode, name);
         map.put(name, newNode);
      }
      return newNode;
   }

   /**
    * Checks that a referenced object can find its referring parent and records the result as a
    * "Ref-" node with S, N, P and T attributes. An unresolved proxy passes without a search.
    * Phantom base-type sizes and targets of the parent's getBase are skipped, with no node and no
    * count. For any other target, the referers that EbUtil.findAllReferences returns for the
    * parent's class decide pass or fail.
    */
   private void testReference(EObject object, EObject parent, Integer level, String prefix, Document doc,
           Element reportNode)
   {
      boolean state = false;
      String type =
              "Ref-" + EbUtil.unwrapSplitableObject(object).getClass().getSimpleName().replaceAll("Impl$", "");

      if (object.eIsProxy()) {
         state = true;
      } else if (object instanceof GBaseTypeAbsSizePhantomImpl) {
         return;
      }

      try {
         // getDeclaredMethod finds only methods declared on the unwrapped parent's own class; when
         // there is no such method, control reaches the catch and the check goes on.
         Method baseMethod = (EbUtil.unwrapSplitableObject(parent)).getClass().getDeclaredMethod("getBase");
         // The target is skipped when it is an instance of getBase's declared return type, e.g. a
         // parent whose getBase returns T skips any target of type T.
         if (baseMethod != null && baseMethod.getReturnType().isInstance(EbUtil.unwrapSplitableObject(object))) {
            Log.get().Debug("Skip base");
            return;
         }
      } catch (NoSuchMethodException | SecurityException e) {
         //didnt have base method -> keep processing
      }

      Set<? extends EObject> referers =
              EbUtil.findAllReferences(EbUtil.unwrapSplitableObject(object),
                                       EbUtil.unwrapSplitableObject(parent).getClass(), true);
      // The parent is looked up in its merged form, and a proxy that already passed does not
      // depend on this result.
      if (!state && referers.contains(EbUtil.getMergedObject(parent))) {
         state = true;
      }

      reportNode = XmlUtil.createNewNode(doc, reportNode, type);
      reportNode.setAttribute("S", EbUtil.getFiles(object).toString());
      // N is the short name for a Referrable and the parent's type name for an instance ref. Any
      // other target gets no N, and a debug error is logged.
      if (object instanceof Referrable) {
         reportNode.setAttribute("N", ((Referrable) object).getShortName());
      } else if (object instanceof AtpInstanceRef) {
         reportNode.setAttribute("N",
                                 EbUtil.unwrapSplitableObject(parent).getClass().getSimpleName().replaceAll("Impl$",
                                                                                                            ""));
      }

      else {
         Log.get().DebugError("Unhandled Ref: '%s'", type);
      }
      reportNode.setAttribute("P", EbUtil.getArPath(object));
      // A pass adds to the patch count and a fail to the error count, so the patch totals show how
      // many back references held.
      if (state) {
         reportNode.setAttribute("T", "pass");
         incPatchCount();
      } else {
         reportNode.setAttribute("T", "fail");
         incErrorCount();
         Log.get().Error("Missing backward reference for '%s' (#%s) -> '%s' (#%s)", parent, EbUtil.getFile(parent),
                         object, EbUtil.getFile(object));
      }

   }

   /**
    * Logs each CanFrame together with the CanFrameTriggerings that reference it, and the number of
    * ISignalTriggerings for each ISignal. Each frame or signal with no triggering adds one error.
    */
   private void patchTestCount()
   {
      for (CanFrame frame : model().getElementsByType(CanFrame.class)) {
         Log.get().Info("CanFrame " + EbUtil.getArPath(frame));
         Set<CanFrameTriggering> triggerings = EbUtil.findAllReferences(frame, CanFrameTriggering.class);
         if (triggerings.isEmpty()) {
            incErrorCount();
            Log.get().Error("Did not find frametriggerings");
         } else {
            Log.get().Info("Found " + triggerings.size() + " CanFrameTriggerings");
         }
         for (CanFrameTriggering canFrameTriggering : triggerings) {
            Log.get().Info("CanFrameTriggering " + EbUtil.getArPath(canFrameTriggering));
         }
      }
      List<ISignal> iSignals = m_Model.getElementsByType(ISignal.class);
      Log.get().Info("Found " + iSignals.size() + " ISignals");
      for (ISignal signal : iSignals) {
         Set<ISignalTriggering> signalTriggering = EbUtil.findAllReferences(signal, ISignalTriggering.class);
         if (signalTriggering.isEmpty()) {
            incErrorCount();
            Log.get().Error("Did not find Signal Triggering");
         } else {
            Log.get().Info("Found " + signalTriggering.size() + " ISignalTriggering");
         }
      }
   }
}
