/*
 * Drives the calculator screen through Robolectric as a user would: each test starts the launcher
 * activity, picks spinner entries, types into the inputs cape1 and cape2, and reads the labels
 * capt1 to capt5 and the derived fields cape3 to cape5. Spinner choices take effect only after the
 * main looper is idled, while typed text is expected to update the outputs by the time setText
 * returns. MenuAndShareTest imports start and type and calls typed, so changes to these helpers
 * affect both test classes.
 */
package com.dormetro.capsulecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Jobs 1 to 9 and 15: the calculator screen, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /** Starts the manifest's launcher activity, as the host does. */
    static MainActivity start() throws Exception {
        // Resolving the launcher through the package manager checks that the manifest really
        // declares one; if it declares none, the intent is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dormetro.capsulecalc");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work the activity posted while starting, such as the first spinner selection and
        // the banner's load callback, before any test looks at the screen.
        idle();
        return (MainActivity) activity;
    }

    static void idle() {
        // Runs every task waiting on the main looper, so callbacks posted by a spinner selection
        // have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void choose(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks arrive through the main looper rather than inside
        // setSelection, so relabelling only shows after this idle.
        idle();
    }

    /** Starts the app, chooses calculation calc and types both inputs. */
    static MainActivity typed(int calc, String first, String second) throws Exception {
        MainActivity activity = start();
        // Positions as the tests use them: 0 radius and length, 1 radius and volume, 2 radius and
        // surface area, 3 length and circumference.
        choose(activity, R.id.choosecalcspinner, calc);
        type(activity, R.id.cape1, first);
        type(activity, R.id.cape2, second);
        return activity;
    }

    /**
     * Compares the labels with capt1 to capt5 in order; fewer than five labels throws
     * ArrayIndexOutOfBoundsException, and any extra labels are ignored.
     */
    private static void assertLabels(Activity activity, String... labels) {
        int[] ids = {R.id.capt1, R.id.capt2, R.id.capt3, R.id.capt4, R.id.capt5};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], text(activity, ids[i]));
        }
    }

    private static void assertNear(double expected, Activity activity, int id) {
        // Parses the shown text, so a non-numeric output fails with NumberFormatException; the
        // 1e-4 tolerance absorbs rounding when a value is solved backwards.
        assertEquals(expected, Double.parseDouble(text(activity, id)), 1e-4);
    }

    @Test
    public void startShowsTheScreenForTheFirstCalculationInMetres() throws Exception {
        MainActivity activity = start();

        assertEquals("Capsule Calculator", activity.getSupportActionBar().getTitle().toString());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.aboutmenu).getTitle().toString());
        Spinner calc = activity.findViewById(R.id.choosecalcspinner);
        assertEquals(4, calc.getCount());
        assertEquals("Length and circumference", calc.getItemAtPosition(3));
        assertEquals(6, ((Spinner) activity.findViewById(R.id.capsuleunitspinner)).getCount());
        assertLabels(activity, "Radius r (m)", "Length a (m)", "Circumference C (m)",
                "Volume V (cu.m)", "Surface area A (sq.m)");
        assertEquals(activity.formulaForRadius, text(activity, R.id.capsuleformula));
        assertEquals("Share", text(activity, R.id.capsuleshare));
        assertEquals("Clear", text(activity, R.id.capsuleclear));
    }

    @Test
    public void radiusAndLengthGiveTheOtherThreeAsTheUserTypes() throws Exception {
        MainActivity activity = typed(0, "1", "2");

        // With r = 1 and a = 2: C = 2πr = 6.2832, V = πr²(4r/3 + a) = π·10/3 = 10.4720, A = 2πr(2r
        // + a) = 8π = 25.1327.
        assertEquals("6.283185307179586", text(activity, R.id.cape3));
        assertEquals("10.471975511965976", text(activity, R.id.cape4));
        assertEquals("25.132741228718345", text(activity, R.id.cape5));
    }

    @Test
    public void radiusAndVolumeGiveLength() throws Exception {
        // The volume is the one from r = 1, a = 2, so a = V/(πr²) − 4r/3 = 10/3 − 4/3 must give 2
        // back.
        MainActivity activity = typed(1, "1", "10.471975511965976");

        assertNear(2, activity, R.id.cape3);
        assertNear(6.2832, activity, R.id.cape4);
        assertNear(25.1327, activity, R.id.cape5);
    }

    @Test
    public void radiusAndSurfaceAreaGiveLength() throws Exception {
        // a = A/(2πr) − 2r = 4 − 2 = 2 recovers the same capsule.
        MainActivity activity = typed(2, "1", "25.132741228718345");

        assertNear(2, activity, R.id.cape3);
        assertNear(6.2832, activity, R.id.cape4);
        assertNear(10.4720, activity, R.id.cape5);
    }

    @Test
    public void lengthAndCircumferenceGiveRadius() throws Exception {
        // Length is typed first here, and r = C/(2π) = 1.
        MainActivity activity = typed(3, "2", "6.283185307179586");

        assertNear(1, activity, R.id.cape3);
        assertNear(10.4720, activity, R.id.cape4);
        assertNear(25.1327, activity, R.id.cape5);
    }

    @Test
    public void choosingACalculationRelabelsShowsItsFormulaAndEmptiesTheFields() throws Exception {
        MainActivity activity = typed(0, "1", "2");
        choose(activity, R.id.choosecalcspinner, 3);

        assertLabels(activity, "Length a (m)", "Circumference C (m)", "Radius r (m)",
                "Volume V (cu.m)", "Surface area A (sq.m)");
        assertEquals(activity.formulaForCircumference, text(activity, R.id.capsuleformula));
        for (int id : new int[] {R.id.cape1, R.id.cape2, R.id.cape3, R.id.cape4, R.id.cape5}) {
            assertEquals("", text(activity, id));
        }
    }

    @Test
    public void choosingACalculationKeepsTheChosenUnit() throws Exception {
        MainActivity activity = start();
        // Position 4 is feet; choosing a calculation afterwards must keep "ft" in every label
        // rather than reset to metres.
        choose(activity, R.id.capsuleunitspinner, 4);
        choose(activity, R.id.choosecalcspinner, 2);

        assertLabels(activity, "Radius r (ft)", "Surface area A (sq.ft)", "Length a (ft)",
                "Circumference C (ft)", "Volume V (cu.ft)");
    }

    @Test
    public void choosingAUnitRelabelsAndKeepsTheNumbers() throws Exception {
        MainActivity activity = typed(0, "1", "2");
        // Position 3 is inches; the typed and derived numbers stay as they were, not converted.
        choose(activity, R.id.capsuleunitspinner, 3);

        assertLabels(activity, "Radius r (in)", "Length a (in)", "Circumference C (in)",
                "Volume V (cu.in)", "Surface area A (sq.in)");
        assertEquals("1", text(activity, R.id.cape1));
        assertEquals("6.283185307179586", text(activity, R.id.cape3));
    }

    @Test
    public void aLoneDotBecomesZeroDotAndAnEmptyInputEmptiesTheOutputs() throws Exception {
        MainActivity activity = start();
        type(activity, R.id.cape1, ".");
        type(activity, R.id.cape2, ".");
        assertEquals("0.", text(activity, R.id.cape1));
        assertEquals("0.", text(activity, R.id.cape2));

        type(activity, R.id.cape1, "1");
        type(activity, R.id.cape2, "2");
        // Emptying either input must empty the derived fields rather than leave stale results.
        type(activity, R.id.cape2, "");
        assertEquals("", text(activity, R.id.cape3));
        type(activity, R.id.cape2, "2");
        type(activity, R.id.cape1, "");
        assertEquals("", text(activity, R.id.cape4));
    }

    @Test
    public void clearEmptiesTheFieldsAndKeepsTheLabels() throws Exception {
        MainActivity activity = typed(0, "1", "2");
        activity.findViewById(R.id.capsuleclear).performClick();

        for (int id : new int[] {R.id.cape1, R.id.cape2, R.id.cape3, R.id.cape4, R.id.cape5}) {
            assertEquals("", text(activity, id));
        }
        assertEquals("Radius r (m)", text(activity, R.id.capt1));
    }

    @Test
    public void theBannerIsHiddenAfterItsLoadFails() throws Exception {
        MainActivity activity = start();
        // The banner stays in the layout: AdView's loadAd reports each load to its listener as
        // failed with no fill, and the activity is expected to set the view to GONE.
        View banner = activity.findViewById(R.id.adView);

        assertNotNull(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
