package com.welnovik.asr.artopcmd.common.xml.stream.writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * An XML file that is written while it grows: nodes write their text as soon as they are created,
 * so the file is readable up to the last flush even if the program stops.
 */
public class XmlStreamWriterDocument {

	private PrintWriter writer;

	public XmlStreamWriterDocument(File file) throws FileNotFoundException {
		// Encodes as UTF-8 to match the declaration written by writeXmlDocStart. PrintWriter
		// swallows I/O errors, so a failed write is never reported.
		writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
	}

	public void writeXmlDocStart() {
		writeString("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		newLine();
	}

	/**
	 * Starts the root element; it is ended by its endNode().
	 */
	public XmlStreamWriterNode writeRoot(String tagName) {
		return new XmlStreamWriterNode(this, null, tagName);
	}

	/**
	 * Appends the text unchanged.
	 */
	public void writeString(String string) {
		writer.write(string);
	}

	public void newLine() {
		writer.println();
	}

	/**
	 * Text becomes visible in the file only after a flush.
	 */
	public void flush() {
		writer.flush();
	}

	public void close() {
		writer.flush();
		writer.close();
	}
}
