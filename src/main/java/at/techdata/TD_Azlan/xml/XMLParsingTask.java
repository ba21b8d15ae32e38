/*
 * Downloads one URL off the main thread and turns the XML answer into a list of Parcelable models
 * built by reflection. doInBackground reads the body as text and unpacks gzip when needed. If the
 * live read throws, it retries once, asking only for a cached copy, and returns null when both
 * attempts fail. onPostExecute then parses the text with the supplied XMLParser on the UI thread
 * and asks the callback for the element name, a fresh model per element and a date format. It
 * reports either the list or an error message.
 */
package at.techdata.TD_Azlan.xml;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XMLParsingTask extends AsyncTask<String, String, String> {

    private XMLTaskCompleted mCallback;
    private XMLParser parser;

    public  XMLParsingTask(XMLTaskCompleted callback, XMLParser parser){
        this.mCallback = callback;
        this.parser = parser;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... uri) {

        boolean received = false;
        String responseString = null;

        try {

            URL url = new URL(uri[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            try {

                // A two-byte pushback buffer lets the gzip signature be peeked and then returned,
                // so the chosen reader still starts at the first byte.
                PushbackInputStream pb = new PushbackInputStream(urlConnection.getInputStream(), 2);
                byte[] signature = new byte[2];
                // Only the bytes actually read go back: an empty answer stays empty.
                int read = pb.read( signature );
                if ( read > 0 )
                    pb.unread( signature, 0, read );

                // gzip magic bytes decide whether the stream must be decompressed
                BufferedReader reader;
                // A short first read leaves the unfilled signature bytes at zero, so a body under
                // two bytes is read as plain text.
                if ( signature[ 0 ] == (byte) 0x1f && signature[ 1 ] == (byte) 0x8b )
                    reader = new BufferedReader(new InputStreamReader(new GZIPInputStream( pb ), "UTF-8"));
                else
                    reader = new BufferedReader(new InputStreamReader( pb, "UTF-8" ));

                StringBuilder sb = new StringBuilder();

                String line;
                String lineFeed = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(lineFeed);
                }

                responseString = sb.toString();

                // This is set only after the whole body was read; any caught exception before it
                // sends control to the cache fallback.
                received = true;
            } finally{
                urlConnection.disconnect();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // fall back to the cached response when the live request failed
        if ( ! received )
        {
            try {
                URL url = new URL(uri[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // This asks for a stored response only; the fallback reads it with the platform's
                // default charset and without the gzip check.
                urlConnection.addRequestProperty("Cache-Control", "only-if-cached");

                try {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    StringBuilder sb = new StringBuilder();
                    String line;
                    String lineFeed = System.getProperty("line.separator");
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append(lineFeed);
                    }

                    responseString = sb.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return responseString;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(String result) {
        if (this.mCallback == null){
            Log.e("XML", "No callback defined.");
            return;
        }

        if (result == null || result.length() == 0) {
            Log.e("XML", "No XML data received.");
            this.mCallback.onError("Keine Daten empfangen!");
            return;
        }

        Document doc = parser.getDomElement(result);

        if (doc == null) {
            Log.e("XML", "Invalid XML data received. " + result);
            this.mCallback.onError("Fehlerhafte Daten empfangen!");
            return;
        }

        // getElementsByTagName searches the whole tree in document order, so every matching
        // element at any depth becomes one model; no match gives an empty list, which is reported
        // as success.
        NodeList nl = doc.getElementsByTagName(this.mCallback.onGetRootElement());
        ArrayList<Parcelable> dataArray = new ArrayList<Parcelable>();

        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);

            // The callback must return a new instance on each call, since every one is added to
            // the list.
            Parcelable dataItem = this.mCallback.onGetDataModel();

            Node current = e.getFirstChild();

            // map each child element onto the public field of the same name
            while (current != null) {
                // Errors are caught per child, so one bad field leaves the rest of the item
                // intact.
                try {

                    // getField finds only public fields, inherited ones included. Whitespace
                    // between tags arrives as a text node named #text, which has no field, so it
                    // is logged and skipped.
                    Field field = dataItem.getClass().getField(current.getNodeName());

                    if (field.getType() == String.class) {
                        // The value is fetched by field name from e, the enclosing element, rather
                        // than from current.
                        field.set(dataItem, parser.getValue(e, field.getName()));
                    }

                    if (field.getType() == Date.class) {
                        // The pattern comes from the callback each time; an unparseable date
                        // throws ParseException and leaves the field unset.
                        DateFormat formatter = new SimpleDateFormat(this.mCallback.onGetDateFormat());
                        field.set(dataItem, formatter.parse(parser.getValue(e, field.getName())));
                    }

                    // Only boxed Integer fields match here; a primitive int field is never set.
                    if (field.getType() == Integer.class) {
                        field.set(dataItem, Integer.parseInt(parser.getValue(e, field.getName())));
                    }
                } catch (NoSuchFieldException e1) {
                    Log.d("XML", "Class field not found: " + current.getNodeName());
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                } catch (NumberFormatException e1) {
                    // an empty or non-numeric value leaves the Integer field null
                    e1.printStackTrace();
                }
                current = current.getNextSibling();
            }

            // The item is added even when no child matched a field.
            dataArray.add(dataItem);
        }

        this.mCallback.onTaskComplete(dataArray);

    }


}
