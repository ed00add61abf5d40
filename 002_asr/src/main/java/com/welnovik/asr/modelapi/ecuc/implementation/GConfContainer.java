/*
 * Wraps one configuration container node of the data model (DCtxt) and presents its child
 * containers, parameter values and reference values as IGConf objects. Each child wrapper is built
 * on first request and stored in a map keyed by the child node, so later calls hand back the same
 * wrapper for the same node. Child containers get this object as their parent, which lets their
 * constructor tell whether they sit under a choice container. getReference turns the context's
 * existing-nodes-only option off while it collects references and sets it back to true before
 * returning.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generator.base.CtxtException;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

class GConfContainer implements IGConfContainer {

  private DCtxt m_dContext = null;
  private IGBaseObject m_parent = null;
  private String m_shortName  = null;

  /**
   * Wrapper caches keyed by child node. The parameter map stores the whole result list per node,
   * so a cached list is returned as the same instance every time.
   */
  private Map<DCtxt, IGConfContainer> m_allContainers = new HashMap<DCtxt, IGConfContainer>();
  private Map<DCtxt, List<IGConfParameterValue<?>>> m_allParameters = new HashMap<>();
  private Map<DCtxt, IGConfAbstractReferenceValue> m_allReferences = new HashMap<DCtxt, IGConfAbstractReferenceValue>();

  /**
   * Constructor for the ConfContainer
   * 
   * @param dContext data context of the container
   * @param parent parent object
   */
  public GConfContainer(DCtxt dContext, IGBaseObject parent) {

    this.m_dContext=dContext;
    // The node-name rule applies only when both this node is a choice and the parent is a choice
    // container wrapper. Containers created by GConfModule never take this branch, because their
    // parent is not a GConfContainer.
    if (m_dContext.chc.isChc() && parent instanceof GConfContainer && ((GConfContainer)parent).isChoiceContainer())
    {
      // Children of a choice container are named by their node name instead of their short name.
      this.m_shortName = dContext.getName();
    }
    else
    {
      this.m_shortName = dContext.getShortName();
    }
    this.m_parent=parent;
  }

  /**
   * Constructor for the ConfContainer. This container is used as anchor or referencing container.
   * 
   * @param dContext data context of the container
   * @param shortName short name of the pointing container
   */
  public GConfContainer(DCtxt dContext, String shortName) {

    // This constructor leaves m_parent null, so getParent returns null for containers built this
    // way. The short name is taken as given rather than read from the node.
    this.m_dContext = dContext;
    this.m_shortName = shortName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfContainer> getContainerByDef(String name) {

    List<IGConfContainer> childContainers = new ArrayList<IGConfContainer>();

    DCtxt listNode = null;
    // For a choice container the name is ignored and only the chosen child is returned. Otherwise
    // the named list node supplies the entries, and a null name uses the context's default lookup.
    // If no node is found, the result is an empty list.
    if (m_dContext.chc.isChc()) {
      listNode = m_dContext.chc.get();
    } else if (name != null) {
      listNode = m_dContext.ctr.get(name);
    } else {
      listNode = m_dContext.ctr.get();
    }
    if (listNode == null) {
      return childContainers;
    }
    Function<DCtxt, IGConfContainer> mapper = dContexElement -> {
      IGConfContainer tempContainer = null;
      if (m_allContainers.containsKey(dContexElement)) {
        tempContainer = m_allContainers.get(dContexElement);
      } else {
        tempContainer = new GConfContainer(dContexElement, this);
        m_allContainers.put(dContexElement, tempContainer);
      }
      return tempContainer;
    };

    if (m_dContext.chc.isChc()) {
      childContainers.add(mapper.apply(listNode));
    } else {
      // Entries are mapped without the ENABLE check that getContainers applies, so disabled
      // containers can appear here.
      childContainers = listNode.ctr.getEntries().stream().map(mapper).collect(Collectors.toList());
    }

    return childContainers;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfContainer> getContainers() {
    List<DCtxt> containerCtxts = new ArrayList<DCtxt>();

    // Collects containers only one level deep: direct container children, plus the container
    // entries of list children. For a choice, only the chosen child is collected.
    if (m_dContext.chc.isChc()) {
      containerCtxts.add(m_dContext.chc.get());
    } else {
      for (DCtxt dctxt : m_dContext.getChildren()) {
        if (dctxt.ctr.isLst()) {
          for (DCtxt dctxt1 : dctxt.getChildren()) {
            if (dctxt1.ctr.isCtr()) {
              containerCtxts.add(dctxt1);
            }
          }
        } else if (dctxt.ctr.isCtr()) {
          containerCtxts.add(dctxt);
        }
      }
    }

    List<IGConfContainer> childContainers = new ArrayList<IGConfContainer>();
    for (DCtxt containerDctxt : containerCtxts){
      // A node counts as enabled unless its ENABLE attribute parses as false. A missing attribute
      // defaults to "true", and any text other than "true" (ignoring case) counts as disabled.
      if (isDCtxtEnabled(containerDctxt)){
        IGConfContainer tempContainer = null;
        if (m_allContainers.containsKey(containerDctxt)){
          tempContainer = m_allContainers.get(containerDctxt);
        }
        else {
          tempContainer = new GConfContainer(containerDctxt, this);
          m_allContainers.put(containerDctxt, tempContainer);
        }
        childContainers.add(tempContainer);
      }
    }
    return childContainers;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IGConfContainer getContainer(String name) {
    // A linear search over getContainers that returns the first match. A disabled container is
    // never found, and a null name returns null.
    List<IGConfContainer> containers = this.getContainers();
    for( IGConfContainer container : containers) {
      if (container.getShortName().equals(name)) {
        return container;
      }
    }
    return null;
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
  public IGBaseObject getParent() {

    return this.m_parent;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfParameterValue<?>> getParameter(String name) {

    DCtxt dContextElement = null;
    if (name != null) {
      dContextElement = m_dContext.var.get(name);
    } else {
      dContextElement = m_dContext.var.get();
    }
    
    List<IGConfParameterValue<?>> childParams = new ArrayList<IGConfParameterValue<?>>();

    // Nodes of type REFERENCE are left to getReference. Only one node is looked up, so the list
    // holds at most one value, and it is empty when the node is missing, is a reference or is
    // disabled.
    if (dContextElement != null && !dContextElement.getType().equals("REFERENCE") && isDCtxtEnabled(dContextElement)) {
      if (m_allParameters.containsKey(dContextElement)) {
        childParams = m_allParameters.get(dContextElement);
      } else {
        if (dContextElement.var.isBool()) {
          IGConfParameterValue<Boolean> tempParam = new GConfParameterValue<Boolean>(dContextElement, this);
          childParams.add(tempParam);
          m_allParameters.put(dContextElement, childParams);
        } else if (dContextElement.var.isInt()) {
          IGConfParameterValue<Integer> tempParam = new GConfParameterValue<Integer>(dContextElement, this);
          childParams.add(tempParam);
          m_allParameters.put(dContextElement, childParams);
        } else if (dContextElement.var.isFloat()) {
          IGConfParameterValue<Float> tempParam = new GConfParameterValue<Float>(dContextElement, this);
          childParams.add(tempParam);
          m_allParameters.put(dContextElement, childParams);
        } else if (dContextElement.var.isString()) {
          IGConfParameterValue<String> tempParam = new GConfParameterValue<String>(dContextElement, this);
          childParams.add(tempParam);
          m_allParameters.put(dContextElement, childParams);
        } else {
          // An unrecognised type throws before anything is cached, so a later call with the same
          // node throws again.
          throw new CtxtException("Unrecognized type of parameter");
        }
      }
    }
    return childParams;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfParameterValue<?>> getParameters() {
    // Delegates with a null name, so it returns at most one value: the one found by the context's
    // default lookup.
    return this.getParameter(null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfAbstractReferenceValue> getReference(String node) {
    List<DCtxt> refDContexts = null;
    // Switched off only while references are collected. It is set to true at the end, whatever it
    // was before the call.
    m_dContext.opt.setExistingNodesOnly(false);

    if (node != null) {
      refDContexts = getReferenceCtxts(node);
    } else {
      refDContexts = getReferenceCtxts();
    }

    List<IGConfAbstractReferenceValue> childReferences = new ArrayList<IGConfAbstractReferenceValue>();
    if (!refDContexts.isEmpty()) {
      for (DCtxt dContextElement : refDContexts) {
        // A cached wrapper is returned without rechecking ENABLE. A node with a null value is
        // neither wrapped nor cached, so it is checked again on the next call.
        if (m_allReferences.containsKey(dContextElement)) {
          childReferences.add(m_allReferences.get(dContextElement));
        } else {
          if (dContextElement.ref.getValue() != null && isDCtxtEnabled(dContextElement)) {
            DCtxt ref = dContextElement.ref.getRef();
            // For example, a value of "/Os/OsTask_1" gives the short name "OsTask_1".
            String shortName = removePath(dContextElement.ref.getValue());
            IGConfReferenceValue tempReference = new GConfReferenceValue(dContextElement, ref, shortName, node, this);
            childReferences.add(tempReference);
            m_allReferences.put(dContextElement, tempReference);
          }
        }
      }
    }
    m_dContext.opt.setExistingNodesOnly(true);
    return childReferences;
  }

  private boolean isDCtxtEnabled(DCtxt dContextElement){
    return Boolean.parseBoolean(dContextElement.attr.getString("ENABLE","true"));
  }

  protected String removePath(String path) {
    // With no '/' in the path, lastIndexOf returns -1, so the substring starts at 0 and the whole
    // path is returned.
    return path.substring(path.lastIndexOf('/') + 1, path.length());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<IGConfAbstractReferenceValue> getReferences() {
    return this.getReference(null);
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
  public IGDefContainer getDefinition() {
    // A new definition wrapper is built on every call, whereas GConfModule builds its definition
    // once.
    return new GDefContainer(this.m_dContext);
  }

  private List<DCtxt> getReferenceCtxts(String type){
    List<DCtxt> refCtxtsWithType = new ArrayList<DCtxt>();
    List<DCtxt> referenceCtxts = getReferenceCtxts();
    if (!referenceCtxts.isEmpty())
    {
      for (DCtxt refCtxt : referenceCtxts)
      {
        // Keeps the node only when the last segment of its schema path equals the type. For
        // example, "/Os/OsTask/OsTaskResourceRef" matches the type "OsTaskResourceRef".
        String referenceType = getReferenceTypeFromPath(refCtxt);
        if (referenceType != null && referenceType.equals(type))
        {
          refCtxtsWithType.add(refCtxt);
        }
      }
    }
    return refCtxtsWithType;
  }
  
  private List<DCtxt> getReferenceCtxts() {
    List<DCtxt> referenceCtxts = new ArrayList<DCtxt>();
    for (DCtxt dctxt : this.m_dContext.getChildren()) {
      // Like getContainers, this scans one level deep: direct reference children, plus the
      // reference entries of list children.
      if (dctxt.any.isLst()) {
        for (DCtxt dctxt1 : dctxt.getChildren()) {
          if (dctxt1.ref.isRef()) {
            referenceCtxts.add(dctxt1);
          }
        }
      } else if (dctxt.ref.isRef()) {
        referenceCtxts.add(dctxt);
      }
    }
    return referenceCtxts;
  }

  private String getReferenceTypeFromPath(DCtxt ctxt)
  {
    String schemaPath = ctxt.getSchemaPath();
    if (schemaPath != null && schemaPath.contains("/"))
    {
      int lastIndex = schemaPath.lastIndexOf('/');
      return schemaPath.substring(lastIndex + 1, schemaPath.length());
    }
    else
    {
      // A null schema path or one with no '/' is returned unchanged. A null result is skipped by
      // the caller's type filter.
      return schemaPath;
    }
  }
  private boolean isChoiceContainer()
  {
    // Read by the constructor of a child container to decide whether that child is named by its
    // node name.
    return m_dContext.chc.isChc();
  }
 
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return this.m_shortName;
  }
}
