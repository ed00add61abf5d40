package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patches on data types, values and computation methods, each run from the start command (child JVM, in the
 * module folder) on its small input in src/test/resources/datatype.
 */
public class DataTypePatchesTest {

	private static final String DIR = "src/test/resources/datatype/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** a used base type goes to the platform's, with an implementation data type per signal taking the compu method */
	@Test
	public void baseTypes() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("basetypes.arxml", out), "-Patches/PatchBaseTypes");
		// a used base type that is not FIXED_LENGTH is reported and kept
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("baseType is not FIXED_LENGTH: /Types/Var"));
		// the unused one is deleted, the replaced ones too
		assertEquals(read(out), "1 Var", xpath(out, "concat(count(//*[local-name()='SW-BASE-TYPE']), ' ', "
				+ "//*[local-name()='SW-BASE-TYPE']/*[local-name()='SHORT-NAME'])"));
		assertEquals(read(out), "/AUTOSAR_Platform/BaseTypes/uint16", child(out, "Temp", "NETWORK-REPRESENTATION-PROPS", "BASE-TYPE-REF"));
		assertEquals(read(out), "/ImplementationDataTypes/DT_Temp",
				child(out, "Temp", "NETWORK-REPRESENTATION-PROPS", "IMPLEMENTATION-DATA-TYPE-REF"));
		// the compu method of the system signal moves to the new type
		assertEquals(read(out), "/CompuMethods/CM_Speed", child(out, "DT_Speed", "SW-DATA-DEF-PROPS", "COMPU-METHOD-REF"));
		// also to the type of a later signal of the same system signal (here with another base type)
		assertEquals(read(out), "/CompuMethods/CM_Speed", child(out, "DT_SpeedFr", "SW-DATA-DEF-PROPS", "COMPU-METHOD-REF"));
		assertEquals(read(out), "", child(out, "SysSpeed", "PHYSICAL-PROPS", "COMPU-METHOD-REF"));
		// a text encoding gives a byte array
		assertEquals(read(out), "ARRAY", child(out, "Name", "I-SIGNAL-TYPE"));
		assertEquals(read(out), "4", child(out, "DT_Name", "SUB-ELEMENTS", "ARRAY-SIZE"));
	}

	@Test
	public void swBaseTypeEncoding() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("encodings.arxml", out),
				"-Patches/PatchSwBaseTypeEncoding/Encodings[Encoding[From=NONE;To=2C];Encoding[From=ISO-8859-1;To=UTF-8]]");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "2C 2C 2C UTF-8", xpath(out, "concat(" + encoding("u8") + ", ' ', " + encoding("s8") + ", ' ', "
				+ encoding("u16") + ", ' ', " + encoding("text") + ")"));
	}

	@Test
	public void implementationDataTypes() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("noprops.arxml", out), "-Patches/PatchImplementationDataTypes");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "[WithProps]", typeNames(out).toString());
		assertTrue(read(out), read(out).contains("PatchImplementationDataTypes; Patches: 2; Errors: 0"));
	}

	@Test
	public void useImplementationDataTypeSymbol() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("symbols.arxml", out), "-Patches/PatchUseImplementationDataTypeSymbol/DuplicatesOnly=true");
		assertEquals(run.toString(), 0, run.exitCode);
		// only names used under two paths are replaced; a duplicate without a symbol is reported
		assertEquals(read(out), "[Speed_A, T_Other, T_NoSymbol, Speed_B, T_NoSymbol]", typeNames(out).toString());
		assertTrue(run.toString(), run.output.contains("[WARNING] - /TypesB/T_NoSymbol does not contain symbol"));
	}

	@Test
	public void dynamicArraySizeProfiles() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("dynamic.arxml", out), "-Patches/PatchDynamicArraySizeProfiles/DynamiArraySizeProfile=VSA_FULLY_FLEXIBLE");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "VSA_FULLY_FLEXIBLE", child(out, "DynA", "DYNAMIC-ARRAY-SIZE-PROFILE"));
		assertEquals(read(out), "VSA_FULLY_FLEXIBLE", child(out, "DynB", "DYNAMIC-ARRAY-SIZE-PROFILE"));
		assertEquals(read(out), "VSA_SQUARE", child(out, "DynSet", "DYNAMIC-ARRAY-SIZE-PROFILE"));
		assertEquals(read(out), "", child(out, "Fixed", "DYNAMIC-ARRAY-SIZE-PROFILE"));
	}

	/** the checksum attribute of each file's root goes into its ExportInfo SDG */
	@Test
	public void addChecksumFromAttribute() throws Exception {
		File out1 = tmp.newFile("new.arxml");
		File out2 = tmp.newFile("changed.arxml");
		File out3 = tmp.newFile("none.arxml");
		ArtopCmdRun run = run("-Arxmls[Arxml[Source=" + DIR + "checksum_new.arxml;Destination=" + out1 + "];Arxml[Source=" + DIR
				+ "checksum_changed.arxml;Destination=" + out2 + "];Arxml[Source=" + DIR + "checksum_none.arxml;Destination=" + out3 + "]]",
				"-Patches/PatchAddChecksumFromAttribute");
		assertEquals(run.toString(), 0, run.exitCode);
		String checksum = "//*[local-name()='SDG'][@GID='ExportInfo']/*[@GID='Checksum']";
		assertEquals(read(out1), "1A2B3C", xpath(out1, checksum));
		assertEquals(read(out2), "4D5E6F", xpath(out2, checksum));
		assertEquals(read(out2), "Tool", xpath(out2, "//*[@GID='Exporter']"));
		assertFalse(read(out3), read(out3).contains("ExportInfo"));
	}

	@Test
	public void adjustUpperLimitOfCompuScale() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("compu.arxml", out), "-Patches/PatchAdjustUpperLimitOfCompuScale");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "0 1 4", upperLimits(out, "Switch"));
		// the lower limit's copy, with its interval type
		assertEquals(read(out), "CLOSED", xpath(out, "(//*[*[local-name()='SHORT-NAME']='Switch']//*[local-name()='UPPER-LIMIT'])[2]/@INTERVAL-TYPE"));
		assertEquals(read(out), "0 2", upperLimits(out, "Mode"));
		assertEquals(read(out), "7", upperLimits(out, "Bits"));
		assertTrue(read(out), read(out).contains("PatchAdjustUpperLimitOfCompuScale; Patches: 2; Errors: 0"));
	}

	@Test
	public void makeCompuLiteralsUnique() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("compu.arxml", out), "-Patches/PatchMakeCompuLiteralsUnique");
		assertEquals(run.toString(), 0, run.exitCode);
		List<String> literals = new ArrayList<>();
		for (String line : read(out).split("\n")) {
			if (line.contains("<VT>")) {
				literals.add(line.trim().replaceAll("</?VT>", ""));
			}
		}
		assertEquals(read(out), "[Switch_OFF, Switch_ON, Switch_OFF_1, Mode_IDLE, Mode_RUN, Bits_LOW]", literals.toString());
	}

	@Test
	public void addMissingShortLabels() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("constants.arxml", out), "-Patches/PatchAddMissingShortLabels");
		assertEquals(run.toString(), 0, run.exitCode);
		// from the port using the constant, and the record element; a label that is there stays
		assertEquals(read(out), "PpSpeed_CONSTANT", child(out, "C_Speed", "SHORT-LABEL"));
		assertEquals(read(out), "RpClimate_Inside_CONSTANT Outside", shortLabels(out, "C_Climate"));
	}

	@Test
	public void addMissingUnitRef() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("constants.arxml", out), "-Patches/PatchAddMissingUnitRef");
		assertEquals(run.toString(), 0, run.exitCode);
		// the unit of the data type, or of its compu method
		assertEquals(read(out), "/Units/KmPerHour", child(out, "C_Speed", "UNIT-REF"));
		assertEquals(read(out), "/Units/Celsius /Units/Celsius", xpath(out, "normalize-space(concat(" + field(1) + ", ' ', " + field(2) + "))"));
		assertTrue(read(out), read(out).contains("PatchAddMissingUnitRef; Patches: 2; Errors: 0"));

		// where no value holds a unit yet, the added UNIT-REF stands before SW-VALUES-PHYS, as the schema has it
		File in = tmp.newFile("nounit.arxml");
		Files.write(in.toPath(), read(new File(DIR + "constants.arxml"))
				.replaceAll("<UNIT-REF DEST=\"UNIT\">[^<]*</UNIT-REF>\\s*(?=<SW-VALUES-PHYS>)", "").getBytes(StandardCharsets.UTF_8));
		run = run("-Arxmls/Arxml[Source=" + in + ";Destination=" + out + "]", "-Patches/PatchAddMissingUnitRef");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "3 0", xpath(out, "concat(count(//SW-VALUE-CONT/UNIT-REF), ' ', count(//SW-VALUES-PHYS/following-sibling::UNIT-REF))"));
	}

	/** constants whose values lack the unit of the port's data type: new ones, shaped like the type, for the ports */
	@Test
	public void addCompatibleValueSpecification() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("constants.arxml", out), "-Patches/PatchAddCompatibleValueSpecification");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "/Constants/Const_Speed", child(out, "PpSpeed", "CONSTANT-REF"));
		assertEquals(read(out), "/Constants/Const_Climate", child(out, "RpClimate", "CONSTANT-REF"));
		assertEquals(read(out), "/Units/KmPerHour 0", child(out, "Const_Speed", "SW-VALUE-CONT"));
		assertEquals(read(out), "Inside Outside", shortLabels(out, "Const_Climate"));
		assertEquals(read(out), "", child(out, "C_Speed", "UNIT-REF"));
	}

	/** a constant that has no default shape for its implementation type stays the init value: no empty constant replaces it */
	@Test
	public void addCompatibleValueSpecificationKeepsInitValue() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("implconstant.arxml", out), "-Patches/PatchAddCompatibleValueSpecification");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "/Constants/C_Gear", child(out, "PpGear", "CONSTANT-REF"));
		assertEquals(read(out), "2", xpath(out, "count(//*[local-name()='CONSTANT-SPECIFICATION'])"));
	}

	/**
	 * each record mapped to a type with an availability bitfield gets it as first element, typed by one array type per
	 * size over a new primitive type mapped to the bits' type; a bitfield without a size is reported
	 */
	@Test
	public void addAvailabilityBitfield() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("availability.arxml", out), "-Patches/PatchAddAvailabilityBitfield");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Missing array size for /ImplTypes/RecC/availabilityBitfield"));
		String first = "//*[local-name()='APPLICATION-RECORD-DATA-TYPE'][*[local-name()='SHORT-NAME']='%s']/*[local-name()='ELEMENTS']/*[1]";
		assertEquals(read(out), "availabilityBitfield /ApplicationDataTypes/ADT_availabilityBitfield_2 /ApplicationDataTypes/ADT_availabilityBitfield_2 "
				+ "/ApplicationDataTypes/ADT_availabilityBitfield_0", xpath(out, String.format("concat(%1$s/*[1], ' ', %1$s/*[2], ' ', ", String.format(first, "RecA"))
				+ String.format(first, "RecB") + "/*[2], ' ', " + String.format(first, "RecC") + "/*[2])"));
		assertEquals(read(out), "2", xpath(out, "count(//*[local-name()='APPLICATION-ARRAY-DATA-TYPE'])"));
		assertEquals(read(out), "2 /ApplicationDataTypes/APPL_uint8", child(out, "ADT_availabilityBitfield_2", "ELEMENT", "MAX-NUMBER-OF-ELEMENTS")
				+ " " + child(out, "ADT_availabilityBitfield_2", "ELEMENT", "TYPE-TREF"));
		// the element's type (of its supertype in the schema) before its own array size
		assertEquals(read(out), "ARRAY-SIZE-SEMANTICS", xpath(out, "local-name(//*[local-name()='ELEMENT'][*[local-name()='TYPE-TREF']="
				+ "'/ApplicationDataTypes/APPL_uint8']/*[local-name()='TYPE-TREF']/following-sibling::*[1])"));
		assertEquals(read(out), "/ImplTypes/uint8", xpath(out, "//*[local-name()='DATA-TYPE-MAP'][*[local-name()='APPLICATION-DATA-TYPE-REF']="
				+ "'/ApplicationDataTypes/APPL_uint8']/*[local-name()='IMPLEMENTATION-DATA-TYPE-REF']"));
	}

	/**
	 * the values XML overwrites timeouts, transmission modes and timings, transfer properties, data ids and CanTp
	 * addresses, and drops PDUs, signal ports and CanTp connections; the XML written back records what the model holds
	 * now, with the state of each entry; ports of one PDU with different timeouts are reported
	 */
	@Test
	public void overwriteValues() throws Exception {
		File out = tmp.newFile("out.arxml");
		File values = new File(tmp.getRoot(), "values.xml");
		ArtopCmdRun run = run(arxml("overwrite.arxml", out), "-Patches/PatchOverwriteValues/OverwriteValuesPathIn=" + DIR + "overwritevalues.xml",
				"-Patches/PatchOverwriteValues/OverwriteValuesPathOut=" + values);
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("inconsistent timout for pdu: /Com/PduA 0.2 !=0.25"));
		assertOverwritten(out, "PatchOverwriteValues");
		assertEquals(read(values), "Unchanged Changed 0.02 Unchanged Deleted", xpath(values, "concat(" + entry("PduA", "State") + ", ' ', "
				+ entry("PduB", "State") + ", ' ', " + entry("PduB", "TrueTiming/Period") + ", ' ', " + entry("PduC", "State") + ", ' ', "
				+ entry("PduGone", "State") + ")"));
		// a signal not in the input is added from the model
		assertEquals(read(values), "/Topology/Can/Channel/ST_SigA OUT", xpath(values, "concat(//ISignal[SignalName='SigA']/"
				+ "ISignalTriggeringPath, ' ', //ISignal[SignalName='SigA']/CommunicationDirection)"));
	}

	/** the deprecated name runs the same patch, with the paths of the deprecated root options; a missing input is reported */
	@Test
	public void pduUpdate() throws Exception {
		File out = tmp.newFile("out.arxml");
		File values = new File(tmp.getRoot(), "values.xml");
		ArtopCmdRun run = run(arxml("overwrite.arxml", out), "-Patches/PatchPduUpdate", "-PduUpdatePathIn=" + DIR + "overwritevalues.xml",
				"-OverwriteValuesPathOut=" + values);
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Patch 'PatchPduUpdate' is deprecated. Please use 'PatchOverwriteValues' instead"));
		assertOverwritten(out, "PatchPduUpdate");
		assertEquals(read(values), "Deleted", xpath(values, entry("PduGone", "State")));

		run = run(arxml("overwrite.arxml", out), "-Patches/PatchPduUpdate", "-PduUpdatePathIn=" + DIR + "missing.xml");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Inputfile " + DIR + "missing.xml does not exist"));
	}

	private static void assertOverwritten(File out, String patch) throws Exception {
		assertTrue(read(out), read(out).contains(patch + "; Patches: 16; Errors: 0"));
		assertEquals(read(out), "0.5 0.5", child(out, "SP_SigA", "TIMEOUT") + " " + child(out, "SP_GroupA", "TIMEOUT"));
		// PERIODIC: the cyclic timing alone, with the new offset and period; conditions always
		assertEquals(read(out), "ALWAYS 0.01 0.05", child(out, "PduA", "TRANSMISSION-MODE-DECLARATION"));
		// DIRECT: event controlled only; its mappings without repetition
		assertEquals(read(out), "0 0.0", child(out, "PduB", "TRANSMISSION-MODE-DECLARATION"));
		assertEquals(read(out), "TRIGGERED-WITHOUT-REPETITION TRIGGERED-WITHOUT-REPETITION", child(out, "MapSigB", "TRANSFER-PROPERTY")
				+ " " + child(out, "MapGroupB", "TRANSFER-PROPERTY"));
		assertEquals(read(out), "", child(out, "PduC"));
		assertEquals(read(out), "5 6 | 7", child(out, "GroupA", "DATA-IDS") + " | " + child(out, "GroupB", "DATA-IDS"));
		// the signal's ports go, kept as references in the triggering's special data
		assertEquals(read(out), "/Topology/Ecu/Connector/SP_SigB /Topology/Ecu/Connector/SP_SigB2", child(out, "ST_SigB", "SDG"));
		assertEquals(read(out), "", child(out, "ST_SigB", "I-SIGNAL-PORT-REFS"));
		assertEquals(read(out), "1 EXTENDED 32 242", xpath(out, "concat(count(//*[local-name()='CAN-TP-CONNECTION']), ' ', "
				+ "//*[local-name()='ADDRESSING-FORMAT'], ' ', " + "//*[local-name()='CAN-TP-ADDRESS'][1]/*[local-name()='TP-ADDRESS'], ' ', "
				+ "//*[local-name()='CAN-TP-ADDRESS'][2]/*[local-name()='TP-ADDRESS'])"));
		assertEquals(read(out), "ConnB ConnC", child(out, "CanTp", "ADMIN-DATA"));
	}

	private static String entry(String pdu, String path) {
		return "//Pdu[Name='" + pdu + "']/" + path;
	}

	private static String arxml(String source, File destination) {
		return "-Arxmls/Arxml[Source=" + DIR + source + ";Destination=" + destination + "]";
	}

	private static ArtopCmdRun run(String... args) throws Exception {
		List<String> all = new ArrayList<>();
		all.add("-Tool:EcuExtractUpdater");
		all.addAll(Arrays.asList(args));
		return ArtopCmdRun.run(new File("."), all.toArray(new String[0]));
	}

	/** the normalized text below the element named 'name', along the path of child tags */
	private static String child(File file, String name, String... tags) throws Exception {
		StringBuilder path = new StringBuilder("//*[*[local-name()='SHORT-NAME']='" + name + "']");
		for (String tag : tags) {
			path.append("//*[local-name()='").append(tag).append("']");
		}
		return xpath(file, "normalize-space(" + path + ")");
	}

	private static String field(int i) {
		return "(//*[*[local-name()='SHORT-NAME']='C_Climate']//*[local-name()='APPLICATION-VALUE-SPECIFICATION'])[" + i
				+ "]//*[local-name()='UNIT-REF']";
	}

	private static String shortLabels(File file, String constant) throws Exception {
		List<String> labels = new ArrayList<>();
		String values = "//*[*[local-name()='SHORT-NAME']='" + constant + "']//*[local-name()='APPLICATION-VALUE-SPECIFICATION']";
		int n = Integer.parseInt(xpath(file, "count(" + values + ")"));
		for (int i = 1; i <= n; i++) {
			labels.add(xpath(file, "(" + values + ")[" + i + "]/*[local-name()='SHORT-LABEL']"));
		}
		return String.join(" ", labels);
	}

	private static String encoding(String baseType) {
		return "//*[*[local-name()='SHORT-NAME']='" + baseType + "']/*[local-name()='BASE-TYPE-ENCODING']";
	}

	private static String upperLimits(File file, String compuMethod) throws Exception {
		List<String> limits = new ArrayList<>();
		String scales = "//*[*[local-name()='SHORT-NAME']='" + compuMethod + "']//*[local-name()='COMPU-SCALE']";
		int n = Integer.parseInt(xpath(file, "count(" + scales + ")"));
		for (int i = 1; i <= n; i++) {
			limits.add(xpath(file, "(" + scales + ")[" + i + "]/*[local-name()='UPPER-LIMIT']"));
		}
		return String.join(" ", limits);
	}

	private static List<String> typeNames(File file) throws Exception {
		List<String> names = new ArrayList<>();
		String types = "//*[local-name()='IMPLEMENTATION-DATA-TYPE']";
		int n = Integer.parseInt(xpath(file, "count(" + types + ")"));
		for (int i = 1; i <= n; i++) {
			names.add(xpath(file, "(" + types + ")[" + i + "]/*[local-name()='SHORT-NAME']"));
		}
		return names;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String xpath(File file, String expression) throws Exception {
		return (String) XPathFactory.newInstance().newXPath().evaluate(expression,
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), XPathConstants.STRING);
	}

	/** an offset overwrite on a cyclic timing without offset, and a period overwrite after PERIODIC made the cyclic timing */
	@Test
	public void overwriteValuesMissingTimes() throws Exception {
		File out = tmp.newFile("out.arxml");
		ArtopCmdRun run = run(arxml("overwrite.arxml", out), "-Patches/PatchOverwriteValues/OverwriteValuesPathIn=" + DIR + "overwritevalues_offset.xml");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(read(out), "0.005 0.02 | 0.1", child(out, "PduB", "CYCLIC-TIMING") + " | " + child(out, "PduC", "CYCLIC-TIMING"));
	}
}
