/*
 * Factory subclass of ObjectCreator that gives code holding an ObjectCreator the Linux variants of
 * interrupts, interrupt lists, counters, hardware timers, OS and per-core configuration, and
 * optimisation settings. Each override passes its arguments in the same order to the matching
 * LINUX constructor and returns the object as the generic base type, so callers do not depend on
 * the Linux classes. Factory methods not overridden here are inherited from ObjectCreator
 * unchanged. Memory partition lists are the exception to this pattern: this factory returns no
 * object for them.
 */
package com.welnovik.asr.os.model.linux;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.elements.OsOptimize;
import com.welnovik.asr.os.generator.linux.elements.CounterLINUX;
import com.welnovik.asr.os.generator.linux.elements.HwTimerLINUX;
import com.welnovik.asr.os.generator.linux.elements.InterruptLINUX;
import com.welnovik.asr.os.generator.linux.elements.InterruptListLINUX;
import com.welnovik.asr.os.generator.linux.elements.OsConfigLINUX;
import com.welnovik.asr.os.generator.linux.elements.OsOptimizeLINUX;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.List;

public class ObjectCreatorLINUX extends ObjectCreator {
	
	/**
	 * Builds an interrupt whose settings come from a configuration container, as opposed to the
	 * overload below that takes each setting as an argument.
	 */
	@Override
	public Interrupt createInterrupt(final IGConfContainer moduleConfig, final MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptLINUX(moduleConfig, messageRouter,  archProperties);
	}

	/**
	 * Builds an interrupt from explicit values instead of a container; the owning application,
	 * category, priority, stack size, ISR function name and the two flags are forwarded exactly as
	 * given.
	 */
	@Override
	public Interrupt createInterrupt(MessageRouter messages, IArchProperties archProperties, 
			                         Application owningApp, String name, String vector, Interrupt.InterruptType category, 
			                         int priority, int stackSize, String isrFuncName, boolean enableOnStartup, boolean isInternal) {
		return new InterruptLINUX(messages,  archProperties, owningApp, name, vector, category, priority, stackSize, 
						          isrFuncName, enableOnStartup, isInternal);
	}

	/**
	 * Overload with no container list; the list starts from the router and architecture properties
	 * only.
	 */
	@Override
	public InterruptList createInterruptList(MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptListLINUX(messageRouter,  archProperties);
	}
	
	/**
	 * Builds the list from a list of interrupt containers; the list reference is handed to the
	 * constructor as is.
	 */
	@Override
	public InterruptList createInterruptList(final List<IGConfContainer> interrupts, 
			                                 final MessageRouter messageRouter, 
			                                 final IArchProperties archProperties) {
		return new InterruptListLINUX(interrupts, messageRouter, archProperties);
	}

	@Override
	public Counter createCounter(IGConfContainer counterCtr, MessageRouter messages, IArchProperties archProperties ) {
		return new CounterLINUX(counterCtr, messages, archProperties);
	}
	
	@Override
	public HwTimer createHwTimer(MessageRouter messages, IArchProperties archProperties, String name, Application owningApp, HwTimer.HwTimerType type, int priority, String expiryFunction) {
		return new HwTimerLINUX(messages, archProperties, name, owningApp, type, priority, expiryFunction);
	}
	
	@Override
	public OsConfig createOsConfig(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) {
		return new OsConfigLINUX(context, messages, archProperties);
	}

	/**
	 * The core configuration is the nested CoreConfigLINUX class, and it receives the OsConfig
	 * that encloses it.
	 */
	@Override
	public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr, OsConfig enclosingOsConfig, MessageRouter messages, IArchProperties archProperties) {
		return new OsConfigLINUX.CoreConfigLINUX(coreConfigCtr, enclosingOsConfig, messages, archProperties);
	}

	/**
	 * Only the two-argument OsOptimize factory is overridden here; no container-based overload is
	 * supplied in this class.
	 */
	@Override
	public OsOptimize createOsOptimize( 
			                      final MessageRouter messageRouter,
			                      final IArchProperties archProperties) {
		return new OsOptimizeLINUX(messageRouter, archProperties);
	}

	@Override
	public MkPartitionList createMkPartitionList(MessageRouter messageRouter, IArchProperties archProperties, Integer coreId) {
		// Returns null for every coreId, so a caller on this architecture gets null instead of a
		// partition list and has to handle that.
		return null;
	}
	

}
