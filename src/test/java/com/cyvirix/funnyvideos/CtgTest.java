/*
 * Checks the category screen's four buttons under Robolectric. Each button opens its page in order
 * and shows the interstitial without a toast, and a tap with no usable interstitial shows the
 * toast but still opens the page.
 */
package com.cyvirix.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CtgTest {

    @Test
    public void eachButtonOpensItsPageAndShowsTheLoadedInterstitial() {
        ctg screen = Robolectric.buildActivity(ctg.class).setup().get();
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        for (int n = 1; n <= 4; n++) {
            // getNextStartedActivity takes intents off a queue, so each pass reads the start
            // caused by its own click. Example: n = 3 clicks btn3 and expects page3.
            screen.findViewById(buttons[n - 1]).performClick();
            assertEquals("com.cyvirix.funnyvideos.page" + n,
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Shown, dismissed at once, and the dismissal loaded the next one.
            assertTrue(screen.interstitialAd.isAdLoaded());
            assertNull(ShadowToast.getLatestToast());
        }
    }

    @Test
    public void tapWithoutInterstitialToastsAndStillOpensThePage() {
        ctg screen = Robolectric.buildActivity(ctg.class).setup().get();
        // Destroying the ad leaves it not loaded, so the click takes the toast branch.
        screen.interstitialAd.destroy();
        screen.findViewById(R.id.btn3).performClick();
        assertEquals(page3.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Not Loaded yet.", ShadowToast.getTextOfLatestToast());
    }
}
