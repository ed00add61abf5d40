/*
 * Builds a tree of documentation entries from XML elements. loadXml reads one element's name, type
 * and key attributes, takes longName and description text from child elements, and recurses into
 * each item child. The child is then linked to its parent through setParentNode, which keys
 * children by name and merges same-named siblings. Any node with a non-empty key is also indexed
 * in the shared DocumentationRoot singleton, so entries can be looked up by key from anywhere.
 */
package com.welnovik.asr.artopcmd.common.doc;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentationNode
{
    /**
     * Children keyed by their name attribute, so at most one child entry exists per name.
     */
    Map<String, DocumentationNode> childNodesMap;
    DocumentationNode parentNode;
    String name;
    String longName;
    String type;
    /**
     * Kept when the XML has no description child element.
     */
    String description = "No Description";
    String key;

    public DocumentationNode()
    {
        super();
        this.childNodesMap = new HashMap<>();
        this.type = "";
        this.key = "";
    }

    public void loadXml(Element node)
    {
        Assert.isNotNull(node);
        this.name = node.getAttribute("name");
        this.type = node.getAttribute("type");
        this.key = node.getAttribute("key");

        // DOM getAttribute gives an empty string for a missing attribute, so only elements with a
        // key attribute are indexed. They always go into the global root's map, even when this
        // node belongs to another tree.
        if(!this.key.isEmpty()) {
            DocumentationRoot.getDocumentRoot().KeyMap.put(
                    this.key,
                    this
            );
        }

        NodeList children  = node.getChildNodes();
        int childrenSize = children.getLength();
        for (int index = 0; index < childrenSize; index++) {
            Node childNode = children.item(index);
            if (childNode.getNodeType() != Node.ELEMENT_NODE) {
                // only element nodes carry documentation content
                continue;
            }
            if (childNode.getNodeName().equalsIgnoreCase("longName")) {
                this.longName = childNode.getTextContent();
                childNode = childNode.getNextSibling();
            } else if ( childNode.getNodeName().equalsIgnoreCase("description")) {
                this.description = childNode.getTextContent();
                childNode = childNode.getNextSibling();
            } else if ( childNode.getNodeName().equalsIgnoreCase("item")) {
                // The child loads itself before it is attached because setParentNode keys it by
                // name, and the name is only set inside loadXml.
                DocumentationNode childDocNode = new DocumentationNode();
                childDocNode.loadXml((Element) childNode);
                childDocNode.setParentNode(this);
            }
        }
    }

    /**
     * @return the parentNode
     */
    public DocumentationNode getParentNode()
    {
        return this.parentNode;
    }

    /**
     * @param parentNode the parentNode to set
     */
    public void setParentNode(DocumentationNode parentNode)
    {
        this.parentNode = parentNode;
        // If a sibling with the same name already exists, that sibling keeps its own name,
        // description and type and takes over this node's children. This node is not put in the
        // map, although its parentNode still points at the parent. For example, two items named
        // "a" give one map entry holding the children of both.
        if(!parentNode.getChildNodes().containsKey(this.getName())) {
            parentNode.getChildNodes().put(
                    this.getName(),
                    this);
        } else {
            parentNode.getChildNodes().get(this.getName()).getChildNodes().putAll(this.getChildNodes());
        }
    }

    /**
     * @return the child
     */
    public Map<String, DocumentationNode> getChildNodes()
    {
        return this.childNodesMap;
    }

    /**
     * Returns null when no child has that name.
     */
    public DocumentationNode getChildNodes(String name)
    {
        return this.childNodesMap.get(name);
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * @return the type
     */
    public String getType()
    {
        return this.type;
    }

    /**
     * @return the longName
     */
    public String getLongName()
    {
        return this.longName;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

}
