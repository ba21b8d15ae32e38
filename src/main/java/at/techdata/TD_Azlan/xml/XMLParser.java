/*
 * Wraps one callback. getXmlFromUrl hands the callback and this parser to a new XMLParsingTask,
 * which reports through onTaskComplete or onError. getDomElement turns downloaded text into a DOM
 * document, and getValue reads the text of a named child element out of it.
 */
package at.techdata.TD_Azlan.xml;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads an XML document from a URL in the background and reads it; the results go to the
 * XMLTaskCompleted callback on the UI thread.
 */
public class XMLParser {

    private XMLTaskCompleted mCallback;

    public XMLParser(XMLTaskCompleted callback) {
        this.mCallback = callback;
    }

    /**
     * Starts the download; the callback gets onTaskComplete or onError.
     */
    public void getXmlFromUrl(String url) {
        // Each call starts a new task, so one parser can run several loads, each reporting to the
        // same callback.
        new XMLParsingTask(mCallback, this).execute(url);
    }

    /**
     * Returns the parsed document, or null when the text is not well-formed XML.
     */
    public Document getDomElement(String xml) {
        try {
            InputSource is = new InputSource(new StringReader(xml));
            // A new factory with default settings on each call.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        } catch (ParserConfigurationException e) {
            Log.e("XML", e.getMessage());
        } catch (SAXException e) {
            Log.e("XML", e.getMessage());
        } catch (IOException e) {
            Log.e("XML", e.getMessage());
        }
        // Every kind of failure ends here, so callers must check for null.
        return null;
    }

    /**
     * Returns the text of the first element called name inside item, "" when there is none.
     */
    public String getValue(Element item, String name) {
        // getElementsByTagName searches all descendants in document order, not only direct
        // children, so a nested element of the same name can be the one found.
        NodeList nodes = item.getElementsByTagName(name);
        if (nodes.getLength() == 0) {
            return "";
        }
        // getTextContent joins the text of all descendants. An empty element also gives "", so a
        // caller cannot tell it from a missing one.
        return nodes.item(0).getTextContent();
    }
}
