/*
 * Base for builders of data mappings within a system mapping. Fluent setters record the direction,
 * connector, system mapping, root composition, port and component prototypes, and they return the
 * concrete builder type. After the inherited creation, internalCreate applies only the direction
 * and the registration in the system mapping. The other recorded values stay in protected fields
 * that subclasses can read.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class DataMappingFactory< T extends DataMappingFactory, O extends DataMapping >
    extends ARObjectFactory< T, O > {

  protected CommunicationDirectionType    CommunicationDirection;
  protected CommunicationConnector        CommunicationConnector;
  protected SystemMapping                 SystemMapping;
  protected RootSwCompositionPrototype    RootSwCompositionPrototype;
  /**
   * Component prototypes accumulate across calls in the order given, whether they come from the
   * single or the collection overload.
   */
  protected List< SwComponentPrototype >  SwComponentPrototype =
      new ArrayList< SwComponentPrototype >( );
  protected PortPrototype                 PortPrototype;

  @Override
  protected O internalCreate( ) {
    O Element = super.internalCreate( );

    if ( CommunicationDirection != null ) {
      Element.setCommunicationDirection( CommunicationDirection );
    }

    // Adds the element to the mapping's data mapping list, so it becomes part of that mapping;
    // without a system mapping, the element is returned unattached.
    if ( SystemMapping != null ) {
      SystemMapping.getDataMappings( ).add( Element );
    }
    return Element;
  }

  public T SystemMapping( SystemMapping SystemMapping ) {
    this.SystemMapping = SystemMapping;
    // The unchecked cast returns the subclass builder type, so chaining keeps the subclass's
    // setters available.
    return (T) this;
  }

  public T CommunicationDirection( CommunicationDirectionType CommunicationDirection ) {
    this.CommunicationDirection = CommunicationDirection;
    return (T) this;
  }

  public T CommunicationConnector( CommunicationConnector CommunicationConnector ) {
    this.CommunicationConnector = CommunicationConnector;
    return (T) this;
  }

  public T RootSwCompositionPrototype(
      RootSwCompositionPrototype RootSwCompositionPrototype ) {
    this.RootSwCompositionPrototype = RootSwCompositionPrototype;
    return (T) this;
  }

  public T PortPrototype( PortPrototype PortPrototype ) {
    this.PortPrototype = PortPrototype;
    return (T) this;
  }

  public T SwComponentPrototype( Collection< SwComponentPrototype > SwComponentPrototype ) {
    this.SwComponentPrototype.addAll( SwComponentPrototype );
    return (T) this;
  }

  public T SwComponentPrototype( SwComponentPrototype SwComponentPrototype  ) {
    this.SwComponentPrototype.add( SwComponentPrototype );
    return (T) this;
  }
}
