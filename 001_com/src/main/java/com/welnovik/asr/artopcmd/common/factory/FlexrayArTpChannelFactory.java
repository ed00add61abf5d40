/*
 * Collects FlexRay transport-protocol channel settings through chained calls, each of which stores
 * one value and returns the factory, and copies them onto a FlexrayArTpChannel in doCreate. Every
 * scalar setting is held as a nullable wrapper, so doCreate writes only the settings that were
 * given and leaves the rest of the element as it was. Connections gather in a list that is
 * appended to the element's connections, and an optional config receives the element in its
 * channel list. Settings must be given before doCreate runs, since later calls change only the
 * factory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import autosar40.system.transportprotocols.FrArTpAckType;
import autosar40.system.transportprotocols.MaximumMessageLengthType;

import java.util.ArrayList;
import java.util.List;

public class FlexrayArTpChannelFactory extends
        ARObjectFactory<FlexrayArTpChannelFactory, FlexrayArTpChannel> {

    /**
     * Optional owning config; when set, doCreate adds the element to its channel list, and when
     * null the channel is left unattached to any config.
     */
    private FlexrayArTpConfig FlexrayArTpConfig;

    public FlexrayArTpChannelFactory() {
    }

    @Override
    protected void doCreate(FlexrayArTpChannel Element) {
        if (FlexrayArTpConfig != null) {
            FlexrayArTpConfig.getTpChannels().add(Element);
        }
        if (AckType != null) {
            Element.setAckType(AckType);
        }
        if (Cancellation != null) {
            Element.setCancellation(Cancellation);
        }
        if (ExtendedAddressing != null) {
            Element.setExtendedAddressing(ExtendedAddressing);
        }
        if (MaxAr != null) {
            Element.setMaxAr(MaxAr);
        }
        if (MaxAs != null) {
            Element.setMaxAs(MaxAs);
        }
        if (MaxBs != null) {
            Element.setMaxBs(MaxBs);
        }
        if (MaxBufferRequest != null) {
            Element.setMaxBufferRequest(MaxBufferRequest);
        }
        if (MaxFcWait != null) {
            Element.setMaxFcWait(MaxFcWait);
        }
        if (MaxFrIf != null) {
            Element.setMaxFrIf(MaxFrIf);
        }
        if (MaxRetries != null) {
            Element.setMaxRetries(MaxRetries);
        }
        if (MaximumMessageLength != null) {
            Element.setMaximumMessageLength(MaximumMessageLength);
        }
        if (MinimumMulticastSeparationTime != null) {
            Element.setMinimumMulticastSeperationTime(MinimumMulticastSeparationTime);
        }
        if (MinimumSeparationTime != null) {
            Element.setMinimumSeparationTime(MinimumSeparationTime);
        }
        if (MulticastSegmentation != null) {
            Element.setMulticastSegmentation(MulticastSegmentation);
        }
        if (TimeBr != null) {
            Element.setTimeBr(TimeBr);
        }
        if (TimeBuffer != null) {
            Element.setTimeBuffer(TimeBuffer);
        }
        if (TimeCs != null) {
            Element.setTimeCs(TimeCs);
        }
        if (TimeFrIf != null) {
            Element.setTimeFrIf(TimeFrIf);
        }
        if (TimeoutAr != null) {
            Element.setTimeoutAr(TimeoutAr);
        }
        if (TimeoutAs != null) {
            Element.setTimeoutAs(TimeoutAs);
        }
        if (TimeoutBs != null) {
            Element.setTimeoutBs(TimeoutBs);
        }
        if (TimeoutCr != null) {
            Element.setTimeoutCr(TimeoutCr);
        }
        if (TransmitCancellation != null) {
            Element.setTransmitCancellation(TransmitCancellation);
        }

        // Runs unconditionally; with no connections added the list is empty and addAll adds
        // nothing. The list is never cleared, so calling doCreate twice on the same factory
        // appends the same connections again.
        Element.getTpConnections().addAll(TpConnections);            
    }

    /**
     * Each field stays null until its chained setter is called, which is how doCreate tells unset
     * values from set ones.
     */
    private FrArTpAckType AckType;
    private Boolean Cancellation;
    private Boolean ExtendedAddressing;
    private Integer MaxAr;
    private Integer MaxAs;
    private Integer MaxBs;
    private Integer MaxBufferRequest;
    private Long MaxFcWait;
    private Integer MaxFrIf;
    private Integer MaxRetries;
    private MaximumMessageLengthType MaximumMessageLength;
    private Double MinimumMulticastSeparationTime;
    private Double MinimumSeparationTime;
    private Boolean MulticastSegmentation;
    private Double TimeBr;
    private Double TimeBuffer;
    private Double TimeCs;
    private Double TimeFrIf;
    private Double TimeoutAr;
    private Double TimeoutAs;
    private Double TimeoutBs;
    private Double TimeoutCr;
    private Boolean TransmitCancellation;
    
    public FlexrayArTpChannelFactory AckType(FrArTpAckType AckType) {
        this.AckType = AckType;
        return this;
    }
    
    /**
     * Takes a primitive boolean, so once called the field can no longer return to null through
     * this method; the same holds for the other boolean and double setters.
     */
    public FlexrayArTpChannelFactory ExtendedAddressing(boolean ExtendedAddressing){
        this.ExtendedAddressing =ExtendedAddressing;
        return this;
    }
    
    public FlexrayArTpChannelFactory Cancellation(boolean Cancellation){
        this.Cancellation = Cancellation;
        return this;
    }
    
    /**
     * Passing null here clears an earlier value, since doCreate then skips setMaxAr.
     */
    public FlexrayArTpChannelFactory MaxAr(Integer MaxAr) {
        this.MaxAr = MaxAr;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxAs(Integer MaxAs) {
        this.MaxAs = MaxAs;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxBs(Integer MaxBs) {
        this.MaxBs = MaxBs;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxBufferRequest(Integer MaxBufferRequest){
        this.MaxBufferRequest = MaxBufferRequest;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxFcWait(Long MaxFcWait) {
        this.MaxFcWait = MaxFcWait;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxFrIf(Integer MaxFrIf){
        this.MaxFrIf = MaxFrIf;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaxRetries(Integer MaxRetries) {
        this.MaxRetries = MaxRetries;
        return this;
    }
    
    public FlexrayArTpChannelFactory MaximumMessageLength(MaximumMessageLengthType MaximumMessageLength){
        this.MaximumMessageLength = MaximumMessageLength;
        return this;
    }
    
    public FlexrayArTpChannelFactory MinimumMulticastSeperationTime(Double MinimumMulticastSeparationTime) {
        this.MinimumMulticastSeparationTime = MinimumMulticastSeparationTime;
        return this;
    }
    
    public FlexrayArTpChannelFactory MinimumSeperationTime(Double MinimumSeparationTime) {
        this.MinimumSeparationTime = MinimumSeparationTime;
        return this;
    }
    
    public FlexrayArTpChannelFactory MulticastSegmentation(boolean MulticastSegmentation){
        this.MulticastSegmentation = MulticastSegmentation;
        return this;
    }
    
    /**
     * The time fields are Double, but these setters take a primitive double that is boxed on
     * store.
     */
    public FlexrayArTpChannelFactory TimeBr(double TimeBr){
        this.TimeBr = TimeBr;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeBuffer(double TimeBuffer){
        this.TimeBuffer = TimeBuffer;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeCs(double TimeCs){
        this.TimeCs = TimeCs;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeoutAr(double TimeoutAr) {
        this.TimeoutAr = TimeoutAr;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeFrIf(double TimeFrIf){
        this.TimeFrIf = TimeFrIf;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeoutAs(double TimeoutAs) {
        this.TimeoutAs = TimeoutAs;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeoutBs(double TimeoutBs) {
        this.TimeoutBs = TimeoutBs;
        return this;
    }
    
    public FlexrayArTpChannelFactory TimeoutCr(double TimeoutCr){
        this.TimeoutCr = TimeoutCr;
        return this;
    }
    
    public FlexrayArTpChannelFactory TransmitCancellation(boolean TransmitCancellation){
        this.TransmitCancellation = TransmitCancellation;
        return this;
    }
    
    /**
     * Setting a config makes doCreate register the new channel in that config's channel list;
     * without it the channel is added to no config.
     */
    public FlexrayArTpChannelFactory FlexrayArTpConfig(FlexrayArTpConfig FlexrayArTpConfig) {
        this.FlexrayArTpConfig = FlexrayArTpConfig;
        return this;
    }
    
    /**
     * Keeps insertion order and duplicates; both TpConnection overloads append here and nothing
     * removes entries.
     */
    private List<FlexrayArTpConnection> TpConnections = new ArrayList<FlexrayArTpConnection>();
    
    /**
     * Appends one connection, null included, so repeated calls build up the list.
     */
    public FlexrayArTpChannelFactory TpConnection(FlexrayArTpConnection TpConnections){
        this.TpConnections.add(TpConnections);
        return this;
    }
    
    /**
     * Copies each element of the given list in order; a null list throws NullPointerException from
     * the loop, and null entries are stored as they are.
     */
    public FlexrayArTpChannelFactory TpConnection(List<FlexrayArTpConnection> TpConnections){
        for( FlexrayArTpConnection TpConnection : TpConnections ){
            this.TpConnections.add(TpConnection);
        }
        return this;
    }
    
    
}
