/*
 * Builds an XML report that sorts the data types carried by SOME/IP-transformed ISignals into
 * letter-coded type classes and marks the configured class combinations as unsupported. apply
 * starts from each ProvidedServiceInstance and follows its socket address to the bundled
 * connections. It keeps the PDU identifiers whose header id carries the service id, and resolves
 * each contained ISignal through its SystemSignal's sender/receiver and client/server mappings to
 * top-level data types. Each data type is parsed into a DataTypeInfo tree that mirrors the
 * application type, gives every node a class letter, and registers the root-to-node chain (e.g.
 * "C-B") in the shared typeClasses map. Signals not reached through any service are parsed too but
 * only logged. The document holds the script arguments, each service's signals with their type
 * trees, and the distinct chains, each with a supported flag.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.DataPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;
import autosar40.system.transformer.TlvDataIdDefinition;
import autosar40.system.transformer.TlvDataIdDefinitionSet;
import autosar40.system.transformer.TransformationISignalProps;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeElementFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory.CategoryEnum;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeFactory.DynamicArraySizeProfileEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckCanWrite;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueRegExPattern;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A patch that produces a report; its result maps are filled by apply and are not cleared
 * anywhere, so a second apply on the same instance adds to the results of the first.
 */
@PatchIsHidden
public class PatchSomeIpXfDataTypesReport extends PatchBase
{
  /**
   * Options of the patch, both optional: PathOut selects the report file, and
   * UnsupportedTypeCombinations lists the type-class chains to flag as unsupported.
   */
  private class Configuration extends PatchConfigurationBase
  {
    /**
     * Report file; when no value is given, apply writes SomeIpXfDataTypeReport.xml into the parent
     * directory of the first ARXML destination.
     */
    @ConfigValuePathCheckCanWrite
    @ConfigValueOptional
    private class PathOut extends ConfigValuePath
    {
    }

    /**
     * Chains listed here are compared case-insensitively with the full chain of each node, so
     * "C-B" flags only that exact chain and not "L-C-B".
     */
    @ConfigValueOptional
    private class UnsupportedTypeCombinations extends ConfigValueList<UnsupportedTypeCombinations.Type>
    {
      /**
       * Accepts single letters joined by single hyphens, such as "E", "C-B" or "l-c-a"; the (?i)
       * flag allows either case.
       */
      @ConfigValueRegExPattern(regxValue = "(?i)[a-z](-(?i)[a-z])*")
      private class Type extends ConfigValueString
      {
      }

      /**
       * A new set is built on each call, so a value entered twice appears once, and no entries
       * give an empty set.
       */
      public Set<String> getUnsupportedTypes()
      {
        Set<String> filter = new HashSet<>();
        for (Type unsupportedTypeCombination : getAll())
        {
          filter.add(unsupportedTypeCombination.getValue());
        }
        return filter;
      }

    }

    private PathOut PathOut;
    private UnsupportedTypeCombinations UnsupportedTypeCombinations;
  }

  /**
   * Immutable holder of two values, used here only by ISignalNameAndDataTypeInfo.
   */
  private static class Pair<F, L>
  {
    public final F first;
    public final L second;

    private Pair(F first, L second)
    {
      this.first = first;
      this.second = second;
    }
  }

  /**
   * Ties a signal's short name to one parsed type tree, so a service's list can hold several
   * entries for the same signal, one per data type and per time the signal is reached.
   */
  private static class ISignalNameAndDataTypeInfo
  {
    private final Pair<String, DataTypeInfo> pair;

    public ISignalNameAndDataTypeInfo(String iSignalName, DataTypeInfo info)
    {
      this.pair = new Pair<String, DataTypeInfo>(iSignalName, info);
    }

    public String getISignalName()
    {
      return pair.first;
    }

    public DataTypeInfo getDataTypeInfo()
    {
      return pair.second;
    }
  }

  /**
   * One node of a tree mirroring an application data type; as an inner class it writes into the
   * outer typeClasses map and error count while parsing. Only root nodes get SOME/IP props from
   * parseSignal, and children read them through getTransformationProps. typeClass stays
   * "undefined" when parseType returns early because no application type is known.
   */
  private class DataTypeInfo
  {
    /**
     * Null for a root node built for a signal; the chain walks upwards through this link.
     */
    private final DataTypeInfo parentType;
    private final List<DataTypeInfo> childs;
    /**
     * Set only on root nodes by parseSignal; apply also reads it directly to print MessageType and
     * InterfaceVersion.
     */
    private SOMEIPTransformationISignalPropsConditional transformationProps;
    private ApplicationDataType applicationDataType;
    private ImplementationDataType implType;
    private ImplementationDataTypeElement implElement;
    private String name;
    /**
     * "Struct", "Primitve", "Array" or "undefined" from parseType, written as the category
     * attribute; it stays null when parseType exits before setting it.
     */
    private String type;
    private String typeClass;

    private DataTypeInfo(DataTypeInfo parent)
    {
      this.parentType = parent;
      this.childs = new ArrayList<>();
      this.typeClass = "undefined";
    }

    /**
     * Root entry point: an application type is parsed directly, while an implementation type is
     * first turned back into an application type through a DataTypeMap that references it. Any
     * other kind of AutosarDataType leaves the node unparsed.
     */
    private void parseSignal(ISignal signal, AutosarDataType dataType)
    {

      // Must come before parseType, because getTypeClass and the L-prefix check read these props
      // through getTransformationProps.
      transformationProps = getSomeIpTransformationProps(signal);
      if (dataType instanceof ApplicationDataType)
      {
        parseType(true, (ApplicationDataType) dataType, null, null);
      }
      else if (dataType instanceof ImplementationDataType)
      {
        Collection<DataTypeMap> maps = EbUtil.findAllReferences((ImplementationDataType) dataType, DataTypeMap.class);
        if (maps.isEmpty())
        {
          // The node keeps a null applicationDataType, so both printTypeInformation variants later
          // report a data type error for it as well.
          Log.get().Error("No DataTypeMap found. Can not determine mapped ApplicationDataType"
              + " for ImplementationDataType '%s' of ISignal '%s'.", dataType, signal);
          incErrorCount();
        }
        else
        {
          // Only the first referencing map is used; the break ends the loop after one parse.
          for (DataTypeMap map : maps)
          {
            ApplicationDataType mappedType = map.getApplicationDataType();
            parseType(true, mappedType, null, null);
            break;
          }
        }
      }
    }

    /**
     * Walks up the parents so nested nodes use the root signal's SOME/IP props; null when no
     * ancestor has them.
     */
    private SOMEIPTransformationISignalPropsConditional getTransformationProps()
    {
      if (transformationProps != null)
      {
        return transformationProps;
      }
      else if (parentType != null)
      {
        return parentType.getTransformationProps();
      }
      else
      {
        return null;
      }
    }

    private String getTypeClass(ImplementationDataType implType, ImplementationDataTypeElement implElement)
    {
      if (implType == null && implElement != null && implElement.getShortName().equals(PatchAddAvailabilityBitfield.AVAILABILITY_BITFIELD_DATA_TYPE_SHORT_NAME))
      {
        return "B";
      }

      if (implType != null)
      {
        if (implType.getCategory().equals(CategoryEnum.VALUE.name()))
        {
          return "A";
        }
        else if (implType.getCategory().equals(CategoryEnum.TYPE_REFERENCE.name()))
        {
          // Recurses with a null element, so the result is the class of the referenced type on its
          // own; a chain of references is followed until another category is reached.
          return getTypeClass(ImplementationDataTypeFactory.getImplementationDataType(implType), null);
        }

        else if (implType.getCategory().equals(CategoryEnum.ARRAY.name()))
        {
          // The first sub-element describes the array element, and its size semantics choose
          // between the fixed and the variable branch.
          ImplementationDataTypeElement subelement = implType.getSubElements().get(0);
          if (subelement.getArraySizeSemantics() == ArraySizeSemanticsEnum.FIXED_SIZE)
          {
            // For example, a fixed array under props that set SizeOfArrayLengthFields gives "D";
            // the same array without that setting gives "B".
            if (getTransformationProps() != null && getTransformationProps().getSizeOfArrayLengthFields() != null)
            {
              return "D";
            }
            else
            {
              return "B";
            }
          }
          else if (subelement.getArraySizeSemantics() == ArraySizeSemanticsEnum.VARIABLE_SIZE)
          {
            // A variable-size array with no recognised profile falls through to "undefined".
            DynamicArraySizeProfileEnum profile = ImplementationDataTypeFactory.getDynamicArraySizeProfile(implType);
            if (profile != null)
            {
              return getDynamicArrayTypeClass(profile);
            }
          }
        }

        else if (implType.getCategory().equals(CategoryEnum.STRUCTURE.name()))
        {
          DynamicArraySizeProfileEnum profile = ImplementationDataTypeFactory.getDynamicArraySizeProfile(implType);
          if (profile != null)
          {
            return getDynamicArrayTypeClass(profile);
          }
          else if (getTransformationProps() != null && getTransformationProps().getSizeOfStructLengthFields() != null)
          {
            // Optional members and TLV data ids both give "K", so the order of these two checks
            // does not change the result; only a structure with neither gives "E".
            boolean hasOptionalMembers = hasOptionalMembers(implType);
            if (hasOptionalMembers)
            {
              return "K";
            }

            boolean hasAnyMemberTlvDataId = hasAnyMemberTlvDataId(implType, getTransformationProps());
            if (hasAnyMemberTlvDataId)
            {
              return "K";
            }

            return "E";
          }
          else
          {
            // Also reached when no SOME/IP props are known at all.
            return "C";
          }
        }
      }

      return "undefined";
    }

    /**
     * Fills this node and then its children, one level deeper per call. The application type and
     * element are stored before the null check, so the printers can still report a missing type.
     * The node is registered under its full chain before its children are parsed, so in
     * typeClasses a parent's chain comes before its children's chains.
     */
    private void parseType(boolean isTopLevelDataType, ApplicationDataType applicationDataType, DataPrototype applElement, ImplementationDataTypeElement implElement)
    {

      this.applicationDataType = applicationDataType;
      this.implElement = implElement;

      if (applicationDataType == null)
      {
        return;
      }

      type = "undefined";

      // The DataTypeMap is preferred; the element's own type is the fallback. With neither, an
      // error is logged without raising the count, and getTypeClass returns "undefined" for a null
      // type without an element.
      implType = getMappedImplementationDataType(applicationDataType);
      if (implType == null)
      {
        if (implElement != null)
        {
          implType = ImplementationDataTypeElementFactory.getImplementationDataType(implElement);
        }
        else
        {
          Log.get().Error("Could not find ImplementationDataType for '%s'.", applicationDataType);
        }
      }

      typeClass = getTypeClass(implType, implElement);

      // Only the root gets the L prefix, when any TLV data id in the props names an argument;
      // children inherit it through getTypeClassString, e.g. root "L-C" and a member "L-C-A".
      if (isTopLevelDataType && hasCSTlvArguments(getTransformationProps()))
      {
        typeClass = "L" + TYPE_CLASS_DELIMITER + typeClass;
      }

      String typeClassString = getTypeClassString();
      // Nodes are grouped by their full chain; several nodes with the same chain share one set,
      // and the same node is not added twice.
      Set<DataTypeInfo> types = typeClasses.get(typeClassString);
      if (types == null)
      {
        types = new LinkedHashSet<>();
        typeClasses.put(typeClassString, types);
      }

      types.add(this);

      if (applicationDataType instanceof ApplicationRecordDataType)
      {
        for (ApplicationRecordElement child : ((ApplicationRecordDataType) applicationDataType).getElements())
        {
          // Availability bitfield members, matched by prefix or exact short name, get no child
          // node, so they appear neither in the tree nor in the chains.
          if (child.getShortName().startsWith(PatchAddAvailabilityBitfield.APPT_DT_AVAILABILITY_BITFIELD_PREFIX) || PatchAddAvailabilityBitfield.AVAILABILITY_BITFIELD_DATA_TYPE_SHORT_NAME.equals(child.getShortName()))
          {
            Log.get().Info("Ignoring ApplicationRecordElement '%s' since it was recognized as an availabilityBitfield array that is not transferred on the wire"
                + " (SWS_SomeIpXf_00289).", child);

            continue;
          }

          DataTypeInfo childInfo = new DataTypeInfo(this);
          // The implementation element is matched to the record element by short name.
          childInfo.parseRecordElement(child, ImplementationDataTypeFactory.getElement(implType, child.getShortName()));
          childs.add(childInfo);
        }

        type = "Struct";
      }
      else if (applicationDataType instanceof ApplicationPrimitiveDataType)
      {
        type = "Primitve";
      }
      else if (applicationDataType instanceof ApplicationArrayDataType)
      {
        DataTypeInfo childInfo = new DataTypeInfo(this);

        // Stays null when neither the mapped type nor the element has sub-elements; the child then
        // finds its implementation type only through a DataTypeMap.
        ImplementationDataTypeElement arrayImplElement = null;
        if (implType != null)
        {
          if (implType.getSubElements().isEmpty())
          {
            Log.get().Error("ImplementationDataType '%s' that represents an array and is mapped to"
                + " ApplicationArrayDataType '%s' has no sub-elements.", implType, applicationDataType);
          }
          else
          {
            arrayImplElement = implType.getSubElements().get(0);
          }
        }
        else if (implElement != null)
        {
          if (implElement.getSubElements().isEmpty())
          {
            Log.get().Error("ImplementationDataTypeElement '%s' that represents an array has no sub-elements.",
                implElement, applicationDataType);
          }
          else
          {
            arrayImplElement = implElement.getSubElements().get(0);
          }
        }

        // An array has exactly one child, describing its element type.
        childInfo.parseArrayElement(((ApplicationArrayDataType) applicationDataType).getElement(), arrayImplElement);
        childs.add(childInfo);

        type = "Array";
      }
      else
      {
        // Other application type kinds keep type "undefined" and get no children.
        Log.get().DebugError("unhandled appl type: '%s'", applicationDataType.eClass());
      }
    }

    /**
     * Returns the implementation type of the first DataTypeMap that references the application
     * type, or null when no map does.
     */
    private ImplementationDataType getMappedImplementationDataType(ApplicationDataType applicationDataType)
    {
      ImplementationDataType output = null;
      for (DataTypeMap map : EbUtil.findAllReferences(applicationDataType, DataTypeMap.class))
      {
        output = (ImplementationDataType) map.getImplementationDataType();
        break;
      }

      return output;
    }

    /**
     * Child nodes carry the element's short name; root nodes have none, so their Datatype element
     * gets no name attribute.
     */
    private void parseRecordElement(ApplicationRecordElement applElement, ImplementationDataTypeElement implElement)
    {
      this.name = applElement.getShortName();
      parseType(false, applElement.getType(), applElement, implElement);
    }

    void parseArrayElement(ApplicationArrayElement applElement, ImplementationDataTypeElement implElement)
    {
      this.name = applElement.getShortName();
      parseType(false, applElement.getType(), applElement, implElement);
    }

    /**
     * Console variant: it logs only this node, not its children, and raises the error count when
     * the application type is missing.
     */
    private void printTypeInformation()
    {
      if (applicationDataType != null)
      {
        Log.get().Info("-- DataType '%s'", applicationDataType);
      }
      else
      {
        Log.get().Error("-- DataType Error");
        incErrorCount();
      }
    }

    /**
     * XML variant: it appends a Datatype element and recurses, so the element nesting mirrors the
     * type tree. A missing APPT and a missing IMPL each raise the error count once, apart from the
     * count raised by the console variant for the same node.
     */
    private void printTypeInformation(Document doc, Element parent)
    {
      Element element = doc.createElement("Datatype");
      parent.appendChild(element);
      element.setAttribute("category", type);
      if (name != null)
      {
        element.setAttribute("name", name);
      }

      if (applicationDataType != null)
      {
        element.setAttribute("APPT", EbUtil.getArPath(applicationDataType));
      }
      else
      {
        element.setAttribute("APPT", "DataTypeError");
        incErrorCount();
      }

      if (implType != null)
      {
        element.setAttribute("IMPL", EbUtil.getArPath(implType));
      }
      else if (applicationDataType != null && applicationDataType.getShortName().startsWith(PatchAddAvailabilityBitfield.APPT_DT_AVAILABILITY_BITFIELD_PREFIX))
      {
        // Treat array which represents availability bitfield and
        // that isn't transferred on the wire as 'not available'
        element.setAttribute("IMPL", "N/A");
      }
      else
      {
        element.setAttribute("IMPL", "DataTypeError");
        incErrorCount();
      }

      // IsOptional is written only when the element sets it explicitly.
      if (implElement != null && implElement.isSetIsOptional()){
        element.setAttribute("IsOptional", implElement.getIsOptional().toString());
      }
      
      element.setAttribute("TypeClass", getTypeClassString());

      // The flag is checked against the full chain of this node, so each unsupported node is
      // warned about separately.
      boolean isTypeSupported = addSupportedTypeClassAttribute(element, getTypeClassString());
      if (isTypeSupported == false)
      {
        Log.get().Warning("Found unsupported type class combination '%s' for ImplementationDataType '%s'.", getTypeClassString(),
              implType);
      }

      for (DataTypeInfo child : childs)
      {
        child.printTypeInformation(doc, element);
      }
    }

    /**
     * The chain is rebuilt from the parents on each call, so it includes the L prefix that
     * parseType adds to the root after getTypeClass.
     */
    private String getTypeClassString()
    {
      if (parentType != null)
      {
        // Chain of type classes from the top-level type down to this one, e.g. "C-B".
        return parentType.getTypeClassString() + TYPE_CLASS_DELIMITER + typeClass;
      }
      else
      {
        return typeClass;
      }
    }
  }

  /**
   * Letters for dynamic-size profiles; any other value raises the error count and yields
   * "ErrorVSAProfile" as the class.
   */
  private String getDynamicArrayTypeClass(DynamicArraySizeProfileEnum profile)
  {
    switch (profile)
    {
    case VSA_LINEAR:
      return "F";
    case VSA_SQUARE:
      return "G";
    case VSA_RECTANGULAR:
      return "H";
    case VSA_FULLY_FLEXIBLE:
      return "I";
    default:
      Log.get().Error("-- VSA profile type error");
      incErrorCount();
      return "ErrorVSAProfile";
    }
  }

  /**
   * True at the first sub-element whose IsOptional is exactly TRUE; unset or false flags, or no
   * sub-elements, give false.
   */
  private static boolean hasOptionalMembers(ImplementationDataType implType)
  {
    boolean hasOptionalMembers = false;
    for (ImplementationDataTypeElement element : implType.getSubElements())
    {
      if (Boolean.TRUE.equals(element.getIsOptional()))
      {
        hasOptionalMembers = true;
        break;
      }
    }
    return hasOptionalMembers;
  }

  /**
   * True when a TLV data id in the props refers, by UUID, either to a sub-element of this
   * implementation type or to an element of any record type mapped to it through a DataTypeMap.
   * Duplicate UUIDs are logged, but the check goes on.
   */
  private static boolean hasAnyMemberTlvDataId(ImplementationDataType implType, SOMEIPTransformationISignalPropsConditional transformationProps)
  {
    boolean anyMemberHasTlvDataId = false;
    List<TlvDataIdDefinition> tlvDataIds = getTlvDataIds(transformationProps);

    for (TlvDataIdDefinition dataIdDefinition : tlvDataIds)
    {
      ImplementationDataTypeElement referencedImplementationDataTypeElement = dataIdDefinition.getTlvImplementationDataTypeElement();
      if (referencedImplementationDataTypeElement != null)
      {
        // The UUIDs go into a set, so a set smaller than the list of sub-elements means that some
        // UUIDs repeat.
        Collection<String> uuidsOfSubElements = getUuids(implType.getSubElements());
        if (uuidsOfSubElements.size() != implType.getSubElements().size())
        {
          Log.get().Error("Uuids of sub elements of '%s' implementation datatype are not unique", implType);
        }
        if (uuidsOfSubElements.contains(referencedImplementationDataTypeElement.getUuid()))
        {
          anyMemberHasTlvDataId = true;
          break;
        }
      }

      ApplicationRecordElement referencedRecordElement = dataIdDefinition.getTlvRecordElement();
      if (referencedRecordElement != null)
      {
        for (DataTypeMap map : EbUtil.findAllReferences(implType, DataTypeMap.class))
        {
          if (map.getApplicationDataType() instanceof ApplicationRecordDataType)
          {
            ApplicationRecordDataType record = (ApplicationRecordDataType) map.getApplicationDataType();
            Collection<String> uuidsOfSubElements = getUuids(record.getElements());
            if (uuidsOfSubElements.size() != record.getElements().size())
            {
              Log.get().Error("Uuids of sub elements of '%s' application datatype are not unique", record);
            }
            if (uuidsOfSubElements.contains(referencedRecordElement.getUuid()))
            {
              anyMemberHasTlvDataId = true;
              // This break leaves only the map loop; the outer loop goes on, but the result can no
              // longer go back to false.
              break;
            }
          }
        }
      }
    }
    return anyMemberHasTlvDataId;
  }

  /**
   * Set of the items' UUIDs; equal UUIDs collapse into one entry.
   */
  private static Collection<String> getUuids(EList<? extends Identifiable> input)
  {
    return input.stream().map(item -> item.getUuid()).collect(Collectors.toCollection(HashSet::new));
  }

  /**
   * True when any TLV data id definition refers to an operation argument; empty or null props give
   * false.
   */
  private static boolean hasCSTlvArguments(SOMEIPTransformationISignalPropsConditional transformationProps)
  {
    boolean hasCSTlvArguments = false;
    for (TlvDataIdDefinition tlvDataId : getTlvDataIds(transformationProps))
    {
      if (tlvDataId.getTlvArgument() != null)
      {
        hasCSTlvArguments = true;
        break;
      }
    }

    return hasCSTlvArguments;
  }

  /**
   * Merges the direct TLV data ids with those of every definition set; null props give an empty
   * list, so callers need no null check.
   */
  private static List<TlvDataIdDefinition> getTlvDataIds(SOMEIPTransformationISignalPropsConditional transformationProps)
  {
    List<TlvDataIdDefinition> output = new ArrayList<>();
    if (transformationProps != null)
    {
      output.addAll(transformationProps.getTlvDataIds());
      for (TlvDataIdDefinitionSet tlvIdSet : transformationProps.getTlvDataId0s())
      {
        output.addAll(tlvIdSet.getTlvDataIdDefinitions());
      }
    }
    return output;
  }

  /**
   * Joins the class letters of a chain and matches the hyphen in the configured pattern.
   */
  private static final String TYPE_CLASS_DELIMITER = "-";
  /**
   * Signals not reached through any service, sorted by short name; a later data type of the same
   * signal, or another signal with the same name, replaces the earlier entry.
   */
  private final Map<String, DataTypeInfo> m_ISignals = new TreeMap<>();
  /**
   * Services sorted by short name; a later service with the same short name replaces an earlier
   * one's list.
   */
  private final Map<String, List<ISignalNameAndDataTypeInfo>> m_Services = new TreeMap<>();
  /**
   * Filled only when a service signal yields at least one data type, so a service signal without
   * data types is still parsed again as an independent signal.
   */
  private final Set<ISignal> m_ServiceSignals = new HashSet<>();
  private final Configuration configuration;
  /**
   * Chain to nodes in first-seen order, filled as parseType runs and written as the TypeClasses
   * section.
   */
  private final Map<String, Set<DataTypeInfo>> typeClasses;

  public PatchSomeIpXfDataTypesReport()
  {
    this.configuration = new Configuration();
    this.typeClasses = new LinkedHashMap<>();
  }

  /**
   * Services are handled first, so m_ServiceSignals is complete before the independent signals are
   * filtered; all parsing ends before any chain is written, so TypeClasses lists every chain.
   */
  public void apply(SystemModel model)
  {
    Log.get().Warning("This patch checks the data types only at inner most ports."
        + " If the inner to outter most feature is in use the results of this patch will not be correct!");

    File pathOut = this.configuration.PathOut.getValue();
    if (pathOut == null)
    {
      // Default location: the parent directory of the first configured ARXML destination.
      String outPath = getRootConfiguration().Arxmls.get(0).Destination.getValue().getParent();
      File outDir = new File(outPath);
      pathOut = new File(outDir + "/SomeIpXfDataTypeReport.xml");
    }

    Document doc = XmlUtil.createXmlDocument();

    Element root = doc.createElement("DataTypeReport");
    doc.appendChild(root);

    // ScriptArguments is the first child of the root, ahead of services and TypeClasses.
    addScriptInputArgumentsInfoNode(doc, root);

    Element servicesNode = doc.createElement("services");
    root.appendChild(servicesNode);

    List<ARObject> elements = model.getElementsByType(ARObject.class);
    for (ProvidedServiceInstance service : EbUtil.filterElements(elements, ProvidedServiceInstance.class))
    {
      List<ISignalNameAndDataTypeInfo> serviceSignals = new ArrayList<>();
      m_Services.put(service.getShortName(), serviceSignals);
      SocketAddress socket = service.getApplicationEndpoint().getSocketAddress();
      for (SocketConnectionBundle bundle : EbUtil.findAllReferences(socket, SocketConnectionBundle.class))
      {
        for (SocketConnection connection : bundle.getBundledConnections())
        {
          // For example, header id 0x12348001 shifted right by 16 gives 0x1234, so only the PDUs
          // of service 0x1234 are kept.
          for (SocketConnectionIpduIdentifier pduId : connection.getPdus())
          {
            // The upper 16 bits of the header id hold the service id
            if ((pduId.getHeaderId().longValue() >> 16) == service.getServiceIdentifier().longValue())
            {
              PduTriggering triggering = pduId.getPduTriggering();
              if (triggering.getIPdu() instanceof ISignalIPdu)
              {
                ISignalIPdu pdu = (ISignalIPdu) triggering.getIPdu();
                for (ISignalToIPduMapping signalMapping : pdu.getISignalToPduMappings())
                {
                  ISignal signal = signalMapping.getISignal();

                  Collection<AutosarDataType> dataTypes = getSerializedDataType(signal);
                  for (AutosarDataType dataType : dataTypes)
                  {
                    // A new root is built for each data type; a signal reached through several
                    // connections or PDU ids is parsed again, and the service gets one more entry
                    // each time.
                    DataTypeInfo dataTypeInfo = new DataTypeInfo(null);
                    serviceSignals.add(new ISignalNameAndDataTypeInfo(signal.getShortName(), dataTypeInfo));
                    dataTypeInfo.parseSignal(signal, dataType);
                    m_ServiceSignals.add(signal);
                  }
                }
              }
              else
              {
                Log.get().DebugWarning("Unhandled PduType '%s'", triggering.getIPdu().eClass());
              }
            }
          }
        }
      }
    }

    // Independent signals are parsed so their chains enter typeClasses, but they appear in the XML
    // only through TypeClasses.
    for (ISignal signal : EbUtil.filterElements(elements, ISignal.class))
    {
      if (m_ServiceSignals.contains(signal) == false)
      {
        Collection<AutosarDataType> dataTypes = getSerializedDataType(signal);
        for (AutosarDataType dataType : dataTypes)
        {
          DataTypeInfo info = new DataTypeInfo(null);
          info.parseSignal(signal, dataType);
          this.m_ISignals.put(signal.getShortName(), info);
        }
      }
    }

    // Services are written in name order; within a service, signals keep their discovery order.
    for (Entry<String, List<ISignalNameAndDataTypeInfo>> service : this.m_Services.entrySet())
    {
      Log.get().Info("%s", service.getKey());
      Element serviceNode = doc.createElement("service");
      servicesNode.appendChild(serviceNode);
      serviceNode.setAttribute("name", service.getKey());

      for (ISignalNameAndDataTypeInfo pair : service.getValue())
      {
        String iSignalShortName = pair.getISignalName();
        DataTypeInfo info = pair.getDataTypeInfo();
        Element signalNode = doc.createElement("signal");
        serviceNode.appendChild(signalNode);
        signalNode.setAttribute("name", iSignalShortName);
        if (info.transformationProps != null)
        {
          signalNode.setAttribute("MessageType", info.transformationProps.getMessageType().toString());
          signalNode.setAttribute("InterfaceVersion", info.transformationProps.getInterfaceVersion().toString());
        }

        info.printTypeInformation(doc, signalNode);
        Log.get().Info("- %s", iSignalShortName);
        if (info.transformationProps != null)
        {
          Log.get().Info("-- MessageType '%s'", info.transformationProps.getMessageType());
          Log.get().Info("-- InterfaceVersion '%s'", info.transformationProps.getInterfaceVersion());
        }
        info.printTypeInformation();
      }
    }

    // Chains from both service and independent signals are listed once each, in the order they
    // were first seen.
    Element typeClassesNode = XmlUtil.createNewNode(doc, root, "TypeClasses");

    for (Entry<String, Set<DataTypeInfo>> entry : typeClasses.entrySet())
    {
      Element typeClassNode = XmlUtil.createNewNode(doc, typeClassesNode, "TypeClass");
      typeClassNode.setAttribute("name", entry.getKey());

      addSupportedTypeClassAttribute(typeClassNode, entry.getKey());
    }

    // Independent signals go only to the log, with the root type of each and without children.
    Log.get().Info("IndependendSignals");
    for (Entry<String, DataTypeInfo> signal : this.m_ISignals.entrySet())
    {
      Log.get().Info("- %s", signal.getKey());
      if (signal.getValue().transformationProps != null)
      {
        Log.get().Info("-- MessageType '%s'", signal.getValue().transformationProps.getMessageType());
        Log.get().Info("-- InterfaceVersion '%s'", signal.getValue().transformationProps.getInterfaceVersion());
      }
      signal.getValue().printTypeInformation();
    }

    // The file is written only after every section is built.
    XmlUtil.writeXmlDocument(doc, pathOut.getAbsolutePath());
    Log.get().Debug("End");
  }

  /**
   * Records the configured unsupported chains in the report, ahead of the results they apply to.
   */
  private void addScriptInputArgumentsInfoNode(Document doc, Element root)
  {
    Element scriptArguments = doc.createElement("ScriptArguments");
    root.appendChild(scriptArguments);

    addScriptInputArgumentsUnsupportedTypeClassesInfo(doc, scriptArguments);
  }

  private void addScriptInputArgumentsUnsupportedTypeClassesInfo(Document doc, Element parent)
  {
    Element unsupportedDataTypeArguments = XmlUtil.createNewNode(doc, parent, "UnsupportedTypeClasses");

    for (String unsupportedTypeClass : this.configuration.UnsupportedTypeCombinations.getUnsupportedTypes())
    {
      Element typeClassNode = XmlUtil.createNewNode(doc, unsupportedDataTypeArguments, "TypeClass");
      typeClassNode.setAttribute("name", unsupportedTypeClass);
    }
  }

  /**
   * Writes supported="true" or "false" on the node and returns that value, so callers can warn.
   */
  private boolean addSupportedTypeClassAttribute(Element node, String typeClass)
  {
    boolean isTypeClassSupported = isTypeClassSupported(typeClass);
    node.setAttribute("supported", Boolean.toString(isTypeClassSupported));

    return isTypeClassSupported;
  }

  /**
   * Exact, case-insensitive match of the whole chain; "c-b" marks "C-B" but neither "C" nor
   * "C-B-A".
   */
  private boolean isTypeClassSupported(String typeClass)
  {
    boolean isSupported = true;
    for (String unsupportedType : this.configuration.UnsupportedTypeCombinations.getUnsupportedTypes())
    {
      if (typeClass.equalsIgnoreCase(unsupportedType))
      {
        isSupported = false;
        break;
      }
    }

    return isSupported;
  }

  /**
   * Collects top-level types from the signal's SystemSignal mappings, sender/receiver types first;
   * the linked set drops repeats and keeps order. A missing SystemSignal or no mappings give an
   * empty set, so the signal yields no tree.
   */
  private Collection<AutosarDataType> getSerializedDataType(ISignal signal)
  {
    Set<AutosarDataType> output = new LinkedHashSet<>();

    SystemSignal systemSignal = signal.getSystemSignal();
    if (systemSignal != null)
    {
      Set<SenderReceiverToSignalMapping> srMappings =
          EbUtil.findAllReferences(systemSignal, SenderReceiverToSignalMapping.class);
      Set<ClientServerToSignalMapping> csMappings =
          EbUtil.findAllReferences(systemSignal, ClientServerToSignalMapping.class);

      if (srMappings.isEmpty() && csMappings.isEmpty())
      {
        Log.get().Info("No ClientServerToSignalMappings or SenderReceiverToSignalMappings were found for "
            + "ISignal %s and its mapped SystemSignal %s", signal, systemSignal);
      }
      else
      {
        Collection<AutosarDataType> srDataTypes = getTopLevelDataTypesFromSRMappings(srMappings);
        Collection<AutosarDataType> csDataTypes = getTopLevelDataTypesFromCSMappings(csMappings);

        output.addAll(srDataTypes);
        output.addAll(csDataTypes);
      }
    }
    else
    {
      Log.get().Warning("ISignal %s will be ignored: SystemSignal reference is invalid.", signal);
    }

    return output;
  }

  /**
   * One type per mapping, the mapped data element's type; any null step in the reference chain
   * skips that mapping.
   */
  private static Collection<AutosarDataType> getTopLevelDataTypesFromSRMappings(Collection<SenderReceiverToSignalMapping> mappings)
  {
    Set<AutosarDataType> dataTypes = new LinkedHashSet<>();
    for (SenderReceiverToSignalMapping mapping : mappings)
    {
      VariableDataPrototypeInSystemInstanceRef dataPrototypeRef = mapping.getDataElement();
      if (dataPrototypeRef != null)
      {
        VariableDataPrototype prototype = dataPrototypeRef.getTargetDataPrototype();
        if (prototype != null)
        {
          AutosarDataType type = prototype.getType();
          if (type != null)
          {
            dataTypes.add(type);
          }
        }
      }
    }

    return dataTypes;
  }

  /**
   * Takes every argument of the mapped operation, so one signal mapped to an operation can give
   * one tree per distinct argument type.
   */
  private static Collection<AutosarDataType> getTopLevelDataTypesFromCSMappings(Collection<ClientServerToSignalMapping> mappings)
  {
    Set<AutosarDataType> dataTypes = new LinkedHashSet<>();
    for (ClientServerToSignalMapping mapping : mappings)
    {
      OperationInSystemInstanceRef operationRef = mapping.getClientServerOperation();
      if (operationRef != null)
      {
        ClientServerOperation operation = operationRef.getTargetOperation();
        if (operation != null)
        {
          EList<ArgumentDataPrototype> arguments = operation.getArguments();
          for (ArgumentDataPrototype argument : arguments)
          {
            dataTypes.add(argument.getType());
          }
        }
      }
    }

    return dataTypes;
  }

  /**
   * Takes the first SOME/IP props that have variants, and the first variant of those; props
   * without variants are skipped, and null means the signal has none.
   */
  private SOMEIPTransformationISignalPropsConditional getSomeIpTransformationProps(ISignal signal)
  {
    for (TransformationISignalProps transformationProps : signal.getTransformationISignalProps())
    {
      if (transformationProps instanceof SOMEIPTransformationISignalProps)
      {
        EList<SOMEIPTransformationISignalPropsConditional> variants =
            ((SOMEIPTransformationISignalProps) transformationProps).getSomeipTransformationISignalPropsVariants();

        if (variants.isEmpty())
        {
          Log.get().Info("ISignal %s contains no SOMEIPTransformationISignalPropsConditional.", signal);
          continue;
        }

        if (variants.size() > 1)
        {
          Log.get().Warning("ISignal %s contains multiple"
              + " SOMEIPTransformationISignalPropsConditional containers only"
              + " the first one is considered.", signal);
        }

        return variants.get(0);
      }
    }

    return null;
  }
}
