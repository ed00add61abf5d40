/*
 * Represents one event group of a service, holding its events and producing the AUTOSAR consumed
 * event group and event handler for it. Both are built lazily and then cached. The handler
 * references the consumed event group, so the first request for the handler creates the group as
 * well. Routing groups are fetched from the owning service by this group's name.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;

import com.welnovik.asr.artopcmd.common.factory.ConsumedEventGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.EventHandlerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceEventGroup {
	Integer m_Id;
	Service m_Service;
	SoAdRoutingGroup m_RoutingGroup;
	String m_Name;

	Map<Integer, ServiceEvent> m_Events = new LinkedHashMap<Integer, ServiceEvent>();

	ConsumedEventGroup m_ArConsumedEventGroup;
	EventHandler m_ArEventHandler;

	ServiceEventGroup(Service service, Integer id) {
		// Default name, e.g. service "Nav" and id 5 give "Service_Nav_EventGroup_5".
		this(service, id, String.format("Service_%s_EventGroup_%s", service.getName(), id));
	}

	ServiceEventGroup(Service service, Integer id, String name) {
		m_Service = service;
		m_Id = id;
		m_Name = name;
	}

	public Service getService() {
		return m_Service;
	}

	public Collection<SoAdRoutingGroup> getArRoutingGroups() {
		List<SoAdRoutingGroup> routingGroups = new ArrayList<SoAdRoutingGroup>();
		// Always a single-element list; the service is asked by this group's name, not its id.
		routingGroups.add(getService().getArRoutingGroup(m_Name));
		return routingGroups;
	}

	public void addEvent(ServiceEvent event) {
		// Mirrors ServiceEvent.addEvenGroup: only an event with a new id triggers the back-call,
		// which keeps the two maps consistent and stops the recursion.
		if (m_Events.put(event.getId(), event) == null) {
			event.addEvenGroup(this);
		}
	}

	public Integer getId() {
		return m_Id;
	}

	ConsumedEventGroup getArConsumedEventGroup() {
		if (m_ArConsumedEventGroup == null) {
			m_ArConsumedEventGroup = (ConsumedEventGroup) new ConsumedEventGroupFactory().ShortName("CEG_%s", m_Name)
					.RoutingGroup(getArRoutingGroups()).EventGroupIdentifier(getId())
					.SdClientConfig(getService().getClientConfigFactory()).create();
		}
		return m_ArConsumedEventGroup;
	}

	public EventHandler getArEventHandler() {
		if (m_ArEventHandler == null) {
			// Unlike the consumed event group, the handler's short name is built from the id
			// rather than the name.
			m_ArEventHandler = (EventHandler) new EventHandlerFactory().ShortName("EVH_%s", getId())
					.SdServerConfig(getService().getServerConfigFactory()).RoutingGroup(getArRoutingGroups())
					.ConsumedEventGroup(getArConsumedEventGroup()).create();
		}
		return m_ArEventHandler;
	}
}
