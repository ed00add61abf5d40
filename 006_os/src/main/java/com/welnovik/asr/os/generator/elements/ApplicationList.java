/*
 * Holds the OS applications and derives generation data from them. Permission bit masks are based
 * on each application's position in this list. It also counts trusted functions and non-trusted
 * applications, checks core assignments and reports conflicts through the message router, and
 * finds the largest startup/shutdown and error hook stack sizes.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;

import java.util.List;

public class ApplicationList extends AbstractOsElementList<Application> {

	public ApplicationList(final MessageRouter messages, final IArchProperties archProperties) {
		super(messages, archProperties);
	}

	public ApplicationList(final List<IGConfContainer> applications, final MessageRouter messages,
	    final IArchProperties archProperties) {
		super(messages, archProperties);

		for (final IGConfContainer app : applications) {
			final Application newApp = m_objectCreator.createApplication(app, messages, archProperties);
			m_osElements.add(newApp);
		}
	}

	public long getAllPermissionsMask() {
		// One bit per application. Example: three applications give (1 << 3) - 1 = 0b111 = 7.
		return ((1L << m_osElements.size()) - 1L);
	}

	public long getPermissionMask(final Application app) {
		long mask = 0L;
		// A system application is granted every application's bit; any other application gets the
		// single bit at its id, e.g. id 2 gives 0b100.
		if (app.isAPP_SYSTEM()) {
			mask = getAllPermissionsMask();
		} else {
			final int appIndex = getId(app);
			mask = 1L << appIndex;
		}
		return mask;
	}

	public long getPermissionMask(final ApplicationList apps) {
		long mask = 0L;
		// Ids are resolved in this list, not in apps, and the result ORs each member's mask, e.g.
		// ids 0 and 2 give 0b101.
		for (final Application application : apps) {
			mask |= getPermissionMask(application);
		}
		return mask;
	}

	/**
	 * Sum of the trusted-function list sizes over all applications; 0 for an empty list.
	 */
	public Integer getNumTrustedFunctions() {
		int numTf = 0;
		for (final Application app : m_osElements) {
			numTf += app.getTrustedFunctions().size();
		}
		return numTf;
	}

	public int getNumNonTrusted() {
		int num = 0;
		for (final Application app : m_osElements) {
			if (!app.isTrusted()) {
				num++;
			}
		}
		return num;
	}

	public boolean hasAnyAppTrustedFunctions() {
		for (final Application app : m_osElements) {
			if (app.getTrustedFunctions().size() > 0) {
				return true;
			}
		}
		return false;
	}

	public void checkMixedSingleAndMulticoreApplications() {
		boolean hasMulticoreApp = false;
		for (final Application app : this) {
			// -1 marks an application without a physical core assignment; this first pass only
			// detects whether any application has one.
			if (app.getPhyCoreAssignmentUnchecked() != -1) {
				hasMulticoreApp = true;
			}
		}

		if (hasMulticoreApp) {
			// Messages are raised only when assigned and unassigned applications coexist, one
			// message per unassigned application.
			for (final Application app : this) {
				if (app.getPhyCoreAssignmentUnchecked() == -1) {
					m_messages.addMessage(OsGeneratorStatusMessages.APP_MIXED_SINGLE_MULTI_CORE_ASSIGNMENT(app.getName()));
				}
			}
		}
	}

	public Integer getSHooksStackSize() {
		// The result is the largest stack among the startup and shutdown hooks that exist, and 0
		// when there are none. Example: startup 256 in one application and shutdown 512 in another
		// gives 512.
		Integer comStackSize = 0;
		for (final Application app : m_osElements) {
			if (app.hasStartupHook() && (app.getStartupHookStack() > comStackSize)) {
				comStackSize = app.getStartupHookStack();
			}
			if (app.hasShutdownHook() && (app.getShutdownHookStack() > comStackSize)) {
				comStackSize = app.getShutdownHookStack();
			}
		}
		return comStackSize;
	}

	public Integer getEHooksStackSize() {
		// Largest error hook stack among applications that have an error hook, and 0 if none has
		// one.
		Integer ehookStackSize = 0;
		for (final Application app : m_osElements) {
			if (app.hasErrorHook() && (app.getErrorHookStack() > ehookStackSize)) {
				ehookStackSize = app.getErrorHookStack();
			}
		}
		return ehookStackSize;
	}

	public Boolean hasErrorHook() {
		for (final Application app : m_osElements) {
			if (app.hasErrorHook() == true) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

}
