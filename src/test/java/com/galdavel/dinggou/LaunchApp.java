/*
 * Runs the app the way a launcher would, under Robolectric with native graphics on a 360x640 dp
 * xhdpi screen. launch finds the single MAIN/LAUNCHER activity in the manifest and builds it. It
 * accepts a first-run dialog if one shows, waits for the activity that screen starts and builds
 * MainActivity from that intent. texts walks a view tree for visible text, and the test prints it
 * and writes the decor view to a PNG; other tests reuse launch and texts.
 */
package com.galdavel.dinggou;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command: starts the backend stand-in, launches the manifest's MAIN/LAUNCHER activity as
 * Android does, follows the app to MainActivity, prints the texts on screen and writes a screenshot
 * (target/screenshots/MainActivity.png). Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void startBackend() {
        // start also sets the system properties the app reads, so it must run before Robolectric
        // creates the Application.
        System.out.println("backend stand-in at " + Backend.start().url());
    }

    /** Launches the app's launcher activity; confirms the first-run dialog; returns MainActivity once shown. */
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one activity must answer the launcher intent; none or several fails here.
        assertTrue("no launcher activity", found.size() == 1);
        // setClassName makes the intent explicit, naming the resolved activity.
        launcher.setClassName(app, found.get(0).activityInfo.name);
        // setup runs the activity through create, start, resume and visible, so the launcher
        // screen's own start logic runs.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // Only a dialog still showing is confirmed; tv_confirm is looked up among that dialog's
        // own views.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        // The launcher screen may move on only after a delay or a reply, so the looper is pumped
        // until something is started.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher activity started nothing", next);
        // MainActivity is built from the intent whatever component it names.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three seconds of wall-clock looper pumping let MainActivity's first requests come back
        // before its screen is read.
        long until = System.currentTimeMillis() + 3000;
        Backend.waitFor(() -> System.currentTimeMillis() > until);
        return main;
    }

    /** The texts of the visible TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add no blank line; buttons and edit fields are TextViews too, so their
        // text is listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth-first, children in index order, so the lines follow the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launch_showsMainActivity() throws Exception {
        MainActivity main = launch();
        View decor = main.getWindow().getDecorView();
        System.out.println("---- texts on screen ----\n" + texts(decor) + "-------------------------");
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the default folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "MainActivity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so quality 100 has no effect; a false return from compress fails
            // the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
