/*
 * Reconciles the PDU-to-PDU-group assignments of an AUTOSAR system model with a PNC table read
 * from an XHTML export. The nested Model class parses the HTML table into Pdu, Pnc and Signal
 * objects marked inHtml. apply then reads the ARXML's PncMappings, ISignalIPduGroups and
 * ISignalIPdus into the same name-keyed maps and marks them inArxml. Because both sources write
 * into one object graph, each Pdu can then compute the group name it is expected to be in and
 * compare it with the groups it is actually in. From that comparison it deletes references, adds
 * references, or creates new groups, and it counts each change for the closing summary.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.pncmapping.PncMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduGroupFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalIPduRefConditionalFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relies on shared state that apply sets up, such as xPathFac, pduGroupPattern and the name-keyed
 * maps, before any HTML or ARXML is loaded; the HTML must be loaded first so that its PDUs and
 * PNCs exist before the ARXML pass adds to them.
 */
@PatchIsHidden
public class PatchBmwArxmlFromHtmlUpdate extends PatchBase {

    /**
     * The annotation makes the argument framework check that the HTML path exists.
     */
    @ConfigValuePathCheckExists
    private class HtmlPath extends ConfigValuePath {}

    @ConfigValueBooleanDefault(defaultValue = false)
    class GeneratePduGroupsPerPNC extends ConfigValueBoolean {}

    /**
     * These counters are raised only when the model is changed, in getArPduGroup,
     * ContainedPdu.remove and ContainedPdu.add, and apply prints them at the end.
     */
    Integer CreatedPduGroups = 0;
    Integer PdusRemovedFromPduGroup = 0;
    Integer PdusAddedToPduGroup = 0;

    /**
     * This must equal the text of the h2 span that heads the PNC table; the constructor's XPath
     * compares the two exactly.
     */
    @ConfigValueStringDefault(defaultValue = "Overview Active Conditions")
    class PncTableName extends ConfigValueString {}

    private HtmlPath HtmlPath;
    PncTableName PncTableName;

    /**
     * Lists PNC titles to skip; both the PDU rows and the signal rows of the HTML check their 'x'
     * cells against it.
     */
    class ExcludedPNCs extends ConfigValueListPrimitives<ExcludedPNCs.ExcludedPNC, String> {
        class ExcludedPNC extends ConfigValueString {}
    }

    ExcludedPNCs ExcludedPNCs;

    /**
     * Lists PDU names to skip, compared with the PDU name after the bracket suffix is cut off.
     */
    class ExcludedPdus extends ConfigValueListPrimitives<ExcludedPdus.ExcludedPdu, String> {
        class ExcludedPdu extends ConfigValueString {}
    }

    ExcludedPdus ExcludedPdus;
    GeneratePduGroupsPerPNC GeneratePduGroupsPerPNC;

    /**
     * Parses the PNC table on construction; when the table is missing, isValid is false and apply
     * stops before touching the ARXML.
     */
    class Model {
        boolean isValid = true;

        Model(Document doc) {
            Node root = doc.getDocumentElement();
            isValid = true;

            // Selects the tbody of the table inside the first span that follows the div whose
            // h2/span text equals the configured name, with every element in the XHTML namespace
            // bound to prefix x.
            Element foundTable =
                    (Element) xPathFac.New().ExpressionElement(
                            "/x:html/x:body/x:div[x:h2/x:span='" + PncTableName.getValue()
                                    + "']/following-sibling::x:span[1]/x:table/x:tbody")
                            .evaluate(root);
            Element tableElement = foundTable == null ? null : (Element) foundTable.cloneNode(true);

            // This is the only failure check here: an empty table or an unusual row shape gets
            // past it and just loads fewer items.
            if (tableElement == null) {
                Log.get()
                        .Error("Could not find PNC table for table name '%s'. Please check the tables titel and provide the real name via the argument '%s'",
                                PncTableName.getValue(),
                                PncTableName.getName());
                incErrorCount();
                isValid = false;
                return;
            }

            // Each PNC named in the header row is created in Pncs and marked inHtml, even if no
            // PDU row later marks it.
            Log.get().StartSection("Loading Pncs");
            for (String pncName : getPncNames(tableElement)) {
                Pnc pnc = getPnc(pncName);
                pnc.inHtml = true;
                Log.get().Info("'%s'", pnc.Name);
            }
            Log.get().EndSection();

            Log ldPdus = Log.get().StartSection("Loading Pdus");
            // this is the real loading
            for (Node tr = tableElement.getFirstChild(); tr != null; tr = tr.getNextSibling()) {
                // Only rows with bgcolor silver count as PDU header rows; the rows that follow
                // them are read by Pdu.load as that PDU's signal rows.
                if (tr instanceof Element && ((Element) tr).getNodeName().equals("tr")
                        && ((Element) tr).getAttribute("bgcolor").equals("silver")) {
                    Element item = (Element) tr;
                    String name = getPduName(item);
                    // Splits the name on square brackets, so for example "Foo[8]" gives tokens[0]
                    // = "Foo", and only that base name is used as the key.
                    String[] tokens = name.split("[\\[\\]]");

                    // An excluded PDU's signal rows are not consumed here, so the scan goes on
                    // through them; they pass only if they have no silver bgcolor.
                    if (!ExcludedPdus.getList().contains(tokens[0])) {
                        Pdu pdu = getPdu(tokens[0]);
                        // Pdu.load returns the row where its signal scan stopped, and the for loop
                        // goes on from the sibling after that row; null means the signal scan ran
                        // to the end of the table.
                        tr = pdu.load(item);
                        if (tr == null) {
                            break;
                        }
                    } else {
                        Log.get().Info("Ignoring pdu : '%s'", tokens[0]);
                    }
                }
            }
            ldPdus.close();
        }

        /**
         * Reads only the first tr, since the loop breaks after it, and gathers the bold texts
         * under td/span in document order, skipping the first three; headers A, B, C, P1, P2 give
         * [P1, P2].
         */
        private List<String> getPncNames(Element tableElement) {
            List<String> list = new ArrayList<>();
            int count = 0;
            for (Node tr = tableElement.getFirstChild(); tr != null; tr = tr.getNextSibling()) {
                if (tr instanceof Element && ((Element) tr).getNodeName().equals("tr")) {
                    // get header
                    for (Node td = tr.getFirstChild(); td != null; td = td.getNextSibling()) {
                        if (td instanceof Element && ((Element) td).getNodeName().equals("td")) {
                            for (Node span = td.getFirstChild(); span != null; span = span.getNextSibling()) {
                                if (span instanceof Element && ((Element) span).getNodeName().equals("span")) {
                                    for (Node b = span.getFirstChild(); b != null; b = b.getNextSibling()) {
                                        if (b instanceof Element && ((Element) b).getNodeName().equals("b")) {
                                            if (count > 2) {
                                                list.add(b.getTextContent());
                                            }
                                            count++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
            return list;
        }

        private Element getTable(Node root) {
            Element body = getBody(root);
            Element div = getTableDiv(body);
            if (div == null) {
                Log.get()
                        .Error("Could not find PNC table for table name '%s'. Please check the tables titel and provide the real name via the argument '%s'",
                                PncTableName.getValue(),
                                PncTableName.getName());
                incErrorCount();
                isValid = false;
                return null;
            }
            for (Node span = div.getNextSibling(); span != null; span = span.getNextSibling()) {
                if (span instanceof Element && ((Element) span).getNodeName().equals("span")) {
                    for (Node table = span.getFirstChild(); table != null; table = table.getNextSibling()) {
                        if (table instanceof Element && ((Element) table).getNodeName().equals("table")) {
                            for (Node tbody = table.getFirstChild(); tbody != null; tbody = tbody.getNextSibling()) {
                                if (tbody instanceof Element && ((Element) tbody).getNodeName().equals("tbody")) {
                                    return (Element) tbody;
                                }
                            }
                        }
                    }
                }
            }

            Log.get().Error("Could not find PNC table");
            incErrorCount();
            isValid = false;
            return null;
        }

        private Element getTableDiv(Node body) {

            for (Node div = body.getFirstChild(); div != null; div = div.getNextSibling()) {
                if (div instanceof Element && ((Element) div).getNodeName().equals("div")) {
                    for (Node h2 = div.getFirstChild(); h2 != null; h2 = h2.getNextSibling()) {
                        if (h2 instanceof Element && ((Element) h2).getNodeName().equals("h2")) {
                            for (Node span = h2.getFirstChild(); span != null; span = span.getNextSibling()) {
                                if (span instanceof Element
                                        && ((Element) span).getNodeName().equals("span")
                                        && span.getTextContent()
                                                .equalsIgnoreCase(PncTableName.getValue())) {
                                    return (Element) div;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        private Element getBody(Node root) {
            for (Node body = root.getFirstChild(); body != null; body = body.getNextSibling()) {
                if (body instanceof Element && ((Element) body).getNodeName().equals("body")) {
                    return (Element) body;
                }
            }
            return null;
        }

        /**
         * Returns the text of the first td/b/a link in the row; if the row has no such link, null
         * makes the split in the constructor throw.
         */
        private String getPduName(Element item) {
            for (Node td = item.getFirstChild(); td != null; td = td.getNextSibling()) {
                if (td instanceof Element && ((Element) td).getNodeName().equals("td")) {
                    for (Node b = td.getFirstChild(); b != null; b = b.getNextSibling()) {
                        if (b instanceof Element && ((Element) b).getNodeName().equals("b")) {
                            for (Node a = b.getFirstChild(); a != null; a = a.getNextSibling()) {
                                if (a instanceof Element && ((Element) a).getNodeName().equals("a")) {
                                    return a.getTextContent();
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * All three maps are keyed by short name and keep insertion order, so processing and logging
     * follow the order of first sight; one object stands for the same name in both HTML and ARXML.
     */
    Map<String, PduGroup> PduGroups = new LinkedHashMap<>();
    Map<String, Pdu> Pdus = new LinkedHashMap<>();
    Map<String, Pnc> Pncs = new LinkedHashMap<>();

    /**
     * Finds or creates the Pdu by short name and then loads the ARXML data into it, so a PDU that
     * is reached through a group and again through the full PDU scan is loaded twice into one
     * object.
     */
    private Pdu getPdu(ISignalIPdu arxmlPdu) {
        Pdu pdu = getPdu(arxmlPdu.getShortName());
        pdu.load(arxmlPdu);
        return pdu;
    }

    /**
     * Creates the entry on first lookup, so any name, including one seen only in the HTML, gets an
     * object and is never null.
     */
    Pdu getPdu(String name) {
        Pdu pdu = Pdus.get(name);
        if (pdu == null) {
            pdu = new Pdu(name);
            Pdus.put(pdu.Name, pdu);
        }
        return pdu;
    }

    /**
     * Builds the PNC name from the mapping's description; when there are several L2 paragraphs the
     * last one wins, and without a description the name is "UNDEFINED".
     */
    Pnc getPnc(PncMapping pncMapping) {
        String name = "UNDEFINED";
        MultiLanguageOverviewParagraph desc = pncMapping.getDesc();
        if (desc != null) {
            for (LOverviewParagraph l2 : desc.getL2s()) {
                name = l2.getMixedText();
                // Turns CamelCase into upper snake case: "BodyComfort" becomes "_Body_Comfort",
                // then "Body_Comfort", then "BODY_COMFORT"; runs of capitals split on each letter,
                // so "ABC" becomes "A_B_C".
                name = name.replaceAll("([A-Z])", "_$1").replaceAll("^_", "").toUpperCase();
            }
        }
        // The derived name must equal the HTML header title for the ARXML id to land on the same
        // Pnc that the HTML PDU rows refer to.
        Pnc pnc = getPnc(name).load(pncMapping);

        return pnc;
    }

    Pnc getPnc(String name) {
        Pnc pnc = Pncs.get(name);
        if (pnc == null) {
            pnc = new Pnc(name);
            Pncs.put(name, pnc);
        }
        return pnc;
    }

    /**
     * Records which source has seen an item; process and getPduGroupId decide each case from the
     * combination of these flags.
     */
    class Item {
        boolean inHtml = false;
        boolean inArxml = false;
    }

    class NameItem extends Item {
        String Name;

        NameItem(String name) {
            Name = name;
        }
    }

    /**
     * Created in apply; holds PNC names that are linked to a PDU but have no Id, because no
     * PncMapping with a matching derived name was found.
     */
    Set<String> PncsNotInArxml;

    /**
     * Id stays null until a PncMapping is loaded, and getPduGroupId reads a null Id as absent from
     * the ARXML.
     */
    class Pnc extends NameItem {
        Integer Id;
        Map<String, Pdu> RelatedPdus = new LinkedHashMap<>();

        public Pnc(String name) {
            super(name);
        }

        /**
         * Adds the link in both directions; the containsKey guard stops Pdu.addToPnc from calling
         * back here forever.
         */
        void addPdu(Pdu pdu) {
            if (!RelatedPdus.containsKey(pdu.Name)) {
                RelatedPdus.put(pdu.Name, pdu);
                pdu.addToPnc(this);
            }
        }

        Pnc load(PncMapping pncMapping) {
            this.pncMapping = pncMapping;
            // The identifier is cast to int; getPduGroupId later uses Id - 16 as a bit position.
            Id = (int) pncMapping.getPncIdentifier().longValue();
            inArxml = true;
            for (ISignalIPduGroup arPduGroup : pncMapping.getPncGroups()) {
                addPduGroup(getPduGroup(arPduGroup));
            }
            return this;
        }

        PncMapping pncMapping;

        Map<String, PduGroup> RelatedPdusGroups = new LinkedHashMap<>();

        /**
         * Adds the link in both directions, just as addPdu does; PduGroup.addPnc calls back here
         * and the guard stops the recursion.
         */
        void addPduGroup(PduGroup pduGroup) {
            if (!RelatedPdusGroups.containsKey(pduGroup.Name)) {
                RelatedPdusGroups.put(pduGroup.Name, pduGroup);
                pduGroup.addPnc(this);
            }
        }

    }

    /**
     * Wraps one ISignalIPduGroup by name; arPduGroup stays null for a group known only as an
     * expected name until getArPduGroup creates it.
     */
    class PduGroup extends NameItem {
        ISignalIPduGroup arPduGroup;
        CommunicationDirectionType direction;

        PduGroup(String name) {
            super(name);
            // The direction comes from the name only: a name such as "X_IN_PduGroup_0000000004" is
            // IN, and every other name, ARXML names included, is OUT.
            if (name.matches("\\w+_IN_PduGroup_[0-9a-z]+")) {
                direction = CommunicationDirectionType.IN;
            } else {
                direction = CommunicationDirectionType.OUT;
            }
        }

        /**
         * One PDU's membership in this group: inArxml means an ISignalIPduRefConditional exists,
         * and inHtml means process found this group to be expected for the PDU.
         */
        class ContainedPdu extends Item {
            ISignalIPduRefConditional pduCond;
            PduGroup pduGroup = PduGroup.this;
            Pdu pdu;

            public ContainedPdu load(ISignalIPduRefConditional pduCond) {
                this.pduCond = pduCond;
                inArxml = true;
                return this;
            }

            /**
             * Deletes the reference element from the model and clears the flags; pduGroup.Name is
             * logged because this entry stands for the group, not the PDU.
             */
            public void remove() {
                Log.get().Warning("removing unexpected Pdu Group : %s", pduGroup.Name);
                incPatchCount();
                EbUtil.delete(pduCond);
                PdusRemovedFromPduGroup++;
                pduCond = null;
                inArxml = false;
            }

            /**
             * Creating the reference calls getArPduGroup, which may first create the group itself
             * and add it to the related PNC mappings.
             */
            public void add() {
                Log.get().Warning("Adding missing expected Pdu Group : %s", pduGroup.Name);
                incPatchCount();
                PdusAddedToPduGroup++;

                pduCond = new ISignalIPduRefConditionalFactory()
                        .ISignalIPdu(pdu.arxmlPdu)
                        .ISignalIPduGroup(pduGroup.getArPduGroup()).create();
            }
        }

        Map<String, ContainedPdu> Pdus = new LinkedHashMap<>();
        Map<String, Pnc> RelatedPncs = new LinkedHashMap<>();

        /**
         * Loading the group's references also loads each referenced ISignalIPdu through getPdu,
         * which links the Pdu back to this group.
         */
        PduGroup load(ISignalIPduGroup arPduGroup) {
            inArxml = true;
            this.arPduGroup = arPduGroup;
            for (ISignalIPduRefConditional pduCond : arPduGroup.getISignalIPdus()) {
                getContainedPdu(pduCond);
            }
            return this;
        }

        void addPnc(Pnc pnc) {
            if (!RelatedPncs.containsKey(pnc.Name)) {
                RelatedPncs.put(pnc.Name, pnc);
                pnc.addPduGroup(this);
            }
        }

        /**
         * Finds or creates the entry for the referenced PDU and marks it as present in the ARXML.
         */
        ContainedPdu getContainedPdu(ISignalIPduRefConditional pduCond) {
            ContainedPdu pdu = getContainedPdu(getPdu(pduCond.getISignalIPdu()));
            pdu.load(pduCond);
            return pdu;
        }

        ContainedPdu getContainedPdu(Pdu pdu) {
            return getContainedPdu(pdu.Name);
        }

        /**
         * A new entry also records the group in the Pdu's own PduGroups map, so process later sees
         * every group the PDU belongs to.
         */
        ContainedPdu getContainedPdu(String name) {
            ContainedPdu pdu = Pdus.get(name);
            if (pdu == null) {
                pdu = new ContainedPdu();
                Pdus.put(name, pdu);
                pdu.pdu = getPdu(name);
                pdu.pdu.addToPduGroup(this);
            }
            return pdu;
        }

        /**
         * Creates the ARXML group on first use, in the package of the factory that apply
         * configured from the first existing group.
         */
        ISignalIPduGroup getArPduGroup() {
            if (arPduGroup == null) {
                Log.get().Warning("Creating new PduGroup '%s'", Name);

                CreatedPduGroups++;
                incPatchCount();

                arPduGroup = PduGroupFatory.New().ShortName(Name).CommunicationDirectionType(direction).create();
                // Only PNCs loaded from a PncMapping have one to add the new group to; PNCs seen
                // only in the HTML are skipped.
                for (Pnc pnc : RelatedPncs.values()) {
                    if (pnc.inArxml) {
                        pnc.pncMapping.getPncGroups().add(arPduGroup);
                    }
                }
            }

            return arPduGroup;
        }
    };

    ISignalIPduGroupFactory PduGroupFatory;

    /**
     * Finds or creates by name; a new group gets its direction from the name in the constructor.
     */
    private PduGroup getPduGroup(String name) {
        PduGroup pduGroup = PduGroups.get(name);
        if (pduGroup == null) {
            pduGroup = new PduGroup(name);
            PduGroups.put(pduGroup.Name, pduGroup);
        }
        return pduGroup;

    }

    private PduGroup getPduGroup(ISignalIPduGroup arPduGroup) {

        return getPduGroup(arPduGroup.getShortName()).load(arPduGroup);
    }

    /**
     * A signal row under a PDU in the HTML, or an ISignal mapped into an ARXML PDU; RelatedPncs is
     * filled from the HTML side only.
     */
    class Signal extends NameItem {
        Map<String, Pnc> RelatedPncs = new LinkedHashMap<>();
        ISignal iSignal;

        Signal(String name) {
            super(name);
        }

        /**
         * Runs the XPath on a deep copy of the row; columns after the fourth that hold exactly 'x'
         * name a PNC in their title attribute.
         */
        public void load(Element signalElement) {
            Log sl = Log.get().StartSection("'%s'", Name).print();
            inHtml = true;
            signalElement = (Element) signalElement.cloneNode(true);
            XmlUtil.XPath<List<Element>> xPathSignalPncs = xPathFac.New().ExpressionElementList("x:td[position()>4][.='x']");
            List<Element> pncs = xPathSignalPncs.evaluate(signalElement);
            Log pl = Log.get().StartSection("Loading signal PNCs (%d)", pncs.size()).print();
            for (Element pncElement : pncs) {
                String pncName = pncElement.getAttribute("title");
                // An excluded PNC is left out of RelatedPncs, so getPduGroupId never counts it for
                // this signal.
                if (!ExcludedPNCs.getList().contains(pncName)) {
                    RelatedPncs.put(pncName, getPnc(pncName));
                    Log.get().Info("'%s'", pncName);
                } else {
                    Log.get().Warning("Ignoring PNC '%s'", pncName);
                }
            }
            pl.close();
            sl.close();
        }

        public void load(ISignal iSignal) {
            Log.get().Info("'%s'", Name);
            inArxml = true;
            this.iSignal = iSignal;
        }
    }

    /**
     * The central record: it joins the HTML PNC marks and signals with the ARXML PDU, its port
     * directions and its current group memberships.
     */
    class Pdu extends NameItem {

        Map<String, Pnc> RelatedPncs = new LinkedHashMap<>();
        ISignalIPdu arxmlPdu;
        /**
         * Filled only by load(ISignalIPdu); a PDU with no PDU triggering ports has no directions,
         * so process computes no expected group for it.
         */
        Set<CommunicationDirectionType> directions = new LinkedHashSet<>();

        Pdu(String name) {
            super(name);
        }

        /**
         * Keyed by the HTML signal name without its bracket part and by the ARXML mapping short
         * name, so a signal counts as present in both only when those two strings match.
         */
        Map<String, Signal> PduSignals = new LinkedHashMap<>();

        Signal getSignal(String name) {
            Signal signal = PduSignals.get(name);
            if (signal == null) {
                signal = new Signal(name);
                PduSignals.put(name, signal);
            }
            return signal;
        }

        /**
         * Takes PNC marks from the PDU's own row, then reads signal rows from the following
         * siblings and returns the row where it stopped.
         */
        public Element load(Element item) {
            inHtml = true;
            Node td = item.getFirstChild();

            Log.get().StartSection("Pdu '%s'", Name).print();
            Log pl = Log.get().StartSection("Loading PNCs").print();
            for (; td != null; td = td.getNextSibling()) {
                if (td instanceof Element) {
                    // Here any child element whose full text is 'x' counts, with no limit on the
                    // column, unlike the position()>4 filter for signal rows.
                    if (td.getTextContent().equals("x")) {
                        String title = ((Element) td).getAttribute("title");
                        if (!ExcludedPNCs.getList().contains(title)) {
                            addToPnc(title);
                            Log.get().Info("%s", title);
                        } else {
                            Log.get().Warning("Ignoring PNC '%s'", title);
                        }
                    }

                }
            }
            pl.close();

            // The string value of the first td/a link; PDU header rows keep their link under td/b,
            // so for them this yields an empty string and the signal scan stops.
            XmlUtil.XPath<String> xPathSignalName = xPathFac.New().ExpressionString("./x:td/x:a");

            Node signalElement;
            pl = Log.get().StartSection("Loading signals");
            for (signalElement = item.getNextSibling(); signalElement != null; signalElement =
                    signalElement.getNextSibling()) {
                if (signalElement instanceof Element && ((Element) signalElement).getNodeName().equals("tr")) {
                    String signalName = xPathSignalName.evaluate(signalElement.cloneNode(true));
                    if (!signalName.isEmpty()) {
                        // Cuts the bracket suffix the same way the PDU names are cut, so "Sig[2]"
                        // is stored as "Sig".
                        Signal signal = getSignal(signalName.split("\\[")[0]);
                        signal.load((Element) signalElement);
                    } else
                        break;
                }
            }
            pl.close();
            Log.get().EndSection();

            // Null when no stopping row was found; the caller then ends its table scan.
            return (Element) signalElement;

        }

        void addToPnc(String pncName) {
            addToPnc(getPnc(pncName));
        }

        /**
         * Before joining the group, links it to every PNC of this PDU, so if the group has to be
         * created, getArPduGroup knows which PNC mappings to add it to.
         */
        PduGroup.ContainedPdu addToPduGroup(String name) {
            PduGroup pduGroup = getPduGroup(name);
            for (Pnc pnc : RelatedPncs.values()) {
                pnc.addPduGroup(pduGroup);
            }
            return addToPduGroup(pduGroup);
        }

        Map<String, PduGroup.ContainedPdu> PduGroups = new LinkedHashMap<>();

        /**
         * Records the membership on both sides, here and in the group's Pdus map.
         */
        PduGroup.ContainedPdu addToPduGroup(PduGroup pduGroup) {
            PduGroup.ContainedPdu contPdu = pduGroup.getContainedPdu(this);
            PduGroups.put(pduGroup.Name, contPdu);
            return contPdu;
        }

        void addToPnc(Pnc pnc) {
            if (!RelatedPncs.containsKey(pnc.Name)) {
                RelatedPncs.put(pnc.Name, pnc);
                pnc.addPdu(this);
            }

        }

        /**
         * Must run after the HTML pass and after the PncMappings have been read, so that names
         * line up and process has both flags to compare.
         */
        Pdu load(ISignalIPdu arPdu) {
            Log pdul = Log.get().StartSection("Loading Pdu '%s'", Name);
            this.arxmlPdu = arPdu;
            // Starts a new set on every call, so a repeated load does not build up stale
            // directions.
            directions = new LinkedHashSet<CommunicationDirectionType>();
            // find port to get direction
            for (PduTriggering pduTriggering : EbUtil.findAllReferences(arxmlPdu, PduTriggering.class)) {
                for (IPduPort port : pduTriggering.getIPduPorts()) {
                    directions.add(port.getCommunicationDirection());
                }
            }
            inArxml = true;
            Log.get().Info("Directions: '%s'", directions.toString());
            Log sl = Log.get().StartSection("Loading signals");
            // Mappings without an ISignal are skipped, and the mapping's short name, not the
            // signal's, becomes the signal key.
            for (ISignalToIPduMapping signalMapping : arPdu.getISignalToPduMappings()) {
                ISignal iSignal = signalMapping.getISignal();
                if (iSignal != null) {
                    Signal signal = getSignal(signalMapping.getShortName());
                    signal.load(iSignal);
                }
            }
            sl.close();
            pdul.close();
            return this;
        }

        /**
         * Builds a bitmask over the PDU's HTML PNCs, keeping only those that also appear on a
         * signal present in both sources; bit n stands for PNC Id n + 16.
         */
        public String getPduGroupId() {
            Log pl = Log.get().StartSection("Pncs (%s)", RelatedPncs.size());
            BigInteger id = BigInteger.ZERO;

            Map<String, Pnc> signalPncs = new LinkedHashMap<>();
            // Only signals marked in both the HTML and the ARXML contribute PNCs; a PNC marked
            // only on an HTML-only signal is skipped.
            for (Signal signal : PduSignals.values()) {
                if (signal.inHtml && signal.inArxml) {
                    signalPncs.putAll(signal.RelatedPncs);
                }
            }

            // A PNC without an Id is reported and left out of the mask, so the PDU still gets a
            // group name built from its other PNCs.
            for (Pnc pnc : RelatedPncs.values()) {
                if (pnc.Id == null) {
                    PncsNotInArxml.add(pnc.Name);
                    Log.get().Error("Could not find PNC in arxml: '%s'", pnc.Name);
                    incErrorCount();
                } else if (signalPncs.containsKey(pnc.Name)) {
                    // For example Id 18 sets bit 2, which gives mask 100 in binary; an Id below 16
                    // gives a negative bit index, and BigInteger.setBit throws
                    // ArithmeticException.
                    String pncId = BigInteger.ZERO.setBit(pnc.Id - 16).toString(2);
                    Log.get().Info("%40s '%s'", pncId, pnc.Name);
                    id = id.setBit(pnc.Id - 16);
                } else {
                    Log.get().Info("%40s '%s'", "Skip (signals not used)", pnc.Name);
                }
            }
            pl.close();
            Log.get().Info(" %40s -> %010x",
                    id.toString(2),
                    id);
            // Lower-case hex, zero-padded to ten digits: mask 4 gives "0000000004", and a PDU with
            // no counted PNC gives "0000000000".
            return String.format("%010x", id);
        }

        /**
         * Fills the pattern from apply with the direction and the mask, for example
         * "Ecu1_%s_PduGroup_%s" gives "Ecu1_IN_PduGroup_0000000004" when the direction prints as
         * IN.
         */
        String getExpectedPduGroupName(CommunicationDirectionType direction) {
            return String.format(pduGroupPattern, direction, getPduGroupId());
        }

        /**
         * Makes the PDU's group memberships match the expected group names: memberships that are
         * not expected are removed, and expected ones that are missing are added.
         */
        public void process() {
            // HTML-only PDUs cannot be patched because there is no ISignalIPdu to reference, so
            // they are only collected for the final report.
            if (!inArxml) {
                Log.get().Error("Pdu is only in Html: %s", Name);
                PduNotInArxml.add(Name);
                return;
            }

            // ARXML-only PDUs keep all their current groups; without HTML data nothing is removed.
            if (!inHtml) {
                Log.get().Error("Pdu is only in Arxml: %s", Name);
                return;
            }
            Log pdul = Log.get().StartSection("Pdu: %s", Name);
            // One expected group per port direction; an expected group the PDU is not yet in gets
            // a ContainedPdu without inArxml, which the loop below then adds.
            for (CommunicationDirectionType direction : directions) {
                String expectedPduGroupName = getExpectedPduGroupName(direction);

                PduGroup.ContainedPdu htmlPdGroup = addToPduGroup(expectedPduGroupName);
                htmlPdGroup.inHtml = true;
            }

            Log pgl = Log.get().StartSection("PduGroups (%s)", PduGroups.size()).print();
            // Handles three cases: in the ARXML but not expected means removal, expected but
            // missing from the ARXML means adding, and both means the group is already correct.
            for (PduGroup.ContainedPdu pduGroup : PduGroups.values()) {
                if (!pduGroup.inHtml) {
                    pduGroup.remove();
                } else if (!pduGroup.inArxml) {
                    pduGroup.add();
                } else {
                    Log.get().Info("Correct PduGroup: '%s'", pduGroup.pduGroup.Name);
                }
            }
            pgl.close();

            pdul.close();

        }

    }

    /**
     * Created in apply and filled by process with the names of HTML PDUs that have no ISignalIPdu.
     */
    Set<String> PduNotInArxml;

    /**
     * Set in apply before Model is built; every XPath here uses the x prefix for the XHTML
     * namespace.
     */
    XmlUtil.XPathFac xPathFac;

    /**
     * Runs the steps in a fixed order: parse the HTML, read PncMappings, then ISignalIPduGroups,
     * then ISignalIPdus, then process every PDU and print the summary.
     */
    public void apply(SystemModel model) {
        // XHTML elements sit in a namespace, so the XPath steps need the x prefix to match them.
        xPathFac = new XmlUtil.XPathFac().NS("x", "http://www.w3.org/1999/xhtml").NS("", "http://www.w3.org/1999/xhtml");

        // Only the first EcuInstance in the model is used; its short name prefixes every expected
        // group name.
        EcuInstance ecu = (EcuInstance) EbUtil.getFirst(model.getElementsByType(EcuInstance.class));

        // The first %s takes the direction and the second the hex mask from getPduGroupId.
        pduGroupPattern = ecu.getShortName() + "_%s_PduGroup_%s";

        PncsNotInArxml = new LinkedHashSet<>();
        PduNotInArxml = new LinkedHashSet<>();

        Log.get().StartSection("Loading Html");
        // The file is parsed as XML, so the HTML must be well-formed XHTML.
        Document doc = XmlUtil.createXmlDocument(HtmlPath.getValue());

        Model pncTable = new Model(doc);
        // An invalid table stops the patch before any ARXML is read or changed.
        if (!pncTable.isValid) {
            Log.get().Error("Could not load Html. See previouis errors for details.");
            Log.get().EndSection();
            return;
        }

        Log.get().Info("Loading Html finished");

        Log.get().EndSection();

        Log ral = Log.get().StartSection("reading Arxml");
        Log spncl = Log.get().StartSection("searching PNCs");
        // Read before the groups and PDUs so that each Pnc has its Id and pncMapping when masks
        // are computed and new groups are attached.
        for (PncMapping pncMapping : model.getElementsByType(PncMapping.class)) {
            Pnc pnc = getPnc(pncMapping);
            Log.get().Info("'%s' : '%s'", pnc.Name, pnc.Id);

        }
        spncl.close();

        Log spgl = Log.get().StartSection("searching PduGroups");
        // Groups already loaded through a PncMapping are loaded again here, and the same map entry
        // is reused.
        for (ISignalIPduGroup arPduGroup : model.getElementsByType(ISignalIPduGroup.class)) {
            // The factory takes its package, system and ECU from the first group found, and every
            // group created later by getArPduGroup goes there.
            if (PduGroupFatory == null) {
                PduGroupFatory = new ISignalIPduGroupFactory().ARPackage(arPduGroup.getARPackage());
                PduGroupFatory.System(model.getSystem());
                PduGroupFatory.EcuInstance(ecu);
            }
            PduGroup pduGroup = getPduGroup(arPduGroup);
            Log.get().Info("'%s'", pduGroup.Name);
        }
        spgl.close();

        Log spdusl = Log.get().StartSection("searching Pdus");

        // Loads every ISignalIPdu, so PDUs not reached through any group also get their directions
        // and signals.
        for (ISignalIPdu arxmlPdu : model.getElementsByType(ISignalIPdu.class)) {
            getPdu(arxmlPdu);
        }
        spdusl.close();

        ral.close();

        Log.get().StartSection("Processing");

        // Runs in insertion order, HTML PDUs first, so groups created for one PDU are reused when
        // another PDU expects the same name.
        for (Pdu pdu : Pdus.values()) {
            pdu.process();
        }
        Log.get().EndSection();

        Log.get().Info("-----");
        Log.get().Info("CreatedPduGroups:        %3s", CreatedPduGroups);
        Log.get().Info("PdusAddedToPduGroup:     %3s", PdusAddedToPduGroup);
        Log.get().Info("PdusRemovedFromPduGroup: %3s", PdusRemovedFromPduGroup);

        // Both lists are reported as errors, but the changes made in the model remain.
        Log pncnia = Log.get().StartSection("PNCs not in arxml: %s", PncsNotInArxml.size()).Error();
        for (String pnc : PncsNotInArxml) {
            Log.get().Error(pnc);
        }
        pncnia.close();

        Log dpnie = Log.get().StartSection("Pdus not in arxml: %s", PduNotInArxml.size()).Error();
        for (String pdu : PduNotInArxml) {
            Log.get().Error(pdu);
        }
        dpnie.close();
    }

    /**
     * Set in apply from the ECU short name; getExpectedPduGroupName passes it to String.format.
     */
    String pduGroupPattern;
}
