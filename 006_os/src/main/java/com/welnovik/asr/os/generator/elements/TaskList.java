package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsRunnableElementList;
import com.welnovik.asr.os.generator.base.AbstractStack;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of tasks that owns one TaskStack per core id and applies CC1 priority shifting and
 * reordering during setup.
 */
public class TaskList extends AbstractOsRunnableElementList<Task> {

	private ArrayList<TaskStack> m_stacks = null;

	/**
	 * Creates a new instance based on a list of corresponding configuration containers.
	 * 
	 * @param tasks
	 *            List of containers holding all relevant configuration values for all contained tasks.
	 * @param messages
	 *            Container to collect messages.
	 */
	public TaskList(List<IGConfContainer> tasks, MessageRouter messages, IArchProperties archProperties)
	{
		this(messages, archProperties);

		for (IGConfContainer taskCtr : tasks) {
			m_osElements.add(m_objectCreator.createTask(taskCtr, messages, archProperties));
		}
	}

	public TaskList(MessageRouter messages, IArchProperties archProperties)
	{
		super(messages, archProperties);
	}

	/**
	 * Must run per core after priority compaction. Each qualifying resource shifts every task at
	 * or above its ceiling up by one, and the shifts add up across resources processed in list
	 * order.
	 */
	private void setupCoreLocalCC1LevelsAfterCompression(int coreId) throws NotInitializedException
	{
		// Tasks are the ones in charge of level 1 and 0 (including interrupts
		// levels).
		// As such, interrupts cannot have level 1 or 0 (given that they have +2
		// levels -- see {{Interrupt}}) so resources that
		// have it must increase their level by 1 and every CC1 not preemptive
		// Task by 1.
		// Therefore shift levels by 1 to find spare resources internal level.
		if (!m_osElements.isEmpty()) {
			for (Resource res : m_osModel.getResourcesOnCore(coreId)) {

				// Interrupt resources do not change it.
				if (res.getUsingInterrupts().isEmpty() && !res.getUsingTasks().isEmpty()) {

					int resPrio = res.getTaskRunPriority();
					TaskList prioTasks = (TaskList) getByCalcPriority(resPrio);

					if (res.getType() == Resource.ResourceType.INTERNAL) {
						// If all tasks at the resource ceiling are non-preemptive,
						// or there are none, then do not change it.
						if (prioTasks.getNumNonPreemTasks() != prioTasks.size() && !prioTasks.isEmpty()) {
							for (Task task : m_osElements) {
								if (task.getCalcPriority() >= resPrio) {
									// Increase priority.
									task.setCalcPriority(task.getCalcPriority() + 1);
								}
							}
						}
					} else {
						// Other resources shift all tasks at or above their ceiling.

						// If no task has this priority, then do not
						// shift the tasks.
						if (!prioTasks.isEmpty()) {
							for (Task task : m_osElements) {
								if (task.getCalcPriority() >= resPrio) {
									// Increase priority.
									task.setCalcPriority(task.getCalcPriority() + 1);
								}
							}
						}
					}
				}
			} // for
		}
	}

	protected boolean setupStacks(AbstractStack stack) 
	{
		boolean retVal = stack.setup();
		
		// A stack has to know its core so that it receives only that core's tasks.
		if (!stack.hasCoreAssignment()) {
			throw new CtxtException("Task stack without core assignment during setup phase");
		}
		
		int coreId = stack.getCoreAssignment();
		
		TaskList localTasks;
		try {
			localTasks = getTasksOnCore(coreId);
		} catch (NotInitializedException e) {
			throw new CtxtException("Encountered uninitialized task during setup phase");
		}

		// Only the modes NO, GLOBAL and APPLICATION add tasks; any other mode leaves the stack
		// without tasks. On a micro-kernel the per-core MK stack receives the same tasks.
		if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.NO) {
			// No optimization means every task has it own stack per activation
			retVal &= stack.add(localTasks, AbstractStack.StackOptimization.NONE);
			if (m_osModel.isMicroKernel()) {
				retVal &= m_osModel.getMkStackOnCore(coreId).add(localTasks, AbstractStack.StackOptimization.NONE);
			}
		}
		else if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.GLOBAL) {
			// The same stack is used for all tasks per activation
			retVal &= stack.add(localTasks, AbstractStack.StackOptimization.SHARED);
			if (m_osModel.isMicroKernel()) {
				retVal &= m_osModel.getMkStackOnCore(coreId).add(localTasks, AbstractStack.StackOptimization.SHARED);
			}
		}
		else if (m_osModel.getOsConfig().getStackOptimization() == OsConfig.OsStackOptimization.APPLICATION) {
			try {
				// In APPLICATION mode each application on the core gets its own shared stack,
				// named after the application.
				for (Application app : m_osModel.getApplicationsOnCore(coreId)) {
					// Every application uses its own stack
					retVal &= stack.add(app.getTasks(), AbstractStack.StackOptimization.SHARED, app.getName());
					if (m_osModel.isMicroKernel()) {
					    retVal &= m_osModel.getMkStackOnCore(coreId).add(app.getTasks(),
					            AbstractStack.StackOptimization.SHARED, app.getName());
                    }
				}
			} catch (NotInitializedException e) {
				m_osModel.catchException(e);
				retVal = false;
			}

		}
		
		return retVal;
	}

	/**
	 * Compacts all elements in the list.
	 * <ul>
	 * <li>Set new priority IDs from lowest to highest for each core.</li>
	 * </ul>
	 * 
	 * @throws NotInitializedException
	 *             if linking was not done before.
	 */
	@Override
	protected void compactPrios() throws NotInitializedException {
		compactPriosPerCore();
	}

	/**
	 * Updates references in the structure of this instance.
	 * <ul>
	 * <li>Create the stacks for this task list.</li>
	 * </ul>
	 */
	@Override
	public boolean link() {
		boolean retVal = super.link();

		// Stacks are created once, for core ids 0 to getEndOfCoreIds()-1; getStack(coreId) depends
		// on this index matching the core id.
		if (m_stacks == null) {
			m_stacks = new ArrayList<>();

			Integer coreId = 0;
			while (coreId < m_osModel.getEndOfCoreIds()) {
				TaskStack stack = createTaskStack(coreId);
				m_stacks.add(stack);

				retVal &= stack.link();

				coreId++;
			}
		}
		
		return retVal;
	}

    public TaskStack createTaskStack(Integer coreId) {
        return m_objectCreator.createTaskStack(m_archProperties, coreId);
    }

	/**
	 * Process all elements in the list.
	 */
	@Override
	public boolean setup() {
		boolean retVal = super.setup();

		try {
			// The CC1 shift has to happen before reordering and before stack setup, because both
			// depend on calculated priorities.
			if (m_osModel.getOsConfig().hasCC1PerCore()) {
				for (int coreId = 0; coreId < m_osModel.getEndOfCoreIds(); coreId++) {
					getTasksOnCore(coreId).setupCoreLocalCC1LevelsAfterCompression(coreId);
				}
			}

			// Reorder the elements after compression: extended tasks first,
			// then basic tasks.
			TaskList extended = getExtendedTasks();
			TaskList basic = getBasicTasks();
			// Extended tasks come first. The register-set, activation-index and accounting-index
			// calculations rely on this order.
			m_osElements.clear();
			m_osElements.addAll(extended);
			m_osElements.addAll(basic);
		} catch (NotInitializedException e) {
			m_osModel.catchException(e);
			retVal = false;
		}

		// If link() was not called, m_stacks is null and this loop throws.
		for (TaskStack stack : m_stacks) {
			retVal &= setupStacks(stack);
		}
		
        return retVal;
    }

	/**
	 * @return Amount of actual registered run priorities. This value is calculated by the highest run priority and is
	 *         the same in number as scheduler assign.
	 */
	public Integer getNumRunPriorities(Integer coreId) throws NotInitializedException {

		// Somehow check if the alg. might be wrong --> the max value might be
		// not achievable but inside the numeric set. (non consecutive)
		return m_osElements.size() > 0 ? getHighestRunPriority(coreId) + 1 : 0;
	}

	@Override
	public void add(int index, Task element) {
		super.add(index, element);
	}

	@Override
	public boolean add(Task o) {
		boolean retVal = super.add(o);
		return retVal;
	}

	@Override
	public boolean addAll(int index, Collection<? extends Task> c) {
		boolean retVal = super.addAll(index, c);
		return retVal;
	}

	@Override
	public boolean addAll(Collection<? extends Task> c) {
		boolean retVal = super.addAll(c);
		return retVal;
	}

	/**
	 * @return the amount of non preemptive tasks present in the list.
	 * @throws NotInitializedException
	 *             if elements were not properly initialized. (On linking task schedule must be set from configuration).
	 */
	public int getNumNonPreemTasks() throws NotInitializedException {
		int num = 0;
		for (Task task : m_osElements) {
			if (task.getSchedule() == Task.TaskSchedule.NON) {
				num++;
			}
		}
		return num;
	}

	/**
	 * @return creates and fill a list with pointers to all basic tasks in this object's list and return the result
	 *         list.
	 * @throws NotInitializedException
	 *             if elements were not properly initialized. (On linking task type must be set from configuration).
	 */
	public TaskList getBasicTasks() throws NotInitializedException {

		TaskList tasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
		for (Task task : m_osElements) {
			if (task.getType() == Task.TaskType.BASIC) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	/**
	 * @return the amount of extended tasks present in the list
	 */
	public int getNumExtendedTasks() {
		int num = 0;

		for (Task task : m_osElements) {
			if (task.getType() == Task.TaskType.EXTENDED) {
				num++;
			}
		}
		return num;
	}

	/**
	 * @return creates and fill a list with pointers to all extended tasks in this object's list and return the result
	 *         list.
	 * @throws NotInitializedException
	 *             if elements were not properly initialized. (On linking task type must be set from configuration).
	 */
	public TaskList getExtendedTasks() throws NotInitializedException {
		TaskList tasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
		for (Task task : m_osElements) {
			if (task.getType() == Task.TaskType.EXTENDED) {
				tasks.add(task);
			}
		}
		return tasks;
	}

	/**
	 * @return the amount of auto start tasks.
	 */
	public Integer getNumAutostartTasks() {
		int num = 0;
		for (Task task : m_osElements) {
			if (task.isAutoStart()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Getter for highest run priority. This value represents the number of run priorities used during select process.
	 * 
	 * @param coreId
	 *            represents the core.
	 * @return the highest run priority of this task list. Based on analysis the highest possible run priority is
	 *         calculated and returned.
	 * @throws NotInitializedException
	 *             if elements/resources were not properly initialized. (All priorities must be calculated before
	 *             calling this function).
	 */
	public int getHighestRunPriority(int coreId) throws NotInitializedException {
		int prio = getHighestCalcPriority();
		// With a resource scheduler on an active core, its ceiling acts as the lower bound of the
		// highest run priority.
		if (m_osModel.getOsConfig().isUsingResScheduler() && m_osModel.isCoreInUse(coreId)) {
			// If res. scheduler we will always use at least this resource for
			// all tasks or interrupts.
			int resPrio = m_osModel.getResourcesOnCore(coreId).getRES_SCHEDULER().getTaskRunPriority();
			if (resPrio > prio) {
				prio = resPrio;
			}
		} else {
			// If the maximum resource priority is greater than the maximum
			// calculated
			// priority, use it. In case both values are 0, then the OSEK model
			// may not have any resource of any kind or no tasks at all.
			int resPrio = 0;
			for (Resource res : m_osModel.getResourcesOnCore(coreId)) {
				int tmpPrio = res.getTaskRunPriority();
				if (tmpPrio > resPrio) {
					resPrio = tmpPrio;
				}
			}
			// With CC1, non-preemptive tasks or interrupt resources, one extra level is added, but
			// only when no resource already lies above the task priorities. Interrupt resources
			// are counted across all cores.
			if (resPrio > prio) {
				prio = resPrio;
			} else if (m_osModel.getOsConfig().hasCC1PerCore()
					&& (getNumNonPreemTasks() > 0 || m_osModel.getAllResources().getInterruptResources().size() > 0)) {
				// If we have cc1 and non preemptable tasks or interrupt
				// resources then
				// we need one extra level despite tasks in cc1 being
				// single-level
				prio++;
			}
		}
		return prio;
	}

	@Override
	public AbstractStack getStack(int coreId) {
		return m_stacks.get(coreId);
	}

	public ArrayList<TaskStack> getStacks() {
		return m_stacks;
	}

	@Override
	public boolean isPriorityCompactingEnabled() {
		return true;
	}

	public TaskList getTasksOnCore(int coreId) throws NotInitializedException {
		return (TaskList) getElementsOnCore(coreId);
	}

	public Integer getNumRegisterSets() throws NotInitializedException {
		// First insert as many indices as ECC nodes
		Integer numReg = getNumExtendedTasks();

		// For each BCC priority, if we have some BCC, then increase number of
		// regs.
		Integer prio = 0;
		// The result counts one set per extended task plus one per priority level from 0 to the
		// highest that holds a BASIC task. For example, 1 extended task and BASIC tasks at levels
		// 0 and 0 and 3 give 1 + 2 = 3.
		while (prio <= getHighestCalcPriority()) {
			// Each priority must have at least one BCC in order to have a
			// register set (i.e the
			// nodes in the same priority use it as mutual exclusion).
			if (getBasicTasks().getByCalcPriority(prio).size() > 0) {
				numReg++;
			}
			prio++;
		}

		return numReg;
	}
	
	public Integer getNumAccountingTasks() {
		int nAccounting = 0;
		for (Task task : m_osElements) {
			if (task.hasAccounting()) {
				nAccounting++;
			}
		}
		return nAccounting;
	}
	
	public Integer getNumTasksActivations() {
		int nActivations = 0;
		for (Task task : m_osElements) {
			nActivations += task.getActivation();
		}
		return nActivations;
	}

}
