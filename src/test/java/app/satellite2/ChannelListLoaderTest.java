/*
 * Feeds XML strings through ChannelListLoader.parse and reads the satellites list and the
 * positionsByName map that the loader fills.
 */
package app.satellite2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel files' parse. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListLoaderTest {

    ChannelListLoader parse(String xml) {
        ChannelListLoader loader = new ChannelListLoader();
        // The string is encoded as UTF-8 bytes so that the accented name reaches the parser
        // intact.
        loader.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return loader;
    }

    @Test
    public void parseKeepsSatRowsInOrderAndTheLastPositionOfAName() {
        // Only sat elements become rows, and the other element is skipped. A sat without a
        // position keeps a null position. A repeated name adds a second row, while the map keeps
        // the later position, 11804 V 27500.
        ChannelListLoader loader = parse("<satellites><sat name=\"Rai 1\" position=\"11766 H 27500\"/>"
                + "<other name=\"x\"/><sat name=\"Canal Algérie\"/><sat name=\"Rai 1\" position=\"11804 V 27500\"/></satellites>");
        assertEquals(3, loader.satellites.size());
        assertEquals("Rai 1", loader.satellites.get(0).name);
        assertEquals("11766 H 27500", loader.satellites.get(0).position);
        assertEquals("Canal Algérie", loader.satellites.get(1).name);
        assertNull(loader.satellites.get(1).position);
        assertEquals("11804 V 27500", loader.positionsByName.get("Rai 1"));
        // A malformed file gives no rows and no crash.
        assertTrue(parse("<satellites><sat name=\"Rai 1\" position=\"1\"/><sat name=").satellites.isEmpty());
    }
}
