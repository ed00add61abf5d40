/*
 * Represents one OS resource for the generator, built either from an ECUC configuration container
 * or directly from a type, a link and an optional spinlock. preLink resolves a LINKED resource's
 * name to its target. link relies on those resolved links through getLinkedRes and gathers the
 * tasks and interrupts that use the resource. setup checks access rights to the linked target. The
 * priority getters compute ceiling priorities from the user lists, follow LINKED targets
 * recursively, and throw NotInitializedException until link has filled the lists; the string
 * getters turn the special kind, spinlock and priorities into generated microkernel configuration
 * values.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.Helpers;

public class Resource extends AbstractOsElement {

	public static final String SECTION_NAME = "Resources";

	/**
	 * Configured resource kind; only LINKED resources forward priority queries and the access
	 * check to another resource.
	 */
	public static enum ResourceType {
		INTERNAL,
		LINKED,
		STANDARD
	}
	
	/**
	 * Any value other than NONE makes isSpecialResource true, so link() takes all tasks on the
	 * owning core as users instead of scanning task resource lists.
	 */
	public enum SpecialResourceType {
		/** No special resource */
		NONE,
		/** RES_SCHEDULER resource for scheduling lock */
		RES_SCHEDULER,
		/** category 1 lock resource with priority-ceiling */
		MK_RESCAT1,
		/** category 2 lock resource with priority-ceiling */
		MK_RESCAT2,
		/** resource without priority-ceiling */
		MK_NOLOCK
	}

	/**
	 * STANDARD stays in place when OsResourceProperty holds none of the three known strings.
	 */
	private ResourceType m_type = ResourceType.STANDARD;
	/**
	 * Name of the linked resource; preLink resolves it to m_linkedRes, or it is copied from a
	 * resource passed to the constructor.
	 */
	private String m_linkedResRef;
	private Resource m_linkedRes;
	/**
	 * Null until link() creates them; each getter that reads them throws NotInitializedException
	 * before that.
	 */
	private TaskList m_usingTasks = null;
	private InterruptList m_usingInterrupts = null;
	/**
	 * Recursion counters that bound walks along chains of linked resources; the linked lookup is
	 * skipped once the relevant counter reaches 256.
	 */
	private int numberOfLoopsTask = 0;
	private int numberOfLoopsISR = 0;
	private int numberOfLoopsThread = 0;
	private int numberOfLoopsIntPrio = 0;
	/**
	 * Set in link() when the OS config reports CC1 per core; getTaskRunPriority then adds one to
	 * the task run priority.
	 */
	private boolean m_cc1PrioOffset = false;
	private SpecialResourceType m_specialResource = SpecialResourceType.NONE;
	/**
	 * Non-null only when passed to the full constructor; then the isRES_SCHEDULER/isMK_RESCAT
	 * checks return false and link() takes users from the accessing applications.
	 */
	private final SpinLock m_spinlock;
	private String m_configType = null;

	@Override
	public String getGenId() throws NotInitializedException {
		// Concatenates the generation-relevant fields after the base id; an unset linked name is
		// appended as the text null.
		final StringBuilder b = new StringBuilder();

		b.append(super.getGenId());
		b.append(m_type);
		b.append(m_linkedResRef);
		b.append(m_cc1PrioOffset);
		b.append(m_specialResource.toString());

		return b.toString();
	}

	public Resource(final IGConfContainer context, final MessageRouter messages, final IArchProperties archProperties) throws CtxtException {

		super(context, messages, archProperties);
		m_configType = getConfValueAsString("OsResourceProperty");

		if (m_configType.equals("STANDARD")) {
			m_type = ResourceType.STANDARD;
		} else if (m_configType.equals("LINKED")) {
			m_type = ResourceType.LINKED;
			// Only the first linked-resource reference is taken; further entries are ignored.
			m_linkedResRef = getConfRefListValues("OsResourceLinkedResourceRef").get(0);
		} else if (m_configType.equals("INTERNAL")) {
			m_type = ResourceType.INTERNAL;
		}

		// A name match alone marks the configured RES_SCHEDULER; the other special kinds come only
		// through the programmatic constructors.
		if(super.getName().equals("RES_SCHEDULER")){
			m_specialResource = SpecialResourceType.RES_SCHEDULER;
		}
		// Resources read from configuration never belong to a spinlock.
		m_spinlock = null;
	}

	public Resource(final MessageRouter messages, final IArchProperties archProperties, final String name, final Application owningApp,
			final ResourceType type, final Resource linkedRes, final SpecialResourceType perCore) {

		// Delegates with no linked name and no spinlock; perCore is stored as the special resource
		// kind.
		this(messages, archProperties, name, owningApp, type, null, linkedRes, perCore, null);
	}

	public Resource(final MessageRouter messages, final IArchProperties archProperties, final String name, final Application owningApp,
			final ResourceType type, final String linkedResRef, final Resource linkedRes,
			final SpecialResourceType perCore, final SpinLock spinlock) {

		super(messages, archProperties, name, owningApp);

		try {

			// Registers in the owning application's resource list first; an uninitialized
			// application list is turned into a CtxtException.
			owningApp.getResources().add(this);

		} catch (final NotInitializedException e) {

			throw new CtxtException("Resource added before applications have been created.");
		}

		m_type = type;

		// At most one of name or object may describe the link: neither is only allowed for
		// non-LINKED types, both is rejected, and a passed object also supplies m_linkedResRef so
		// getGenId and getConfigLinkedResRef see its name.
		if ((linkedResRef == null) && (linkedRes == null)) {

			if (type == ResourceType.LINKED) {

				throw new CtxtException("resource type is LINKED, but no link passed.");
			}

		} else if ((linkedResRef != null) && (linkedRes != null)) {

			throw new CtxtException("Resource reference and resource given at the same time");

		} else {

			if (linkedResRef != null) {

				m_linkedResRef = linkedResRef;
			}

			if (linkedRes != null) {

				m_linkedRes = linkedRes;
				m_linkedResRef = m_linkedRes.getName();
			}
		}

		m_specialResource = perCore;
		m_spinlock = spinlock;

	}

	@Override
	public boolean preLink() {
		boolean retVal = true;

		// When the name is missing or not found among all resources, the resource links to itself,
		// so getLinkedRes no longer throws for it and recursive priority walks reach a resource
		// that links back to itself. Returns true in every case.
		if (m_type == ResourceType.LINKED) {

			if (m_linkedResRef != null) {

				m_linkedRes = m_osModel.getAllResources().get(m_linkedResRef);
			}

			if ((m_linkedResRef == null) || (m_linkedRes == null)) {

				m_linkedRes = this;
			}
		}

		return retVal;
	}

	@Override
	public boolean link() {
		boolean retVal = super.link();

		try {
			
			// Lists are created only once, so a repeated link() call keeps and extends the
			// existing entries.
			if(m_usingTasks == null){
				m_usingTasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
			}
			if(m_usingInterrupts == null){
				m_usingInterrupts = m_objectCreator.createInterruptList(m_messages, m_archProperties);
			}

			// Special resources not backed by a spinlock take every task on the owning
			// application's physical core, and only for a microkernel model or RES_SCHEDULER; any
			// other special resource is rejected with a CtxtException.
			if (isSpecialResource() && !belongsToSpinlock()) {
				
				if (m_osModel.isMicroKernel() || isRES_SCHEDULER()) {
					int coreId = -1;
					try {
						coreId = getOwningApplication().getPhyCoreAssignment();
					} catch (final NotInitializedException ex) {
						throw new CtxtException("uninitialized per-core resource " + this.getName() + ": " + ex);
					}
					
					m_usingTasks.addAll(m_osModel.getTasksOnCore(coreId));
					
				} else {
					throw new CtxtException("unknown per-core resource: " + this.getName());
				}
				
			} else if (belongsToSpinlock()) {
				
				// Spinlock-backed resources take all tasks and interrupts of every accessing
				// application.
				for (Application app : this.getAccessingApplications()) {
					m_usingTasks.addAll(app.getTasks());
					m_usingInterrupts.addAll(app.getInterrupts());
				}	
				
			} else {
				
				// Plain resources take each task that lists this resource directly or through a
				// LINKED resource whose resolved target is this one.
				for (final Task task : m_osModel.getAllTasks()) {

					for (final Resource res : task.getResources()) {

						if (res.equals(this)) {

							m_usingTasks.add(task);

						} else {

							if (res.getType() == ResourceType.LINKED) {

								if (res.getLinkedRes().equals(this)) {

									m_usingTasks.add(task);
								}
							}
						}
					}
				}
				
			}
			
			// Interrupts are scanned in every case; getLinkedRes returns the resource itself when
			// it is not LINKED, so the else branch only matches a linked resource that resolves to
			// this one.
			for (final Interrupt isr : m_osModel.getAllInterrupts()) {

				for (final Resource res : isr.getResources()) {
					
					if (res.equals(this)) {
						
						m_usingInterrupts.add(isr);
						
					} else{
					
						if (res.getLinkedRes().equals(this)) {
						
							m_usingInterrupts.add(isr);
						}
					}
				}
			}

			if (m_osModel.getOsConfig().hasCC1PerCore()){
				m_cc1PrioOffset = true;
			}

		} catch (final NotInitializedException e) {

			// The exception is reported to the model and the method returns false instead of
			// propagating it.
			m_osModel.catchException(e);
			retVal = false;
		}

		return retVal;
	}

	@Override
	public boolean setup() {
		boolean retVal = super.setup();

		// A missing access right adds a permission-denied message but leaves retVal true; only an
		// uninitialized link makes setup fail.
		if ((m_type == ResourceType.LINKED) && (m_linkedRes != null)) {

			try {

				if (!this.getLinkedRes().hasAccessRights(this)) {
					m_messages.addMessage(OsGeneratorStatusMessages.GENERAL_PERMISSION_DENIED(this.getElementTypeName(),
							this.getName(), m_linkedRes.getElementTypeName(), m_linkedRes.getName()));
				}

			} catch (final NotInitializedException e) {

				m_osModel.catchException(e);
				retVal = false;
			}
		}

		return retVal;
	}

	@Override
	public String getElementTypeName() {

		return "Resource";
	}

	public ResourceType getType() {

		return m_type;
	}

	/**
	 * Returns this for non-LINKED resources, otherwise the directly linked resource; throws when a
	 * LINKED resource was neither resolved by preLink nor given one at construction.
	 */
	public Resource getLinkedRes() throws NotInitializedException {
		Resource res = null;
		if (m_type == ResourceType.LINKED) {
			if (m_linkedRes == null) {
				throw new NotInitializedException();
			}
			
			res = m_linkedRes;
			
			if (res != m_linkedRes) {
				do {
					
					if (res.m_type == ResourceType.LINKED) {
						res = res.getLinkedRes();
					} 
				} while (res.m_type == ResourceType.LINKED && res != this);
			}
		} else {
			res = this;
		}
		
		return res;
	}

	public TaskList getUsingTasks() throws NotInitializedException {

		if (m_usingTasks == null) {
			throw new NotInitializedException();
		}

		return m_usingTasks;
	}

	public InterruptList getUsingInterrupts() throws NotInitializedException {

		if (m_usingInterrupts == null) {
			throw new NotInitializedException();
		}

		return m_usingInterrupts;
	}

	/**
	 * Starts at 0, so with no using tasks the result is 0 unless the linked target's run priority
	 * is higher.
	 */
	public int getTaskPriority() throws NotInitializedException {
		int taskPrio = 0;		

		if (m_usingTasks == null) {
			throw new NotInitializedException();
		}

		for (Task task : m_usingTasks) {
			
			if (task.compareTo(taskPrio) > 0) {
				taskPrio = task.getConfPriority();
			}
		}

		if (this.getType() == ResourceType.LINKED) {
			int linkedResPrio = this.getLinkedRes().getTaskRunPriority();
			if (linkedResPrio > taskPrio) {
				taskPrio = linkedResPrio;
			}
		}

		return taskPrio;
	}
	
	/**
	 * The counter is incremented on each call and checked before following the link below.
	 */
	public int getTaskRunPriority() throws NotInitializedException {
		int taskConfPrio = 0;
		int taskRunPrio = 0;		
		this.numberOfLoopsTask++;	

		if (m_usingTasks == null) {
			throw new NotInitializedException();
		}

		// The calculated priority comes from the last task that compareTo ranks above the running
		// configured maximum, so it follows the configured order rather than being the largest
		// calculated priority.
		for (Task task : m_usingTasks) {
			
			if (task.compareTo(taskConfPrio) > 0) {
				taskConfPrio = task.getConfPriority();
				taskRunPrio = task.getCalcPriority();	
			}
		}

		// The cap keeps task run priorities at or below 255, under the 0x100 mark that
		// getResourceRunPriority sets for interrupts: 254 becomes 255, while 255 stays 255.
		if (m_cc1PrioOffset && taskRunPrio < 255){
			taskRunPrio++;
		}
		
		// The linked result can only raise the priority, never lower it.
		if (this.getType() == ResourceType.LINKED && numberOfLoopsTask < 256) {
			int linkedResPrio = this.getLinkedRes().getTaskRunPriority();
			if (linkedResPrio > taskRunPrio) {
				taskRunPrio = linkedResPrio;
			}
		}

		return taskRunPrio;
	}

	public int getMkTaskThreadPriority() throws NotInitializedException {
		int prio = 0;

		if (m_usingTasks == null) {
			throw new NotInitializedException();
		}

		// Builds a fresh list each call from every user's associated microkernel thread and takes
		// the highest priority; the counter is raised around the recursive call and restored after
		// it, so a cycle of links stops at depth 256.
		MkThreadList usingThreads = m_objectCreator.createMkThreadList(m_messages, m_archProperties);

		for (Task task : m_usingTasks) {

			usingThreads.add(task.getAssocMkThread());
		}

		prio = usingThreads.getHighestPriority();
		if (this.getType() == ResourceType.LINKED && numberOfLoopsTask < 256) {
			numberOfLoopsTask++;
			int linkedResPrio = this.getLinkedRes().getMkTaskThreadPriority();
			numberOfLoopsTask--;
			if(linkedResPrio > prio){
				prio = linkedResPrio;
			}
		}
		
		return prio;
	}

	public int getInterruptPriority() throws NotInitializedException {
		// Starts at the architecture minimum, which is also the result when no interrupt ranks
		// higher and there is no link.
		int intPrio = m_archProperties.getMinIntPriority();
		Interrupt foundInt = null;

		if (m_usingInterrupts == null) {
			throw new NotInitializedException();
		}

		for (Interrupt interrupt : m_usingInterrupts) {
			
			if (interrupt.compareTo(intPrio) > 0) {
				intPrio = interrupt.getConfPriority();
				foundInt = interrupt;	
			}
		}
		if (this.getType() == ResourceType.LINKED && numberOfLoopsIntPrio < 256) {
			numberOfLoopsIntPrio++;
			int linkedResPrio = this.getLinkedRes().getInterruptPriority();
			numberOfLoopsIntPrio--;
			// The linked ceiling replaces the own value when no interrupt was found or the found
			// interrupt compares below it.
			if(foundInt == null || foundInt.compareTo(linkedResPrio) < 0){
				intPrio = linkedResPrio;
			}
		}

		// On descending architectures the value is mirrored around the minimum, e.g. minimum 15
		// and priority 3 give 15 - 3 + 1 = 13.
		if (!m_archProperties.isIntPriorityAscending()) {
			intPrio = m_archProperties.getMinIntPriority() - intPrio + 1;
		}

		return intPrio;
	}
	
	public int getInterruptRunPriority() throws NotInitializedException {
		int interruptPrio = m_archProperties.getMinIntPriority();
		int interruptRunPrio = m_archProperties.getMinIntPriority();
		Interrupt foundInt = null;
		this.numberOfLoopsISR++;

		if (m_usingInterrupts == null) {
			throw new NotInitializedException();
		}

		for (Interrupt interrupt : m_usingInterrupts) {
			
			if (interrupt.compareTo(interruptPrio) > 0) {
				interruptPrio = interrupt.getConfPriority();
				interruptRunPrio = interrupt.getCalcPriority();
				foundInt = interrupt;	
			}
		}
		// The comparison uses the linked resource's getInterruptPriority, while the adopted value
		// is its getInterruptRunPriority, which passes through the mirroring below as well.
		if (this.getType() == ResourceType.LINKED && numberOfLoopsISR < 256) {
			int linkedResPrio = this.getLinkedRes().getInterruptPriority();
			if (foundInt == null || foundInt.compareTo(linkedResPrio) < 0) {
				interruptRunPrio = this.getLinkedRes().getInterruptRunPriority();
			}
		}

		if (!m_archProperties.isIntPriorityAscending()) {
			interruptRunPrio = m_archProperties.getMinIntPriority() - interruptRunPrio + 1;
		}

		return interruptRunPrio;
	}

	/**
	 * Same as the task variant, but over interrupt threads and with numberOfLoopsISR, which
	 * getInterruptRunPriority also increments.
	 */
	public int getMkIsrThreadPriority() throws NotInitializedException {
		int prio = 0;

		if (m_usingInterrupts == null) {
			throw new NotInitializedException();
		}

		MkThreadList usingThreads = m_objectCreator.createMkThreadList(m_messages, m_archProperties);

		for (Interrupt isr : m_usingInterrupts) {

			usingThreads.add(isr.getAssocMkThread());
		}

		prio = usingThreads.getHighestPriority();
		if (this.getType() == ResourceType.LINKED && numberOfLoopsISR < 256) {
			numberOfLoopsISR++;
			int linkedResPrio = this.getLinkedRes().getMkIsrThreadPriority();
			numberOfLoopsISR--;
			if(linkedResPrio > prio){
				prio = linkedResPrio;
			}
		}
		
		return prio;
	}

	public int getMkThreadPriority() throws NotInitializedException {
		int prio = 0;

		// Needs both lists, since task and interrupt threads are merged into one list before
		// taking the highest priority.
		if ((m_usingTasks == null) || (m_usingInterrupts == null)) {
			throw new NotInitializedException();
		}

		MkThreadList usingThreads = m_objectCreator.createMkThreadList(m_messages, m_archProperties);

		for (Task task : m_usingTasks) {

			usingThreads.add(task.getAssocMkThread());
		}

		for (Interrupt isr : m_usingInterrupts) {

			usingThreads.add(isr.getAssocMkThread());
		}

		prio = usingThreads.getHighestPriority();
		if (this.getType() == ResourceType.LINKED && numberOfLoopsThread < 256) {
			numberOfLoopsThread++;
			int linkedResPrio = this.getLinkedRes().getMkThreadPriority();
			numberOfLoopsThread--;
			if(linkedResPrio > prio){
				prio = linkedResPrio;
			}
		}
		
		return prio;
	}

	public Integer getResourceRunPriority() throws NotInitializedException {
		Integer resPrio = 0;
		
		// Interrupt users take precedence: an interrupt run priority of 5 becomes 0x105 = 261;
		// with only tasks the task run priority is returned, and with no users 0.
		if (!(getUsingInterrupts().isEmpty())) {
			/* mark interrupt priorities to keep them above task priorities */
			resPrio = getInterruptRunPriority() | 0x100;
		} else if (!(getUsingTasks().isEmpty())) {
			resPrio = getTaskRunPriority();
		}
		
		return resPrio;
	}

	@Override
	protected Application resolveOwningApplication() throws NotInitializedException {
		// Counts applications listing this resource by name; when several do, the last one
		// iterated wins, and with none the default system application owns it.
		int owningAppCount = 0;
		Application owningApp = null;

		for (final Application app : m_osModel.getAllApplications()) {

			if (app.getResources().get(this.getName()) != null) {

				owningAppCount++;
				owningApp = app;
			}
		}

		/*
		 * resources not owned by any application belong to the default system application
		 */
		if(0 == owningAppCount){
			owningApp = m_osModel.getDefaultSystemApp();
		}
		
		return owningApp;
	}
	
	/**
	 * Spinlock-backed resources never count as these special kinds, even when the stored kind
	 * matches; the same holds for the two checks below.
	 */
	public boolean isRES_SCHEDULER() {
		/* one of the microkernel special resources is SpecialResourceType.RES_SCHEDULER */
		return ((m_specialResource == SpecialResourceType.RES_SCHEDULER) && 
				(m_spinlock == null));
	}

	public boolean isMK_RESCAT1() {
		/* one of the microkernel special resources is SpecialResourceType.MK_RESCAT1 */
		return ((m_specialResource == SpecialResourceType.MK_RESCAT1) && 
				(m_spinlock == null));
	}

	public boolean isMK_RESCAT2() {
		/* one of the microkernel special resources is SpecialResourceType.MK_RESCAT2 */
		return ((m_specialResource == SpecialResourceType.MK_RESCAT2) && 
				(m_spinlock == null));
	}

	public boolean isSpecialResource() {
		return (m_specialResource != SpecialResourceType.NONE);
	}

	public boolean isUsed() throws NotInitializedException {

		// Special resources count as used even when no task or interrupt uses them.
		return (isSpecialResource() || !getUsingTasks().isEmpty() || !getUsingInterrupts().isEmpty());
	}

	public String getSpecialResourceUserName() {

		String userName;

		// A spinlock name wins over the special kind; NONE and MK_NOLOCK without a spinlock are
		// rejected.
		if (belongsToSpinlock()) {
			
			userName = m_spinlock.getName();
			
		} else {
		
			switch (m_specialResource) {
			case RES_SCHEDULER:
				userName = "RES_SCHEDULER";
				break;
			case MK_RESCAT1:
				userName = "MK_RESCAT1";
				break;
			case MK_RESCAT2:
				userName = "MK_RESCAT2";
				break;
			default:
				throw new CtxtException("unexpected per-core resource: " + this.getName());
			}
		}

		return userName;
	}
	
	public SpecialResourceType getSpecialResourceType() {
		
		return m_specialResource;
	}

	public boolean belongsToSpinlock() {
		return m_spinlock != null;
	}

	public SpinLock getSpinlock() throws NotInitializedException {

		return m_spinlock;
	}
	
	/**
	 * returns spinlock configuration if resource belongs to spinlock
	 * otherwise MK_NULL
	 * 
	 * @return the spinlock configuration
	 */
	public String getSpinlockConfigFunction() {
		String spinlockCfgFunc = "MK_NULL";
		
		if (belongsToSpinlock()) {
			// The spinlock's position in the model's spinlock list becomes the macro argument.
			spinlockCfgFunc = "MK_HwGetSpinlockCfg(" + m_osModel.getAllSpinlocks().getId(m_spinlock) + ")";
		}
		
		return spinlockCfgFunc;
	}

	/**
	 * Get the local mk index of the resource on the core of its owning application
	 * @return mk index of the resource on the local core
	 * @throws NotInitializedException
	 */
	public Integer getCoreLocalResourceIndex() throws NotInitializedException {
		final Integer coreId = getOwningApplication().getPhyCoreAssignment();
		// Index within the core's list of used non-internal resources; special resources must fall
		// below the global lock count, so with 3 global locks index 3 is rejected.
		final Integer localTableIndex = m_osModel.getResourcesOnCore(coreId).getUsedNonInternalResources().getId(this);
		final int numGlobalMkResources = m_osModel.getNumGlobalMkResources();
		
		if (this.isSpecialResource() &&
			localTableIndex >= numGlobalMkResources) {
			
			throw new CtxtException("SpecialResourceType \"" + this.getName() + "\" has an index not less than " +
					"MK_CFG_NGLOBALLOCKS (" + numGlobalMkResources + ")");
		}
		
		return localTableIndex;
	}
	
	public String getMaxThreadPrioLevel() throws NotInitializedException{
		String valThreadPriority;
		
		// Special resources map to symbolic priority macros; others emit the numeric thread
		// priority derived from their users.
		if ((this.isSpecialResource())) {

			String mkPrioPrefix = getMkPriorityPrefix();
			
			switch (this.getSpecialResourceType()) {
			case RES_SCHEDULER:
				valThreadPriority = mkPrioPrefix + "SCHEDULERPRIO";
				break;
			case MK_RESCAT1:
				valThreadPriority = mkPrioPrefix + "CAT1LOCKPRIO";
				break;
			case MK_RESCAT2:
				valThreadPriority = mkPrioPrefix + "CAT2LOCKPRIO";
				break;
			case MK_NOLOCK:
				valThreadPriority = "-1"; // no priority
				break;
			default:
				throw new CtxtException(
						this.getName() + ": Unknown resource SpecialResourceType: " +
						this.getSpecialResourceType());
			}

		} else {
			valThreadPriority = Integer.toString(this.getMkThreadPriority());
		}
		
		return valThreadPriority;
	}
	
	public String getMaxInterruptPrioLevel() throws NotInitializedException{
		String valInterruptLevel;
		
		if ((this.isSpecialResource())) {

			String mkPrioPrefix = getMkPriorityPrefix();
			
			switch (this.getSpecialResourceType()) {
			case RES_SCHEDULER:
				valInterruptLevel = "MK_HWENABLEALLLEVEL";
				break;
			case MK_RESCAT1:
				valInterruptLevel = mkPrioPrefix + "CAT1LOCKLEVEL";
				break;
			case MK_RESCAT2:
				valInterruptLevel = mkPrioPrefix + "CAT2LOCKLEVEL";
				break;
			case MK_NOLOCK:
				valInterruptLevel = "MK_HWENABLEALLLEVEL";
				break;		
			default:
				throw new CtxtException(
						this.getName() + ": Unknown resource SpecialResourceType: " +
						this.getSpecialResourceType());
			}

		} else {
			// Reads m_usingInterrupts directly, so link() must have run. On descending
			// architectures this undoes the mirroring in getInterruptRunPriority: minimum 15 and
			// run priority 3 give 13 there, then 16 - 13 = 3 here.
			if (!m_usingInterrupts.isEmpty()) {
				Integer intLevel;
				if (m_archProperties.isIntPriorityAscending()) {
					intLevel = getInterruptRunPriority();
				} else {
					intLevel = (m_archProperties.getMinIntPriority() + 1) - getInterruptRunPriority();
				}
				valInterruptLevel = Integer.toString(intLevel);
			} else {
				valInterruptLevel = "MK_HWENABLEALLLEVEL";
			}
		}
			
		return valInterruptLevel;
	}
	
	private String getMkPriorityPrefix() {
		
		String mkCfgPrefix;
		
		// Microkernel versions older than 2.1 use the shorter MK_ macro prefix.
		if (Helpers.isMkVersionOlderThan21(m_osModel.getMkVersion())) {
			mkCfgPrefix = "MK_";
		} else {
			mkCfgPrefix = "MK_CFG_";
		}
		
		return mkCfgPrefix;
	}

	public String getMaxNesting() {
		String valMaxNesting;

		// Only category 1 and 2 lock resources not backed by a spinlock allow nesting up to
		// 0xFFFF; every other case yields 1u.
		if ((this.isSpecialResource())) {

			switch (this.getSpecialResourceType()) {
			case RES_SCHEDULER:
				valMaxNesting = "1u";
				break;
			case MK_RESCAT1:
				valMaxNesting = "0xFFFFu";
				break;
			case MK_RESCAT2:
				valMaxNesting = "0xFFFFu";
				break;
			case MK_NOLOCK:
				valMaxNesting = "1u";
				break;
			default:
				throw new CtxtException(
						this.getName() + ": Unknown resource SpecialResourceType: " + this.getSpecialResourceType());
			}

			if (belongsToSpinlock()) {

				valMaxNesting = "1u";
			}

		} else {
			valMaxNesting = "1u";
		}

		return valMaxNesting;
	}

	/**
	 * May be null for non-LINKED resources or when no reference was configured.
	 */
	public String getConfigLinkedResRef() {
		return m_linkedResRef;
	}
	
	/**
	 * Raw OsResourceProperty text; stays null for resources built without a configuration
	 * container.
	 */
	public String getConfigType(){
		return m_configType;
	}
	
}
