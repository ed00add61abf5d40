package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.utils.GPackageUtil;
import com.welnovik.asr.modelapi.internal.generic.AbstractBaseObject;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;

import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.Set;

import org.eclipse.core.resources.IProject;

/**
 * This class contains common system model implementation details.
 */
public class ClassicImpl extends AbstractBaseObject<IConfModelHandler> implements IAUTOSAR {

	/**
	 * Wraps the node in a ClassicModelObject, which hands out a fresh handler on each
	 * getModelHandler call.
	 */
	public ClassicImpl(INode internalInstance) {
		super(new ClassicModelObject<INode>(internalInstance));
	}

	@Override
	public IAUTOSAR newInstance() {
		return null;
	}

	@Override
	public Set<IARPackage> getArPackages() {
		return null;
	}

	/**
	 * Returns the root model of a given ecucProject
	 *
	 * @param project
	 *            an ecuc project.
	 * @return the root model or null if an error occurred during model loading
	 */
	public static IAUTOSAR getRootModel(IProject project) {

		/* Load the model contained by the specified project */
		OperationStatus status = OperationStatus.getOkStatus();
		// Fetched before loading so that the same project object is the one whose data model is
		// read after a successful load.
		ConfigurationProject pj = ProjectManager.getConfigurationProject(project);
		// Errors are reported through status rather than thrown, so the check below is the only
		// guard before the data model is read.
		ProjectManager.loadProject(project, null, status);

		/* Error loading model ? */
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
			return null;
		}

		/* Create API root model from INode */
		INode rootNode = pj.getDataModel().getAutosarRootNode();
		// Goes through the factory so repeated calls return the base object already registered for
		// the root node; the cast assumes the factory maps the AUTOSAR root node to an IAUTOSAR.
		IAUTOSAR rootBaseObj = (IAUTOSAR) BaseObjectFactory.getOrCreateBaseObject(rootNode);

		return rootBaseObj;
	}

	@Override
	public IARPackage getArPackage(String path) {
		return GPackageUtil.getArPackage(this, path);
	}

	@Override
	public IARPackage addArPackage(String name) throws ReadOnlyException {
		// Throws ReadOnlyException before anything is added when the handler does not allow
		// additions.
		checkPermission(getModelHandler().canAdd());
		return getModelHandler().addArPackage(name);
	}
}
