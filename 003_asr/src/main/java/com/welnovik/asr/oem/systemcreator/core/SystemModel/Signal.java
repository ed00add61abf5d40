/*
 * Builds and caches the AUTOSAR 4 model objects for one network signal: the ISignal, its system
 * signal, the PDU mapping and triggering, a constraint, a computation method, the implementation
 * data types, the sender/receiver interfaces, the init constant and the transmission mode
 * condition. Setters first gather the scaling, range, enum, type and transfer settings, and each
 * getArXxx method then builds its object lazily on first call from that state and returns the
 * cached one after that. Several getters call each other, so the ISignal pulls in the system
 * signal, the init constant and the computation method, and the implementation type pulls in the
 * constraint. A signal loaded from an existing ISignal is marked existing, and then most
 * generators return null or the loaded objects instead of creating new ones.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.filter.DataFilter;
import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.globalconstraints.DataConstrRule;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.IntervalTypeEnum;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationRefConditionalFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalToIPduMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.emf.common.util.EList;

/**
 * One signal with its scaling, range, enum literals and layout, plus the AUTOSAR objects generated
 * from them; the size, position, name and parent links come from SignalBase.
 */
public class Signal extends SignalBase<SystemSignal>
{
  /**
   * Set by load; when true, getArCompumethod, getArConstraint, getArInitConstant, getArImplType,
   * getArImplTypePhys and the interface getters create nothing.
   */
  boolean          existing       = false;
  /**
   * Signedness recorded by setType, later used to pick the referenced base implementation type.
   */
  boolean          m_Signed;

  public Signal(String _name)
  {
    super(_name);
  }

  /**
   * Wraps an ISignal already present in the model, taking its short name and loading its linked
   * objects.
   */
  public Signal(ISignal _signal)
  {
    super(_signal.getShortName());
    load(_signal);
  }

  /**
   * Adopts the given ISignal and its system signal, and picks up a triggering that references it;
   * afterwards the signal counts as existing.
   */
  void load(ISignal _signal)
  {
    Log.get().Debug("ISignal '%s'", _signal);
    m_ISignal = _signal;
    m_SysSignal = _signal.getSystemSignal();
    // If several triggerings reference the ISignal, the last one found wins.
    for (ISignalTriggering arSt : EbUtil.findAllReferences(_signal, ISignalTriggering.class))
    {
      m_SignalTriggering = arSt;
    }
    existing = true;
  }

  // Compu Data
  double           m_Offset       = 0;
  /**
   * Offset and factor give the physical value as raw * factor + offset; offset 0 with factor 1
   * counts as unscaled.
   */
  double           m_Factor       = 1;
  Double           m_Min;
  Double           m_Max;
  /**
   * Raw-value bounds kept in step by RecalculateMinAndMax and used as the constraint limits.
   */
  double           m_Min_RawValue;
  double           m_Max_RawValue;
  boolean          m_Scaled;
  boolean          m_TextTable;
  /**
   * Optional bit position of the update indication bit, passed on to the PDU mapping.
   */
  Integer          m_UpdateBitPosition;
  /**
   * Keys are raw integer values as decimal strings, parsed with Long.parseLong, so a non-numeric
   * key throws NumberFormatException; values are the literal names.
   */
  protected Map<String, String>
                   m_EnumValues   = new LinkedHashMap<String, String>();
  /**
   * Used as the X value of a MASKED_NEW_DIFFERS_X data filter.
   */
  BigInteger       m_InactiveValue;

  SignalGroup      m_SignalGroup;
  // Ar Data
  ISignalToIPduMapping m_SignalToPduMapping;
  // AR data
  ISignal          m_ISignal;
  SystemSignal     m_SysSignal;
  DataConstr       m_Constraint;
  ServiceEvent     m_ServiceElement;
  SwBaseType       m_BaseType;
  ImplementationDataType
                   m_ImplType;
  ImplementationDataType
                   m_ImplTypePhys;

  TransmissionModeCondition m_TransmissionModeCondition;

  CompuMethod      m_Compumethod;

  // Attributes
  TransferPropertyEnum
                   m_TransferProperty;
  /**
   * Defaults to MOST_SIGNIFICANT_BYTE_LAST until setByteOrder, setServiceElement or
   * convertPosition changes it.
   */
  ByteOrderEnum    m_ByteOrder    = ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST;
  double           m_Periode;

  private ConstantSpecification
                   m_InitConst;

  private DataFilterTypeEnum
                   m_DataFilterType;
  Double           m_InvalidValue;
  Double           m_InitValue;
  private Unit     m_Unit;
  /**
   * PRIMITIVE until setType falls back to a byte array or setServiceElement is called; ARRAY
   * switches the implementation type to a byte array and suppresses the computation method.
   */
  private ISignalTypeEnum
                   m_SignalType   = ISignalTypeEnum.PRIMITIVE;

  public void setUnit(Unit _unit)
  {
    m_Unit = _unit;
  }

  public void setInvalidValue(double _d)
  {
    m_InvalidValue = _d;
  }

  public void setInitValue(Double _d)
  {
    m_InitValue = _d;
  }

  /**
   * Factor, offset, minimum, maximum and enum setters all recompute the raw bounds, so they can be
   * called in any order.
   */
  public void setFactor(double _d)
  {
    m_Factor = _d;
    RecalculateMinAndMax();
  }

  public void setOffset(double _d)
  {
    m_Offset = _d;
    RecalculateMinAndMax();
  }

  public void setDataFilterType(DataFilterTypeEnum _type)
  {
    m_DataFilterType = _type;
  }

  public DataFilterTypeEnum getDataFilterType()
  {
    return m_DataFilterType;
  }

  /**
   * The string must be a decimal integer, otherwise BigInteger throws NumberFormatException.
   */
  public void setInactiveValue(String _d)
  {
    setInactiveValue(new BigInteger(_d));
  }

  public void setInactiveValue(BigInteger _d)
  {
    m_InactiveValue = _d;
  }

  public void setUpdateIndicationBitPosition(Integer _p)
  {
    m_UpdateBitPosition = _p;
  }

  public void setMinimum(double _d)
  {
    m_Min = _d;
    RecalculateMinAndMax();
  }

  public void setEnumvalues(Map<String, String> _values)
  {
    m_EnumValues = _values;
    RecalculateMinAndMax();
  }

  public void setMaximum(double _d)
  {
    m_Max = _d;
    RecalculateMinAndMax();
  }

  public Unit getArUnit()
  {
    return m_Unit;
  }

  /**
   * Returns null for existing signals, array signals or when the GenerateCompumethods option is
   * off; otherwise builds the method once and caches it.
   */
  public CompuMethod getArCompumethod()
  {
    if (m_Compumethod == null && !existing
        && Main.instance.SystemModel.RootConfiguration().GenerateCompumethods.getValue() && m_SignalType == ISignalTypeEnum.PRIMITIVE)
    {
      m_Compumethod = Autosar40Factory.eINSTANCE.createCompuMethod();
      m_Compumethod.unsetUuid();
      m_Compumethod.setShortName("CM_" + m_Name);

      // m_Scaled and m_TextTable are recomputed here from the current settings, so setters called
      // after the first build do not change the cached method.
      if (m_Offset != 0 || m_Factor != 1)
        m_Scaled = true;
      else
        m_Scaled = false;
      if (m_EnumValues.isEmpty())
        m_TextTable = false;
      else
        m_TextTable = true;

      // category shall be one of: IDENTICAL, LINEAR, SCALE_LINEAR, TEXTTABLE,
      // COMPUCODE,
      // TAB_NOINTP,TAB_INTP,RAT_FUNC, SCALE_RAT_FUNC, SCALE_LINEAR_AND_TEXTTABLE
      if (!m_Scaled && !m_TextTable)
        m_Compumethod.setCategory("IDENTICAL");
      else if (m_Scaled && !m_TextTable)
        m_Compumethod.setCategory("LINEAR");
      else if (!m_Scaled && m_TextTable)
        m_Compumethod.setCategory("TEXTTABLE");
      else if (m_Scaled && m_TextTable)
        m_Compumethod.setCategory("SCALE_LINEAR_AND_TEXTTABLE");

      // Scales exist only when there is a formula or literals to hold; the IDENTICAL category has
      // no internal-to-physical content.
      CompuScales scales = null;
      if (m_Scaled || !m_EnumValues.isEmpty())
      {
        scales = Autosar40Factory.eINSTANCE.createCompuScales();
        Compu compu = Autosar40Factory.eINSTANCE.createCompu();
        m_Compumethod.setCompuInternalToPhys(compu);
        compu.setCompuContent(scales);
      }

      // Create a list of Enums
      if (!m_EnumValues.isEmpty())
      {
        // Counts how often each cleaned literal name has appeared, so that duplicates get numbered
        // suffixes.
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, String> entry : m_EnumValues.entrySet())
        {
          // Each enum key becomes a point interval [key, key] carrying a text constant; for
          // example key "3" gives lower and upper limit 3.
          CompuScale arScale = EbUtil.createCompuScaleRationalFormula(new Double[] { m_Offset, m_Factor },
              new Double[] { 1.0 });
          scales.getCompuScales().add(arScale);
          arScale.setLowerLimit(EbUtil.createLimitValue(IntervalTypeEnum.CLOSED,
              Long.valueOf(Long.parseLong(entry.getKey()))));
          arScale.setUpperLimit(EbUtil.createLimitValue(IntervalTypeEnum.CLOSED,
              Long.valueOf(Long.parseLong(entry.getKey()))));
          CompuScaleConstantContents content = Autosar40Factory.eINSTANCE.createCompuScaleConstantContents();
          arScale.setCompuScaleContents(content);
          CompuConst val = Autosar40Factory.eINSTANCE.createCompuConst();
          content.setCompuConst(val);
          CompuConstTextContent text = Autosar40Factory.eINSTANCE.createCompuConstTextContent();
          val.setCompuConstContentType(text);
          // The literal name is resolved by the system model from the signal, PDU, frame and
          // network names plus the enum text.
          String oldName = Main.instance.SystemModel.getCompuLiteralName(getName(), getParent(PduBase.class).getName(),
              getParent(Message.class).getName(), getParent(Network.class).getName(), entry.getValue());
          // Drops every character that is neither a word character nor whitespace; for example
          // "Fault/Off" becomes "FaultOff", and a warning is logged.
          String newName = oldName.replaceAll("[^\\w\\s]", "");

          if (!oldName.equals(newName))
            Log.get().Warning("Special characters are removed from the Literal name : '%s' -> '%s'", oldName, newName);
          // check if entry has already been used.
          Integer currentValue = map.get(newName);

          // A repeated name gets a counter suffix: three literals all cleaned to "On" become "On",
          // "On_1" and "On_2".
          if (currentValue != null)
          {
            currentValue++;
            map.put(newName, currentValue);
            newName = newName + "_" + currentValue;
          }
          else
          {
            currentValue = 0;
            map.put(newName, currentValue);
          }

          // If cleaning leaves an empty name, the raw enum text is used instead.
          if (!newName.isEmpty())
            text.setVt(newName);
          else
            text.setVt(entry.getValue());
        }
      }
      // Add main Calculation
      if (m_Scaled)
      {
        // The range scale spans the raw equivalents of the physical minimum and maximum, and it
        // needs both set.
        CompuScale arScale = EbUtil.createCompuScaleRationalFormula(new Double[] { m_Offset, m_Factor }, new Double[] { 1.0 });
        scales.getCompuScales().add(arScale);
        // Limits are rounded outward: with min 0, max 255, offset -40 and factor 0.5 the raw
        // limits are floor(80) = 80 and ceil(590) = 590.
        arScale.setLowerLimit(
            EbUtil.createLimitValue(IntervalTypeEnum.CLOSED, Math.floor((m_Min.doubleValue() - m_Offset) / m_Factor)));
        arScale.setUpperLimit(
            EbUtil.createLimitValue(IntervalTypeEnum.CLOSED, Math.ceil((m_Max.doubleValue() - m_Offset) / m_Factor)));
      }
    }
    return m_Compumethod;
  }

  /**
   * Converts the physical bounds to raw and then widens them to cover every enum key; a bound that
   * is still null keeps its previous raw value.
   */
  private void RecalculateMinAndMax()
  {
    if (m_Min != null)
      m_Min_RawValue = (m_Min - m_Offset) / m_Factor;
    if (m_Max != null)
      m_Max_RawValue = (m_Max - m_Offset) / m_Factor;
    // Enum keys can only widen the range: raw min 80 with keys 0 and 1 becomes raw min 0.
    if (!m_EnumValues.isEmpty())
    {
      for (Map.Entry<String, String> entry : m_EnumValues.entrySet())
      {
        m_Min_RawValue = Math.min(m_Min_RawValue, Long.parseLong(entry.getKey()));
        m_Max_RawValue = Math.max(m_Max_RawValue, Long.parseLong(entry.getKey()));
      }
    }
  }

  /**
   * Not created for existing signals or service-event signals; the rule holds one internal
   * constraint from the outward-rounded raw bounds.
   */
  public DataConstr getArConstraint()
  {
    if (m_Constraint == null && !existing && m_ServiceElement == null)
    {
      m_Constraint = Autosar40Factory.eINSTANCE.createDataConstr();
      m_Constraint.unsetUuid();
      // A global flag in Main switches the constraint name from the implementation type name to
      // the signal name.
      if(Main.isPssPorscheWorkaround)
        m_Constraint.setShortName("CONSTR_" + getName());
      else
        m_Constraint.setShortName("CONSTR_" + getImplDataTypeName());
      DataConstrRule arRule = Autosar40Factory.eINSTANCE.createDataConstrRule();
      arRule.setDataConstr(m_Constraint);
      // For example raw bounds 79.5 and 590.2 give internal limits 79 and 591.
      arRule.setInternalConstrs(EbUtil.createInternalConstrs(Math.floor(m_Min_RawValue), Math.ceil(m_Max_RawValue)));
    }
    return m_Constraint;
  }

  public void setTransferproperty(TransferPropertyEnum property)
  {
    m_TransferProperty = property;
  }

  public void setByteOrder(ByteOrderEnum _order)
  {
    m_ByteOrder = _order;
  }

  public ByteOrderEnum getByteOrder()
  {
    return m_ByteOrder;
  }

  public enum SignalType {
    uint8, sint8, uint16, sint16, uint32, sint32, uint64, sint64, uint8_n
  };

  /**
   * Maps a named C-like type to a size and signedness; the size argument is used only for uint8_n,
   * which always becomes a byte array.
   */
  public void setType(SignalType _type, int size)
  {
    switch (_type)
    {
    case uint8:
      setType(8, false);
      break;
    case sint8:
      setType(8, true);
      break;
    case uint16:
      setType(16, false);
      break;
    case sint16:
      setType(16, true);
      break;
    case uint32:
      setType(32, false);
      break;
    case sint32:
      setType(32, true);
      break;
    case sint64:
      setType(64, true);
      break;
    case uint64:
      setType(64, false);
      break;
    case uint8_n:
      setType(size, false, true);
      break;
    default:
      break;
    }
  }

  public void setType(int _size, boolean _signed)
  {
    setType(_size, _signed, false);
  }

  /**
   * Fills in a default range only when min or max is still unset, then chooses a scalar base type
   * or a byte array, and records size and signedness in every case, including after an error.
   */
  public void setType(int _size, boolean _signed, boolean isByteArray)
  {
    // Full range of the width: signed 16 bits gives max 2^15 - 1 = 32767 and min -32768; unsigned
    // 8 bits gives 0 to 255.
    if (m_Max == null)
    {
      if (_signed)
        setMaximum(Math.pow(2, _size-1) - 1);
      else
        setMaximum(Math.pow(2, _size) - 1);
    }
    if (m_Min == null)
    {
      if(_signed)
        setMinimum(m_Min = -1 * Math.pow(2, _size - 1));
      else
        setMinimum(0);
    }
    // Sizes up to 32 always use a scalar base type, and sizes up to 64 do so too unless the
    // No64BitSupport option is set; anything else goes to the byte-array branch.
    if (!isByteArray && (_size <= 32 || (_size <= 64 && !Main.instance.SystemModel.RootConfiguration().No64BitSupport.getValue())))
    {
      m_BaseType = Main.instance.SystemModel.getBaseType(_size, _signed);
      if (m_BaseType == null)
        Log.get().log(Log.LogType.Error, "-- Failed to get Base Type for signal " + m_Name + ". Size:" + _size + " Signed:" + _signed, new Object[]{});
    }
    else
    {
      // A byte array needs a whole number of bytes: 64 gives eight uint8 elements, while 12 as a
      // byte array is rejected with an error and the signal type stays unchanged.
      if(_size % 8 != 0)
      {
        Log.get().log(Log.LogType.Error, "-- Could not calculate ByteArray size for for signal " + m_Name + " size: " + _size, new Object[]{});
      }
      else
      {
        Log.get().Info("-- Using Byte array for " + m_Name, new Object[]{});
        // Create a byte array
        m_BaseType = Main.instance.SystemModel.getBaseType(8, false);
        m_SignalType = ISignalTypeEnum.ARRAY;
      }
    }
    m_Signed = _signed;
    m_Size = _size;
  }

  /**
   * Creates the mapping once, placing the ISignal at its start position in the PDU; calling it
   * builds the ISignal too.
   */
  @Override
  public ISignalToIPduMapping getArPduMapping()
  {
    if (m_SignalToPduMapping == null)
    {
      PduISignal pdu = getPdu(PduISignal.class);

      // A parent PDU marked E2E forces TRIGGERED transfer, regardless of the configured transfer
      // property.
      m_SignalToPduMapping = new ISignalToIPduMappingFactory().ShortName(m_Name).ISignal(getArISignal())
          .StartPosition(m_Position)
          .UpdateIndicationBitPosition(m_UpdateBitPosition)
          .TransferProperty((pdu != null && pdu.isE2E()) ? TransferPropertyEnum.TRIGGERED : m_TransferProperty)
          .PackingByteOrder(m_ByteOrder).create();

    }
    return m_SignalToPduMapping;
  }

  /**
   * Needs an init value, a new signal and no service event; the value layout follows the category
   * of the implementation type, which this call may build.
   */
  @Override
  public ConstantSpecification getArInitConstant()
  {
    if (m_InitConst == null && !existing && m_InitValue != null)
    {
      if (m_ServiceElement == null)
      {
        m_InitConst = Autosar40Factory.eINSTANCE.createConstantSpecification();
        m_InitConst.unsetUuid();
        m_InitConst.setShortName(getInitConstantName());

        // TYPE_REFERENCE gets a single number; ARRAY gets one zero per element and ignores
        // m_InitValue; any other category only prints a message and leaves the constant without a
        // value.
        String cat = getArImplType().getCategory();
        if (cat.equals("TYPE_REFERENCE"))
        {

          NumericalValueSpecification val = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
          NumericalValueVariationPoint valpoint = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
          valpoint.setMixedText(fmt(m_InitValue));
          val.setValue(valpoint);
          m_InitConst.setValueSpec(val);
        }
        else if (cat.equals("ARRAY"))
        {
          // The element count is read from the array size text of the first sub-element of the
          // array type.
          int size = Integer.parseInt(getArImplType().getSubElements().get(0).getArraySize().getMixedText());
          ArrayValueSpecification content = Autosar40Factory.eINSTANCE.createArrayValueSpecification();
          for (int i = 0; i < size; i++)
          {

            NumericalValueSpecification val = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
            NumericalValueVariationPoint valpoint = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
            valpoint.setMixedText("0");
            val.setValue(valpoint);
            content.getElements().add(val);
          }
          m_InitConst.setValueSpec(content);
        }
        else
        {
          System.out.println("ERROR unimplemented " + cat);
        }
      }
    }
    return m_InitConst;
  }

  /**
   * Whole numbers print without a fraction: 3.0 gives "3" and 2.5 gives "2.5", always with English
   * formatting.
   */
  public String fmt(double d)
  {
    if (d == (long) d)
      return String.format(Locale.ENGLISH, "%d", (long) d);
    else
      return String.format(Locale.ENGLISH, "%s", d);
  }

  /**
   * Builds the ISignal once; the field is assigned before it is filled in, so a getter reached
   * during the build that asks for the ISignal gets this same instance.
   */
  @Override
  public ISignal getArISignal()
  {
    if (m_ISignal == null)
    {
      m_ISignal = new ISignalFactory().validateSystem(false).noShortName().create();
      DataTypePolicyEnum type;
      // Service-event signals are transformed through the event's transformation props and data
      // transformation; all others use the LEGACY policy.
      if (m_ServiceElement != null)
      {
        type = DataTypePolicyEnum.TRANSFORMING_ISIGNAL;
        m_ISignal.getTransformationISignalProps().add(m_ServiceElement.getArTransformationISignalProps());
        m_ISignal.getDataTransformations().add(new DataTransformationRefConditionalFactory().DataTransformation(m_ServiceElement.getDataTransformation()).create());

      }
      else
      {
        type = DataTypePolicyEnum.LEGACY;
      }
      // Records the signal, PDU, frame and network names as special data, so the signal needs all
      // three parent kinds.
      Sdg sd = EbUtil.getOrCreateSDG(m_ISignal, "BaseNames");
      EbUtil.createSd(sd, "ISignal", getName());
      EbUtil.createSd(sd, "Pdu", getParent(PduBase.class).getName());
      EbUtil.createSd(sd, "Frame", getParent(Message.class).getName());
      EbUtil.createSd(sd, "Network", getParent(Network.class).getName());

      m_ISignal.setShortName(getISignalName());
      m_ISignal.setLength(m_Size);
      m_ISignal.setSystemSignal(getArSysSignal());
      m_ISignal.setDataTypePolicy(type);
      m_ISignal.setISignalType(m_SignalType);
      // Builds the init constant here, which also builds the implementation type for a new signal.
      if (getArInitConstant() != null)
      {
        ConstantReference initValue = Autosar40Factory.eINSTANCE.createConstantReference();
        initValue.setConstant(getArInitConstant());
        m_ISignal.setInitValue(initValue);
      }

      SwDataDefProps props = Autosar40Factory.eINSTANCE.createSwDataDefProps();
      SwDataDefPropsConditional ddProps = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
      ddProps.setSwDataDefProps(props);
      m_ISignal.setNetworkRepresentationProps(props);
      if (m_BaseType != null)
        ddProps.setBaseType(m_BaseType);
      if (m_ImplType != null)
        ddProps.setImplementationDataType(m_ImplType);
      // The computation method is attached only when the UseCompumethods option is set, and even
      // then it may be null.
      if (Main.instance.SystemModel.RootConfiguration().UseCompumethods.getValue())
        ddProps.setCompuMethod(getArCompumethod());
      if (m_InvalidValue != null)
        ddProps.setInvalidValue(EbUtil.createNumericalValueSpecification(m_InvalidValue));
      m_ISignal.setDesc(EbUtil.createDesciption(m_Desc));
    }
    return m_ISignal;
  }

  /**
   * Creates a fixed-length system signal on first use unless one was loaded or injected.
   */
  @Override
  public SystemSignal getArSysSignal()
  {
    if (m_SysSignal == null)
    {
      m_SysSignal = new SystemSignalFactory().ShortName(getSystemSignalName()).DynamicLength(false).create();
    }
    return m_SysSignal;
  }

  /**
   * Swaps in another system signal: the ISignal is re-pointed, built first if needed, and the old
   * signal in the group is replaced by the unwrapped new one.
   */
  @Override
  public void updateArSysSignal(SystemSignal sysSignal)
  {
    SystemSignal oldSig = m_SysSignal;
    m_SysSignal = sysSignal;
    getArISignal().setSystemSignal((SystemSignal) EbUtil.unwrapSplitableObject(sysSignal));

    // Group membership is updated only when the signal belongs to a group, and it holds the
    // unwrapped object.
    if (m_SignalGroup != null)
    {
      SystemSignalGroup sigGroup = m_SignalGroup.getArSysSignal();
      sigGroup.getSystemSignals().remove(oldSig);
      sigGroup.getSystemSignals().add((SystemSignal) EbUtil.unwrapSplitableObject(sysSignal));
    }
  }

  public void setPeriode(double _time)
  {
    m_Periode = _time;
  }

  public void setSignalGroup(SignalGroup _grp)
  {
    m_SignalGroup = _grp;
  }

  public SignalGroup getSignalGroup()
  {
    return m_SignalGroup;
  }

  /**
   * A primitive type references the base implementation type for the size and signedness, with the
   * constraint and an optional computation method; an array type becomes a uint8 array.
   */
  public ImplementationDataType getArImplType()
  {
    if (m_ImplType == null && !existing)
    {
      // Service-event signals already carry the event's type from setServiceElement, so this
      // branch does not run for them.
      if (m_SignalType == ISignalTypeEnum.PRIMITIVE)
      {
        m_ImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
        m_ImplType.unsetUuid();
        m_ImplType.setShortName(getImplDataTypeName());
        m_ImplType.setCategory("TYPE_REFERENCE");
        SwDataDefProps props = Autosar40Factory.eINSTANCE.createSwDataDefProps();
        SwDataDefPropsConditional ddProps = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
        ddProps.setSwDataDefProps(props);
        m_ImplType.setSwDataDefProps(props);
        ImplementationDataType type = Main.instance.SystemModel.getImplType(m_Size, m_Signed);
        ddProps.setImplementationDataType(type);
        ddProps.setDataConstr(getArConstraint());
        if (Main.instance.SystemModel.RootConfiguration().UseCompumethods.getValue())
          ddProps.setCompuMethod(getArCompumethod());


      }
      else
      {
        // Integer division gives the byte count: size 64 gives 8 elements.
        m_ImplType = EbUtil.createImplementationDataTypeArray(getImplDataTypeName(), Main.instance.SystemModel.getImplType(8, false), (m_Size / 8));
      }
      if (m_Desc != null)
        m_ImplType.setDesc(EbUtil.createDesciption(m_Desc));
    }
    return m_ImplType;
  }

  /**
   * Physical-value type named DT_<name>Phys, reusing the raw implementation type when the factor
   * is 1 and otherwise a 32-bit IEEE754 type.
   */
  public ImplementationDataType getArImplTypePhys()
  {
    if (m_ImplTypePhys == null && !existing)
    {
      m_ImplTypePhys = Autosar40Factory.eINSTANCE.createImplementationDataType();
      m_ImplTypePhys.unsetUuid();
      m_ImplTypePhys.setShortName("DT_" + m_Name + "Phys");
      m_ImplTypePhys.setCategory("TYPE_REFERENCE");
      SwDataDefProps props = Autosar40Factory.eINSTANCE.createSwDataDefProps();
      SwDataDefPropsConditional ddProps = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
      ddProps.setSwDataDefProps(props);
      m_ImplTypePhys.setSwDataDefProps(props);
      // The string comparison on the CAN network name also selects the raw type; the signal needs
      // a NetworkCan parent for it.
      if (m_Factor == 1 || getParent(NetworkCan.class).getName().equals("TODO"))
        ddProps.setImplementationDataType(getArImplType());
      else
      {
        ImplementationDataType type = Main.instance.SystemModel.getImplType(32, "IEEE754");
        ddProps.setImplementationDataType(type);
      }
      if (m_Desc != null)
        m_ImplTypePhys.setDesc(EbUtil.createDesciption(m_Desc));
    }
    return m_ImplTypePhys;
  }

  private SenderReceiverInterface m_Interface;
  private SenderReceiverInterface m_InterfacePhys;

  /**
   * Sender/receiver interface with one data element, both named after the signal and typed with
   * the raw implementation type.
   */
  public SenderReceiverInterface getArInterface()
  {
    if (m_Interface == null && !existing)
    {
      m_Interface = Autosar40Factory.eINSTANCE.createSenderReceiverInterface();
      m_Interface.unsetUuid();
      m_Interface.setShortName(m_Name);
      m_Interface.setIsService(false);
      VariableDataPrototype var = Autosar40Factory.eINSTANCE.createVariableDataPrototype();
      m_Interface.getDataElements().add(var);
      var.unsetUuid();
      var.setShortName(m_Name);
      var.setType(getArImplType());
    }
    return m_Interface;
  }

  /**
   * Same layout with the interface name suffixed "_F" and the data element typed with the physical
   * type.
   */
  public SenderReceiverInterface getArInterfacePhys()
  {
    if (m_InterfacePhys == null && !existing)
    {
      m_InterfacePhys = Autosar40Factory.eINSTANCE.createSenderReceiverInterface();
      m_InterfacePhys.unsetUuid();
      m_InterfacePhys.setShortName(m_Name + "_F");
      m_InterfacePhys.setIsService(false);
      VariableDataPrototype var = Autosar40Factory.eINSTANCE.createVariableDataPrototype();
      m_InterfacePhys.getDataElements().add(var);
      var.unsetUuid();
      var.setShortName(m_Name);
      var.setType(getArImplTypePhys());
    }
    return m_InterfacePhys;
  }

  /**
   * Unlike most generators this also runs for existing signals that had no triggering loaded.
   */
  @Override
  public ISignalTriggering getArSignalTriggering()
  {
    if (m_SignalTriggering == null)
    {
      m_SignalTriggering = Autosar40Factory.eINSTANCE.createISignalTriggering();
      m_SignalTriggering.setShortName("ST_" + getISignalName());
      m_SignalTriggering.unsetUuid();
      m_SignalTriggering.setISignal(getArISignal());
      EList<ISignalPort> ports = m_SignalTriggering.getISignalPorts();
      // Copies only the ports registered at first call; ports added to m_SignalPorts later are not
      // added.
      for (ISignalPort port : m_SignalPorts.values())
        ports.add(port);

    }
    return m_SignalTriggering;
  }

  /**
   * Built once; a filter type that was never set means NEVER.
   */
  public TransmissionModeCondition getArTranmissionModeCondition()
  {
    if (m_TransmissionModeCondition == null)
    {
      DataFilterTypeEnum type = (m_DataFilterType == null) ? DataFilterTypeEnum.NEVER : m_DataFilterType;
      m_TransmissionModeCondition = Autosar40Factory.eINSTANCE.createTransmissionModeCondition();

      // Reads the mapping field directly, so getArPduMapping must already have run for the
      // condition to point at the mapping.
      m_TransmissionModeCondition.setISignalInIPdu(m_SignalToPduMapping);
      DataFilter dataFilter = Autosar40Factory.eINSTANCE.createDataFilter();
      dataFilter.setDataFilterType(type);
      // MASKED_NEW_DIFFERS_X masks with all bits of the signal and compares with the inactive
      // value; other unlisted types only print a message and keep the bare filter type.
      switch (type)
      {
      case MASKED_NEW_DIFFERS_X:
        dataFilter.setMask(getMask());
        dataFilter.setX(m_InactiveValue);
        break;
      case ALWAYS:
      case NEVER:
        break;
      default:
        System.out.println("[ERROR] data filter type not implemented:" + m_DataFilterType.getName());
        break;
      }

      m_TransmissionModeCondition.setDataFilter(dataFilter);
    }
    return m_TransmissionModeCondition;
  }

  /**
   * All-ones mask of the signal width: size 8 gives 255 and size 12 gives 4095.
   */
  private BigInteger getMask()
  {
    return BigInteger.valueOf((long) Math.pow(2, m_Size) - 1);
  }

  /**
   * True only for the masked filter, the one type that carries mask and X values.
   */
  public boolean hasCondition()
  {
    return (m_DataFilterType == DataFilterTypeEnum.MASKED_NEW_DIFFERS_X);
  }

  /**
   * The position must be converted while m_ByteOrder still holds the old order, which is why the
   * order is updated only afterwards.
   */
  public void convertPosition(ByteOrderEnum _to)
  {
    if (_to == m_ByteOrder)
      return;

    setStartPosition(getPosition(_to));
    m_ByteOrder = _to;

  }

  /**
   * Start bit the signal would have under the target byte order, computed from the current order
   * and position.
   */
  public Integer getPosition(ByteOrderEnum _to)
  {
    return EbUtil.getSignalStart(m_ByteOrder, _to, getPosition());
  }

  /**
   * Turns the signal into an opaque, triggered byte array whose implementation type comes from the
   * event; this also stops getArConstraint and getArInitConstant from creating anything.
   */
  public void setServiceElement(ServiceEvent event)
  {
    m_ServiceElement = event;
    m_BaseType = Main.instance.SystemModel.getBaseType(8, false);
    m_SignalType = ISignalTypeEnum.ARRAY;
    m_ByteOrder = ByteOrderEnum.OPAQUE;
    m_TransferProperty = TransferPropertyEnum.TRIGGERED;
    m_ImplType = event.getArImplType();
  }

  /**
   * The signal name, so log messages and string formatting show the name.
   */
  @Override
  public String toString()
  {
    return getName();
  }
}
