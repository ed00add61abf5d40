package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patches on E2E protection, transformers and their data types, each started as the ECU extract
 * updater's start command does, on a small input in e2e/.
 */
public class E2ETransformerPatchesTest {

	private static final String DATA = new File("src/test/resources/e2e").getAbsolutePath() + "/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** E2E PDUs: cyclic timing goes, event timing without repetitions comes (an existing one stays); others keep theirs. */
	@Test
	public void e2ePeriodic() throws Exception {
		String out = patch("periodic.arxml", "-Patches/PatchE2EPeriodic");
		assertTrue(out, between(out, "PduA", "</I-SIGNAL-I-PDU>").matches(
				"(?s).*<EVENT-CONTROLLED-TIMING>\\s*<NUMBER-OF-REPETITIONS>0<.*") && !between(out, "PduA", "</I-SIGNAL-I-PDU>").contains("CYCLIC"));
		assertTrue(out, between(out, "PduB", "</I-SIGNAL-I-PDU>").contains("<NUMBER-OF-REPETITIONS>3<")
				&& !between(out, "PduB", "</I-SIGNAL-I-PDU>").contains("CYCLIC"));
		assertTrue(out, between(out, "PduPlain", "</I-SIGNAL-I-PDU>").contains("<CYCLIC-TIMING>"));
		assertTrue(out, between(out, "MapSigA", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("TRIGGERED-WITHOUT-REPETITION"));
	}

	/** The misspelled old name runs the same patch and warns of its deprecation. */
	@Test
	public void e2ePeridodicAlias() throws Exception {
		String out = patch("periodic.arxml", "-Patches/PatchE2EPeridodic");
		assertFalse(out, between(out, "PduA", "</I-SIGNAL-I-PDU>").contains("CYCLIC"));
		assertTrue(last.output, last.output.contains("PatchE2EPeriodic"));
	}

	/** Of a protection's sender references only the deepest stay; a protection with one keeps it. */
	@Test
	public void deleteOuterE2ESenderVariablePrototypes() throws Exception {
		String out = patch("protections.arxml", "-Patches/PatchDeleteOuterE2ESenderVariablePrototypes");
		assertFalse(out, out.contains("/Swc/Outer/PortA"));
		assertTrue(out, out.contains("/Swc/Inner/PortInner") && out.contains("/Swc/Single/PortB"));
	}

	/** Profile category PROFILE_VCC in any case becomes ProfileVCC; other categories stay. */
	@Test
	public void volvoE2EProfileAdjustment() throws Exception {
		String out = patch("protections.arxml", "-Patches/PatchVolvoE2EProfileAdjustment");
		assertTrue(out, between(out, "ProtA", "</END-TO-END-PROTECTION>").contains("<CATEGORY>ProfileVCC</CATEGORY>")
				&& between(out, "ProtB", "</END-TO-END-PROTECTION>").contains("<CATEGORY>ProfileVCC</CATEGORY>"));
		assertTrue(out, between(out, "ProtC", "</END-TO-END-PROTECTION>").contains("<CATEGORY>PROFILE_02</CATEGORY>"));
	}

	/** Versions per protocol: a differing and a missing version are set, a protocol without an entry stays. */
	@Test
	public void setTransformationTechnologyVersion() throws Exception {
		String out = patch("techversions.arxml",
				"-Patches/PatchSetTransformationTechnologyVersion/Techs[Tech[Protocol=SOMEIP;Version=1.2.0];Tech[Protocol=E2E;Version=2]]");
		assertTrue(out, between(out, "SomeIpXf", "</TRANSFORMATION-TECHNOLOGY>").contains("<VERSION>1.2.0</VERSION>"));
		assertTrue(out, between(out, "E2EXf", "</TRANSFORMATION-TECHNOLOGY>").contains("<VERSION>2</VERSION>"));
		assertTrue(out, between(out, "ComXf", "</TRANSFORMATION-TECHNOLOGY>").contains("<VERSION>1</VERSION>"));
	}

	/** The mapping set goes to a composition and a behavior (application, sensor/actuator) without mappings; a missing set is reported. */
	@Test
	public void addMissingDataTypeMappingSet() throws Exception {
		String out = patch("mappingsets.arxml", "-Patches/PatchAddMissingDataTypeMappingSet");
		String ref = ">/NewDataType/DataTypeMappingSet</DATA-TYPE-MAPPING-REF>";
		assertTrue(out, between(out, "CompNoMap", "</COMPOSITION-SW-COMPONENT-TYPE>").contains(ref)
				&& between(out, "BehaviorNoMap", "</SWC-INTERNAL-BEHAVIOR>").contains(ref)
				&& between(out, "BehaviorSensor", "</SWC-INTERNAL-BEHAVIOR>").contains(ref));
		assertFalse(out, between(out, "CompMapped", "</COMPOSITION-SW-COMPONENT-TYPE>").contains(ref)
				|| between(out, "BehaviorMapped", "</SWC-INTERNAL-BEHAVIOR>").contains(ref));

		ArtopCmdRun run = run("mappingsets.arxml", new File(tmp.getRoot(), "out.arxml"),
				"-Patches/PatchAddMissingDataTypeMappingSet/DataTypeMappingSetReferencePath=/NewDataType/Missing");
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.output, run.output.contains("DataTypeMappingSet is not found"));
	}

	/**
	 * Signals of E2E protected groups get a signal port on the PDU port's connector where their triggering has none;
	 * a protection alone in its set takes the set's name; a group mapped into no PDU is reported.
	 */
	@Test
	public void e2eSignalGroups() throws Exception {
		File file = new File(tmp.getRoot(), "out.arxml");
		last = run("signalgroups.arxml", file, "-Patches/PatchE2ESignalGroups");
		assertEquals(last.toString(), 1, last.exitCode);
		String out = text(file);
		assertTrue(out, between(out, "Connector", "</CAN-COMMUNICATION-CONNECTOR>").matches(
				"(?s).*<SHORT-NAME>SP_SigA1</SHORT-NAME>\\s*<COMMUNICATION-DIRECTION>OUT<.*<SHORT-NAME>SP_SigA2</SHORT-NAME>.*"));
		assertTrue(out, between(out, "ST_SigA2", "</I-SIGNAL-TRIGGERING>").contains(">/Topology/Ecu/Connector/SP_SigA2<"));
		assertFalse(out, out.contains("SP_SigB1"));
		assertTrue(out, out.contains("<SHORT-NAME>ProtectionsAB</SHORT-NAME>") && !out.contains("ProtAB"));
		assertTrue(last.output, last.output.contains("No PduMapping for SignalGroup '/Com/GroupUnmapped'"));
	}

	/** Gaps up to the profile's data length (rounded up to bytes, with a warning) are filled with signals of at most 32 bits. */
	@Test
	public void e2ePduGaps() throws Exception {
		String out = patch("pdugaps.arxml", "-Patches/PatchE2EPduGaps");
		assertTrue(out, between(out, "SysGroupA_Unused_8_40", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>8<")
				&& between(out, "SysGroupA_Unused_40_48", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>40<")
				&& between(out, "SysGroupA_Unused_56_64", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>56<"));
		assertTrue(out, out.matches("(?s).*<I-SIGNAL>\\s*<SHORT-NAME>SysGroupA_Unused_8_40</SHORT-NAME>.*?<LENGTH>32<.*"));
		assertTrue(out, out.contains("<I-SIGNAL-TRIGGERING-REF DEST=\"I-SIGNAL-TRIGGERING\">/Topology/Can/Channel/ST_SysGroupB_Unused_16_24<")
				&& out.contains("<SHORT-NAME>SP_SysGroupB_Unused_16_24_IN</SHORT-NAME>"));
		assertFalse(out, out.contains("SysGroupB_Unused_24"));
		assertTrue(last.output, last.output.contains("Datalength is not a multiple of 8: '20'"));
	}

	/**
	 * Groups with E2E transformer props: an end dummy at data length - 1 where the data ends after the last signal, a start
	 * dummy at bit 0 (AddStartDummy) where no signal starts there; each mapped, triggered and given a port.
	 */
	@Test
	public void e2eTransformerSignalGroups() throws Exception {
		String out = patch("transformersignalgroups.arxml", "-Patches/PatchE2ETransformerSignalGroups/AddStartDummy=true");
		assertTrue(out, between(out, "GroupA_EndDummy", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>31<"));
		assertTrue(out, between(out, "GroupB_StartDummy", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>0<"));
		assertFalse(out, out.contains("GroupA_StartDummy") || out.contains("GroupB_EndDummy"));
		// GroupC's signals end at bit 14, one short of the data length 16: the dummy takes bit 15
		assertTrue(out, between(out, "GroupC_EndDummy", "</I-SIGNAL-TO-I-PDU-MAPPING>").contains("<START-POSITION>15<"));
		assertTrue(out, between(out, "GroupB", "</I-SIGNAL-GROUP>").contains(">/Com/GroupB_StartDummy</I-SIGNAL-REF>")
				&& between(out, "SysGroupA", "</SYSTEM-SIGNAL-GROUP>").contains(">/Signals/GroupA_EndDummy</SYSTEM-SIGNAL-REF>"));
		assertTrue(out, between(out, "ST_GroupB_StartDummy", "</I-SIGNAL-TRIGGERING>").contains("/Topology/Ecu/Connector/SP_GroupB_StartDummy<")
				&& between(out, "PT_PduA", "</PDU-TRIGGERING>").contains("/Topology/Can/Channel/ST_GroupA_EndDummy<"));
	}

	/**
	 * The COM serializer with the placeholder buffer 0 + 1*x is replaced per group byte size (an E2E group gets the sized
	 * serializer chained with its E2E technology); a serializer with a real buffer stays.
	 */
	@Test
	public void comXfBuffers() throws Exception {
		String out = patch("comxfbuffers.arxml", "-Patches/PatchComXfBuffers");
		assertTrue(out, between(out, "GroupA", "</I-SIGNAL-GROUP>").contains(">/Xf/Transformers/E2EXf_2</DATA-TRANSFORMATION-REF>")
				&& between(out, "GroupB", "</I-SIGNAL-GROUP>").contains(">/Xf/Transformers/ComTransformation_3</DATA-TRANSFORMATION-REF>")
				&& between(out, "GroupC", "</I-SIGNAL-GROUP>").contains(">/Xf/Transformers/ComSized</DATA-TRANSFORMATION-REF>"));
		assertTrue(out, between(out, "E2EXf_2", "</DATA-TRANSFORMATION>").matches(
				"(?s).*/ComXfTransformationTechnology_2</TRANSFORMER-CHAIN-REF>\\s*<TRANSFORMER-CHAIN-REF [^>]*>/Xf/Transformers/E2EXf<.*"));
		assertTrue(out, between(out, "ComXfTransformationTechnology_3", "</TRANSFORMATION-TECHNOLOGY>").matches(
				"(?s).*<COMPU-NUMERATOR>\\s*<V>3<.*<PROTOCOL>COMBased<.*"));
	}

	/**
	 * SOME/IP signals with TLV data ids get a TLV serializer and transformation per byte size (chained with their E2E
	 * technology where they have one), and their props point at it; a signal without TLV ids stays.
	 */
	@Test
	public void someIpXfTlvBuffers() throws Exception {
		String out = patch("someipxftlv.arxml", "-Patches/PatchSomeIPXfTlvBuffers");
		assertTrue(out, between(out, "SigTlv", "</I-SIGNAL>").matches(
				"(?s).*>/Xf/Transformers/SomeIpTlvTransformation_4</DATA-TRANSFORMATION-REF>.*>/Xf/Transformers/SomeIpTlvTech_4</TRANSFORMER-REF>.*"));
		assertTrue(out, between(out, "SigTlvE2E", "</I-SIGNAL>").contains(">/Xf/Transformers/E2EXf_8</DATA-TRANSFORMATION-REF>"));
		assertTrue(out, between(out, "E2EXf_8", "</DATA-TRANSFORMATION>").matches(
				"(?s).*/SomeIpTlvTech_8</TRANSFORMER-CHAIN-REF>\\s*<TRANSFORMER-CHAIN-REF [^>]*>/Xf/Transformers/E2EXf<.*"));
		assertTrue(out, between(out, "SomeIpTlvTech_4", "</TRANSFORMATION-TECHNOLOGY>").matches(
				"(?s).*<COMPU-NUMERATOR>\\s*<V>4<.*<HEADER-LENGTH>64<.*<PROTOCOL>SOMEIP<.*"));
		assertTrue(out, between(out, "SigPlain", "</I-SIGNAL>").contains(">/Xf/Transformers/SomeIpOld</DATA-TRANSFORMATION-REF>"));
	}

	/**
	 * SDG values go onto the model: dynamic length field size and TLV data ids (argument, record element) of SOME/IP
	 * props, optional structure elements; a TLV group without an id is reported.
	 */
	@Test
	public void audiSomeIpTlvSupport() throws Exception {
		String out = patch("audisomeiptlv.arxml", "-Patches/PatchAudiSomeIpTLVSupport");
		String props = between(out, "SigTlv", "</I-SIGNAL>");
		assertTrue(props, props.contains("<IS-DYNAMIC-LENGTH-FIELD-SIZE>true<"));
		assertTrue(props, props.matches("(?s).*<ID>3</ID>\\s*<TLV-ARGUMENT-REF [^>]*>/Interfaces/Service/Get/Arg<.*"
				+ "<ID>5</ID>\\s*<TLV-RECORD-ELEMENT-REF [^>]*>/Types/Record/Optional<.*"));
		assertTrue(out, between(out, "Optional", "</APPLICATION-RECORD-ELEMENT>").matches("(?s).*</TYPE-TREF>\\s*<IS-OPTIONAL>true<.*")
				&& between(out, "ImplOptional", "</IMPLEMENTATION-DATA-TYPE-ELEMENT>").contains("<IS-OPTIONAL>true<")
				&& !between(out, "Mandatory", "</APPLICATION-RECORD-ELEMENT>").contains("IS-OPTIONAL"));
		assertTrue(out, between(out, "ImplRecord", "<SUB-ELEMENTS>").contains("<IS-STRUCT-WITH-OPTIONAL-ELEMENT>true<"));
		assertFalse(out, between(out, "SigNoId", "</I-SIGNAL>").contains("TLV-DATA-ID-DEFINITION"));
		assertTrue(last.output, last.output.contains("Missing TlvID. Skipping element '/Com/SigNoId'"));
	}

	/**
	 * Data elements sent with E2E protection get implementation types (primitive from the constraint's limits, record,
	 * array) in /NewDataType with a mapping set; their record init constants become numerical; others stay.
	 */
	@Test
	public void forImplementationDataTypes() throws Exception {
		String out = patch("implementationdatatypes.arxml", "-Patches/PatchForImplementationDataTypes");
		assertTrue(out, between(out, "DeSpeed", "</VARIABLE-DATA-PROTOTYPE>").contains(">/NewDataType/Speed</TYPE-TREF>")
				&& between(out, "DeRec", "</VARIABLE-DATA-PROTOTYPE>").contains(">/NewDataType/Rec</TYPE-TREF>")
				&& between(out, "DePlain", "</VARIABLE-DATA-PROTOTYPE>").contains(">/Types/Temp</TYPE-TREF>"));
		String types = out.substring(out.indexOf("<SHORT-NAME>NewDataType</SHORT-NAME>"));
		assertTrue(types, between(types, "Speed", "</IMPLEMENTATION-DATA-TYPE>").contains("/ImplementationDataTypes/uint8<")
				&& between(types, "Temp", "</IMPLEMENTATION-DATA-TYPE>").contains("/ImplementationDataTypes/sint8<"));
		assertTrue(types, between(types, "Rec", "</IMPLEMENTATION-DATA-TYPE>").matches("(?s).*<CATEGORY>STRUCTURE<.*>/NewDataType/Arr<.*")
				&& between(types, "Arr", "</IMPLEMENTATION-DATA-TYPE>").matches("(?s).*<CATEGORY>ARRAY<.*<ARRAY-SIZE>4<.*>/NewDataType/Temp<.*"));
		assertTrue(types, between(types, "DataTypeMappingSet", "</DATA-TYPE-MAPPING-SET>").matches(
				"(?s).*>/Types/Rec</APPLICATION-DATA-TYPE-REF>\\s*<IMPLEMENTATION-DATA-TYPE-REF [^>]*>/NewDataType/Rec<.*"));
		String init = between(out, "RecInit", "</CONSTANT-SPECIFICATION>");
		assertTrue(init, init.matches("(?s).*<NUMERICAL-VALUE-SPECIFICATION>\\s*<SHORT-LABEL>ElemSpeed</SHORT-LABEL>\\s*<VALUE>7<.*")
				&& !init.contains("APPLICATION-VALUE-SPECIFICATION"));
	}

	/** A LINEAR compu method whose scale has no limits converts the physical constraint: Level (internal 0..255) gets uint8. */
	@Test
	public void forImplementationDataTypesLinearScale() throws Exception {
		String out = patch("implementationdatatypes_linear.arxml", "-Patches/PatchForImplementationDataTypes");
		assertTrue(out, between(out, "DeLevel", "</VARIABLE-DATA-PROTOTYPE>").contains(">/NewDataType/Level</TYPE-TREF>"));
		String types = out.substring(out.indexOf("<SHORT-NAME>NewDataType</SHORT-NAME>"));
		assertTrue(types, between(types, "Level", "</IMPLEMENTATION-DATA-TYPE>").contains("/ImplementationDataTypes/uint8<"));
	}

	/**
	 * The report beside the output lists the service's SOME/IP signal with its type tree and type classes; a type
	 * class configured as unsupported is marked and warned about; a signal whose TLV data id set names a client/server
	 * argument gets the class L.
	 */
	@Test
	public void someIpXfDataTypesReport() throws Exception {
		patch("someipreport.arxml", "-Patches/PatchSomeIpXfDataTypesReport/UnsupportedTypeCombinations[Type=C-B]");
		String report = text(new File(tmp.getRoot(), "SomeIpXfDataTypeReport.xml"));
		assertTrue(report, report.matches("(?s).*<service name=\"SpeedService\">\\s*<signal InterfaceVersion=\"1\" MessageType=\"NOTIFICATION\" name=\"SigRec\">"
				+ "\\s*<Datatype APPT=\"/Types/Rec\" IMPL=\"/Types/ImplRec\" TypeClass=\"C\".*"));
		assertTrue(report, report.contains("APPT=\"/Types/Speed\" IMPL=\"/Types/ImplSpeed\" TypeClass=\"C-A\"")
				&& report.contains("TypeClass=\"C-B\" category=\"Array\" name=\"ElemArr\" supported=\"false\"")
				&& report.contains("TypeClass=\"C-B-A\"") && report.contains("<TypeClass name=\"L-A\" supported=\"true\"/>"));
		assertTrue(last.output, last.output.contains("Found unsupported type class combination 'C-B' for ImplementationDataType '/Types/ImplArr'"));
	}

	/**
	 * Legacy conversion: protected groups get E2E props and an E2E transformation (the default protection, or the one the
	 * values XML names for the PDU, here one given as option), data ids from the description where the profile has
	 * none, an unprotected group a COM transformation; protection sets go; the values XML is written back. A missing
	 * values XML is reported.
	 */
	@Test
	public void e2ePwToTransformer() throws Exception {
		File values = new File(tmp.getRoot(), "values_out.xml");
		String out = patch("e2epwtotransformer.arxml", "-Patches/PatchE2EPWtoTransformer/UnprotectedToComXf",
				"-Patches/PatchE2EPWtoTransformer/OverwriteValuesPathIn=" + DATA + "e2evalues.xml",
				"-Patches/PatchE2EPWtoTransformer/OverwriteValuesPathOut=" + values.getPath(),
				"-Patches/PatchE2EPWtoTransformer/Protections[Protection[ProtectionName=P_Cmd;MaxDeltaCounter=7;WindowSize=4]]");
		assertTrue(out, between(out, "GroupA", "</I-SIGNAL-GROUP>").matches("(?s).*>/E2E/TransformationSet/E2ETransformation_P02_8</DATA-TRANSFORMATION-REF>"
				+ ".*>/E2E/TransformationSet/Tech_E2ETransformation_P02</TRANSFORMER-REF>\\s*<DATA-IDS>\\s*<DATA-ID>10</DATA-ID>.*"));
		assertTrue(out, between(out, "GroupB", "</I-SIGNAL-GROUP>").matches("(?s).*>/E2E/TransformationSet/P_Cmd_8</DATA-TRANSFORMATION-REF>"
				+ ".*<DATA-ID>26</DATA-ID>\\s*<DATA-ID>43</DATA-ID>\\s*</DATA-IDS>\\s*<DATA-LENGTH>32<.*"));
		assertTrue(out, between(out, "GroupC", "</I-SIGNAL-GROUP>").contains(">/E2E/TransformationSet/ComTransformation_2</DATA-TRANSFORMATION-REF>"));
		assertTrue(out, between(out, "Tech_P_Cmd", "</TRANSFORMATION-TECHNOLOGY>").matches("(?s).*<MAX-DELTA-COUNTER>7<.*<WINDOW-SIZE>4<.*"));
		assertFalse(out, out.contains("END-TO-END-PROTECTION-SET"));
		String xml = text(values);
		assertTrue(xml, xml.matches("(?s).*<Name>P_Cmd</Name>.*<MAX-DELTA-COUNTER>7<.*<Name>P_Xml</Name>.*")
				&& xml.contains("<E2EProtection>P_Cmd</E2EProtection>"));

		// the values XML names only protections given as options
		out = patch("e2epwtotransformer.arxml", "-Patches/PatchE2EPWtoTransformer/OverwriteValuesPathIn=" + DATA + "e2evalues_options.xml",
				"-Patches/PatchE2EPWtoTransformer/Protections[Protection[ProtectionName=P_Cfg];Protection[ProtectionName=NO-PROTECTION]]");
		assertTrue(out, between(out, "GroupB", "</I-SIGNAL-GROUP>").contains(">/E2E/TransformationSet/P_Cfg_8</DATA-TRANSFORMATION-REF>"));
		assertFalse(out, between(out, "GroupA", "</I-SIGNAL-GROUP>").contains("DATA-TRANSFORMATION-REF"));

		ArtopCmdRun run = run("e2epwtotransformer.arxml", new File(tmp.getRoot(), "out2.arxml"),
				"-Patches/PatchE2EPWtoTransformer/OverwriteValuesPathIn=" + DATA + "missing.xml");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.output, run.output.contains("Inputfile " + DATA + "missing.xml does not exist"));
	}

	// ---------------------------------------------------------------------------------------------

	private ArtopCmdRun last;

	/** Runs the updater on one input with the given patch arguments, expects success and answers the output text. */
	private String patch(String input, String... args) throws Exception {
		File out = new File(tmp.getRoot(), "out.arxml");
		last = run(input, out, args);
		assertEquals(last.toString(), 0, last.exitCode);
		return text(out);
	}

	private ArtopCmdRun run(String input, File out, String... args) throws Exception {
		String[] all = new String[args.length + 2];
		all[0] = "-Tool:EcuExtractUpdater";
		all[1] = "-Arxmls/Arxml[Source=" + DATA + input + ";Destination=" + out.getPath() + "]";
		System.arraycopy(args, 0, all, 2, args.length);
		return ArtopCmdRun.run(tmp.getRoot(), all);
	}

	/**
	 * The text from the short name given up to the next end mark, or "" if the name is not found; where the end mark
	 * closes an element, the short name is looked for as that element's own.
	 */
	private static String between(String text, String shortName, String end) {
		String owner = end.startsWith("</") ? "<" + end.substring(2, end.length() - 1) + "(?: [^>]*)?>\\s*" : "";
		Matcher matcher = Pattern.compile(owner + "<SHORT-NAME>" + Pattern.quote(shortName) + "</SHORT-NAME>").matcher(text);
		if (!matcher.find()) {
			return "";
		}
		int start = matcher.start();
		int stop = text.indexOf(end, start);
		return text.substring(start, stop < 0 ? text.length() : stop);
	}

	private static String text(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** A signal group mapped into no PDU has no size: it keeps its transformation and the run reports it. */
	@Test
	public void comXfBuffersUnmappedGroup() throws Exception {
		File in = tmp.newFile("unmapped.arxml"), out = new File(tmp.getRoot(), "out.arxml");
		Files.write(in.toPath(), text(new File(DATA + "comxfbuffers.arxml")).replaceFirst(
				"(?s)<I-SIGNAL-TO-I-PDU-MAPPING>\\s*<SHORT-NAME>MapGroupB<.*?</I-SIGNAL-TO-I-PDU-MAPPING>", "").getBytes(StandardCharsets.UTF_8));
		last = run(new File(DATA).toPath().relativize(in.toPath()).toString(), out, "-Patches/PatchComXfBuffers");
		assertEquals(last.toString(), 1, last.exitCode);
		assertTrue(last.output, last.output.contains("Could not calculate the size of SignalGroup '/Com/GroupB'"));
		assertTrue(text(out), between(text(out), "GroupB", "</I-SIGNAL-GROUP>").contains(">/Xf/Transformers/ComOld</DATA-TRANSFORMATION-REF>"));
	}
}
