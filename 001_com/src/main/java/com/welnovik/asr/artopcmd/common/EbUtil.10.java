package com.welnovik.asr.artopcmd.common;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.swcomponent.communication.ReceiverComSpec;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PRPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.FlexrayNmCluster;
import autosar40.system.networkmanagement.NmCluster;
import autosar40.system.networkmanagement.UdpNmCluster;
import autosar40.util.Autosar40Factory;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

/**
 * A set of static helpers for AUTOSAR objects, their references, ports, PDUs, signals and
 * computation methods.
 */
public class EbUtil {

   /**
    * Returns the bit offset where user data starts in an NM PDU. For CAN and UDP this is the byte
    * after the later of the control bit vector and node id positions. For example, CBV at byte 0
    * and NID at byte 1 give (1 * 8) + 8 = 16. Positions that are not set do not count, so a
    * cluster with neither set starts at 0, as does any cluster type not listed here.
    */
   public static int getUserDataStart(NmCluster nmCluster) {
      int userDataStart = 0;

      if (nmCluster instanceof CanNmCluster) {
         if (((CanNmCluster) nmCluster).isSetNmCbvPosition()) {
            userDataStart = Math.max(userDataStart, ((CanNmCluster) nmCluster).getNmCbvPosition().intValue() * 8 + 8);
         }
         if (((CanNmCluster) nmCluster).isSetNmNidPosition()) {
            userDataStart = Math.max(userDataStart, ((CanNmCluster) nmCluster).getNmNidPosition().intValue() * 8 + 8);
         }
      } else if (nmCluster instanceof UdpNmCluster) {
         if (((UdpNmCluster) nmCluster).isSetNmCbvPosition()) {
            userDataStart = Math.max(userDataStart, ((UdpNmCluster) nmCluster).getNmCbvPosition().intValue() * 8 + 8);
         }
         if (((UdpNmCluster) nmCluster).isSetNmNidPosition()) {
            userDataStart = Math.max(userDataStart, ((UdpNmCluster) nmCluster).getNmNidPosition().intValue() * 8 + 8);
         }
      } else if (nmCluster instanceof FlexrayNmCluster) {
         // FlexRay always reserves the first byte here and adds a second byte only when the node
         // id is enabled, giving 8 or 16.
         userDataStart = 1 * 8;
         if (((FlexrayNmCluster) nmCluster).getNmNodeIdEnabled()) {
            userDataStart += 1 * 8;
         }
      }

      return userDataStart;
   }

   public static boolean isNullOrProxy(EObject object) {
      return ((object == null) || object.eIsProxy());
   }

   /**
    * Looks for the data type through the sender or receiver com spec that contains each reference
    * to the constant. The first type found is returned. A reference whose com spec gives no type
    * is logged and the search goes on. Null is returned if no type is found, including when the
    * constant has no references.
    */
   public static AutosarDataType getConstantDataType(ConstantSpecification constantSpecification) { // NOSONAR
      ConstantReference reference;
      AutosarDataType autosarDataType = null;

      for (EObject eObject : EbUtil.findAllReferences(constantSpecification)) {

         if (eObject.eContainer() instanceof SenderComSpec) {
            SenderComSpec senderComSpec = (SenderComSpec) eObject.eContainer();
            if (senderComSpec != null) {
               AutosarDataPrototype dataElement = senderComSpec.getDataElement();
               if (dataElement != null) {
                  AutosarDataType type = dataElement.getType();
                  if (type != null) {
                     return type;
                  }
               }
            }
            // This cast assumes every reference held by a com spec is a ConstantReference. Any
            // other referrer type fails here with a ClassCastException.
            reference = (ConstantReference) eObject;
            Log.get().Error("Unable to get AutosarDataType using SenderComSpec of ConstantReference : "
                     + reference.getShortLabel());

         } else if (eObject.eContainer() instanceof ReceiverComSpec) {
            ReceiverComSpec receiverComSpec = (ReceiverComSpec) eObject.eContainer();
            if (receiverComSpec != null) {
               AutosarDataPrototype dataElement = receiverComSpec.getDataElement();
               if (dataElement != null) {
                  AutosarDataType type = dataElement.getType();
                  if (type != null) {
                     return type;
                  }
               }
            }
            reference = (ConstantReference) eObject;
            Log.get().Error("Unable to get AutosarDataType using ReceiverComSpec of ConstantReference : "
                     + reference.getShortLabel());
         }
      }
      return autosarDataType;
   }

   public static String reduceShortNameToLimit(String nameNew) {
      return reduceShortNameToLimit(nameNew, 127);
   }

   /**
    * Names longer than maxLength keep their first maxLength - 32 characters and get a 32-character
    * MD5 hex string appended. The result is then exactly maxLength long, and names that differ
    * only past the cut still get different suffixes. A maxLength below 32 makes the substring end
    * negative and throws.
    */
   public static String reduceShortNameToLimit(String nameNew, int maxLength) {
      if (nameNew.length() > maxLength) {
         String hash = generateMD5(nameNew);

         nameNew = nameNew.substring(0, maxLength - 32) + hash;
      }
      return nameNew;
   }

   public static boolean compareObjects(Object obj1, Object obj2) {
      if (obj1 == obj2) {
         return true;
      } else if ((obj1 != null) && (obj2 != null)) {
         return obj1.equals(obj2);
      } else {
         return false;
      }
   }

   /**
    * Two distinct objects count as equal when their AUTOSAR paths match, so copies of the same
    * element in different resources compare equal.
    */
   public static boolean compareARObjects(ARObject obj1, ARObject obj2) {
      if (obj1 == obj2) {
         return true;
      } else if ((obj1 != null) && (obj2 != null)) {
         return getArPath(obj1).equals(getArPath(obj2));
      } else {
         return false;
      }
   }

   /**
    * Only Long and Integer are formatted. Any other Number, and null, give null. Negative values
    * print as their two's complement bit pattern.
    */
   public static String toHex(Number number) {
      if (number instanceof Long) {
         return "0x" + Long.toHexString(((Long) number).longValue());
      } else if (number instanceof Integer) {
         return "0x" + Integer.toHexString(((Integer) number).intValue());
      } else {
         return null;
      }
   }

   /**
    * Returns null when there is no internal-to-physical conversion. The cast fails if the compu
    * content is not a CompuScales.
    */
   public static EList<CompuScale> getCompuScales(CompuMethod compuMethod) {
      if (compuMethod.getCompuInternalToPhys() != null) {
         CompuScales compuScales = (CompuScales) compuMethod.getCompuInternalToPhys().getCompuContent();
         return compuScales.getCompuScales();
      }
      return null;
   }

   public static PortInterface getPortInterface(PortPrototype port) {
      if (port instanceof PPortPrototype) {
         return ((PPortPrototype) port).getProvidedInterface();
      } else if (port instanceof RPortPrototype) {
         return ((RPortPrototype) port).getRequiredInterface();
      } else if (port instanceof PRPortPrototype) {
         return ((PRPortPrototype) port).getProvidedRequiredInterface();
      }
      return null;
   }

   /**
    * The cast is unchecked, so a mismatched interface type fails only at the caller's use site.
    * The objectType argument is not used to check the type.
    */
   @SuppressWarnings("unchecked")
   public static <T extends PortInterface> T getPortInterface(PortPrototype port, Class<T> objectType) {
      return (T) getPortInterface(port);
   }

   public static Set<List<SwComponentPrototype>> getInnerComponents(List<SwComponentPrototype> component,
      PortPrototype port) {
      Set<List<SwComponentPrototype>> innerComponents = new HashSet<List<SwComponentPrototype>>();
      SwComponentType componentType = component.get(component.size() - 1).getType();
      if (componentType instanceof CompositionSwComponentType) {
         CompositionSwComponentType composition = (CompositionSwComponentType) componentType;
         innerComponents.add(component);
      } else {
         innerComponents.add(component);
      }
      return innerComponents;
   }

   /**
    * An empty map gives null rather than an empty paragraph. Each language entry also gets one
    * "None" subscript and one "None" superscript added to it.
    */
   public static MultiLanguageOverviewParagraph createDesciptionDiagGps(Map<LEnum, String> texts) {
      MultiLanguageOverviewParagraph desc = null;
      if (texts.size() > 0) {
         desc = Autosar40Factory.eINSTANCE.createMultiLanguageOverviewParagraph();
         for (Map.Entry<LEnum, String> text : texts.entrySet()) {
            LOverviewParagraph para = Autosar40Factory.eINSTANCE.createLOverviewParagraph();
            desc.getL2s().add(para);
            para.setL(text.getKey());
            para.getSubs().add("None");
            para.getSups().add("None");
            para.setMixedText(text.getValue());
         }
      }
      return desc;
   }

   public static MultiLanguageOverviewParagraph createDesciptionDiagGps(String text) {
      return createDesciptionDiagGps(Collections.singletonMap(LEnum.FOR_ALL, text));
   }

   public static MultiLanguageOverviewParagraph createDesciption(Map<LEnum, String> texts) {
      MultiLanguageOverviewParagraph desc = null;
      if (texts.size() > 0) {
         desc = Autosar40Factory.eINSTANCE.createMultiLanguageOverviewParagraph();
         for (Map.Entry<LEnum, String> text : texts.entrySet()) {
            LOverviewParagraph para = Autosar40Factory.eINSTANCE.createLOverviewParagraph();
            desc.getL2s().add(para);
            para.setL(text.getKey());
            para.setMixedText(text.getValue());
         }
      }
      return desc;
   }

   public static MultiLanguageOverviewParagraph createDesciption(String text) {
      return createDesciption(Collections.singletonMap(LEnum.FOR_ALL, text));
   }

   /**
    * Insertion order follows the triggering order, and a cluster reached through several
    * triggerings appears once.
    */
   public static Collection<CommunicationCluster> getClustersOfPdu(Pdu pdu) {
      Set<CommunicationCluster> clusters = new LinkedHashSet<CommunicationCluster>();
      for (PduTriggering triggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         clusters.add(EbUtil.getAncestorByType(triggering, CommunicationCluster.class));
      }
      return clusters;
   }

   public static CommunicationCluster getClusterOfChannel(PhysicalChannel channel) {
      return (CommunicationCluster) channel.getCommunicationClusterContent().eContainer();
   }

   /**
    * Returns the smallest bit size out of 8, 16, 32 and 64 whose value range covers the given limits; signed
    * ranges are used when the lower limit is negative. If none fits, 128 is returned.
    */
   public static Long calculateDataTypeSize(double lowerLimit, double upperLimit) {
      Long count;
      for (count = 8L; count <= 64L; count *= 2L) {
         if (lowerLimit < 0.0) {
            // Signed range of a two's complement type with count bits. For count 8 this is -128 to
            // 127.
            double min = Math.pow(2.0, count - 1L) * -1.0;
            double max = Math.pow(2.0, count - 1L) - 1.0;
            // Only a negative lower limit takes this branch, so both limits are checked against
            // the signed range.
            if (min <= lowerLimit && max >= upperLimit) {
               return count;
            }
         } else {
            // A non-negative lower limit uses the unsigned range, for example 0 to 255 for 8 bits,
            // and only the upper limit is compared.
            double max = Math.pow(2.0, count) - 1.0;
            if (max >= upperLimit) {
               return count;
            }
         }
      }
      return count;
   }

   /**
    * Only constant-content scales are collected. Each one must hold text content, otherwise the
    * cast fails. Returns an empty list when there is no internal-to-physical conversion.
    */
   public static List<CompuConstTextContent> getLiterals(CompuMethod compuMethod) {
      List<CompuConstTextContent> result = new LinkedList<CompuConstTextContent>();

      if (compuMethod.getCompuInternalToPhys() != null) {
         CompuScales compuScales = (CompuScales) compuMethod.getCompuInternalToPhys().getCompuContent();
         for (CompuScale compuScale : compuScales.getCompuScales()) {
            if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
               CompuScaleConstantContents cscc = (CompuScaleConstantContents) compuScale.getCompuScaleContents();
               CompuConst compuConst = cscc.getCompuConst();
               CompuConstTextContent compuConstContent = (CompuConstTextContent) compuConst.getCompuConstContentType();
               result.add(compuConstContent);
            }
         }
      }
      return result;
   }

   public static List<SwComponentPrototype> getContextComponents(CompositionSwComponentType composition,
      PortPrototype port) {
      return getContextComponents(composition, port.getSwComponentType());
   }

   /**
    * Searches depth first for the first prototype whose type has the same path as innerComponent.
    * The resulting list runs innermost first: the matching prototype comes first, followed by each
    * enclosing prototype up to the top level of composition.
    */
   public static List<SwComponentPrototype> getContextComponents(CompositionSwComponentType composition,
      SwComponentType innerComponent) {
      List<SwComponentPrototype> contextComponents = new ArrayList<SwComponentPrototype>();
      for (SwComponentPrototype subComponent : composition.getComponents()) {
         if (EbUtil.getArPath(subComponent.getType()).equals(EbUtil.getArPath(innerComponent))) {
            contextComponents.add(subComponent);
            return contextComponents;
         } else if (subComponent.getType() instanceof CompositionSwComponentType) {
            contextComponents =
               EbUtil.getContextComponents((CompositionSwComponentType) subComponent.getType(), innerComponent);
            if (!contextComponents.isEmpty()) {
               contextComponents.add(subComponent);
               return contextComponents;
            }
         }
      }

      return contextComponents;
   }

   public static List<SwComponentPrototype> getContextComponents(PortPrototype port) {
      return getContextComponents(port.getSwComponentType());
   }

   /**
    * Builds context chains upward through every prototype typed by swType. The enclosing
    * prototypes are added first and the prototype itself last, so the order is outermost first.
    * This is the reverse of the composition-based overload above. With several usages, their
    * chains are appended one after another.
    */
   public static List<SwComponentPrototype> getContextComponents(SwComponentType swType) {
      List<SwComponentPrototype> contextComponents = new ArrayList<SwComponentPrototype>();
      SwComponentPrototype prototype;
      Set<SwComponentPrototype> refs = EbUtil.findAllReferences(swType, SwComponentPrototype.class);
      for (SwComponentPrototype ref : refs) {
         prototype = ref;
         // This compares by identity, so references from prototypes with a different type object
         // are skipped.
         if (prototype.getType() == swType) {
            contextComponents.addAll(getContextComponents(prototype.getCompositionSwComponentType()));
            contextComponents.add(prototype);
         }
      }
      return contextComponents;
   }

   /**
    * Tries to find a usable connector for the given PDU. Therefore it searches the PduTriggerings referencing it
    * and returns the connector of the first IPduPort that has one.
    * 
    * @param iPdu The signal I-PDU.
    * @return The found communication connector or null.
    */
   public static CommunicationConnector getConnector(ISignalIPdu iPdu) {
      CommunicationConnector connector = null;

      for (PduTriggering pduTriggering : EbUtil.findAllReferences(iPdu, PduTriggering.class)) {
         for (IPduPort pduPort : pduTriggering.getIPduPorts()) {
            connector = pduPort.getCommunicationConnector();
            if (connector != null) {
               return connector;
            }
         }
      }
      return null;

   }

   public static CommunicationDirectionType getCommunicationDirection(Pdu pdu, EcuInstance ecu) {
      if (pdu == null) return null;

      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         final CommunicationDirectionType direction = getPduDirection(pduTriggering, ecu);
         if (direction != null) {
            return direction;
         }
      }
      return null;
   }

   /**
    * Returns the direction of the first port whose connector belongs to the ECU, matched by
    * AUTOSAR path. A port without a connector throws a NullPointerException here.
    */
   public static CommunicationDirectionType getPduDirection(PduTriggering pduTriggering, EcuInstance ecu) {
      String ecuPath = EbUtil.getArPath(ecu);

      for (IPduPort port : pduTriggering.getIPduPorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            return port.getCommunicationDirection();
         }
      }

      return null;
   }

   /**
    * Unlike the getter, this updates every matching port, not just the first one.
    */
   public static void setPduDirection(PduTriggering pduTriggering, EcuInstance ecu, CommunicationDirectionType dir) {
      String ecuPath = EbUtil.getArPath(ecu);

      for (IPduPort port : pduTriggering.getIPduPorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            port.setCommunicationDirection(dir);
         }
      }
   }

   public static CommunicationDirectionType getFrameDirection(FrameTriggering frameTriggering, EcuInstance ecu) {
      String ecuPath = EbUtil.getArPath(ecu);

      for (FramePort port : frameTriggering.getFramePorts()) {
         if (EbUtil.getArPath(port.getCommunicationConnector().eContainer()).equals(ecuPath)) {
            return port.getCommunicationDirection();
         }
      }

      return null;
   }

   /**
    * Uses only the first triggering and the first port of that triggering. Any other ECU's
    * direction on the same PDU is ignored.
    */
   public static CommunicationDirectionType getPduDirection(Pdu pdu) {
      for (PduTriggering pduTriggering : EbUtil.findAllReferences(pdu, PduTriggering.class)) {
         return getPduDirection(pduTriggering);
      }
      return null;
   }

   public static CommunicationDirectionType getPduDirection(PduTriggering pduTriggering) {
      for (IPduPort port : pduTriggering.getIPduPorts()) {
         return port.getCommunicationDirection();
      }
      return null;
   }

   public static ConstantSpecification createConstantSpecification(ARPackage arPackage, String elementName) {
      ConstantSpecification constSpec = Autosar40Factory.eINSTANCE.createConstantSpecification();
      // The element name gets a "Const_" prefix, and the element is added to the package before it
      // is returned.
      constSpec.setShortName("Const_" + elementName);
      constSpec.unsetUuid();
      arPackage.getElements().add(constSpec);
      return constSpec;
   }

   /**
    * Searches the SwDataDefProps/.../CompuMethod/.../Unit path and the SwDataDefProps/.../Unit path to
    * retrieve the Unit .
    */
   public static Unit getUnitFromSwDataDefProps(SwDataDefProps swDataDefProps) {
      EList<SwDataDefPropsConditional> swDataDefPropsVariants = swDataDefProps.getSwDataDefPropsVariants();

      for (SwDataDefPropsConditional swDataDefPropsConditional : swDataDefPropsVariants) {
         //check SwDataDefPropsConditional/./Unit
         Unit unit = swDataDefPropsConditional.getUnit();
         if (unit != null) {
            return unit;
         }
         //check SwDataDefPropsConditional/./CompuMethod/.../Unit
         CompuMethod compuMethod = swDataDefPropsConditional.getCompuMethod();
         if (compuMethod != null) {
            unit = compuMethod.getUnit();
            if (unit != null) {
               return unit;
            }
         }
      }

      return null;
   }

   public static <T> Iterable<T> filterNull(Iterable<T> unfiltered) {
      return Iterables.filter(unfiltered, Predicates.notNull());
   }

   public static <T> Iterable<T> filter(Iterable<?> unfiltered, Class<T> type) {
      return Iterables.filter(unfiltered, type);
   }

   /**
    * Converts a bit position between the two packing byte orders. Equal orders return the position
    * unchanged. Otherwise the byte index is kept and the bit index within that byte is mirrored.
    * For example, position 13 is byte 1, bit 5, giving 7 - 5 + 8 = 10. An order other than the two
    * named ones also returns the position unchanged.
    */
   public static Integer getSignalStart(ByteOrderEnum inputByteOrder, ByteOrderEnum outputByteOrder, Integer position) {
      if (inputByteOrder == outputByteOrder) {
         return position;
      } else if (inputByteOrder == ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST) {
         Integer startByte = position / 8;
         Integer endBit = position % 8;

         return 7 - endBit + 8 * startByte;
      } else if (inputByteOrder == ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST) {
         Integer startByte = position / 8;
         Integer startBit = position % 8;

         return 7 - startBit + 8 * startByte;
      }
      return position;
   }

   public static Set<ByteOrderEnum> getPduByteOrder(ISignalIPdu pdu) {
      final Set<ByteOrderEnum> byteOrders = new LinkedHashSet<ByteOrderEnum>();
      for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
         if (mapping.isSetPackingByteOrder()) {
            byteOrders.add(mapping.getPackingByteOrder());
         }
      }
      return byteOrders;
   }

   /**
    * Creates the inner map and stores it under the key if it is missing, so later calls with the
    * same key return the same instance.
    */
   public static <T, K, K2> Map<K2, T> getLinkedHashMapFromMap(Map<K, Map<K2, T>> map, K key) {
      Map<K2, T> item = map.get(key);
      if (item == null) {
         item = new LinkedHashMap<K2, T>();
         map.put(key, item);
      }
      return item;
   }

   public static <T, K> List<T> getArrayListFromMap(Map<K, List<T>> map, K key) {
      List<T> item = map.get(key);
      if (item == null) {
         item = new ArrayList<T>();
         map.put(key, item);
      }
      return item;
   }

   public static <T, K> Set<T> getLinkedHashSetFromMap(Map<K, Set<T>> map, K key) {
      Set<T> item = map.get(key);
      if (item == null) {
         item = new LinkedHashSet<T>();
         map.put(key, item);
      }
      return item;
   }

   public static String getElementType(EObject element) {
      return ExtendedMetaData.INSTANCE.getName(element.eClass());
   }

   /**
    * The trailing "Impl" is stripped from the runtime class name, for example "ISignalImpl"
    * becomes "ISignal".
    */
   public static String getClassType(EObject element) {
      return EbUtil.unwrapSplitableObject(element).getClass().getSimpleName().replaceAll("Impl$", "");
   }

   /**
    * Only null counts as empty here. An empty string or an empty collection is still added.
    */
   public static <T> boolean addNotEmpty(Collection<T> collection, T element) {
      return addNotNull(collection, element);
   }

   public static <T> boolean addNotNull(Collection<T> collection, T element) {
      if (element != null) {
         collection.add(element);
         return true;
      }
      return false;
   }

   /**
    * Returns the first triggering of the first signal whose short name matches. A signal with no
    * triggerings does not stop the search. A signal whose short name is null throws a
    * NullPointerException.
    */
   public static ISignalTriggering getISignalTriggering(ISignalGroup iSignalGroup, String signalName) {
      for (ISignal signal : iSignalGroup.getISignals()) {
         if (signal.getShortName().equals(signalName)) {
            for (ISignalTriggering triggering : EbUtil.findAllReferences(signal, ISignalTriggering.class)) {
               return triggering;
            }
         }
      }
      return null;
   }
}
