/*
 * Builds consumed event groups for Ethernet service discovery and wires them into neighbouring
 * elements. Fluent setters collect an identifier, the owning consumed service instance, an
 * endpoint, a client config, routing groups and event handlers. doCreate then sets the plain
 * attributes and copies the routing groups. It also adds the new group to the owning instance's
 * list and to each handler's consumed groups. The short name can be derived from the provided
 * instance behind the consumer.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsumedEventGroupFactory
    extends IdentifiableFactory< ConsumedEventGroupFactory, ConsumedEventGroup > {

  protected Long                                        EventGroupIdentifier;
  protected List< autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup > RoutingGroup           =
      new ArrayList<autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup>();

  protected ConsumedServiceInstance                     ConsumedServiceInstance;
  protected List< EventHandler >                        EventHandler                  =
      new ArrayList< EventHandler >();

  protected ApplicationEndpoint                         ApplicationEndpoint;

  /**
   * Held as Object so it can carry either a finished SdClientConfig or an SdClientConfigFactory;
   * both overloads below write this field, so the last one called wins.
   */
  protected Object                             SdClientConfig;

  @Override
  protected void doCreate( ConsumedEventGroup Element ) {
    if ( this.EventGroupIdentifier != null ) {
      Element.setEventGroupIdentifier( this.EventGroupIdentifier );
    }
    if ( this.ConsumedServiceInstance != null ) {
      this.ConsumedServiceInstance.getConsumedEventGroups( ).add( Element );
    }
    if ( this.ApplicationEndpoint != null ) {
      Element.setApplicationEndpoint( this.ApplicationEndpoint );
    }
    // A ready config is used as is. A factory is only run here, so each group created gets a
    // freshly built config. Any other value, including null, leaves the config unset.
    if ( this.SdClientConfig instanceof SdClientConfig ) {
      Element.setSdClientConfig( (SdClientConfig)this.SdClientConfig );
    } else if ( this.SdClientConfig instanceof SdClientConfigFactory ) {
      Element.setSdClientConfig( ( (SdClientConfigFactory)this.SdClientConfig ).create() );
    }
    Element.getRoutingGroups().addAll( this.RoutingGroup );
    // Each collected handler gets a back-reference: this group is added to its consumed event
    // groups.
    for ( EventHandler eh : EventHandler ) {
      eh.getConsumedEventGroups().add( Element );
    }
  }

  @Override
  public String autocalculateShortName( ) {
    // A name is derived only when none was given and both the consumer instance and the identifier
    // are known; otherwise the method returns null.
    if ( ( this.ShortName == null ) && ( this.ConsumedServiceInstance != null )
        && ( this.EventGroupIdentifier != null ) ) {

      ProvidedServiceInstance inst = this.ConsumedServiceInstance.getProvidedServiceInstance( );
      if ( inst != null ) {
        // With instance id 1, service id 4660 and event group 5 this yields EG_1_4660_5; a
        // consumer with no provided instance gives null.
        return String.format(
            "EG_%d_%d_%d", //$NON-NLS-1$
            inst.getInstanceIdentifier( ), inst.getServiceIdentifier( ), this.EventGroupIdentifier );
      }
    }
    return null;
  }

  public ConsumedEventGroupFactory SdClientConfig( SdClientConfigFactory SdClientConfig ) {
    this.SdClientConfig = SdClientConfig;
    return this;
  }

  public ConsumedEventGroupFactory SdClientConfig( SdClientConfig SdClientConfig ) {
    this.SdClientConfig = SdClientConfig;
    return this;
  }

  /**
   * Converts the value through intToLong and delegates to the Long overload.
   */
  public ConsumedEventGroupFactory EventGroupIdentifier( Integer EventGroupIdentifier ) {
    return this.EventGroupIdentifier( intToLong( EventGroupIdentifier ) );
  }

  public ConsumedEventGroupFactory EventGroupIdentifier( Long EventGroupIdentifier ) {
    this.EventGroupIdentifier = EventGroupIdentifier;
    return this;
  }

  public ConsumedEventGroupFactory ConsumedServiceInstance( ConsumedServiceInstance ConsumedServiceInstance ) {
    this.ConsumedServiceInstance = ConsumedServiceInstance;
    return this;
  }

  public ConsumedEventGroupFactory RoutingGroup( SoAdRoutingGroup RoutingGroup ) {
    // Null groups are skipped here, while the collection overload adds every element it is given.
    if (RoutingGroup != null) {
      this.RoutingGroup.add( RoutingGroup );
    }
    return this;
  }

  public ConsumedEventGroupFactory RoutingGroup(Collection<autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup> RoutingGroup) {
    this.RoutingGroup.addAll(RoutingGroup);
    return this;
  }

  public ConsumedEventGroupFactory EventHandler( EventHandler EventHandler ) {
    this.EventHandler.add( EventHandler );
    return this;
  }

  public ConsumedEventGroupFactory ApplicationEndpoint( ApplicationEndpoint ApplicationEndpoint ) {
    this.ApplicationEndpoint = ApplicationEndpoint;
    return this;
  }

}
