/*
 * Wraps the JAXP DOM, XPath and transform APIs in static helpers for parsing, building, querying,
 * transforming and serialising XML documents. XPathFac collects prefix-to-namespace bindings and
 * compiles expressions into typed XPath objects, whose evaluate casts the raw JAXP result to the
 * requested type. The getNode and getNodes helpers instead evaluate one-off expressions with no
 * namespace bindings. Parsing and writing report failures by logging or printing, then return null
 * or nothing rather than throwing, so callers must check for null documents. XsltTransformer
 * compiles a stylesheet once and reuses it, reading and rewriting files through the same parse and
 * write helpers.
 */
package com.welnovik.asr.artopcmd.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

///////////////////////////////////////////////////////////////
// XPATH
///////////////////////////////////////////////////////////////


public class XmlUtil {

    /**
     * Resolves prefixes from a private copy of the map taken at construction, so later changes to
     * the caller's map do not reach expressions already compiled. Only the prefix-to-URI direction
     * is implemented, and the reverse lookups throw.
     */
    public static class SimpleNamespaceContext
    implements NamespaceContext
    {
        private final Map<String, String> PREF_MAP = new HashMap<>();

        public SimpleNamespaceContext(final Map<String, String> prefMap) {
            PREF_MAP.putAll(prefMap);
        }

        public String getNamespaceURI(String prefix) {
            String uri = PREF_MAP.get(prefix);
            if(uri != null) return uri;
            // An unbound prefix falls back to an empty string instead of null.
            return "";
        }

        public String getPrefix(String uri) {
            throw new UnsupportedOperationException();
        }

        public Iterator getPrefixes(String uri) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Pairs a compiled expression with the JAXP return type it is evaluated with. T must match
     * that type, for example String with STRING or Node with NODE, because evaluate casts the
     * result without checking it.
     */
    public static class XPath<T> {
        XPathExpression expression;
        QName returnType;

        XPath(XPathExpression expression, QName returnType) {
            this.expression = expression;
            this.returnType = returnType;
        }

        public T evaluate(final Object source) {
            return (T) doEvaluate(source);
        }
        /**
         * Evaluation errors are logged and turned into null. For NODE results, null is also what a
         * non-matching expression gives, so the two cases look the same to the caller.
         */
        protected Object doEvaluate(final Object source) {
            try {
                return expression.evaluate(source, returnType);
            } catch (XPathExpressionException e) {
                Log.get().exception(e);
                return null;
            }
        }
    }

    /**
     * Evaluates as a NODESET and copies the nodes into a new list through asList, so the returned
     * list does not follow later changes to the DOM.
     */
    public static class XPathElementList extends XPath<List<Element>> {
        XPathElementList(XPathExpression expression, QName returnType)
        {
            super(expression, returnType);
        }
        public List<Element> evaluate(Object source) {
            return XmlUtil.asList((NodeList) doEvaluate(source), Element.class);
        }
    }
    /**
     * Bindings added with NS apply to every expression compiled after them, and each compile takes
     * its own snapshot of the bindings at that moment.
     */
    public static class XPathFac {
        Map<String, String> namespaces = new LinkedHashMap<>();

        /**
         * Returns an independent factory seeded with the current bindings, so NS calls on the copy
         * leave this factory unchanged.
         */
        public XPathFac New()
        {
            XPathFac newFact = new XPathFac();
            newFact.namespaces.putAll(namespaces);
            return newFact;
        }

        /**
         * Returns this so that bindings can be chained, and a repeated prefix replaces the earlier
         * URI.
         */
        public XPathFac NS(String prefix, String url) {
            namespaces.put(prefix, url);
            return this;
        }
        public XPath<Node> Expression(String expression) {
            return ExpressionNode(expression);
        }
        /**
         * STRING evaluation gives the string value of the first matching node, or an empty string
         * when nothing matches.
         */
        public XPath<String> ExpressionString(String expression) {
            return new XPath<String>(compile(expression), XPathConstants.STRING);
        }

        public XPath<Node> ExpressionNode(String expression) {
            return expression(expression, XPathConstants.NODE);
        }
        /**
         * Evaluated as NODE, like ExpressionNode. The expression must select an element, because
         * the node is cast to Element wherever the caller uses it as one.
         */
        public XPath<Element> ExpressionElement(String expression)
        {
            return expression(expression,  XPathConstants.NODE);
        }
        public XPath<List<Element>>ExpressionElementList(String expression) {
            return new XPathElementList(compile(expression), XPathConstants.NODESET);
        }
        private<T> XPath<T> expression(String expression, QName returnType) {
            return new XPath<T> (compile(expression), returnType);
        }
        /**
         * A new JAXP XPath is built on each call, so the namespace context reflects the bindings
         * as they are now. An invalid expression is logged and yields null instead of an
         * exception.
         */
        private XPathExpression compile(String expression) {
            XPathFactory factory = XPathFactory.newInstance();
            javax.xml.xpath.XPath xpath = factory.newXPath();
            xpath.setNamespaceContext(new SimpleNamespaceContext(namespaces));
            try {
                return xpath.compile(expression);
            } catch (XPathExpressionException e) {
                Log.get().DebugError(2, "Invalid xPath '%s'", expression);
                return null;
            }
        }
    }




///////////////////////////////////////////////////////////////
// BASIC XML OPERATIONS
///////////////////////////////////////////////////////////////

    public static Document createXmlDocument() {
        // Returns a new empty document, or null when no document builder can be configured.
        Document doc  = null;
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return doc;
    }
    public static Document createXmlDocument(String path) {
        return createXmlDocument(new File(path));
    }
    public static Document createXmlDocument(InputStream inputStream) {
        Document doc  = null;
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

        // Unlike the File overload, this factory keeps its default settings, so the parsed
        // document is not namespace-aware. Any configuration, parse or read error is printed and
        // null is returned. The caller keeps ownership of the stream, which is not closed here.
        try {
            // Do not resolve external entities or DTDs
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.parse(inputStream);
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    public static Document createXmlDocument(File path) {
        Document doc  = null;
        // Namespace awareness, which the stream overload lacks, is what lets prefixed XPath
        // expressions from XPathFac match element names in documents loaded from files.
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();


        // Disables validation when parsing source documents
        docFactory.setValidating(false);
        // Enables namespaces
        docFactory.setNamespaceAware(true);
        // Keeps comments in XML files
        docFactory.setIgnoringComments(false);
        // Keeps additional whitespace in XML files
        docFactory.setIgnoringElementContentWhitespace(false);
        // Keeps EntityReference nodes in the DOM tree instead of expanding them
        docFactory.setExpandEntityReferences(false);

        try {
            // Do not resolve external entities or DTDs
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            doc = docBuilder.parse(path);
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            // Malformed XML is logged together with the path, and like the other failures it
            // leaves doc as null.
            Log.get().Error("failed to load xml file '%s': %s", path, e.getMessage());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }
    public static void writeXmlDocument(Document doc, String path) {
        writeXmlDocument(doc, new File(path));
    }
    /**
     * Serialises the document with two-space indentation and a standalone declaration. Transform
     * errors are printed, not thrown, so the caller is not told when a write fails.
     */
    public static void writeXmlDocument(Document doc, StreamResult result) {

        TransformerFactory transformerFactory = null;
        Transformer transformer = null;
        try {
            transformerFactory = TransformerFactory.newInstance();
            transformer = transformerFactory.newTransformer();

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");

            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        }
        catch (TransformerException tfe) {
            tfe.printStackTrace();
        }
    }



    /**
     * Compiles the stylesheet once in the constructor and reuses it for every transform. If
     * compilation fails, the error is logged and transformer stays null.
     */
    public static class XsltTransformer {
        Transformer transformer;
        public XsltTransformer(String xslt)
        {
            this(new File(xslt));
        }

        public XsltTransformer(File xslt)
        {
            this(new StreamSource(xslt));
        }
        public XsltTransformer(InputStream xslt)
        {
            this(new StreamSource(xslt));
        }
        public XsltTransformer(StreamSource xslt)
        {
            try {
                transformer = TransformerFactory.newInstance().newTransformer(xslt);
            } catch (TransformerConfigurationException | TransformerFactoryConfigurationError e) {
                Log.get().exception(e);
            }
        }
        /**
         * Transforms a file in place. The file is parsed and transformed into a fresh document,
         * and it is written back only after the transform succeeds, so a parse or transform
         * failure leaves the file unchanged.
         */
        public void transform(File file)
        {

            Document doc = createXmlDocument(file);
            Document result = createXmlDocument();
            if(doc == null || result == null) return;
            try
            {
                transformer.transform(new DOMSource(doc), new DOMResult(result));
            }
            catch (TransformerException e)
            {
                Log.get().exception(e);
                return;
            }
            writeXmlDocument(result, file);
        }

        /**
         * If the transform throws, the error is logged and the document created before it is still
         * returned, possibly empty. Null comes back only when creating that empty document failed.
         */
        public Document transform(Document doc) {
            Document result = null;
            try
            {
                result = createXmlDocument();
                transformer.transform(new DOMSource(doc), new DOMResult(result));
            }
            catch (TransformerException | TransformerFactoryConfigurationError e)
            {
                Log.get().exception(e);
            }
            return result;
        }

    }


    /**
     * Creates any missing parent directories first so the stream result can open the file. The
     * result of mkdirs is not checked, and a bare file name with no parent is written relative to
     * the working directory.
     */
    public static void writeXmlDocument(Document doc, File path) {
        if(path.getParent() != null) {
            new File(path.getParent()).mkdirs();
        }

        StreamResult result = new StreamResult(path);
        writeXmlDocument(doc, result);
    }

    /**
     * Produces the same formatting as the file writers, but into memory. On a transform error,
     * whatever text was written so far, possibly none, is returned.
     */
    public static String writeXmlDocument(Document doc) {

        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        writeXmlDocument(doc, result);
        return writer.toString();
    }

///////////////////////////////////////////////////////////////
// EXTENDED ACCESSES
///////////////////////////////////////////////////////////////

    public static Long getNodeLong(Element context, String expression) {
        return getNodeLong(getNode(context, expression));
    }

    /**
     * Parses the whole text content, including that of descendants, with no trimming. For example,
     * '42' gives 42, while ' 42' or '4.2' give null, as does a missing node.
     */
    public static Long getNodeLong(Node node)
    {
        if(node == null) return null;
        String text = node.getTextContent();
        if(text != null ) {
            try {
                return Long.parseLong(text);
            }
            catch(NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
    /**
     * Follows the same rules as getNodeLong but within the int range, so '2147483648' is out of
     * range and gives null.
     */
    public static Integer getNodeInt(Node node)
    {
        if(node == null) return null;
        String text = node.getTextContent();
        if(text != null ) {
            try {
                return Integer.parseInt(text);
            }
            catch(NumberFormatException e) {
                return null;
            }
        }
        return null;
    }


    /**
     * The default replaces both a missing node and text that does not parse as an int.
     */
    public static Integer getNodeInt(Element context, String expression, Integer def) {
        Integer value = getNodeInt(context, expression);
        if(value != null) return value;
        return def;
    }


    public static Integer getNodeInt(Element context, String expression) {
        return getNodeInt(getNode(context, expression));
    }

    /**
     * Only text equal to 'true', in any letter case, gives true. Any other text, such as 'yes' or
     * '1', gives false, and null comes only from a missing node or null text.
     */
    public static Boolean getNodeBoolean(Node node)
    {
        if(node == null) return null;
        String text = node.getTextContent();
        if(text != null ) {
            return text.equalsIgnoreCase("true");
        }
        return null;
    }

    /**
     * The default applies only when the node is missing, since any text that is present maps to
     * true or false.
     */
    public static Boolean getNodeBoolean(Element context, String expression, Boolean def) {
        Boolean value = getNodeBoolean(context, expression);
        if(value != null) return value;
        return def;
    }
    public static Boolean getNodeBoolean(Element context, String expression) {
        return getNodeBoolean(getNode(context, expression));
    }
    /**
     * Goes through getNodeText, so the expression must select an element. Double.parseDouble
     * ignores surrounding whitespace, unlike the integer readers, so ' 2.5 ' gives 2.5.
     */
    public static Double getNodeDouble(Element context, String expression) {
        String text = getNodeText(context,  expression);
        if(text != null )
        {
            try {
                return Double.parseDouble(text);
            }
            catch(NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The default is used only when no element matches, and an empty element still returns its
     * empty text.
     */
    public static String getNodeText(Element context, String expression, String def) {
        String val = getNodeText(context,  expression);
        if(val == null) return def;
        return val;
    }

    /**
     * A fresh XPath with no namespace context is used on each call, so expressions here cannot use
     * prefixes bound through XPathFac. Errors are printed and give null, as does an expression
     * that matches nothing.
     */
    public static Node getNode(Node context, String expression) {
        try {
            javax.xml.xpath.XPath xpath = XPathFactory.newInstance().newXPath();
            return (Node) xpath.evaluate(expression, context, XPathConstants.NODE);
        }
        catch (XPathExpressionException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * nodeType only fixes T for the caller. The cast is unchecked and no type test is made here.
     */
    public static <T extends Node> T getNode(Node context, String expression, Class<T> nodeType) {
        return (T)getNode(context, expression);
    }

    public static String getNodeText(Element context, String expression) {
        try {
            javax.xml.xpath.XPath xpath = XPathFactory.newInstance().newXPath();
            // The match is cast to Element, so an expression that selects an attribute or text
            // node throws ClassCastException instead of returning null.
            Element node = (Element) xpath.evaluate(expression, context, XPathConstants.NODE);
            if(node == null) return null;
            return node.getTextContent();
        }
        catch (XPathExpressionException e) {
            e.printStackTrace();
            return null;
        }
    }




    /**
     * A null value still creates the element, with empty text.
     */
    public static void setNodeValue(Document doc, Element parent, String nodeName, Integer nodeValue) {
        if(nodeValue != null) {
            setNodeValue(doc, parent, nodeName, String.valueOf(nodeValue));
        }
        else {
            setNodeValue(doc, parent, nodeName, "");
        }
    }

    /**
     * Doubles are written through formatFloat, so 2.50 becomes '2.5' and 3.0 becomes '3', with no
     * exponent.
     */
    public static void setNodeValue(Document doc, Element parent, String nodeName, Double nodeValue) {
        if(nodeValue != null) {
            setNodeValue(doc, parent, nodeName, formatFloat(nodeValue));
        }
        else {
            setNodeValue(doc, parent, nodeName, "");
        }
    }
    /**
     * Always appends a new child element, even if one with the same name exists, so calling this
     * twice for one name leaves two siblings.
     */
    public static void setNodeValue(Document doc, Element parent, String nodeName, String nodeValue) {
        Element node = createNewNode(doc, parent, nodeName);

        if(nodeValue != null) {
            node.setTextContent(nodeValue);
        }
        else {
            node.setTextContent("");
        }
    }

    /**
     * With no parent, the element is appended to the document itself. A DOM document accepts only
     * one element child, so that path suits only the root.
     */
    public static Element createNewNode(Document doc, Element parent, String nodeName) {
        Element node = doc.createElement(nodeName);
        if(parent != null) {
            parent.appendChild(node);
        }
        else {
            doc.appendChild(node);
        }
        return node;
    }
    /**
     * The parent must be non-null. An existing attribute with the same name is replaced by the new
     * node.
     */
    public static Attr createAttribute(Document doc, Element parent, String name, String value) {
        Attr attribute = doc.createAttribute(name);
        attribute.setValue(value);
        parent.setAttributeNode(attribute);
        return attribute;
    }

    /**
     * A null parent is ignored instead of causing a failure.
     */
    public static void setAttribute(Element parent, String name, String value) {
        if(parent != null) {
            parent.setAttribute(name, value);
        }
    }

    /**
     * Attributes are set in the map's iteration order, so a LinkedHashMap keeps its insertion
     * order. A null parent skips all of them.
     */
    public static void setAttributes(Element parent, Map<String, String> attribute) {
        if(parent != null) {
            for(Map.Entry<String, String> entry : attribute.entrySet()) {
                final String name = entry.getKey();
                final String value = entry.getValue();
                setAttribute(parent, name, value);
            }
        }
    }

    /**
     * Keys are qualified attribute names and include namespace declarations such as 'xmlns:x'. The
     * parent must be non-null, and the map keeps the NamedNodeMap's order.
     */
    public static Map<String, String> getAttributes(Element parent) {
        Map<String,String> attribute = new LinkedHashMap<String, String>();
        if(parent.hasAttributes()) {
            NamedNodeMap nodeMap = parent.getAttributes();
            for (int i = 0; i < nodeMap.getLength(); i++) {
                Node node = nodeMap.item(i);
                attribute.put(node.getNodeName(), node.getNodeValue());
            }
        }
        return attribute;
    }


    public static List<Node> asList(NodeList n) {
        return asList(n, Node.class);
    }

    /**
     * Copies the live NodeList into a new ArrayList, so the result is a snapshot that callers may
     * modify freely. An empty list skips the wrapper, and the node type is not checked.
     */
    public static <T extends Node> List<T> asList(NodeList n, Class<T> type) {
        return new ArrayList<T>(n.getLength() == 0 ? Collections.<T>emptyList() : new NodeListWrapper<T>(n));
    }

    public static List<Node> asList(NamedNodeMap n) {
        return asList(n, Node.class);
    }

    public static <T extends Node> List<T> asList(NamedNodeMap n, Class<T> type) {
        return new ArrayList<T>(n.getLength() == 0 ? Collections.<T>emptyList() : new NamedNodeMapWrapper<T>(n));
    }

    /**
     * Read-only list view over a NodeList that serves only as the copy source in asList; its items
     * are cast without checking.
     */
    final static class NodeListWrapper<T extends Node> extends AbstractList<T> implements RandomAccess {
        private final NodeList list;
        NodeListWrapper(NodeList l) {
            list = l;
        }
        public T get(int index) {
            return (T) list.item(index);
        }
        public int size() {
            return list.getLength();
        }
    }

    /**
     * Same view over a NamedNodeMap, used for attribute lists.
     */
    final static class NamedNodeMapWrapper<T extends Node> extends AbstractList<T> implements RandomAccess {
        private final NamedNodeMap list;
        NamedNodeMapWrapper(NamedNodeMap l) {
            list = l;
        }
        public T get(int index) {
            return (T) list.item(index);
        }
        public int size() {
            return list.getLength();
        }
    }

    public static Collection<Attr> getChildAttrs(Element parent) {
        return asList(parent.getAttributes(), Attr.class);
    }

    /**
     * Only direct children are considered, not deeper descendants. They are copied into a list and
     * passed to EbUtil.filterElements together with Element.class.
     */
    public static Collection<Element> getChildElements(Element parent) {
        return EbUtil.filterElements(getChildNodes(parent), Element.class);
    }
    public static Collection<Node> getChildNodes(Element parent) {
        return asList(parent.getChildNodes());
    }

    public static List<Node> getNodes(Node parent, String expression) {
        return getNodes(parent, expression, Node.class);
    }
    /**
     * Returns an empty list when nothing matches and null only when the expression fails to
     * evaluate. As with getNode, no namespace context is set.
     */
    public static <T extends Node> List<T> getNodes(Node parent, String expression, Class<T> type) {
        javax.xml.xpath.XPath xpath = XPathFactory.newInstance().newXPath();
        try {
            NodeList nodes = (NodeList)xpath.evaluate(expression, parent, XPathConstants.NODESET);
            return asList(nodes, type);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks the attribute up by qualified name and returns null when it is absent, so an attribute
     * with an empty value still returns empty text. The element must be non-null, which
     * getAttributeInt checks before calling.
     */
    public static String getAttributeText(Element element, String name) {
        Node attribute = element.getAttributes().getNamedItem(name);
        if(attribute != null)
        {
            return attribute.getTextContent();
        }
        return null;
    }

    /**
     * Returns null for a null element, a missing attribute or text that is not a plain int, so '7'
     * gives 7 but '7.0' gives null.
     */
    public static Integer getAttributeInt(Element element, String name) {
        if ( element == null)
        {
            return null;
        }

        String text = getAttributeText(element, name);
        if(text != null ) {
            try {
                return Integer.parseInt(text);
            }
            catch(NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The default covers every case in which the two-argument overload returns null.
     */
    public static Integer getAttributeInt(Element context, String expression, Integer def) {
        Integer value = getAttributeInt(context, expression);
        if(value != null) return value;
        return def;
    }

    /**
     * The '0' pattern turns off grouping, and ENGLISH symbols force a '.' separator whatever the
     * default locale. The 340 fraction-digit limit is large enough that no double gets rounded, so
     * 0.1 gives '0.1' and 1e-5 gives '0.00001' rather than an exponent form.
     */
    public static String formatFloat(Double value) {
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setMaximumFractionDigits(340);
        return df.format(value);
    }

}
