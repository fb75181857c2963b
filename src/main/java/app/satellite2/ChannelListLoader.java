/*
 * Parses an XML stream into SatelliteEntry objects, one for each "sat" element anywhere in the
 * document, reading its name and position attributes. Results build up in satellites in document
 * order and in positionsByName keyed by name. Parse, I/O and configuration errors are printed and
 * swallowed. Because the whole document is parsed before the loop, a failed parse adds no entries.
 */
package app.satellite2;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ChannelListLoader {

    public DocumentBuilder builder;
    public DocumentBuilderFactory builderFactory;
    /**
     * Never cleared, so calling parse twice appends a second copy of every entry.
     */
    public final List<SatelliteEntry> satellites = new ArrayList();
    /**
     * A repeated name keeps the position of its last sat element, while satellites keeps every
     * occurrence. A missing name is stored under the null key, which HashMap allows.
     */
    public final HashMap<String, String> positionsByName = new HashMap();

    public void parse(InputStream in) {
        try {
            this.builderFactory = DocumentBuilderFactory.newInstance();
            this.builder = this.builderFactory.newDocumentBuilder();
            Document doc = this.builder.parse(in, null);
            doc.getDocumentElement().normalize();
            NodeList satNodesList = doc.getElementsByTagName("sat");
            for (int i = 0; i < satNodesList.getLength(); i++) {
                NamedNodeMap attributes = satNodesList.item(i).getAttributes();
                Node xml_name = attributes.getNamedItem("name");
                String name = null;
                if (xml_name != null) {
                    name = xml_name.getNodeValue();
                }
                Node xml_pos = attributes.getNamedItem("position");
                // A missing position attribute leaves pos null, and the entry's position is then
                // null as well.
                String pos = null;
                if (xml_pos != null) {
                    pos = xml_pos.getNodeValue();
                }
                // The image path is the position plus ".png", so "19.2E" gives "19.2E.png", and a
                // missing position gives "null.png" through string concatenation.
                SatelliteEntry satelliteEntry = new SatelliteEntry(name, pos, pos + ".png");
                this.satellites.add(satelliteEntry);
                this.positionsByName.put(name, pos);
                Log.d("satelliteParser", satelliteEntry.name);
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

}
