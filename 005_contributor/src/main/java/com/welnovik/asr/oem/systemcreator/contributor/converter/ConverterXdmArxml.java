/*
 * Converts each configured XDM file into an output XML file in four steps. The lines outside the
 * `<datamodel>` root are set aside. Macro text that would break XML parsing is escaped into a
 * temporary file, which is then parsed. `PackageDef` rebuilds the content into a new document
 * using the schema definitions loaded by `process`. The result is written with the escapes undone
 * and the set-aside lines put back. `process` must run before `readXml` does useful work, because
 * it reinitialises `m_SchemaDefinitions`. `validate` always succeeds, and path checks come from
 * the `PathIn`/`PathOut` annotations.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckCanWrite;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.xdm.PackageDef;
import com.welnovik.asr.oem.systemcreator.core.xdm.SchemaDefinitions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;

@Deprecated
@DocIsHidden
public class ConverterXdmArxml extends Converter
{
    SchemaDefinitions m_SchemaDefinitions = new SchemaDefinitions();

    public Xdms Xdms;

    /**
     * Each entry pairs an input path that must exist with an output path that must be writable.
     * Each path logs its value only after the base check passes.
     */
    public class Xdms extends ConfigValueList<Xdms.Xdm>
    {
        public class Xdm extends ConfigValueRecord
        {
            public PathIn PathIn;
            public PathOut PathOut;

            @ConfigValuePathCheckExists
            public class PathIn extends ConfigValuePath
            {
                @Override
                public boolean isValid()
                {
                    boolean valid = super.isValid();
                    if (valid)
                    {
                        Log.get().Info("Input Path : '%s'", this.getValue());
                    }
                    return valid;
                }
            }

            @ConfigValuePathCheckCanWrite
            public class PathOut extends ConfigValuePath
            {
                @Override
                public boolean isValid()
                {
                    boolean valid = super.isValid();
                    if (valid)
                    {
                        Log.get().Info("Output Path : '%s'", this.getValue());
                    }
                    return valid;
                }
            }
        }
    }

    public String getFileArgument()
    {
        return "XdmArxml";
    }

    public boolean validate()
    {
        return true;
    }

    public void process() throws IOException
    {
        // Schema definitions are recreated and initialised on every run, before any XDM is
        // converted.
        m_SchemaDefinitions = new SchemaDefinitions();
        m_SchemaDefinitions.init();

        readXml();
    }

    /**
     * Group 1 covers an attribute name and value up to `{%`, group 2 the text inside `{% %}`, and
     * group 3 the rest up to the closing quote. For `a="{%m4_x("y")%}"`, group 2 is `m4_x("y")`,
     * and its inner quotes become `&quot;` so the attribute value stays closed.
     */
    private static Pattern PatternQuote = Pattern.compile("(\\w+=\".*?\\{%)(.*?)(%\\}.*?\")");
    /**
     * Both patterns match `m4_eval(` up to the first `)` after a `<` or `&`. Those characters are
     * escaped because a bare `<` or `&` is not legal XML text.
     */
    private static Pattern PatternLessThan = Pattern.compile("m4_eval\\(.*?<.*?\\)");
    private static Pattern PatternAmpersand = Pattern.compile("m4_eval\\(.*?&.*?\\)");

    public void readXml()
    {
        for (Xdms.Xdm xdm : Xdms.getAll())
        {
            List<String> preTexts = new ArrayList<>();
            List<String> postTexts = new ArrayList<>();

            File inputFile = xdm.PathIn.getValue();
            File outputFile = xdm.PathOut.getValue();
            // The temporary file sits next to the output file with `.tmp` appended.
            File tmpFile = new File(outputFile.getAbsoluteFile() + ".tmp");

            Log.get().Info("Starting XDM to EPC conversion : '%s'",
                    inputFile.getAbsolutePath());

            // Fills `preTexts` and `postTexts` with the lines found before and after the root
            // element. `postProcessDoc` restores them.
            Document docIn = preProcessXml(inputFile, tmpFile, preTexts, postTexts);
            Document docOut = XmlUtil.createXmlDocument();

            PackageDef arPackage = new PackageDef();
            arPackage.process(docIn, docOut, this.m_SchemaDefinitions);

            String doc = XmlUtil.writeXmlDocument(docOut);
            postProcessDoc(outputFile, doc, preTexts, postTexts);

            // The temporary file is kept when debug logging is on.
            if (!Log.get().isDebug())
            {
                tmpFile.delete();
            }

            Log.get().Info("Finished XDM to EPC conversion : '%s'",
                    outputFile.getAbsolutePath());
        }
    }

    /**
     * Writes every non-blank line with `&quot;`, `&lt;`, `--&gt;` and the placeholder word
     * `ampersand` turned back into raw characters, so macro text reads as it did in the input.
     * Saved pre-root lines go right after each line starting with `<AUTOSAR`. If no line starts
     * that way, they are not written. Post-root lines go at the end of the file.
     */
    private void postProcessDoc(File outputFile, String doc, List<String> preTexts, List<String> postTexts)
    {
        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile.getAbsolutePath()));

            BufferedReader br = new BufferedReader(new StringReader(doc));
            String line;

            while ((line = br.readLine()) != null)
            {
                if (!line.trim().isEmpty())
                {
                    writer.write(line.replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("--&gt;", "-->")
                            .replaceAll("ampersand", "&") + "\n");

                    if (line.startsWith("<AUTOSAR"))
                    {
                        for (String pretext : preTexts)
                        {
                            if (!pretext.isEmpty())
                            {
                                writer.write(pretext + "\n");
                            }
                        }
                    }
                }
            }
            br.close();

            for (String postText : postTexts)
            {
                if (!postText.isEmpty())
                {
                    writer.write(postText + "\n");
                }
            }

            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Marks whether the scan is before, inside or after the `<datamodel>` root.
     */
    public enum Status
    {
        BeforeRoot, InRoot, AfterRoot;
    }

    /**
     * Scans the input line by line with `Status`. Lines before the root go to `preTexts`, except
     * that an XML declaration is normalised. Root lines get their macro text escaped and go to the
     * temporary file. Lines after `</datamodel>` go to `postTexts`. The temporary file is parsed
     * afterwards, even if writing it failed.
     */
    private Document preProcessXml(File inputFile, File outFile, List<String> preTexts, List<String> postTexts)
    {
        Status status = Status.BeforeRoot;
        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(outFile.getAbsolutePath()));
            BufferedReader br = new BufferedReader(new FileReader(inputFile));

            String line;
            while ((line = br.readLine()) != null)
            {
                if (status == Status.BeforeRoot)
                {
                    // Matches only when `<datamodel` begins the line, with no leading whitespace.
                    if (line.startsWith("<datamodel"))
                    {
                        status = Status.InRoot;
                        writer.append(line + "\n");
                        if (!preTexts.isEmpty())
                        {
                            Log.get().Info(
                                    "Moving non-xml lines in to root node to process as valid xml file : '%s' ",
                                    inputFile.getAbsolutePath());
                        }
                    }
                    else if (line.startsWith("<?xml"))
                    {
                        // Any declaration is replaced by a fixed version-only one. Text after the
                        // declaration on the same line is kept as a pre-root line, so `<?xml
                        // version="1.0"?>m4_x` keeps `m4_x`.
                        writer.append("<?xml version='1.0'?>\n");
                        String m4Macro = line.replaceAll("<\\?xml.*?\\?>", "").replaceAll(
                                "<\\?xml version=\"1.0\"\\?>",
                                "");
                        if (!m4Macro.isEmpty())
                        {
                            preTexts.add(m4Macro);
                        }
                    }
                    else
                    {
                        preTexts.add(line);
                    }
                }
                else if (status == Status.InRoot)
                {
                    // Only an exact `</datamodel>` line ends the root. This closing line still
                    // passes through the escaping below and into the temporary file.
                    if (line.equals("</datamodel>"))
                    {
                        status = Status.AfterRoot;
                    }

                    Matcher matchQuote = PatternQuote.matcher(line);
                    while (matchQuote.find())
                    {
                        // `replace` swaps every occurrence of the group text in the line, not only
                        // the matched spot.
                        line = line.replace(matchQuote.group(2), matchQuote.group(2).replace("\"", "&quot;"));
                    }

                    Matcher matchLessThan = PatternLessThan.matcher(line);
                    while (matchLessThan.find())
                    {
                        line = line.replace(matchLessThan.group(0), matchLessThan.group(0).replace("<", "&lt;"));
                    }

                    Matcher matchAmpersand = PatternAmpersand.matcher(line);
                    while (matchAmpersand.find())
                    {
                        // The word `ampersand` stands in for `&` until `postProcessDoc` turns it
                        // back.
                        line = line.replace(matchAmpersand.group(0),
                                matchAmpersand.group(0).replace("&", "ampersand"));
                    }
                    writer.append(line + "\n");
                }
                else
                {
                    // Lines after the root are set aside and appended after the converted
                    // document.
                    postTexts.add(line);
                }
            }
            writer.flush();
            writer.close();
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Parses the preprocessed temporary file rather than the original input.
        Document docIn = XmlUtil.createXmlDocument(outFile);

        return docIn;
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
