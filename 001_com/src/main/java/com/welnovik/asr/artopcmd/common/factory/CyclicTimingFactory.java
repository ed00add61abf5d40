/*
 * Builds cyclic timings for transmission modes. doCreate attaches the timing to a given
 * transmission mode timing. The offset and period, given in seconds, are each wrapped in a new
 * time range value. Any part left unset is skipped.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.util.Autosar40Factory;

public class CyclicTimingFactory
    extends DescribableFactory< CyclicTimingFactory, CyclicTiming > {

  protected TransmissionModeTiming    TransmissionModeTiming;
  /**
   * Null until set; a null offset or period means the element gets no such value at all, not zero.
   */
  protected Double TimeOffset;
  protected Double TimePeriod;

  @Override
  protected void doCreate( CyclicTiming Element ) {
    if ( TransmissionModeTiming != null ) {
      Element.setTransmissionModeTiming( TransmissionModeTiming );
    }

    if ( TimeOffset != null ) {
      // Each value gets its own new TimeRangeType, so a period of 0.1 becomes a separate time
      // range with value 0.1 seconds, apart from the offset's.
      TimeRangeType val = Autosar40Factory.eINSTANCE.createTimeRangeType();
      val.setValue( TimeOffset );
      Element.setTimeOffset( val );
    }

    if ( TimePeriod != null ) {
      TimeRangeType val = Autosar40Factory.eINSTANCE.createTimeRangeType();
      val.setValue( TimePeriod );
      Element.setTimePeriod( val );
    }
  }

  public CyclicTimingFactory TransmissionModeTiming( TransmissionModeTiming TransmissionModeTiming ) {
    this.TransmissionModeTiming = TransmissionModeTiming;
    return this;
  }

  /**
   * @param TimeOffset in seconds
   * @return itself
   */
  public CyclicTimingFactory TimeOffset( Double TimeOffset ) {
    this.TimeOffset = TimeOffset;
    return this;
  }

  /**
   * @param TimePeriod in seconds
   * @return itself
   */
  public CyclicTimingFactory TimePeriod( Double TimePeriod ) {
    this.TimePeriod = TimePeriod;
    return this;
  }
}
