package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loading and saving ARXML through the workspace, the model loader and the merged view of split
 * files: the ECU extract updater is started as its start command does, on the files in loadsave/.
 */
public class LoadSaveTest {

	private static final String DATA = new File("src/test/resources/loadsave").getAbsolutePath() + "/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** No patch: the output holds the input's packages, references, admin data and UUIDs, plus the update SDG. */
	@Test
	public void noPatchKeepsContentAndAddsUpdateInformation() throws Exception {
		Element info = updateWithoutPatch("in.arxml");
		assertEquals("Version", ((Element) info.getElementsByTagName("SD").item(0)).getAttribute("GID"));
		assertEquals("SourceFile", ((Element) info.getElementsByTagName("SD").item(1)).getAttribute("GID"));
		assertEquals("in.arxml", info.getElementsByTagName("SD").item(1).getTextContent());

		Element written = info.getOwnerDocument().getDocumentElement();
		info.getParentNode().removeChild(info);
		assertTrue(text(new File(tmp.getRoot(), "out.arxml")), read(new File(DATA + "in.arxml")).getDocumentElement().isEqualNode(written));
	}

	/**
	 * No patch on a file in the schema's spelling: instance references, plural wrappers, values, unresolved references
	 * and elements the stand-in does not model come back as read, in their order (the added admin data apart).
	 */
	@Test
	public void noPatchKeepsStandardFileAsRead() throws Exception {
		Element info = updateWithoutPatch("standard.arxml");
		Element written = info.getOwnerDocument().getDocumentElement();
		written.removeChild(info.getParentNode().getParentNode());
		assertTrue(text(new File(tmp.getRoot(), "out.arxml")), read(new File(DATA + "standard.arxml")).getDocumentElement().isEqualNode(written));
	}

	/** A package split over two files: PatchTestCount counts the elements of both, each file is saved with its own. */
	@Test
	public void splitPackageIsCountedOnceAndSavedToItsOwnFiles() throws Exception {
		File outA = new File(tmp.getRoot(), "a.arxml");
		File outB = new File(tmp.getRoot(), "b.arxml");
		ArtopCmdRun run = run(arxml("split_a.arxml", outA), arxml("split_b.arxml", outB), "-Patches/PatchTestCount");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("SystemSignal: 3") && run.output.contains("ISignal: 1"));

		String a = text(outA);
		String b = text(outB);
		assertTrue(a, a.contains("<SHORT-NAME>Speed</SHORT-NAME>") && a.contains("<SHORT-NAME>Gear</SHORT-NAME>"));
		assertFalse(a, a.contains("Brake") || a.contains("SpeedSig"));
		assertTrue(b, b.contains("<SHORT-NAME>Brake</SHORT-NAME>") && b.contains("<SHORT-NAME>SpeedSig</SHORT-NAME>"));
		assertTrue(b, b.contains("<SYSTEM-SIGNAL-REF DEST=\"SYSTEM-SIGNAL\">/Signals/Speed</SYSTEM-SIGNAL-REF>")
				&& b.contains("<PROVIDED-INTERFACE-TREF DEST=\"SENDER-RECEIVER-INTERFACE\">/Signals/SpeedIf</PROVIDED-INTERFACE-TREF>"));
		assertFalse(b, b.contains("Gear"));
		assertTrue(b, b.contains("<SD GID=\"SourceFile\">split_b.arxml</SD>"));
	}

	/**
	 * PatchTestSplitable walks the merged model, writes Structure.xml beside the first output and,
	 * through the merged view, points every provided port at a new interface in the first file.
	 */
	@Test
	public void testSplitableWritesStructure() throws Exception {
		File outA = new File(tmp.getRoot(), "a.arxml");
		File outB = new File(tmp.getRoot(), "b.arxml");
		ArtopCmdRun run = run(arxml("split_a.arxml", outA), arxml("split_b.arxml", outB), "-Patches/PatchTestSplitable");
		assertEquals(run.toString(), 0, run.exitCode);
		String structure = text(new File(tmp.getRoot(), "Structure.xml"));
		assertTrue(structure, structure.contains("<ARPackage N=\"Signals\" S=\"[split_a.arxml, split_b.arxml]\"/>")
				&& structure.contains("<ARPackage N=\"Components\" S=\"[split_b.arxml]\"/>"));
		assertTrue(text(outA), text(outA).contains("<SHORT-NAME>NewInterface</SHORT-NAME>"));
		assertTrue(text(outB), text(outB).contains(
				"<PROVIDED-INTERFACE-TREF DEST=\"SENDER-RECEIVER-INTERFACE\">/SplitTest/NewInterface</PROVIDED-INTERFACE-TREF>"));
	}

	/** The release written: the highest of the inputs' schemas, else ArVersion; an unknown ArVersion is an error. */
	@Test
	public void releaseFromInputsOrArVersion() throws Exception {
		File outA = new File(tmp.getRoot(), "a.arxml");
		ArtopCmdRun run = run(arxml("split_a.arxml", outA), arxml("split_b.arxml", new File(tmp.getRoot(), "b.arxml")));
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(text(outA), text(outA).contains("xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_00046.xsd\""));

		run = run(arxml("split_a.arxml", outA), "-ArVersion:R19-11");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(text(outA), text(outA).contains("xsi:schemaLocation=\"http://autosar.org/schema/r4.0 AUTOSAR_00048.xsd\""));

		run = run(arxml("split_a.arxml", outA), "-ArVersion:4.9.9");
		assertNotEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Failed to set AUTOSAR version to '4.9.9'"));
	}

	/** A part of a multiplexed PDU deleted: its alternative, its triggering and the port only that triggering used go too. */
	@Test
	public void deletingMultiplexedPartDeletesItsTriggeringAndPort() throws Exception {
		File out = new File(tmp.getRoot(), "out.arxml");
		ArtopCmdRun run = run(arxml("multiplexed.arxml", out), "-Patches/PatchDeletePdus/Pdus[Pdu[Name=DynA]]");
		assertEquals(run.toString(), 0, run.exitCode);
		String written = text(out);
		assertFalse(written, written.contains("DynA"));
		assertTrue(written, written.contains("<SHORT-NAME>PT_DynB</SHORT-NAME>") && written.contains("<SHORT-NAME>PP_DynB</SHORT-NAME>"));
	}

	@Test
	public void missingInputIsReported() throws Exception {
		File out = new File(tmp.getRoot(), "out.arxml");
		ArtopCmdRun run = run(arxml("missing.arxml", out));
		assertNotEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("File does not exist: '" + DATA + "missing.arxml'"));
		assertFalse(out.exists());
	}

	/** Runs the updater without patch on the file into out.arxml: the update SDG it adds to the root's admin data, in the DOM read back. */
	private Element updateWithoutPatch(String source) throws Exception {
		File out = new File(tmp.getRoot(), "out.arxml");
		ArtopCmdRun run = run(arxml(source, out));
		assertEquals(run.toString(), 0, run.exitCode);

		Document written = read(out);
		Element info = null;
		NodeList sdgs = written.getElementsByTagName("SDG");
		for (int i = 0; i < sdgs.getLength(); i++) {
			if (((Element) sdgs.item(i)).getAttribute("GID").equals("EcuExtractUpdateInformation")) {
				info = (Element) sdgs.item(i);
			}
		}
		assertTrue(text(out), info != null && info.getParentNode().getParentNode().getParentNode() == written.getDocumentElement());
		return info;
	}

	private static String arxml(String source, File destination) {
		return "-Arxmls/Arxml[Source=" + DATA + source + ";Destination=" + destination.getPath() + "]";
	}

	private ArtopCmdRun run(String... args) throws Exception {
		String[] all = new String[args.length + 1];
		all[0] = "-Tool:EcuExtractUpdater";
		System.arraycopy(args, 0, all, 1, args.length);
		return ArtopCmdRun.run(tmp.getRoot(), all);
	}

	private static String text(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** The file as DOM without whitespace-only text. */
	private static Document read(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(file);
		strip(doc.getDocumentElement());
		return doc;
	}

	private static void strip(Node node) {
		for (Node child = node.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
				node.removeChild(child);
			} else {
				strip(child);
			}
			child = next;
		}
	}

	/** A destination that cannot be written (here a folder) fails the run instead of ending as saved. */
	@Test
	public void unwritableDestinationFailsTheRun() throws Exception {
		ArtopCmdRun run = run(arxml("in.arxml", tmp.newFolder("out.arxml")));
		assertEquals(run.toString(), 3, run.exitCode);
	}
}
