/*
 * Holds a single global documentation tree, created in the static initializer and reached through
 * getDocumentRoot. registerResource asks the Eclipse extension registry for every contribution to
 * the resource extension point. It resolves each contribution to a file inside a bundle and parses
 * that file into this same root. Items from several resources therefore collect in one child map.
 * Any node carrying a key attribute is indexed in KeyMap during parsing, which is what get(key)
 * reads.
 */
package com.welnovik.asr.artopcmd.common.doc;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DocumentationRoot extends DocumentationNode {
    private static final String RESOURCE_EXTENSION_ID = "com.welnovik.asr.artop.command.core.resource";

    private static DocumentationRoot documentationRoot;
    /**
     * Filled by DocumentationNode.loadXml for every parsed element that has a non-empty key
     * attribute.
     */
    Map<String, DocumentationNode> KeyMap;

    static {
        documentationRoot = new DocumentationRoot();
    }

    public DocumentationRoot()
    {
        super();
        this.KeyMap = new HashMap<>();
    }

    public void loadResourceAsStreamFirstChild(InputStream resourceAsStream)
    {
        Assert.isNotNull(resourceAsStream);
        Document xmlDoc = XmlUtil.createXmlDocument(resourceAsStream);
        // Walks to the last top-level node of the document, so a comment placed before the root
        // element is skipped. That last node is then parsed as the root element.
        Node root = xmlDoc.getFirstChild();
        Node sibling = root.getNextSibling();
        while (sibling != null)
        {
            root = sibling;
            sibling = root.getNextSibling();
        }
        this.loadXml((Element) root);
    }

    /**
     * Returns null for a key that no loaded resource declared.
     */
    public DocumentationNode get(String key) {
        return this.KeyMap.get(key);
    }

    /**
     * loads the Resources provided from other Plugin via Extension-Point
     * @return true if all extension loaded successfully false otherwise
     */
    public boolean registerResource() {
        boolean valid = true;
        IConfigurationElement config[] = Platform.getExtensionRegistry().getConfigurationElementsFor(RESOURCE_EXTENSION_ID);

        for (IConfigurationElement e : config) {
            // The non-short-circuit &= makes every contribution load even after an earlier one
            // fails. The result is false if any single one fails.
            valid &= loadResource(e);
        }

        return valid;
    }

    /**
     * Registers the Extension-Point resource
     * @param e contains resource location
     */
    private boolean loadResource(IConfigurationElement e) {
        try {
            final String path = e.getAttribute("Path");
            final IExtension extension = e.getDeclaringExtension();
            String bundleName = e.getAttribute("BundleName");
            // When BundleName is missing or empty, the bundle that contributed the extension is
            // used.
            if (bundleName == null || bundleName.isEmpty()) {
                bundleName = extension.getContributor().getName();
            }

            if (path == null) {
                Log.get().Error("Resource Path is empty.");
                return false;
            }

            Bundle bundle = Platform.getBundle(bundleName);
            if (bundle == null) {
                Log.get().DebugError("InvalidBundle '%s'", bundleName);
                return false;
            }
            URL fileURL = bundle.getEntry(path);
            if (fileURL == null) {
                Log.get().Error("Resource file not present in '%s':'%s'",bundleName, path);
                return false;
            }

            Log.get().Debug("Loading resource of '%s':'%s'",bundleName, path);
            // Parses into this root, adding the resource's items to those already loaded.
            this.loadResourceAsStreamFirstChild(fileURL.openConnection().getInputStream());
            return true;
        }
        catch (IOException ex) {
            Log.get().Error("Problem in loading the resource: %s", e.getAttribute("Path"));
            return false;
        }
    }

    public static DocumentationRoot getDocumentRoot()
    {
        return DocumentationRoot.documentationRoot;
    }
}
