// Stand-in for the configuration studio's start of a code generator: starts the plug-ins, reads the module
// configuration from an XDM file, runs the registered generator's verifySystemModel and generate, prints the messages.
package dreisoft.tresos.launcher2;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ICodeGenerator2;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.launcher2.module.ModuleRegistry;
import dreisoft.tresos.launcher2.module.ModuleVersion;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.launcher.PluginHost;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StudioStart {

    /** Extension point under which plug-ins register code generators (element "generator", attribute "class"). */
    public static final String GENERATORS_POINT = "dreisoft.tresos.generator.api.generators";

    /** The release part at the end of a module id: M&lt;major&gt;I&lt;minor&gt;R&lt;revision&gt;. */
    private static final Pattern MODULE_RELEASE = Pattern.compile("M(\\d+)I(\\d+)R(\\d+)$");

    private static final String USAGE = "usage: osgen <module.xdm> <output-folder> <os_target> [<os_derivat>] [<mode>]";

    private StudioStart() {
    }

    public static void main(String[] args) throws Exception {
        System.exit(run(args, System.out));
    }

    /** The studio's part: answers 0 on success, 1 when errors were reported, 2 on wrong arguments. */
    public static int run(String[] args, PrintStream out) throws Exception {
        if (args.length < 3 || args.length > 5) {
            out.println(USAGE);
            return 2;
        }
        File xdm = new File(args[0]);
        File output = new File(args[1]).getAbsoluteFile();
        ParameterSet parameters = new ParameterSet();
        parameters.put("os_target", args[2]);
        parameters.put("os_derivat", args.length > 3 && !args[3].isEmpty() ? args[3] : null);

        PluginHost.start();
        try {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            registerModules(registry);
            IConfigurationElement[] generators = registry.getConfigurationElementsFor(GENERATORS_POINT);
            if (generators.length == 0) {
                out.println("ERROR no code generator is registered under " + GENERATORS_POINT);
                return 1;
            }
            String className = generators[0].getAttribute("class");
            ICodeGenerator2 generator = (ICodeGenerator2) Class.forName(className, true,
                    StudioStart.class.getClassLoader()).getDeclaredConstructor().newInstance();
            String mode = args.length > 4 ? args[4] : generator.getDefaultMode();

            DCtxt module;
            try {
                module = DCtxt.load(xdm);
            } catch (Exception e) {
                out.println("ERROR cannot read the module configuration " + xdm + ": " + e.getMessage());
                return 1;
            }
            registerConfiguredModules(xdm);
            String project = xdm.getName().replaceFirst("\\.[^.]*$", "");
            output.mkdirs();
            CodeGeneratorContext context = new CodeGeneratorContext(mode, parameters, project, module, output, true);

            boolean failed = false;
            try {
                generator.verifySystemModel(context, new APIOperationStatus(null, APIOperationStatus.INFO, null, false));
                generator.generate(context);
            } catch (RuntimeException e) {
                out.println("ERROR generator " + generators[0].getAttribute("id") + " failed: " + e
                        + (e.getCause() != null ? " (" + e.getCause() + ")" : ""));
                failed = true;
            }
            for (APIOperationStatus message : context.getMessages()) {
                out.println(message);
            }
            return failed || context.hasErrors() ? 1 : 0;
        } finally {
            PluginHost.stop();
        }
    }

    /**
     * The studio hosts the modules a project configures. Besides the generator's own module configuration (the first),
     * the XDM may hold module configurations of further modules of the project, each naming its module id
     * (attribute MODULE-ID, e.g. MicroOs_Gen_M2I1R0); a module that no started plug-in provides is registered here,
     * its software version read from the release part of the id (M&lt;major&gt;I&lt;minor&gt;R&lt;revision&gt;).
     */
    private static void registerConfiguredModules(File xdm) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList attributes = factory.newDocumentBuilder().parse(xdm).getElementsByTagNameNS("*", "a");
        for (int i = 0; i < attributes.getLength(); i++) {
            Element attribute = (Element) attributes.item(i);
            Element owner = (Element) attribute.getParentNode();
            String id = attribute.getAttribute("value");
            Matcher release = MODULE_RELEASE.matcher(id);
            if ("MODULE-ID".equals(attribute.getAttribute("name")) && "MODULE-CONFIGURATION".equals(owner.getAttribute("type"))
                    && ModuleRegistry.getModuleRegistration(id) == null && release.find()) {
                ModuleRegistry.register(id, new ModuleVersion(Integer.parseInt(release.group(1)),
                        Integer.parseInt(release.group(2)), Integer.parseInt(release.group(3))), null);
            }
        }
    }

    /** Every started plug-in is a module of the project: id = symbolic name, version = Bundle-Version. */
    private static void registerModules(IExtensionRegistry registry) throws Exception {
        ModuleRegistry.clear();
        for (String name : registry.getNamespaces()) {
            Bundle bundle = Platform.getBundle(name);
            URL manifestUrl = bundle == null ? null : bundle.getEntry("META-INF/MANIFEST.MF");
            if (manifestUrl != null) {
                try (InputStream in = manifestUrl.openStream()) {
                    String version = new Manifest(in).getMainAttributes().getValue("Bundle-Version");
                    ModuleRegistry.register(name, ModuleVersion.parse(version), bundle);
                }
            }
        }
    }
}
