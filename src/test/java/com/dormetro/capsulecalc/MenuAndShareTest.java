/*
 * Checks the share button and the options menu by clicking them on a started MainActivity and
 * inspecting the intent it then starts, taken from Robolectric's record of started activities.
 * Each read removes that intent from the record, so a later read sees only what a later click
 * started.
 */
package com.dormetro.capsulecalc;

import static com.dormetro.capsulecalc.CalculatorTest.start;
import static com.dormetro.capsulecalc.CalculatorTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Jobs 10 to 14: sharing and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndShareTest {

    private static Intent chooser(MainActivity activity, String title) {
        // getNextStartedActivity removes the intent it returns; when nothing was started it
        // returns null and the next line throws NullPointerException.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, and that inner intent
        // is what gets returned.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    private static Intent menu(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        // Null when the click started nothing, which the share-result menu test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareButtonSharesTheDatedResult() throws Exception {
        MainActivity activity = CalculatorTest.typed(0, "1", "2");
        activity.findViewById(R.id.capsuleshare).performClick();

        Intent send = chooser(activity, "Share result via");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it indexes month_array directly: January, value 0,
        // picks the first entry.
        String month = activity.getResources().getStringArray(R.array.month_array)[now.get(Calendar.MONTH)];
        // Subject is the app name, then for example "<month> 05, <year> 9:07": two-digit day, one-
        // or two-digit hour, two-digit minute; only month and year are pinned.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).matches("Capsule Calculator - "
                + month + " \\d\\d, " + now.get(Calendar.YEAR) + " \\d{1,2}:\\d\\d"));
        // Body: the calculation's name, a blank line, both inputs, a blank line, the three outputs
        // with their labels, a blank line, then the store link.
        assertEquals("Radius and length\n\nRadius r (m) : 1\nLength a (m) : 2\n\n"
                + "Circumference C (m) : 6.283185307179586\nVolume V (cu.m) : 10.471975511965976\n"
                + "Surface area A (sq.m) : 25.132741228718345\n\n"
                + "https://play.google.com/store/apps/details?id=com.dormetro.capsulecalc",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareResultMenuSharesOnlyWhenBothInputsHoldText() throws Exception {
        MainActivity activity = start();
        type(activity, R.id.cape1, "1");
        // With only one input filled, the menu item starts nothing.
        assertNull(menu(activity, R.id.rsharemenu));

        type(activity, R.id.cape2, "2");
        shadowOf(activity).clickMenuItem(R.id.rsharemenu);
        chooser(activity, "Share result via");
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        Intent rate = menu(start(), R.id.ratemenu);

        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dormetro.capsulecalc", rate.getDataString());
    }

    @Test
    public void aboutOpensTheAboutScreen() throws Exception {
        Intent about = menu(start(), R.id.aboutmenu);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about layout's root is the first child of the content frame; its first two children
        // hold the title and the description.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Capsule Calculator", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(screen.getString(R.string.sharedetails_name),
                ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void shareAppSharesTheDescription() throws Exception {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.sharemenu);

        Intent send = chooser(activity, "Share app via");
        assertEquals(activity.getString(R.string.sharedetails_name), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Capsule Calculator", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreAppsOpensTheStoreSearch() throws Exception {
        Intent more = menu(start(), R.id.sparklemenu);

        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The search names a publisher, quoted because the name contains a space.
        assertEquals("market://search?q=pub:\"Example Studio\"", more.getDataString());
    }
}
