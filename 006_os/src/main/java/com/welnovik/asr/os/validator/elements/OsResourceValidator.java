/*
 * Checks one OsResource configuration container against the OS model held by the base class and
 * reports each violation through m_messageRouter into m_problemsCollector. validateCoreConstraints
 * first finds the model Resource that is equivalent to the container. Only when one is found does
 * it run the common checks and then the resource-specific ones in a fixed order. Checks do not
 * stop one another, so a single resource can collect several messages. Two helpers scan all tasks
 * and all ISRs for the resource by name and are shared by the usage and core checks. Linked
 * resources are followed through getLinkedResource to the end of their chain before the target's
 * type is judged.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Interrupt;
import com.welnovik.asr.os.generator.elements.InterruptList;
import com.welnovik.asr.os.generator.elements.Resource;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.generator.elements.TaskList;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation for core specific constraints of OsResource objects
 * 
 */
public class OsResourceValidator extends OsObjectValidator {

    /**
     * Following are checked (in this order):
     * <ul>
     * <li>{@linkplain #validateCommonConstraints validateCommonConstraints()}</li>
     * <li>{@linkplain #checkResourceType checkResourceType()}</li>
     * <li>{@linkplain #checkLinkedResourceConstraints checkLinkedResourceConstraints()}</li>
     * <li>{@linkplain #checkResourceIsUsed checkResourceIsUsed()}</li>
     * <li>{@linkplain #checkOwningApplication checkOwningApplication()}</li>
     * <li>{@linkplain #checkResUsedByTaskOrIsrOnDifferentCore checkResUsedByTaskOrIsrOnDifferentCore()}</li>
     * <li>{@linkplain #checkResourceSchedulerConstraints checkResourceSchedulerConstraints()}</li>
     * </ul>
     */
    @Override
    protected void validateCoreConstraints(IGBaseObject element) {
        // This is a linear search; if no model resource matches the container, no check runs at
        // all, not even the common ones.
        Resource resource = getOsResource(element);

        if (resource != null) {
            IGConfContainer resourceContainer = (IGConfContainer)element;

            validateCommonConstraints(resourceContainer, resource);
            checkResourceType(resourceContainer, resource);
            checkLinkedResourceConstraints(resourceContainer, resource);
            checkResourceIsUsed(resourceContainer, resource);
            checkOwningApplication(resourceContainer, resource);
            checkResUsedByTaskOrIsrOnDifferentCore(resourceContainer, resource);
            checkResourceSchedulerConstraints(resourceContainer, resource);
        }
    }

    private void checkResourceType(IGConfContainer resourceContainer, Resource resource) {
        String resourceType = resource.getConfigType();

        // This judges the raw configured string, case-sensitively, while the linked-resource
        // checks below use the parsed getType(), which may be null.
        if (!resourceType.equals("STANDARD") && !resourceType.equals("LINKED") && !resourceType.equals("INTERNAL")) {
            IGBaseObject resourceTypeParameter = ModelUtils.getParameterWithName(resourceContainer,"OsResourceProperty");
            m_messageRouter.addMessage(m_problemsCollector, resourceTypeParameter,
                    OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsResourceProperty", resourceType));
        }
    }

    private void checkLinkedResourceConstraints(IGConfContainer resourceContainer, Resource resource) {

        Resource.ResourceType resourceType = resource.getType();
        
        if (resourceType != null && resourceType == Resource.ResourceType.LINKED) {
         	// if it is a linked resource, check that:
         	// - the linked resource exists
         	// - it does not form a loop
         	// - it is not a RES_SCHEDULER if ResScheduler OFF
        	// - it is not an INTERNAL resource
            String linkedResourceRef = resource.getConfigLinkedResRef();
            
            if (linkedResourceRef != null) {
	            // The referenced name is looked up directly in the model. A missing entry is
	            // reported as an invalid reference, and the chain is then not followed.
	            Resource linkedRes = m_osModel.getAllResources().get(linkedResourceRef);
	            
	            // The target node is fetched before branching so that every message from this
	            // method attaches to the reference rather than to the container.
	            IGBaseObject linkedResourceReference =
	                    ModelUtils.getReferenceTargetNode(resourceContainer,"OsResourceLinkedResourceRef", linkedResourceRef);
	            	
	            // Check that linked resource exists
	            if (linkedRes == null) {
	                m_messageRouter.addMessage(m_problemsCollector, linkedResourceReference,
	                        OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(resource.getElementTypeName(),
	                                resource.getName(), "linked resource", linkedResourceRef));
	            
	            } else {
		            // Check that linked resource does not form loop
		            List<Resource> listOfLinkedResources = new ArrayList<>();
		            // For A -> B -> A, the walk visits A, then B, finds A already in the list and
		            // stops there, so the returned end is A itself and the self-reference message
		            // fires. A -> A returns A directly. A fresh list per call keeps resources
		            // visited for other containers out of the walk.
		            Resource linkedResource = getLinkedResource(resource, listOfLinkedResources);
		            
		            // A null end means some link further down the chain names no existing
		            // resource, and the remaining checks are then skipped for this resource.
		            if (linkedResource != null) {
			            if (linkedResource.equals(resource)) {
			                m_messageRouter.addMessage(m_problemsCollector, linkedResourceReference,
			                        OsGeneratorStatusMessages.RES_INVALID_SELFREFERENCE(resource.getName()));
			            }

			            // The scheduler and INTERNAL checks look at the end of the chain, not at
			            // the direct target, so for A -> B -> C with C INTERNAL the message is
			            // reported on A.
			            boolean usingResScheduler = m_osModel.getOsConfig().isUsingResScheduler();
			            // Check that a linked resource is not a RES_SCHEDULER resource when RES_SCHEDULER is OFF
			            if (linkedResource.isRES_SCHEDULER() && !usingResScheduler) {
			                m_messageRouter.addMessage(m_problemsCollector, linkedResourceReference,
			                        OsGeneratorStatusMessages.RES_SCHEDULER_DISABLED_LINKED(resource.getName()));
			            }
			            
			            // Check that a linked resource does not reference an INTERNAL resource
			            Resource.ResourceType linkedResourceType = linkedResource.getType();
			            if (linkedResourceType != null && linkedResourceType == Resource.ResourceType.INTERNAL) {
			                m_messageRouter.addMessage(m_problemsCollector, linkedResourceReference,
			                        OsGeneratorStatusMessages.RES_INVALID_REF_INTERNAL(resource.getName(),
			                        linkedResource.getName()));
			            }
		            }
	            }
            }
        }
    }

    private void checkResourceIsUsed(IGConfContainer resourceContainer, Resource resource) {

    	// Both lists are built even for special resources, although only non-special resources are
    	// judged here.
    	List<Task> taskUsingRes = getTaskUsingResource(resource);
    	List<Interrupt> isrUsingRes = getIsrUsingResource(resource);
        // check that all resources are used (but special ones)
        // and that only used once
        if (!resource.isSpecialResource()) {
            // A task or ISR counts once however often it lists the name, because each list is
            // tested with contains. No users gives RES_NOT_USED, exactly one gives RES_USED_ONCE,
            // and two or more give no message.
            int useCount = taskUsingRes.size() + isrUsingRes.size();
            if (useCount == 0) {
                m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                        OsGeneratorStatusMessages.RES_NOT_USED(resource.getName()));
            }
            else if (useCount == 1) {
                m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                        OsGeneratorStatusMessages.RES_USED_ONCE(resource.getName()));
            }
        }
    }

    private void checkResUsedByTaskOrIsrOnDifferentCore(IGConfContainer resourceContainer, Resource resource) {
        
    	// The value -2 marks that no task has fixed the reference core yet; the first task that
    	// uses the resource sets it.
    	int coreId = -2;
    	String taskName = null;
        Task task = null;
        
        List<Task> taskUsingRes = getTaskUsingResource(resource);
        if (!taskUsingRes.isEmpty()) {
        	task = taskUsingRes.get(0);
        	taskName = task.getName();
        	coreId = ValidationUtils.getCoreId(task, m_osModel);
        }
        
        // Each further task is compared with the first task's core, not with its neighbour, so
        // tasks on cores 0, 1 and 1 give two messages, one for each task on core 1.
        for (int i = 1; i < taskUsingRes.size(); i++) {
        	task = taskUsingRes.get(i);
            int coreIdTask= ValidationUtils.getCoreId(task, m_osModel);
            if (coreId != coreIdTask) {
                m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                        OsGeneratorStatusMessages.RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES(resource.getName(),
                                task.getElementTypeName(),taskName, coreId, task.getElementTypeName(),
                                task.getName(), coreIdTask));
            }
        }
        
        List<Interrupt> isrUsingRes = getIsrUsingResource(resource);
        String isrName = null;
        if (!isrUsingRes.isEmpty()){
	        Interrupt isr = isrUsingRes.get(0);
	        isrName = isr.getName();
	        int coreIdIsr = ValidationUtils.getCoreId(isr, m_osModel);
	        
	        // With no tasks, the first ISR's core becomes the reference; otherwise that ISR is
	        // compared against the first task's core.
	        if (coreId == -2) {
	        	coreId = coreIdIsr;
	        }
	        else {
	            if (coreId != coreIdIsr) {
	                m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
	                        OsGeneratorStatusMessages.RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES(resource.getName(),
	                                task.getElementTypeName(),taskName, coreId, isr.getElementTypeName(),
	                                isr.getName(), coreIdIsr));
	            }
	        }
        }
        
        // The remaining ISRs are compared against the same reference core. For example, tasks on
        // core 0 and ISRs on cores 0 and 1 yield one message, for the second ISR.
        for (int i = 1; i < isrUsingRes.size(); i++) {
            Interrupt isr = isrUsingRes.get(i);
            int coreIdIsr = ValidationUtils.getCoreId(isr, m_osModel);
            if (coreId != coreIdIsr) {
                m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                        OsGeneratorStatusMessages.RES_USED_BY_TASK_ISR_ON_DIFFERENT_CORES(resource.getName(),
                                isr.getElementTypeName(),isrName, coreId, isr.getElementTypeName(),
                                isr.getName(), coreIdIsr));
            }
        }
    }

    private void checkResourceSchedulerConstraints(IGConfContainer resourceContainer, Resource resource) {
    	
    	// Only resources flagged as RES_SCHEDULER get these three checks, and each check can
    	// report independently of the others.
    	if (resource.isRES_SCHEDULER()) {
    		checkResourceSchedulerDisabled(resourceContainer, resource);
    		checkResourceSchedulerStandardType(resourceContainer, resource);
    		checkAccessingApplications(resourceContainer, resource);
    	}
    }
    
    // RES SCHEDULER must not be declared when the OS does not use the resource scheduler
    private void checkResourceSchedulerDisabled(IGConfContainer resourceContainer, Resource resource){
        boolean resScheduler = m_osModel.getOsConfig().isUsingResScheduler();
        if (!resScheduler) {
            m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                    OsGeneratorStatusMessages.RES_SCHEDULER_DISABLED());
        }
    }
    
    // RES SCHEDULER cannot be declared as an INTERNAL or LINKED resource
    private void checkResourceSchedulerStandardType(IGConfContainer resourceContainer, Resource resource){
    	Resource.ResourceType resourceType = resource.getType();
    	
        // A message needs both the literal name RES_SCHEDULER and a known type, so a null type
        // produces no message.
        if (resource.getName().equals("RES_SCHEDULER") && resourceType != null &&
            resourceType != Resource.ResourceType.STANDARD) {
            m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                    OsGeneratorStatusMessages.RES_SCHEDULER_NOT_STANDARD());
        }
    }

    // RES_SCHEDULER cannot be accessed by any application
    private void checkAccessingApplications(IGConfContainer resourceContainer, Resource resource){
        List<String> listOfAccessingApplications = resource.getConfigAccessingApplications();
        // A null list and an empty list both pass this check.
        if (listOfAccessingApplications != null && !listOfAccessingApplications.isEmpty()) {
            m_messageRouter.addMessage(m_problemsCollector, resourceContainer,
                    OsGeneratorStatusMessages.RES_SCHEDULER_APP());
        }
    }
    
    /*********************************** HELPER FUNCTIONS **************************************/
    
    private Resource getOsResource(IGBaseObject element) {
        IGConfContainer resCtr = (IGConfContainer)element;
        // The first equivalent resource is returned, so any later match is never seen.
        for (Resource resource : m_osModel.getAllResources()) {
            if (isEquivalentOsObject(resCtr, resource)) {
                return resource;
            }
        }

        return null;
    }

    // Return the resource at the end of a chain of linked resources, the resource
    // itself if it is not linked or references itself, or null if the chain is broken
    private Resource getLinkedResource(Resource resource, List<Resource> listOfLinkedResources) {
    	
    	Resource res = null;
    	
        Resource.ResourceType resType = resource.getType();
        if (resType != null && resType == Resource.ResourceType.LINKED) {
        	listOfLinkedResources.add(resource);
            String linkedResRef = resource.getConfigLinkedResRef();
            if (linkedResRef != null) {
	            Resource linkedRes = m_osModel.getAllResources().get(linkedResRef);
	            if (linkedRes != null) {
		            // This is an identity comparison. A resource that names itself ends the walk
		            // at once and is returned, and the caller reads that as a self-reference.
		            if (resource == linkedRes) {
			            res = resource;
		            } else {
		            	res = linkedRes;
		            	Resource.ResourceType resourceType = res.getType();
		                // Recursion stops on a non-linked target, which is returned as the chain
		                // end, or on a resource already visited, which ends the walk there and
		                // keeps loops finite.
		                if (resourceType != null && resourceType == Resource.ResourceType.LINKED &&
		                    !listOfLinkedResources.contains(res)) {
		                	res = getLinkedResource(res, listOfLinkedResources);
		                }
		            }
	            }
            }
        } else {
        	// A non-linked resource is its own chain end. For a LINKED resource with a null
        	// reference or a missing target, res stays null.
        	res = resource;
        }
        return res;
    }
    
    private List<Task> getTaskUsingResource(Resource resource) {
    	
    	List<Task> listOfTasksUsingResource = new ArrayList<>();

        TaskList taskList = m_osModel.getAllTasks();
        if (taskList != null) {
	        for (Task task : taskList) {
	            List<String> resourceUsedByTask = task.getConfigResources();
	            if (resourceUsedByTask != null) {
                    // Tasks are matched by the resource name among their configured names. Tasks
                    // without a list are skipped, and a missing TaskList gives an empty list
                    // rather than null.
                    if (resourceUsedByTask.contains(resource.getName())) {
                    	listOfTasksUsingResource.add(task);
                    }
                }
	        }
        }
        
        return listOfTasksUsingResource;
    }
    
    private List<Interrupt> getIsrUsingResource(Resource resource) {
        List<Interrupt> listOfIsrUsingResource = new ArrayList<>();
        
        InterruptList isrList = m_osModel.getAllInterrupts();
        if (isrList != null) {
	        for (Interrupt isr : isrList) {
	            List<String> resourcesUsedByIsr = isr.getConfigResources();
	            // ISRs use the same name matching as tasks, so a null ISR list or a null
	            // InterruptList also yields an empty result.
	            if (resourcesUsedByIsr != null && resourcesUsedByIsr.contains(resource.getName())) {
	                listOfIsrUsingResource.add(isr);
	            }
	        }
        }

        return listOfIsrUsingResource;
    }
}
