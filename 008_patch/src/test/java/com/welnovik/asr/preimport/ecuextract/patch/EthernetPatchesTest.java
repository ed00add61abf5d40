package com.welnovik.asr.preimport.ecuextract.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnovik.asr.artopcmd.core.ArtopCmdRun;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The patches on Ethernet, SOME/IP, DoIP, secured PDUs and service defaults, run through the ECU extract updater. */
public class EthernetPatchesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The written output of the last run. */
	private String out;

	/** Runs the updater on src/test/resources/ethernet/<input> with the given patch arguments. */
	private ArtopCmdRun patch(String input, String... patchArgs) throws Exception {
		File in = new File("src/test/resources/ethernet/" + input);
		File dest = new File(tmp.getRoot(), "out.arxml");
		List<String> args = new ArrayList<>(Arrays.asList("-Tool:EcuExtractUpdater", "-DisableVersionInfo",
				"-Arxmls/Arxml[Source=" + in.getAbsolutePath() + ";Destination=" + dest + "]"));
		args.addAll(Arrays.asList(patchArgs));
		ArtopCmdRun run = ArtopCmdRun.run(tmp.getRoot(), args.toArray(new String[0]));
		out = dest.exists() ? new String(Files.readAllBytes(dest.toPath()), "UTF-8") : "";
		return run;
	}

	/** Bundles whose server port lies on another channel are deleted, the channel's own ones stay. */
	@Test
	public void deletesInvalidSocketAddress() throws Exception {
		ArtopCmdRun run = patch("invalid_socket.arxml", "-Patches/PatchDeletesInvalidSocketAddress");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(out, out.contains("BundleForeign1") || out.contains("BundleForeign2"));
		assertTrue(out, out.contains("BundleOwn") && out.contains("BundleB"));
	}
	/** Fixed TCP ports of remote service endpoints become dynamic; local, UDP and service-less ones stay. */
	@Test
	public void dynamicServicePorts() throws Exception {
		ArtopCmdRun run = patch("service_ports.arxml", "-Patches/PatchDynamicServicePorts");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(out, out.contains(">30501<") || out.contains(">30502<"));
		assertTrue(out, out.contains(">30503<") && out.contains(">30504<") && out.contains(">30505<"));
		assertEquals(out, 2, out.split("<DYNAMICALLY-ASSIGNED>true<").length - 1);
	}

	/** Every connector of a channel references each network endpoint of the channel. */
	@Test
	public void ipAddressAssignment() throws Exception {
		ArtopCmdRun run = patch("ip_assignment.arxml", "-Patches/PatchIpAddressAssignment");
		assertEquals(run.toString(), 0, run.exitCode);
		assertEquals(out, 4, out.split("<NETWORK-ENDPOINT-REF DEST=\"NETWORK-ENDPOINT\">").length - 1);
		assertTrue(run.toString(), run.output.contains("Patches: 3"));
	}

	/** Socket identifiers of payload triggerings of non-cryptographic secured PDUs (SecB: flag unset) are deleted. */
	@Test
	public void deletePayloadPduSocketMappings() throws Exception {
		ArtopCmdRun run = patch("secured_pdus.arxml", "-Patches/PatchDeletePayloadPduSocketMappings");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(out, out.contains("<HEADER-ID>1<") || out.contains("<HEADER-ID>2<"));
		assertTrue(out, out.contains("<HEADER-ID>3<") && out.contains("<HEADER-ID>4<"));
	}

	/** Secured PDUs with UseAsCryptographicIPdu set are reported; the model is not changed. */
	@Test
	public void checkSecuredPdus() throws Exception {
		ArtopCmdRun run = patch("secured_pdus.arxml", "-Patches/PatchCheckSecuredPdus");
		assertTrue(run.toString(), run.output.contains("Found secured pdu with UseAsCryptographicIPdu: /Pdus/SecA")
				&& run.output.contains("UseAsCryptographicIPdu: /Pdus/SecC") && run.output.contains("Errors: 2"));
		assertTrue(out, out.contains("<HEADER-ID>1<") && out.contains("<HEADER-ID>4<"));
	}
	/** Duplicated header ids of routing-group PDUs in a bundle share the first triggering; the unused ones go. */
	@Test
	public void serviceFanout() throws Exception {
		ArtopCmdRun run = patch("service_fanout.arxml", "-Patches/PatchServiceFanout");
		assertEquals(run.toString(), 0, run.exitCode);
		assertFalse(out, out.contains("PT_ServiceA_Copy"));
		// a triggering still referred to (here a secured PDU's payload) stays
		assertTrue(out, out.contains("<SHORT-NAME>PT_ServiceB_Copy<") && out.contains(">/Eth/Cluster/Ch/PT_ServiceB_Copy</PAYLOAD-REF>"));
		assertEquals(out, 2, out.split(">/Eth/Cluster/Ch/PT_ServiceA<").length - 1);
		assertEquals(out, 2, out.split(">/Eth/Cluster/Ch/PT_SignalPdu<").length - 1);
	}

	/** Unset attributes (also of port com specs) get their defaults; SD server configs take the configured values (legacy form here). */
	@Test
	public void defaults() throws Exception {
		ArtopCmdRun run = patch("defaults.arxml", "-Patches/PatchDefaults", "-PatchDefaults:Ttl=9");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains("<CONSTR-LEVEL>1<") && out.contains("<CATEGORY>VALUE<") && out.contains("<CATEGORY>BOOLEAN<"));
		assertTrue(out, out.contains("<MESSAGE-TYPE>REQUEST-NO-RETURN<") && out.contains("<MESSAGE-TYPE>RESPONSE<"));
		assertEquals(out, 2, out.split("<TTL>9<").length - 1);
		assertEquals(out, 2, out.split("<INITIAL-REPETITIONS-MAX>3<").length - 1);
		assertTrue(out, out.contains("<TTL>3<"));
		assertEquals(out, 2, out.split("<HANDLE-OUT-OF-RANGE>DEFAULT<").length - 1);
		assertTrue(out, out.contains("<HANDLE-NEVER-RECEIVED>false<") && out.contains("<HANDLE-TIMEOUT-TYPE>NONE<"));
	}
	/** DoIP: a UDP bundle with one DoIP request and response gets a multicast twin; shared TCP client sockets are split. */
	@Test
	public void doIp() throws Exception {
		ArtopCmdRun run = patch("doip.arxml", "-Patches/PatchDoIp/SplitClientSocketForBundles=true");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains(">/DoIp/Cluster/Ch/PT_ReqA_Multicast<") && out.contains(">/DoIp/Cluster/Ch/PT_RespA_Multicast<")
				&& out.contains("<SHORT-NAME>RespA_Multicast<"));
		assertTrue(out, out.contains(">/DoIp/Cluster/Ch/SA_NeBroadcast_13400_UDP</CLIENT-PORT-REF>")
				&& out.contains("<MULTICAST-CONNECTOR-REF DEST=\"ETHERNET-COMMUNICATION-CONNECTOR\">/DoIp/Ecu/Conn<"));
		assertFalse(out, out.contains("ReqB_Multicast"));
		assertTrue(out, out.contains(">/DoIp/Cluster/Ch/TcpTesterA_1</CLIENT-PORT-REF>") && out.contains(">/DoIp/Cluster/Ch/TcpTesterA_2</CLIENT-PORT-REF>"));
	}
	/** A dynamic TCP client socket shared by three bundles is split; each copy keeps only the service its server offers. */
	@Test
	public void dynamicTcpClientPort() throws Exception {
		ArtopCmdRun run = patch("tcp_client_port.arxml", "-Patches/PatchDynamicTcpClientPort");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains(">/Tcp/Cluster/Ch/Client</CLIENT-PORT-REF>") && out.contains(">/Tcp/Cluster/Ch/Client_0</CLIENT-PORT-REF>")
				&& out.contains(">/Tcp/Cluster/Ch/Client_1</CLIENT-PORT-REF>"));
		assertTrue(out, out.contains(">/Tcp/Cluster/Ch/Client_0/Client_AE/PsiB/EhB_Ceg</CONSUMED-EVENT-GROUP-REF>")
				&& out.contains(">/Tcp/Cluster/Ch/Client_1/Client_AE/PsiC/EhC_Ceg</CONSUMED-EVENT-GROUP-REF>"));
		// PsiB: provided by ServerB and consumed by Client_0 only
		assertEquals(out, 2, out.split("<SHORT-NAME>PsiB</SHORT-NAME>").length - 1);
	}
	/** TLV admin data groups of a side ARXML replace those of the same elements; a missing element or file is reported. */
	@Test
	public void hcp4RestoreTlvAdminData() throws Exception {
		String tlv = new File("src/test/resources/ethernet/tlv_admin_data.arxml").getAbsolutePath();
		ArtopCmdRun run = patch("tlv_model.arxml", "-Patches/PatchHCP4RestoreTlvAdminData/TlvArxml=" + tlv);
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Object not found in destination: /Signals/SigMissing")
				&& run.output.contains("Element already has AdminData. Clearing it: /Signals/SigB"));
		assertTrue(out, out.contains(">dataIdA<") && out.contains(">dataIdB<") && out.contains(">keep<"));
		// a SOME/IP transformation props (no short name) is found by its place in the signal
		assertTrue(out, out.replaceAll(">\\s+<", "><").contains("<SOMEIP-TRANSFORMATION-I-SIGNAL-PROPS><ADMIN-DATA><SDGS><SDG GID=\"TlvDataIdDefinition\"><SD GID=\"Value\">dataIdC<"));
		assertFalse(out, out.contains(">old<") || out.contains("Ignored"));

		run = patch("tlv_model.arxml", "-Patches/PatchHCP4RestoreTlvAdminData/TlvArxml=" + tlv + ".missing");
		assertEquals(run.toString(), 2, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Argument:'TlvArxml', File does not exist"));
	}
	/** Socket PDU identifiers from an XLS sheet (legacy XlsPath form) are added in a new connection; unmatched PDUs are reported. */
	@Test
	public void vwEthernetXls() throws Exception {
		String xls = new File("src/test/resources/ethernet/vw_ethernet.xls").getAbsolutePath();
		ArtopCmdRun run = patch("vw_ethernet.arxml", "-Patches/PatchVWEthernetXls", "-PatchVWEthernetXls:XlsPath=" + xls);
		assertEquals(run.toString(), 1, run.exitCode);
		assertTrue(run.toString(), run.output.contains("no matching SocketConnection bundle found")
				&& run.output.contains("no information in xls for /Vw/MsgD_XIX_VLAN"));
		assertTrue(out, out.contains("<SHORT-LABEL>SC_FrameA<") && out.contains(">/Vw/Cluster/VLAN_Test/SockClient</CLIENT-PORT-REF>"));
		assertTrue(out, out.contains("<HEADER-ID>16</HEADER-ID>") && out.contains("<HEADER-ID>32</HEADER-ID>")
				&& out.contains("<PDU-COLLECTION-TRIGGER>ALWAYS<") && out.contains("<PDU-COLLECTION-TRIGGER>NEVER<"));
		assertFalse(out, out.contains("<HEADER-ID>48</HEADER-ID>"));
	}
	/** Adaptive root applications get a wrapping composition, the instance ref a context between root and target; a missing deployment comes from the method. */
	@Test
	public void createAdaptiveRootComposition() throws Exception {
		ArtopCmdRun run = patch("adaptive_root.arxml", "-Patches/PatchCreateAdaptiveRootComposition");
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains(">/Apps/AppA_Composition</APPLICATION-TYPE-TREF>") && out.contains(">/Apps/AppB_Composition</APPLICATION-TYPE-TREF>")
				&& out.contains(">/Apps/Comp</APPLICATION-TYPE-TREF>") && !out.contains("Comp_Composition"));
		assertTrue(out, out.contains(">/Apps/AppA</TYPE-TREF>") && out.contains(">/Apps/AppB</TYPE-TREF>"));
		assertTrue(out, out.replaceAll(">\\s+<", "><").contains(">/Apps/ExeA/RootA</CONTEXT-ROOT-SW-COMPONENT-PROTOTYPE-REF>"
				+ "<CONTEXT-COMPONENT-PROTOTYPE-REF DEST=\"SW-COMPONENT-PROTOTYPE\">/Apps/AppA_Composition/AppA</CONTEXT-COMPONENT-PROTOTYPE-REF><TARGET-PORT-PROTOTYPE-REF"));
		assertTrue(out, out.contains("\"SOMEIP-SERVICE-INTERFACE-DEPLOYMENT\">/Services/Depl1</SERVICE-INTERFACE-DEPLOYMENT-REF>") && out.contains(">/Services/Depl2</SERVICE-INTERFACE-DEPLOYMENT-REF>"));
		assertEquals(out, 1, out.split(">/Services/Depl1</SERVICE-INTERFACE-DEPLOYMENT-REF>").length - 1);
	}
	/** SOME/IP request/response methods of the FIBEX ECU 'DutECU' become a VLAN channel with sockets, bundles, PDUs, signals and mappings. */
	@Test
	public void addEtsFibexCommunication() throws Exception {
		String fibex = new File("src/test/resources/ethernet/ets.xml").getAbsolutePath();
		ArtopCmdRun run = patch("ets.arxml", "-Patches/PatchAddEtsFibexCommunication/FibexPath=" + fibex);
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains("<SHORT-NAME>VLAN1</SHORT-NAME>") && out.contains("<VLAN-IDENTIFIER>100</VLAN-IDENTIFIER>")
				&& out.contains("<IPV-6-ADDRESS>fd00:0:0:0:0:0:0:10</IPV-6-ADDRESS>"));
		// the UDP endpoint serves GetValue, the TCP endpoint consumes SetValue_TCP; the fire-and-forget Reset is skipped
		assertTrue(out, out.contains("<SHORT-NAME>SCB_Dut_Udp</SHORT-NAME>") && out.contains("<SHORT-NAME>SCB_TCP_any</SHORT-NAME>")
				&& out.contains("<PORT-NUMBER>30501</PORT-NUMBER>") && out.contains("<PORT-NUMBER>30502</PORT-NUMBER>"));
		assertEquals(out, 2, out.split("<HEADER-ID>305397761</HEADER-ID>").length - 1);
		assertEquals(out, 2, out.split("<HEADER-ID>305397762</HEADER-ID>").length - 1);
		assertFalse(out, out.contains("Reset"));
		assertTrue(out, out.contains(">/Comps/Top/P_GetValue_UDP</CONTEXT-PORT-REF>") && out.contains(">/Comps/Top/R_SetValue_TCP_TCP</CONTEXT-PORT-REF>"));
		// request PDU of GetValue: 8 header bytes and a 16-bit input
		assertTrue(out, out.replaceAll("\\s+", "").contains("<SHORT-NAME>Pdu_P_GetValue_UDP_REQUEST</SHORT-NAME><LENGTH>10</LENGTH>"));
		assertTrue(out, out.replaceAll("\\s+", "").contains("/SOME_IP_Tech</TRANSFORMER-REF><MESSAGE-TYPE>REQUEST<"));
	}
	/** The same FIBEX with comments, before the root and between elements, as exporters write them. */
	@Test
	public void addEtsFibexCommunicationWithComments() throws Exception {
		File fibex = tmp.newFile("ets.xml");
		Files.write(fibex.toPath(), new String(Files.readAllBytes(new File("src/test/resources/ethernet/ets.xml").toPath()), "UTF-8")
				.replaceFirst("\\?>", "?>\n<!-- exported -->").replace("<ho:SHORT-NAME>DutECU", "<!-- DUT --><ho:SHORT-NAME>DutECU")
				.replace("<it:NETWORK-ENDPOINT-ADDRESS>", "<it:NETWORK-ENDPOINT-ADDRESS><!-- fixed -->").getBytes("UTF-8"));
		ArtopCmdRun run = patch("ets.arxml", "-Patches/PatchAddEtsFibexCommunication/FibexPath=" + fibex);
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.contains("<SHORT-NAME>SCB_Dut_Udp</SHORT-NAME>") && out.contains("<IPV-6-ADDRESS>fd00:0:0:0:0:0:0:10</IPV-6-ADDRESS>"));
	}
	/** An existing VLAN1 channel on a connector of the ECU is reused: the new signal triggerings go into it, its socket addresses stay. */
	@Test
	public void addEtsFibexCommunicationOnExistingChannel() throws Exception {
		File arxml = tmp.newFile("ets_vlan.arxml"), fibex = new File("src/test/resources/ethernet/ets.xml");
		Files.write(arxml.toPath(), new String(Files.readAllBytes(new File("src/test/resources/ethernet/ets.arxml").toPath()), "UTF-8")
				.replace("</COMM-CONTROLLERS>", "</COMM-CONTROLLERS><CONNECTORS><ETHERNET-COMMUNICATION-CONNECTOR><SHORT-NAME>Dut_VLAN1</SHORT-NAME>"
						+ "<COMM-CONTROLLER-REF DEST=\"ETHERNET-COMMUNICATION-CONTROLLER\">/Sys/Dut/EthCtrl</COMM-CONTROLLER-REF></ETHERNET-COMMUNICATION-CONNECTOR></CONNECTORS>")
				.replace("<ETHERNET-CLUSTER-CONDITIONAL/>", "<ETHERNET-CLUSTER-CONDITIONAL><PHYSICAL-CHANNELS><ETHERNET-PHYSICAL-CHANNEL><SHORT-NAME>VLAN1</SHORT-NAME>"
						+ "<COMM-CONNECTORS><COMMUNICATION-CONNECTOR-REF-CONDITIONAL><COMMUNICATION-CONNECTOR-REF DEST=\"ETHERNET-COMMUNICATION-CONNECTOR\">"
						+ "/Sys/Dut/Dut_VLAN1</COMMUNICATION-CONNECTOR-REF></COMMUNICATION-CONNECTOR-REF-CONDITIONAL></COMM-CONNECTORS>"
						+ "<SO-AD-CONFIG><SOCKET-ADDRESSS><SOCKET-ADDRESS><SHORT-NAME>SA_Tester</SHORT-NAME></SOCKET-ADDRESS></SOCKET-ADDRESSS></SO-AD-CONFIG>"
						+ "</ETHERNET-PHYSICAL-CHANNEL></PHYSICAL-CHANNELS></ETHERNET-CLUSTER-CONDITIONAL>").getBytes("UTF-8"));
		ArtopCmdRun run = patch(fibex.getAbsoluteFile().getParentFile().toPath().relativize(arxml.toPath()).toString(),
				"-Patches/PatchAddEtsFibexCommunication/FibexPath=" + fibex.getAbsolutePath());
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(run.toString(), run.output.contains("Using existing channel: /Sys/Eth/VLAN1"));
		assertEquals(out, 4, out.split("<I-SIGNAL-TRIGGERING>").length - 1);
		assertTrue(out, out.contains(">/Sys/Eth/VLAN1/ST_Sig_P_GetValue_UDP_REQUEST</I-SIGNAL-TRIGGERING-REF>"));
		assertTrue(out, out.contains("<SHORT-NAME>SA_Tester</SHORT-NAME>") && out.contains("<SHORT-NAME>SA_UDP_any</SHORT-NAME>"));
	}
	/** A FIBEX typedef (complex datatype class TYPEDEF, no coding) becomes a type reference. */
	@Test
	public void addEtsFibexCommunicationTypedef() throws Exception {
		File fibex = tmp.newFile("ets.xml");
		Files.write(fibex.toPath(), new String(Files.readAllBytes(new File("src/test/resources/ethernet/ets.xml").toPath()), "UTF-8")
				.replace("</fx:DATATYPES>", "<fx:DATATYPE ID=\"ID_Value\"><ho:SHORT-NAME>Value_t</ho:SHORT-NAME><fx:COMPLEX-DATATYPE-CLASS>TYPEDEF</fx:COMPLEX-DATATYPE-CLASS>"
						+ "<fx:MEMBERS><fx:MEMBER ID=\"ID_Value_M\"><ho:SHORT-NAME>Value</ho:SHORT-NAME><fx:DATATYPE-REF ID-REF=\"ID_UInt32\"/></fx:MEMBER></fx:MEMBERS>"
						+ "</fx:DATATYPE></fx:DATATYPES>").getBytes("UTF-8"));
		ArtopCmdRun run = patch("ets.arxml", "-Patches/PatchAddEtsFibexCommunication/FibexPath=" + fibex);
		assertEquals(run.toString(), 0, run.exitCode);
		assertTrue(out, out.replaceAll("\\s+", "").contains("<SHORT-NAME>Value_t</SHORT-NAME><CATEGORY>TYPE_REFERENCE</CATEGORY>"));
	}
}
