/*
 * Small static helpers for building strings: plain concatenations of strings and numbers, a linear
 * scaling formula, and appends onto a caller's StringBuilder that return its full contents.
 * WallpaperTarget uses concatStrings for file names.
 */
package util.text;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static float scaleValue(float a, float b, float c, float d) {
        // Subtracts b, scales by c and adds d, so scaleValue(5, 2, 3, 1) gives (5 - 2) * 3 + 1 =
        // 10.
        return ((a - b) * c) + d;
    }

    /**
     * Appends the number of child views currently attached and returns everything in the builder,
     * including any earlier text.
     */
    public static String appendViewSize(RecyclerView view, StringBuilder builder) {
        builder.append(view.getChildCount());
        return builder.toString();
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatFragment(String prev, Fragment fragment, String suffix) {
        return prev + fragment + suffix;
    }

    public static String concatStrings(String zero, String one) {
        return zero + one;
    }

    public static String concatThreeStrings(String zero, String one, String two) {
        return zero + one + two;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String message) {
        builder.append(parser.getPositionDescription());
        builder.append(message);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String message) {
        return new StringBuilder().append(message);
    }


}
