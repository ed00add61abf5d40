/*
 * Builds consumed service instances and links them to the provided instance they consume and to
 * the application endpoint that hosts them. It also attaches their SD client config, event groups
 * and routing groups. The setters only record values, and doCreate applies them. No short name is
 * computed automatically.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import java.util.ArrayList;
import java.util.List;

public class ConsumedServiceInstanceFactory
    extends AbstractServiceInstanceFactory< ConsumedServiceInstanceFactory,
                                            ConsumedServiceInstance > {

  protected ProvidedServiceInstance       ProvidedServiceInstance;
  protected List< ConsumedEventGroup > ConsumedEventGroup =
      new ArrayList< ConsumedEventGroup >();
  protected List< autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup > SoAdRoutingGroup =
      new ArrayList<autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup>();
  protected ApplicationEndpoint           ApplicationEndpoint;
  /**
   * A config can be given ready-made or as a factory; both may be set at once and are kept in
   * separate fields.
   */
  protected autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig      SdClientConfig;
  protected SdClientConfigFactory             SdClientConfigFactory;

  @Override
  protected void doCreate( ConsumedServiceInstance Element ) {
    if ( this.ProvidedServiceInstance != null ) {
      Element.setProvidedServiceInstance( this.ProvidedServiceInstance );
    }
    if ( this.ApplicationEndpoint != null ) {
      // The link goes through the endpoint: the element joins the endpoint's consumed list, and no
      // endpoint is stored on the element itself.
      this.ApplicationEndpoint.getConsumedServiceInstances( ).add( Element );
    }
    if ( this.SdClientConfig != null ) {
      Element.setSdClientConfig( this.SdClientConfig );
    }
    // This step runs after the ready-made config, so when both are set, the factory's newly
    // created config replaces it.
    if ( this.SdClientConfigFactory != null ) {
      Element.setSdClientConfig( this.SdClientConfigFactory.create() );
    }
    // Pre-built event groups and routing groups are attached in the order they were added, and
    // repeated setter calls accumulate.
    Element.getConsumedEventGroups().addAll( this.ConsumedEventGroup );
    Element.getRoutingGroups().addAll( this.SoAdRoutingGroup );
  }

  public ConsumedServiceInstanceFactory ProvidedServiceInstance( ProvidedServiceInstance ProvidedServiceInstance ) {
    this.ProvidedServiceInstance = ProvidedServiceInstance;
    return this;
  }

  public ConsumedServiceInstanceFactory SdClientConfig( SdClientConfig SdClientConfig ) {
    this.SdClientConfig = SdClientConfig;
    return this;
  }

  public ConsumedServiceInstanceFactory SdClientConfig( SdClientConfigFactory SdClientConfigFactory ) {
    this.SdClientConfigFactory = SdClientConfigFactory;
    return this;
  }

  @Override
  public ConsumedServiceInstanceFactory ApplicationEndpoint(
      ApplicationEndpoint ApplicationEndpoint ) {
    this.ApplicationEndpoint = ApplicationEndpoint;
    return this;
  }

  public ConsumedServiceInstanceFactory ConsumedEventGroup(
      ConsumedEventGroup ConsumedEventGroup ) {
    this.ConsumedEventGroup.add( ConsumedEventGroup );
    return this;
  }

  @Override
  public ConsumedServiceInstanceFactory SoAdRoutingGroup(
          autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup SoAdRoutingGroup ) {
    this.SoAdRoutingGroup.add( SoAdRoutingGroup );
    return this;
  }

  @Override
  public String autocalculateShortName( ) {
    return null;
  }

}
