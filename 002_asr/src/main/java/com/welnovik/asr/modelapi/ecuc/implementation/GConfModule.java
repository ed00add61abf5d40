/*
 * Wraps a module-level data model node and exposes its short name, a module definition built once
 * in the constructor, and its child containers. Each child container is a GConfContainer created
 * on first request and cached per child node, so repeated calls return the same wrapper.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GConfModule implements IGConfModule {

  private DCtxt m_dContext = null;
  private IGBaseObject m_parent = null;
  private String m_shortName = null;
  private IGDefModule m_moduleDefinition = null;

  /**
   * Cache of child container wrappers keyed by node, shared by getContainerByDef and getContainers
   * so that both return the same instance for a node.
   */
  private Map<DCtxt, IGConfContainer> m_allContainers = new HashMap<DCtxt, IGConfContainer>();

  public GConfModule(DCtxt dContext, IGBaseObject parent) {
    this.m_dContext = dContext;
    this.m_parent = parent;
    this.m_shortName = m_dContext.getShortName();
    this.m_moduleDefinition = new GDefModule(this.m_dContext);
  }

  @Override
  public String getShortName() {
    return m_shortName;
  }

  @Override
  public List<IGConfContainer> getContainerByDef(String name) {

    List<IGConfContainer> childContainers = new ArrayList<IGConfContainer>();

    DCtxt listNode = null;
    // A null name gives an empty list here. GConfContainer instead falls back to the default list
    // lookup.
    if (name != null) {
      listNode = m_dContext.ctr.get(name);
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

    // Entries are returned as they are, with no ENABLE filtering.
    childContainers = listNode.ctr.getEntries().stream().map(mapper).collect(Collectors.toList());

    return childContainers;
  }

  @Override
  public List<IGConfContainer> getContainers() {

    List<DCtxt> containerCtxts = new ArrayList<DCtxt>();
    // Collects containers only one level deep: direct container children, plus the container
    // entries of list children. Unlike GConfContainer, disabled containers are not filtered out.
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

    List<IGConfContainer> childContainers = new ArrayList<IGConfContainer>();
    for (DCtxt containerDctxt : containerCtxts) {
      IGConfContainer tempContainer = null;
      if (m_allContainers.containsKey(containerDctxt)) {
        tempContainer = m_allContainers.get(containerDctxt);
      } else {
        // Created with this module as parent. Since the module is not a GConfContainer, the child
        // always takes the node's short name.
        tempContainer = new GConfContainer(containerDctxt, this);
        m_allContainers.put(containerDctxt, tempContainer);
      }
      childContainers.add(tempContainer);
    }
    return childContainers;
  }

  @Override
  public IGConfContainer getContainer(String name) {

    // A linear search that returns the first container whose short name equals name, or null when
    // none matches.
    List<IGConfContainer> containers = this.getContainers();
    for (IGConfContainer container : containers) {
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
  public IGBaseObject getParent() {

    return this.m_parent;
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
  public IGDefModule getDefinition() {
    return this.m_moduleDefinition;
  }
}
