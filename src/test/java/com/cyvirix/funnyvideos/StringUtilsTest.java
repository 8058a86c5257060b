/*
 * Checks one result from each StringUtils helper, using a real RecyclerView and Robolectric's
 * platform XmlPullParser as inputs.
 */
package com.cyvirix.funnyvideos;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import util.text.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void helpersReturnWhatTheirCommentsSay() throws Exception {
        assertEquals(11f, StringUtils.scaleValue(5, 1, 2, 3), 0f);
        // Each null argument is written as the text "null", as string concatenation does.
        assertEquals("nullnull", StringUtils.concatStrings(null, null));
        // With no adapter and no children, a RecyclerView counts 0 whichever count the helper
        // reads.
        assertEquals("items: 0", StringUtils.appendViewSize(new RecyclerView(RuntimeEnvironment.getApplication()),
                StringUtils.newBuilder("items: ")));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        String text = StringUtils.appendPositionDescription(parser, StringUtils.newBuilder("at "), " bad");
        // The expected text is built from the parser's own position description, so the check does
        // not depend on that description's format.
        assertEquals("at " + parser.getPositionDescription() + " bad", text);
    }
}
