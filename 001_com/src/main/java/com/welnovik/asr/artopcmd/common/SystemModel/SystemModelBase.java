/*
 * Manages the ARXML files of one run and the AUTOSAR version used to save them. Callers register
 * files with addArxml (inputs) or createArxml (new outputs). loadAll then recreates a workspace
 * project, links the inputs under index-prefixed names, lets the Sphinx load manager load them,
 * matches each loaded resource back to its entry, and passes the first resource's root through
 * EbUtil.getMergedObject. The version is a static field shared by all instances; it is set by name
 * or taken from the newest schema location among the loaded files. save and saveAll need that
 * version, because it selects the release descriptor and schema location written to each file.
 */
package com.welnovik.asr.artopcmd.common.SystemModel;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.util.Autosar40Factory;
import autosar40.util.Autosar40Package;
import autosar40.util.Autosar40ResourceFactoryImpl;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.adapters.GenericConverter4XXAdapter;
import com.welnovik.asr.artopcmd.core.Activator;
import com.welnovik.asr.artopcmd.core.args.ConfigurationRootBase;

import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.artop.aal.autosar40.converters.adapters.AbstractConverter40Adapter;
import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.common.resource.impl.AutosarResourceSetImpl;
import org.artop.aal.workspace.natures.AutosarNature;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.resource.ModelConverterRegistry;
import org.eclipse.sphinx.emf.util.EcorePlatformUtil;
import org.eclipse.sphinx.emf.workspace.loading.ModelLoadManager;
import org.eclipse.sphinx.platform.util.ExtendedPlatform;
import org.osgi.framework.Bundle;

public class SystemModelBase<T extends ConfigurationRootBase> {
	/**
	 * Created by the constructor and holds only resources made by createEmptyResource. The files
	 * loaded by loadAll live in the editing domain's own resource set.
	 */
	protected ResourceSet resourceSet;
	protected Resource resourceAuotosarDefault;
	public static final String ARXML = "arxml";
	protected ECrossReferenceAdapter adapter;
	private EObject mergedEObject;
	public final static String XML_COMMENT_PREFIX = "ASR:";
	private TransactionalEditingDomain editingDomain;
	IProject project;
	
	private static final String HTTP_AUTOSAR_ORG_SCHEMA_R4_0 = "http://autosar.org/schema/r4.0";

	/**
	 * Stores registered adapter AUTOSAR 4.0 Release Descriptors
	 */
	private static Map<AutosarReleaseDescriptor, AbstractConverter40Adapter> ArVersionAdapters = new LinkedHashMap<AutosarReleaseDescriptor, AbstractConverter40Adapter>();


	/**
	 * Static, so every instance and the static save overloads share one version. It stays null
	 * until setArVersion or setArVersionFromArxml succeeds.
	 */
	protected static AutosarDetails CurrentArDetails = null;
	
	/**
	 * List position equals each entry's index. getResource uses element 0.
	 */
	public List<ArxmlFile> m_ArxmlFiles = new ArrayList<ArxmlFile>();
	protected  T  configuration;
	
	/**
	 * Built lazily on the first path-comment pass and then reused for every later file.
	 */
	private static XmlUtil.XsltTransformer pathCommentsXslt;
	
	public SystemModelBase(T configuration ) {
		this.resourceSet = new AutosarResourceSetImpl();
		this.configuration = configuration;
	}
	
	public T RootConfiguration() {return configuration;}
	public EObject getMergedEObject() {
		return mergedEObject;
	}
	
	public ResourceSet getResorceSet() {
		return resourceSet;
	}

	public static AutosarDetails getAutosarDetails(String versionName) {
		return AutosarDetails.getAutosarDetails(versionName);
	}
	
	/**
	 * Register adapter for the provided AUTOSAR Release Descriptors
	 * @param releaseDesriptor
	 */
	public static void registerReleaseDescriptor(AutosarReleaseDescriptor releaseDesriptor) {
		// Keyed by descriptor, so each converter adapter is added to the global
		// ModelConverterRegistry only once, however many saves use that release.
		if (!ArVersionAdapters.containsKey(releaseDesriptor)) {
			AbstractConverter40Adapter adapter = new GenericConverter4XXAdapter(releaseDesriptor);
			ModelConverterRegistry.INSTANCE.getConverters().add(adapter);
			ArVersionAdapters.put(releaseDesriptor, adapter);
		}
	}

	/**
	 * Set the AUTOSAR version used for the system model to the provided version name.
	 * @param version AUTOSAR version
	 * @return True if the version name could be successfully mapped to a supported AUTOSAR version, false otherwise
	 */
	public boolean setArVersion(String version) {
		// An unknown name leaves the current version unchanged.
		if (getAutosarDetails(version)!=null) {
			CurrentArDetails = getAutosarDetails(version);
			return true;
		}
		return false;
	}
	
	public AutosarDetails getAutosarVersion() {
		return CurrentArDetails;
	}
	
	/**
	 * Detects the AUTOSAR version from the XSD location in ARXML declaration.
	 * @return True if the version name could be successfully mapped to a supported AUTOSAR version, false otherwise
	 */
	public boolean setArVersionFromArxml()
	{
		// Detection happens only when no version is set yet, so an earlier setArVersion call takes
		// precedence. Run it after loadAll, since detection reads each entry's resource.
		if (CurrentArDetails==null) {
			CurrentArDetails = getLatestAutosarDetailsFromArxml();
			if (CurrentArDetails==null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Picks the entry with the highest versionIndex, and on a tie keeps the earlier file. Example:
	 * files at 4-2-2 (index 7) and 00046 (index 13) yield 00046. Entries whose version cannot be
	 * detected are logged and skipped, and an empty list gives null.
	 */
	private AutosarDetails getLatestAutosarDetailsFromArxml() {
		AutosarDetails latestAutosarDetalis = null;
		for(ArxmlFile arxmlFile : m_ArxmlFiles) {
			AutosarDetails autosarDetails = arxmlFile.getAutosarDetails();
			if (autosarDetails==null) {
				Log.get().Error("Failed to get ArVersion from ARXML '%s'", arxmlFile.sourcePath);
				continue;
			}
			if (latestAutosarDetalis!=null) {
				if (latestAutosarDetalis.getVersionIndex()<autosarDetails.getVersionIndex()) {
					latestAutosarDetalis = autosarDetails;
				}
			} else {
				latestAutosarDetalis = autosarDetails;
			}
		}
		return latestAutosarDetalis;
	}
	
	public Resource createEmptyResource(String path) {
	    return createEmptyResource(new File(path));
	}
	
	/**
	 * The resource gets a file URI and a new AUTOSAR root, but nothing is written here. The
	 * package and the arxml factory registrations are repeated map puts, so calling this more than
	 * once does no harm.
	 */
	public Resource createEmptyResource(File path) {
		if (!path.getParentFile().exists()) {
			path.getParentFile().mkdirs();
		}

		resourceSet.getPackageRegistry().put(Autosar40Package.eINSTANCE.getNsURI(), Autosar40Package.eINSTANCE);

		Autosar40ResourceFactoryImpl resFac = new Autosar40ResourceFactoryImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(ARXML, resFac);

		Resource resource =  resourceSet.createResource(URI.createFileURI(path.getAbsolutePath() ));
		AUTOSAR root = Autosar40Factory.eINSTANCE.createAUTOSAR();
		resource.getContents().add(root);
		
		return resource;
	}

	public Resource getResource() {
		// Before loadAll, an entry added through addArxml still has a null resource. An empty list
		// throws.
		return m_ArxmlFiles.get(0).resource;
	}

	/**
	 * Call order matters: link and load the inputs, obtain the editing domain, match resources to
	 * entries, merge, then link the created files and attach the cross-reference adapter. On any
	 * unmatched file it returns false before merging.
	 */
	public boolean loadAll() throws CoreException {
		// create the project to hold the remaining things
		project = createProject("Autosar40Project");
		boolean valid = true;
		
		linkFilesToProject(project, m_ArxmlFiles);
		
		editingDomain = getEditingDomainFromProject(project);
		
		EList<Resource> resources = editingDomain.getResourceSet().getResources();
		// The workspace names carry zero-padded index prefixes, so sorting by name restores
		// registration order: "00002_b.arxml" sorts before "00010_a.arxml". After sorting,
		// resources.get(0) is the earliest registered loaded file.
		ECollections.sort(resources,new SortResourceByName());
		
		// match the loaded resource with the expected name this is needed since names are changes by the linking/loading of resources
		for(ArxmlFile arxmlFile : m_ArxmlFiles) {
			// Entries created by createArxml have no source; their resource was assigned at
			// creation.
			if (arxmlFile.sourcePath == null) {
				continue;
			}
			boolean checkResource = arxmlFile.checkResource(resources);
			if (!checkResource) {
				Log.get().Error("Resource could not be loaded for '%s'", arxmlFile.sourcePath);
				valid = false;
			}
		}
		if (!valid) {
			return false;
		}
		// Fails if nothing was loaded or the first resource has no contents.
		EObject root = resources.get(0).getContents().get(0);
		Log.get().Info("Merging Model");
		mergedEObject =  EbUtil.getMergedObject(root);

		// Links the newly created files under their own names with an empty prefix. The refresh
		// that follows also calls the load manager on the project.
		for (Resource created : resourceSet.getResources())
			linkToProject(project, new File(created.getURI().toFileString()), "");
		refreshProject(project);
		addECrossReferenceAdapter();
		
		return valid;
	}
	
	
	/**
	 * Orders resources by the names of their workspace files.
	 */
	class SortResourceByName implements Comparator<Resource>
	{
		@Override
		public int compare(Resource arg0, Resource arg1) {
			return EcorePlatformUtil.getFile(arg0).getName().compareTo(EcorePlatformUtil.getFile(arg1).getName());
		}
	}

	/**
	 * Takes the first model descriptor registered for the project. If none is registered, the null
	 * descriptor is dereferenced.
	 */
	private TransactionalEditingDomain getEditingDomainFromProject(IProject project) {
		Collection<IModelDescriptor> models = ModelDescriptorRegistry.INSTANCE.getModels(project);
		IModelDescriptor iModelDescriptor = models.iterator().hasNext() ? models.iterator().next() : null;
		return iModelDescriptor.getEditingDomain();
	};
	

	
	/**
	 * All links are created before a single refresh and load of the project.
	 */
	private void linkFilesToProject(IProject project, List<ArxmlFile> m_ArxmlFiles) throws CoreException {
		Log.get().StartSection("Loading arxmls:").print();
		for(ArxmlFile arxmlFile : m_ArxmlFiles) {
			arxmlFile.load(project);
		}
		Log.get().EndSection();
		
		refreshProject(project);
	}
	/**
	 * REPLACE overwrites an existing link of the same name. A CoreException is printed and not
	 * passed to the caller.
	 */
	private void linkToProject(IProject project, File sourceFile, String prefix)  {
		// Link the file into the project under its own name
		try {
			IFile newFile = project.getFile(new Path(prefix + sourceFile.getName()));
			newFile.createLink( new Path(sourceFile.getAbsolutePath()), IResource.REPLACE, new NullProgressMonitor());
		
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Refreshes before loading so that links created just before are visible to the workspace when
	 * the load manager runs.
	 */
	private void refreshProject(IProject project) {
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			ModelLoadManager.INSTANCE.loadProject(project, false, false, new NullProgressMonitor());
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An existing project of this name is deleted and recreated, so links from an earlier run are
	 * not kept. The AUTOSAR nature is then added to the new project.
	 */
	public static IProject createProject(String projectName) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(projectName);
		try {
			if (project.exists()) {
				// never preserve the location
			    project.delete(true, true, new NullProgressMonitor());
			}
			project.create(new NullProgressMonitor());
			project.open(new NullProgressMonitor());
			ExtendedPlatform.addNature(project, AutosarNature.ID, new NullProgressMonitor());
			
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return project;
	}

	/**
	 * Null until loadAll reaches the merge step.
	 */
	public AUTOSAR getRoot() {
		return (AUTOSAR)getMergedEObject();
	}

	/**
	 * Returns null for a resource without contents. getGAUTOSARRootsList passes that null on.
	 */
	private AUTOSAR getRoot(Resource arxmlRes) {
		if (!arxmlRes.getContents().isEmpty()) {
			return (AUTOSAR)arxmlRes.getContents().get(0);
		}
		return null;
	}


	/**
	 * Points the resource at the target file only for the save, then restores the original URI. If
	 * save throws, the exception leaves before the URI is restored and the path comments are
	 * skipped.
	 */
	public void saveTo(	File fileName, Resource resource) throws IOException {
		
		URI oldUri=resource.getURI();
		
		resource.setURI(URI.createFileURI(fileName.getAbsolutePath()));
		
		save(resource);
		
		// The XSLT rewrites the file already on disk, so it must run after save.
		if (configuration.AddAsrPath.getValue()) {
			handlePathComments(fileName);
		}
		resource.setURI(oldUri);
	}
	
	public void saveTo(File fileName) throws IOException {
		saveTo(fileName, getResource());
	}
	
	/**
	 * Requires a current version to have been set.
	 */
	public static void save(Resource resource) {
		save(resource, CurrentArDetails);
	}
	/**
	 * An unrecognized name yields null details.
	 */
	public static void save(Resource resource, String arVersion) {
		save(resource, getAutosarDetails(arVersion));
	}
	/**
	 * Registers the converter for the target release, then passes the descriptor and a schema
	 * catalog as save options. For 00046, the catalog maps the r4.0 namespace to
	 * "AUTOSAR_00046.xsd".
	 */
	public static void save(Resource resource, AutosarDetails autosarDetails) {
		registerReleaseDescriptor(autosarDetails.getAutosarReleaseDescriptor());
		Map<String, Object> saveOptions = new HashMap<String, Object>();
		saveOptions.put("RESOURCE_VERSION_DESCRIPTOR", autosarDetails.getAutosarReleaseDescriptor());
		addSchemaLocationCatelog(saveOptions, autosarDetails);
		try {
			// Save failures are rethrown, so the tool ends with an exception and skips the path comments.
			resource.save(saveOptions);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	
	
	/**
	 * The transformer is loaded once from the plugin bundle and kept in a static field for every
	 * later call.
	 */
	private static  void handlePathComments(File file) {
		if (pathCommentsXslt == null) {
			Bundle bundle = Activator.context.getBundle();
			URL fileURL = bundle.getEntry("resource/AsrPathCommentsSelfContained.xslt");
			try {
				URLConnection connection = fileURL.openConnection();
				InputStream xsltInput = connection.getInputStream();
				pathCommentsXslt = new XmlUtil.XsltTransformer(xsltInput);
			} catch (IOException e) {
				Log.get().exception(e);
			}
		}
		pathCommentsXslt.transform(file);
	}
	
	/**
	 * Only entries with a destination are written; inputs without one are only read.
	 */
	public void saveAll() throws IOException {
		Log.get().StartSection("Saving arxmls");
		for(ArxmlFile arxmlFile : m_ArxmlFiles) {
			if (arxmlFile.destPath!=null) {
				Log.get().Info("Saving arxml: '%s'", arxmlFile.destPath);
				saveTo(arxmlFile.destPath, arxmlFile.resource);
			}
		}
		Log.get().EndSection();
	}
	

	protected static void addSchemaLocationCatelog(Map<String, Object> saveOptions, AutosarDetails autosarDetails) {
		Map<String, String> schemaCatelog = new HashMap<String, String>();
		schemaCatelog.put(HTTP_AUTOSAR_ORG_SCHEMA_R4_0, autosarDetails.getSchemaVersion());
		saveOptions.put("SCHEMA_LOCATION_CATALOG", schemaCatelog);
	}
	public <T extends EObject> T getMergedObject(T eObject) {
		return EbUtil.getMergedObject(eObject);
	}

	private void addECrossReferenceAdapter() {
		adapter = new ECrossReferenceAdapter();
		editingDomain.getResourceSet().eAdapters().add(adapter);
	}

	
	/**
	 * Links one registered file to its loaded or created resource. index is the list position at
	 * registration and makes the workspace name unique.
	 */
	public class ArxmlFile {
		public int index;
		public Resource resource;
		public File sourcePath;
		public String sourceName;
		public File destPath;
		public File sortPath;
		public AutosarDetails autosarDetails;

		@Override
	    public String toString() {
	        return sourceName;
	    }

		/**
		 * Gets the name of the file in the project
		 */
	    String getInternalName() {
	    	// Example: index 3 with source "ecu.arxml" gives "00003_ecu.arxml". load creates the
	    	// link under this name and checkResource looks for it.
	    	return String.format("%05d_%s", index, getName());
		}
	    
	    /**
	     * Falls back from the source file name to sourceName, then to "undefined".
	     */
	    public String getName() {
	    	if (sourcePath!=null) {
	    		return sourcePath.getName();
	    	}
	    	
	    	if (sourceName!=null) {
	    		return sourceName;
	    	}
	    	
	    	return "undefined";
	    }

	    /**
	     * Assigns the first resource whose workspace file name equals the internal name. Without a
	     * match it returns false and leaves resource as it was.
	     */
	    public boolean checkResource(EList<Resource> resources ) {
	    	String name = getInternalName();
	    	for( Resource resource : resources) {
	    		if (name.equals(EcorePlatformUtil.getFile(resource).getName())) {
	    			this.resource = resource;
	    			return true;
	    		}
	    	}
	    	return false;
	    }
	    
	    /**
	     * Reads the value of the first xsi:schemaLocation entry and keeps the text after the last
	     * '/'. For example, "schemas/AUTOSAR_00046.xsd" yields "AUTOSAR_00046.xsd", which
	     * normalizes to "00046". When nothing is found, the field keeps its earlier value, and the
	     * method needs a non-null resource.
	     */
	    public AutosarDetails getAutosarDetails() {
			if (!resource.getContents().isEmpty()) {
				EMap<String, String> xsiSchemaLocation = this.getRoot().getXSISchemaLocation();
				String value = xsiSchemaLocation.isEmpty() ? "" : xsiSchemaLocation.get(0).getValue();
				if (!value.isEmpty()) {
					String[] split = value.split("/");
					String xsdVersion = split[split.length-1];
					
					autosarDetails = AutosarDetails.getAutosarDetails(xsdVersion.toLowerCase().trim());
				}
			}
			return autosarDetails;
	    	
	    }
		/**
		 * Throws when the resource is empty.
		 */
		public AUTOSAR getRoot() {
			return (AUTOSAR)resource.getContents().get(0);
		}

		public String getSourceName() {
			return sourceName;
		}

		public String getDestinationName() {
			return destPath.getName();
		}

		/**
		 * Entries without a source are skipped. Others are linked under the indexed internal name,
		 * and REPLACE overwrites a leftover link of the same name.
		 */
		void load(IProject project) throws CoreException {
			Log.get().Info("Loading arxml: '%s'", sourcePath);
			if (sourcePath == null) {
				return;
			}
			
			IFile newFile = project.getFile(new Path(getInternalName()));
			newFile.createLink( new Path(sourcePath.getAbsolutePath()), IResource.REPLACE, new NullProgressMonitor());
		}

	}
	
		/**
		 * Returns one element per entry, in list order, including nulls for empty resources.
		 */
		private List<GAUTOSAR> getGAUTOSARRootsList(List<ArxmlFile> m_ArxmlFiles) {
			
			List<GAUTOSAR> gsarRoots = new ArrayList<GAUTOSAR>();
			for(ArxmlFile res : m_ArxmlFiles) {
				gsarRoots.add(getRoot(res.resource));
			}
			return gsarRoots;
			
		}
		
		
		public Resource createArxml(String filePath, String sourceName) {
			return createArxml(new File(filePath), sourceName);
		}

		/**
		 * The index is the list size before adding. The resource is built in this model's own
		 * resource set, and loadAll later links it into the project.
		 */
		public Resource createArxml(File filePath, String sourceName) {
			Log.get().Info("creating new arxml '%s'", filePath);
				ArxmlFile arxml = new ArxmlFile();
				arxml.destPath = filePath;
				arxml.sourceName = sourceName;
				arxml.resource = createEmptyResource(filePath);
				arxml.index = m_ArxmlFiles.size();
				m_ArxmlFiles.add(arxml);
				return arxml.resource;
		}

		public boolean addArxml(String source, String destination, String sortPath ) {
			return addArxml (
					source==null?null: new File(source), 
					destination==null?null:new File(destination), 
					sortPath==null? null: new File(sortPath));
					
		}

		
		
		
	    /**
	     * The source must be non-null because its name is read directly, while destination and
	     * sortPath may be null. The method always returns true.
	     */
	    public boolean addArxml(File source, File destination, File sortPath ) {
	    	ArxmlFile arxml = new ArxmlFile();
			arxml.sourcePath = source;
			arxml.destPath = destination;
			arxml.sortPath = sortPath;
			arxml.sourceName = source.getName();
			arxml.index = m_ArxmlFiles.size();
			m_ArxmlFiles.add(arxml);
			return true;
	    }
		public List<ArxmlFile> getArxmlFiles() {
			return m_ArxmlFiles;
		}
		/**
		 * Returns the first ECrossReferenceAdapter on the element, or null if it has none.
		 */
		public static ECrossReferenceAdapter getCrossReferenceAdapter(EObject element) {
			for (Adapter adapter : element.eAdapters()) {
				if (adapter instanceof ECrossReferenceAdapter) {
					return (ECrossReferenceAdapter) adapter;
				}
			}		
			return null;
		}
		public TransactionalEditingDomain getEditingDomain() {
			return editingDomain;
		}
	    
	    
}
