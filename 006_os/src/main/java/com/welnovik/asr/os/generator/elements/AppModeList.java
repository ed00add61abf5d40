/*
 * Holds the configured application modes as an ordered list and turns their autostart tasks,
 * alarms and schedule tables into per-mode lists. The overridden add methods keep OSDEFAULTAPPMODE
 * at index 0. Each of the three getters walks the modes in list order and appends a terminator
 * after each mode's entries. It keys each mode's list with a running offset, so the keys index
 * into one flat array formed by concatenating all lists. A getter returns an empty collection when
 * the model has no autostart element of its kind.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;
import com.welnovik.asr.os.generator.utils.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppModeList extends AbstractOsElementList<AppMode> {

	public AppModeList(final MessageRouter messages, final IArchProperties archProperties) {
		super(messages, archProperties);
	}

	public AppModeList(final List<IGConfContainer> appModes, final MessageRouter messages,
	    final IArchProperties archProperties) {
		super(messages, archProperties);
		// At least one application mode is required; an empty configuration list is rejected
		// before any mode is created.
		if (appModes.isEmpty()) {
			throw new CtxtException("No list node passed to AppModeList.");
		}
		for (final IGConfContainer appMode : appModes) {
			// Modes are appended directly to m_osElements in configuration order, so the index-0
			// check of the add overrides does not run here.
			m_osElements.add(m_objectCreator.createAppMode(appMode, messages, archProperties));
		}
	}

	@Override
	public void add(final int index, final AppMode element) {
		// Only index 0 is accepted for the default mode; other modes may go to any index.
		if (element.isOSDEFAULTAPPMODE() && index != 0) {
			throw new CtxtException("OSDEFAULTAPPMODE must be placed at index 0.");
		}
		super.add(index, element);
	}

	@Override
	public boolean add(final AppMode o) {
		boolean retVal = true;
		// The default mode is routed to index 0 instead of the end, and this branch always reports
		// true.
		if (o.isOSDEFAULTAPPMODE()) {
			add(0, o);
		} else {
			retVal = super.add(o);
		}
		return retVal;
	}

	public Integer getNumOfAppModes() {
		return m_osElements.size();
	}

	public Collection<Pair<Integer, ArrayList<String>>> getAutostartTasksWithIds() throws NotInitializedException {
		final ArrayList<Pair<Integer, ArrayList<String>>> autostartTasks = new ArrayList<Pair<Integer, ArrayList<String>>>();
		if (m_osModel.getAllTasks().getNumAutostartTasks() > 0) {
			// The key is the mode's first slot in the flattened table, and each mode also uses one
			// terminator slot. Example: mode 0 uses tasks A and B and mode 1 uses C, giving the
			// pairs (0, [A, B, NULL]) and (3, [C, NULL]).
			Integer taskIndex = 0;
			for (final AppMode appMode : m_osElements) {
				final Pair<Integer, ArrayList<String>> idToTasksListsPair = new Pair<Integer, ArrayList<String>>();
				final ArrayList<String> autoTasksList = new ArrayList<String>();
				idToTasksListsPair.setKey(taskIndex);
				// Every task returned by getUsingTasks is listed here, with no autostart filter,
				// and each one advances the offset.
				for (final Task task : appMode.getUsingTasks()) {
					autoTasksList.add(task.getName());
					taskIndex++;
				}
				// The NULL-task name ends each mode's list and takes one slot, even for a mode
				// with no tasks.
				autoTasksList.add(Task.getNULLTaskName());
				taskIndex++;
				idToTasksListsPair.setValue(autoTasksList);
				autostartTasks.add(idToTasksListsPair);
			}
		}
		return autostartTasks;
	}

	public Collection<Pair<Integer, ArrayList<Alarm>>> getAutostartAlarmsWithIds() throws NotInitializedException {
		final ArrayList<Pair<Integer, ArrayList<Alarm>>> autostartAlarms = new ArrayList<Pair<Integer, ArrayList<Alarm>>>();
		if (m_osModel.getAllAlarms().getNumAutostartAlarms() > 0) {
			Integer alarmIndex = 0;
			for (final AppMode appMode : m_osElements) {
				final Pair<Integer, ArrayList<Alarm>> idToAlarmListsPair = new Pair<Integer, ArrayList<Alarm>>();
				final ArrayList<Alarm> autoAlarmList = new ArrayList<Alarm>();
				idToAlarmListsPair.setKey(alarmIndex);
				for (final Alarm alarm : appMode.getUsingAlarms()) {
					// Only alarms flagged autostart are listed and counted. The null terminator
					// added after the loop takes one slot, so a mode with no autostart alarm still
					// occupies a single entry.
					if (alarm.isAutoStart()) {
						autoAlarmList.add(alarm);
						alarmIndex++;
					}
				}
				autoAlarmList.add(null);
				alarmIndex++;
				idToAlarmListsPair.setValue(autoAlarmList);
				autostartAlarms.add(idToAlarmListsPair);
			}
		}
		return autostartAlarms;
	}

	public Collection<Pair<Integer, ArrayList<ScheduleTable>>> getAutostartSchTblsWithIds()
	    throws NotInitializedException {
		final ArrayList<Pair<Integer, ArrayList<ScheduleTable>>> autostartSchTbls = new ArrayList<Pair<Integer, ArrayList<ScheduleTable>>>();
		if (m_osModel.getAllScheduleTables().getNumAutostartScheduleTables() > 0) {
			Integer schTblIndex = 0;
			for (final AppMode appMode : m_osElements) {
				final Pair<Integer, ArrayList<ScheduleTable>> idToSchTblListsPair = new Pair<Integer, ArrayList<ScheduleTable>>();
				final ArrayList<ScheduleTable> autoSchTblList = new ArrayList<ScheduleTable>();
				idToSchTblListsPair.setKey(schTblIndex);
				for (final ScheduleTable schTbl : appMode.getUsingScheduleTables()) {
					// Same layout as the alarm table: autostart tables only, then a null
					// terminator.
					if (schTbl.isAutoStart()) {
						autoSchTblList.add(schTbl);
						schTblIndex++;
					}
				}
				autoSchTblList.add(null);
				schTblIndex++;
				idToSchTblListsPair.setValue(autoSchTblList);
				autostartSchTbls.add(idToSchTblListsPair);
			}
		}
		return autostartSchTbls;
	}

}
