/*
 * Holds one parameter node together with its definition. The value is read from the node again on
 * every getValue call, with the node's DEFAULT attribute as the fallback.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

class GConfParameterValue<T> implements IGConfParameterValue<T> {

  private String m_value = null;
  private String m_shortName = null;
  private IGBaseObject m_parent = null;
  private GDefParameter m_paramDefinition;

  private DCtxt m_dctxt = null;

  public GConfParameterValue(DCtxt paramContext, IGBaseObject parent) {

    this.m_dctxt = paramContext;
    // This early read is replaced on each getValue call. The type parameter T is not used for
    // conversion, so the value stays a String.
    this.m_value = paramContext.var.getValue();
    this.m_shortName = paramContext.getShortName();
    this.m_parent = parent;
    this.m_paramDefinition = new GDefParameter(paramContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IGBaseObject getParent() {
    return this.m_parent;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getShortName() {
    return this.m_shortName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getValue() {
    // An existing node with a null value and a missing node both end up with the DEFAULT
    // attribute. If that attribute is also absent, the result is "".
    if(m_dctxt.var.isExisting()) {
      m_value = m_dctxt.var.getValue();
      if (m_value == null) {
          m_value = m_dctxt.attr.getString("DEFAULT","");
      }
    } else {
        // Parameter is not present in the data model, fall back to its default value.
        m_value = m_dctxt.attr.getString("DEFAULT","");
    }
    return this.m_value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Boolean isRoot() {
    return Boolean.FALSE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IGDefParameter getDefinition() {
    return this.m_paramDefinition;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return this.m_shortName;
  }
}
