package com.welnovik.asr.artopcmd.common.xml.stream.writer;

import com.welnovik.asr.artopcmd.common.Log;

/**
 * a node in the xml tree
 *
 */
public class XmlStreamWriterNode {

	XmlStreamWriterDocument doc;
	XmlStreamWriterNode parent;
	XmlStreamWriterNode currentChild=null;
	String indent;
	String tagName;
	boolean inBody = false;

	/**
	 * The constructor already writes the open tag without '>', so attributes can still be appended
	 * until the body starts.
	 */
	XmlStreamWriterNode(XmlStreamWriterDocument doc, XmlStreamWriterNode parent, String tagName) {
		super();
		this.doc = doc;
		this.parent = parent;

		this.tagName=tagName;

		if (parent != null)
			indent = parent.indent + "  ";
		else
			indent = "";

		doc.writeString(indent + '<' + tagName);
	}

	public void writeAttribute(String name, String value) {

		if (!inBody) {
			doc.writeString(String.format(" %s=\"%s\"", name, value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")));
		} else {
			Log.get().DebugError(1, "can not write attribute, as node body already started");
		}
	}

	public XmlStreamWriterNode writeChildNode(String tagName) {

		if (doc==null) {
			Log.get().DebugError("%s Node is already closed",getId());
			return null;
		}

		// The first child or text closes the start tag with '>', after which writeAttribute only logs an
		// error.
		if (!inBody) {
			inBody = true;
			doc.writeString(">");
			doc.newLine();
		}

		// Only one open child is allowed at a time; if the previous sibling is still open, that
		// sibling is returned instead of a new node.
		if (currentChild==null) {
			currentChild = new XmlStreamWriterNode(doc, this, tagName);
		} else {
			Log.get().DebugError(1, "Failed to add node. Previous sibling is not close");
		}
		
		return currentChild;
	}

	String getId() {

		if (parent != null)
			return parent.getId() + '/' + hashCode();
		else
			return "/" + hashCode();
	}

	/**
	 * End this node
	 *
	 * @return the parent node
	 */
	public XmlStreamWriterNode endNode() {

		if (doc==null) {
			Log.get().DebugError("node is already closed!");
			return parent;
		}

		if (!inBody) {
			doc.writeString("/>");
		} else {
			doc.writeString(String.format("%s</%s>",indent,tagName));
		}
		
		doc.newLine();

		if (parent!=null)
			parent.currentChild = null;
		
		// A null doc marks the node as closed, so later endNode or writeChildNode calls only log.
		doc=null;
		
		return parent;
	}

	/**
	 * Write a value inside the node
	 */
	public void writeString(String string)
	{
		// '&', '<' and '>' are escaped; quotes are written unchanged. writeString on a
		// closed node fails because doc is null.
		if (!inBody) {
			inBody = true;
			doc.writeString(">");
		}
		doc.writeString(string.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
	}
	public void newLine() {
		doc.newLine();
	}

}
