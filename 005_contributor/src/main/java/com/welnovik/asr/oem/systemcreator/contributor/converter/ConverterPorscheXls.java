/*
 * Reads gateway routing rows from one spreadsheet sheet and adds an `IPduMapping` to a newly
 * created `Gateway` for each row whose source and target PDUs are found. `validate` opens the
 * workbook and checks the sheet through `COL_GATEWAY`. `process` opens it again and runs
 * `processSheet`. That step fills the shared `clusterMap` and builds the `Gateway` before rows are
 * handled, because `processRow` and `getPduTriggering` depend on both. A missing PDU logs an error
 * and skips only that row.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.factory.GatewayFactory;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

@Deprecated
@DocIsHidden
public class ConverterPorscheXls extends Converter
{
    boolean m_IsCanFd = false;
    Integer m_BaudRate;
    BigInteger m_BaudRateCanFd;
    Map<String, CommunicationCluster> clusterMap = new LinkedHashMap<String, CommunicationCluster>();

    final String SHEET_NAME_ROUTING = "EFP_PAG";

    public String getFileArgument()
    {
        return "PorscheXls";
    }

    public boolean validate()
    {
        boolean valid = true;
        try
        {
            Log.get().StartSection("Validating xls file %s", new File(m_Path));
            ExcelReader excelReader = new ExcelReader(m_Path);
            Workbook workbook = excelReader.open();

            // The sheet check is folded into `valid`. Exceptions below skip it and close the log
            // section with false.
            valid &= COL_GATEWAY.validateSheet(workbook);

            excelReader.close();
        }
        catch (FileNotFoundException e)
        {
            Log.get().Error("Input file not found: " + m_Path);
            return Log.get().EndSection(false);
        }
        catch (IllegalArgumentException e)
        {
            Log.get().Error("Error when reading input " + m_Path + ". " + e.getMessage());
            return Log.get().EndSection(false);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return Log.get().EndSection(false);
        }
        return Log.get().EndSection(valid);
    }

    public void process() throws IOException
    {
        ExcelReader excelReader = new ExcelReader(m_Path);
        Workbook workbook = excelReader.open();

        COL_GATEWAY.processSheet(workbook);

        excelReader.close();
    }

    /**
     * `SHEET_NAME_ROUTING` is a compile-time constant, so it already holds its value when this
     * field initializer runs.
     */
    ColsGateway COL_GATEWAY = new ColsGateway().SheetName(SHEET_NAME_ROUTING);

    private class ColsGateway extends SheetDef<ColsGateway>
    {
        /**
         * Columns are bound by their header text. `processRow` reads them through `getValue`
         * without passing the row.
         */
        private final ColDefString RX_BUS = ColString("Rx Bus");
        private final ColDefString RX_MSG_NAME = ColString("Rx Botschaft/Funktion");
        private final ColDefString TX_BUS = ColString("Tx Bus");
        private final ColDefString TX_MSG_NAME = ColString("Tx Botschaft/Funktion");

        Gateway Gateway;

        @Override
        protected boolean processSheet(Sheet sheet)
        {
            // The first `EcuInstance` in the model becomes the gateway ECU.
            EcuInstance ecu = EbUtil.getFirst(SystemModel().getElementsByType(EcuInstance.class));

            List<CommunicationCluster> communicationCluster = SystemModel()
                    .getElementsByType(CommunicationCluster.class);

            // Clusters are keyed by short name. If two clusters share a name, the later one
            // replaces the earlier one in `put`.
            for (CommunicationCluster cluster : communicationCluster)
            {
                clusterMap.put(cluster.getShortName(), cluster);
            }

            // One `Gateway` is created per sheet run, in the `/Gateway` package, and every
            // accepted row adds its mapping to it.
            Gateway = new GatewayFactory()
                    .EcuInstance(EbUtil.unwrapSplitableObject(ecu))
                    .System(SystemModel().getSystem())
                    .ARPackage(SystemModel().getOrCreatePackage("/Gateway"))
                    .create();

            // Hands row iteration to `SheetDef` only after the cluster map and `Gateway` exist.
            return super.processSheet(sheet);
        }

        protected boolean processRow(Row row)
        {
            String rxMsgName = RX_MSG_NAME.getValue();
            String txMsgName = TX_MSG_NAME.getValue();

            PduTriggering targetPduTriggering = getPduTriggering(TX_BUS.getValue(), txMsgName);
            PduTriggering sourcePduTriggering = getPduTriggering(RX_BUS.getValue(), rxMsgName);

            // The target is checked first, so if both messages are missing only the target error
            // is logged.
            if (targetPduTriggering == null)
            {
                Log.get().Error("Target Message does not exist : '%s/%s'", TX_BUS.getValue(), txMsgName);
            }
            else if (sourcePduTriggering == null)
            {
                Log.get().Error("Source Message does not exist : '%s/%s'", RX_BUS.getValue(), rxMsgName);
            }
            else
            {
                Log.get()
                        .Info("Creating Message Routing for : '%s' to '%s'", sourcePduTriggering,
                                targetPduTriggering);

                // The source triggering is set directly, but the target has to be wrapped in a
                // `TargetIPduRef` before the mapping can hold it.
                IPduMapping m_ArIPduMapping = Autosar40Factory.eINSTANCE.createIPduMapping();
                TargetIPduRef targetIPduRef = Autosar40Factory.eINSTANCE.createTargetIPduRef();

                m_ArIPduMapping.setSourceIPdu(sourcePduTriggering);
                m_ArIPduMapping.setTargetIPdu(targetIPduRef);

                targetIPduRef.setTargetIPdu(targetPduTriggering);

                Gateway.getIPduMappings().add(m_ArIPduMapping);
            }
            // Returns true even after a logged error, so later rows are still processed.
            return true;
        }

    }

    /**
     * Returns the first `PduTriggering` in the named cluster whose `IPdu` short name contains
     * `messageName`. Returns null if none matches. Because this is a substring test, "Msg1" also
     * matches "Msg10_Rx", and the element order from `EbUtil` decides which one wins.
     */
    PduTriggering getPduTriggering(String clusterName, String messageName)
    {
        CommunicationCluster cluster = clusterMap.get(clusterName);

        for (PduTriggering pduTriggering : EbUtil.getElementsByType(cluster, PduTriggering.class))
        {
            if (pduTriggering.getIPdu().getShortName().contains(messageName))
            {
                return pduTriggering;
            }
        }
        return null;
    }

    /**
     * Maps endianness text to `ByteOrderEnum`. For example, "BIG_ENDIAN" becomes
     * `MOST_SIGNIFICANT_BYTE_FIRST`. `LinkedHashMap` keeps insertion order.
     */
    private static final Map<String, ByteOrderEnum> EndiannessMapping = new LinkedHashMap<>();

    static
    {
        EndiannessMapping.put("OPAQUE", ByteOrderEnum.OPAQUE);
        EndiannessMapping.put("BIG_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
        EndiannessMapping.put("LITTLE_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
    }

    /**
     * Rounds to ten decimal places. For example, 0.12345678901234 × 1e10 = 1234567890.1234, which
     * rounds to 1234567890 and divides back to 0.123456789.
     */
    double roundDouble(double value)
    {
        return Math.round(value * 10000000000.0) / 10000000000.0;
    }

    public String getName()
    {
        return this.getClass().getSimpleName();
    }

    public String getVersion()
    {
        return "0.0.142 B567464";
    }
}
