/*
 * Supplies the PA variants of OS generator elements by overriding the factory methods of
 * ObjectCreator. Code that holds an ObjectCreator therefore gets InterruptPA, CounterPA,
 * OsConfigPA and the other PA classes without naming them. Each method forwards its arguments, in
 * the same order, to one PA constructor and returns the new object. The class keeps no fields, so
 * calls share no state, can come in any order, and each call yields a fresh instance. Factory
 * methods not overridden here are inherited from ObjectCreator unchanged.
 */
package com.welnovik.asr.os.model.pa;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.HwTimer;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.MicroKernel;
import com.welnovik.asr.os.generator.elements.MkMemoryRegion;
import com.welnovik.asr.os.generator.elements.MkPartitionList;
import com.welnovik.asr.os.generator.elements.MkPartitionManager;
import com.welnovik.asr.os.generator.elements.OsConfig;
import com.welnovik.asr.os.generator.pa.elements.CounterPA;
import com.welnovik.asr.os.generator.pa.elements.HwTimerPA;
import com.welnovik.asr.os.generator.pa.elements.InterruptListPA;
import com.welnovik.asr.os.generator.pa.elements.InterruptPA;
import com.welnovik.asr.os.generator.pa.elements.MicroKernelPA;
import com.welnovik.asr.os.generator.pa.elements.MkMemoryRegionPA;
import com.welnovik.asr.os.generator.pa.elements.MkPartitionListPA;
import com.welnovik.asr.os.generator.pa.elements.MkPartitionManagerPA;
import com.welnovik.asr.os.generator.pa.elements.OsConfigPA;
import com.welnovik.asr.os.model.ObjectCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to create OS Objects depending on the used
 * architecture.
 */
public class ObjectCreatorPA extends ObjectCreator {

	/**
	 * Builds the interrupt list from the given configuration containers. The list reference goes
	 * to InterruptListPA unchanged, so that class decides how an empty or null list is handled.
	 */
	@Override
	public InterruptList createInterruptList(
			List<IGConfContainer> m35Interrupts,
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptListPA(m35Interrupts, messageRouter, archProperties);
	}

	/**
	 * Creates one interrupt from its own configuration container rather than from a list.
	 */
	@Override
	public Interrupt createInterrupt(IGConfContainer moduleConfig,
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptPA(moduleConfig, messageRouter, archProperties);
	}

	/**
	 * Builds an interrupt from explicit values instead of a container. Both priority and stackSize
	 * are int and are passed in this order, so a call site that swaps them still compiles.
	 */
	@Override
	public Interrupt createInterrupt(MessageRouter messages,
			IArchProperties archProperties, Application owningApp, String name,
			String vector, Interrupt.InterruptType category, int priority, int stackSize,
			String function, boolean enableOnStartup) {
		return new InterruptPA(messages, archProperties, owningApp, name,
				vector, category, priority, stackSize, function, enableOnStartup);
	}

	/**
	 * Overload without configuration containers; only the router and the architecture properties
	 * reach InterruptListPA.
	 */
	@Override
	public InterruptList createInterruptList(
			MessageRouter messageRouter, IArchProperties archProperties) {
		return new InterruptListPA(messageRouter, archProperties);
	}

	@Override
	public Counter createCounter(IGConfContainer counterCtr,
			MessageRouter messages, IArchProperties archProperties) {
		return new CounterPA(counterCtr, messages, archProperties);
	}

	@Override
	public OsConfig createOsConfig(IGConfContainer osOSCtr,
			MessageRouter messages, IArchProperties archProperties) {
		return new OsConfigPA(osOSCtr, messages, archProperties);
	}

	/**
	 * Needs the enclosing OsConfig object, so that object must exist before any of its core
	 * configurations are built. The nested CoreConfigPA type is returned through the
	 * OsConfig.CoreConfig base type.
	 */
	@Override
	public OsConfig.CoreConfig createCoreConfig(IGConfContainer coreConfigCtr,
			OsConfig enclosingOsConfig, MessageRouter messages,
			IArchProperties archProperties) {
		return new OsConfigPA.CoreConfigPA(coreConfigCtr, enclosingOsConfig, messages,
				archProperties);
	}

	/**
	 * Takes partition lists that already exist, such as those from createMkPartitionList, so those
	 * lists are built before the manager. The parameter is a concrete ArrayList rather than a
	 * List.
	 */
	@Override
	public MkPartitionManager createMkPartitionManager(
			MessageRouter messageRouter, IArchProperties archProperties,
			ArrayList<MkPartitionList> mkPartitionLists) {
		return new MkPartitionManagerPA(messageRouter, archProperties, mkPartitionLists);
	}

	/**
	 * coreId is a boxed Integer and is passed on boxed, so a null value reaches MkPartitionListPA
	 * unchanged.
	 */
	@Override
	public MkPartitionList createMkPartitionList(MessageRouter messageRouter,
			IArchProperties archProperties, Integer coreId) {
		return new MkPartitionListPA(messageRouter, archProperties, coreId);
	}

	/**
	 * Creates a memory region from its configuration container.
	 */
	@Override
	public MkMemoryRegion createMkMemoryRegion(IGConfContainer moduleConfig,
			MessageRouter messages, IArchProperties archProperties) {
		return new MkMemoryRegionPA(moduleConfig, messages, archProperties);
	}

	/**
	 * Builds a region from explicit values. The Boolean and Long arguments stay boxed on their way
	 * to MkMemoryRegionPA, so nulls are not rejected here.
	 */
	@Override
	public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, 
			IArchProperties archProperties, String name, 
			AbstractOsElement owningPartition, String superRights, 
			String userRights, Boolean initialized, 
			Boolean stack, Long regionSize) {
		return new MkMemoryRegionPA(messages, archProperties, name, 
				owningPartition, superRights, userRights, 
				initialized, stack, regionSize);
	}
	
	/**
	 * Builds a hardware timer owned by the given application, with its type, priority and expiry
	 * function passed straight through.
	 */
	@Override
	public HwTimer createHwTimer(MessageRouter messages, IArchProperties archProperties, 
			String name, Application owningApplication, HwTimer.HwTimerType hwTimerType, 
			int priority, String hwTimerExpiryFunction) {
		return new HwTimerPA(messages, archProperties, name, owningApplication, 
				hwTimerType, priority, hwTimerExpiryFunction);
	}

	@Override
	public MicroKernel createMicroKernel(IGConfContainer moduleConfig,
			MessageRouter messageRouter, IArchProperties archProperties) {
         return new MicroKernelPA(moduleConfig, messageRouter, archProperties);
	}

	public MkMemoryRegion createMkMemoryRegion(MessageRouter messages, 
			IArchProperties archProperties, 
			String name, AbstractOsElement owningPartition, 
			String superRights, String userRights, Boolean initialized, 
			Boolean stack, Long regionSize, String partitionIDSetting, 
			Boolean cacheInhibition, Boolean cacheInhibitOverride) {
		return new MkMemoryRegionPA(messages, archProperties, 
				name, owningPartition, superRights, 
				userRights, initialized, 
				stack, regionSize, partitionIDSetting, cacheInhibition, 
				cacheInhibitOverride);
	}
}
