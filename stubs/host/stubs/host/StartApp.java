/*
 * The start command's runner, with Robolectric as the Android host (README, "Start"):
 * starts the manifest's launcher activity, lets the main looper and real time run (the app's
 * requests go to the content server stand-in), grants what a screen asks for, starts each
 * activity that a screen starts, and on each screen prints what it shows and writes
 * target/screens/NN-<Activity>.png. A screen other than the launcher that stays put gets its
 * clickable views clicked in turn (the guidance screen's language choice). It ends when
 * MainActivity has shown for a few seconds and each of its tabs has been tapped and shown, or at
 * the time limit.
 */
package stubs.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String END = "MainActivity";
    private static final long STEP_MS = 100, SHOW_MS = 3000, END_MS = 6000, CLICK_MS = 2000, LIMIT_MS = 120000;
    private static final int WIDTH = 720, HEIGHT = 1280;
    private static final File SCREENS = new File("target/screens");
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<View> clicked = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles()) {
            old.delete();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityController<? extends Activity> current = open(resolve(launch));
        String launcher = current.get().getClass().getName();
        long begin = System.currentTimeMillis(), shown = begin, lastClick = 0;
        boolean reported = false;
        ShadowActivity.PermissionsRequest answered = null;
        String end = "the time limit of " + LIMIT_MS / 1000 + " s";
        try {
            while (System.currentTimeMillis() - begin < LIMIT_MS) {
                Thread.sleep(STEP_MS);
                // Robolectric's main looper runs only what it is told to run, so moving its clock
                // on by the same 100 ms just slept keeps posted and delayed work roughly in step
                // with real time, as a device's looper would run it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                Activity activity = current.get();
                long now = System.currentTimeMillis();
                // Unlike Android, Robolectric does not destroy an activity that called finish();
                // each finishing screen other than the current one is destroyed here, so its
                // onDestroy runs as it would on a device.
                for (ActivityController<? extends Activity> screen : screens) {
                    if (screen != current && screen.get().isFinishing() && !screen.get().isDestroyed()) {
                        screen.destroy();
                    }
                }

                // Where Android shows the user a dialog and may report denials, every requested
                // permission is granted at once and reported as granted; answered keeps one
                // request from being answered twice, since getLastRequestedPermission keeps giving
                // it.
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                if (asked != null && asked != answered) {
                    answered = asked;
                    System.out.println("  grants " + Arrays.toString(asked.requestedPermissions));
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    int[] results = new int[asked.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                }

                // Robolectric only records the intents passed to startActivity, so this loop
                // starts them itself; a permission request also shows up as a started intent with
                // the PERMISSIONS action and is skipped, since it is answered above.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && !PERMISSIONS.equals(next.getAction())) {
                    // An intent that no activity of this app answers is dropped with a note, where
                    // on a device another app might answer it or startActivity would throw.
                    if (resolve(next) == null) {
                        System.out.println("  (no activity here answers " + next + ")");
                        continue;
                    }
                    if (!reported) {
                        report(activity);
                    }
                    // Same order as Android: the old screen pauses before the new one is created
                    // and resumed, and it stops only after that.
                    ActivityController<? extends Activity> previous = current.pause();
                    current = open(next);
                    previous.stop();
                    shown = now;
                    reported = false;
                } else if (activity.isFinishing()) {
                    end = activity.getClass().getSimpleName() + " finished with no other screen";
                    break;
                } else if (!reported && now - shown >= (isEnd(activity) ? END_MS : SHOW_MS)) {
                    report(activity);
                    reported = true;
                    lastClick = now;
                    if (isEnd(activity)) {
                        visitTabs(activity);
                        end = "showing " + activity.getClass().getSimpleName();
                        break;
                    }
                } else if (reported && !activity.getClass().getName().equals(launcher) && now - lastClick >= CLICK_MS) {
                    View view = nextClickable(activity.getWindow().getDecorView());
                    if (view != null) {
                        System.out.println("  clicks " + describe(view));
                        clicked.add(view);
                        view.performClick();
                    }
                    lastClick = now;
                }
            }
        } catch (Throwable t) {
            end = "a crash: " + t;
            throw t;
        } finally {
            System.out.println("== ended on " + current.get().getClass().getName() + " after "
                    + (System.currentTimeMillis() - begin) / 1000 + " s: " + end);
        }
        assertTrue("the start did not reach " + END, isEnd(current.get()));
    }

    /** Names in the intent the app's activity that answers it; null if none does. */
    private static Intent resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + (screens.size() + 1) + " starts " + type.getName() + " " + intent.toUri(0));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup();
    }

    private static boolean isEnd(Activity activity) {
        return activity.getClass().getSimpleName().equals(END);
    }

    /** On the last screen, taps each of its other tabs in turn and shows it, as a user would. */
    private void visitTabs(Activity activity) throws Exception {
        TabWidget tabs = find(activity.getWindow().getDecorView());
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if (tabs.getChildTabViewAt(i).isSelected()) {
                continue;
            }
            System.out.println("  taps tab " + texts(tabs.getChildTabViewAt(i)));
            tabs.getChildTabViewAt(i).performClick();
            for (long waited = 0; waited < SHOW_MS; waited += STEP_MS) {
                Thread.sleep(STEP_MS);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            }
            report(activity, "-tab" + i);
        }
    }

    private static TabWidget find(View view) {
        if (view instanceof TabWidget) {
            return (TabWidget) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabWidget found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void report(Activity activity) throws Exception {
        report(activity, "");
    }

    /** Prints what the screen shows and writes its PNG. */
    private void report(Activity activity, String part) throws Exception {
        String name = activity.getClass().getSimpleName() + part;
        System.out.println("== screen " + screens.size() + ": " + name);
        View decor = activity.getWindow().getDecorView();
        print(decor);
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", screens.size(), name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture " + file);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TabWidget) {
            List<String> tabs = new ArrayList<>();
            for (int i = 0; i < ((TabWidget) view).getTabCount(); i++) {
                tabs.add(texts(((TabWidget) view).getChildTabViewAt(i)) + (((TabWidget) view).getChildTabViewAt(i).isSelected() ? " (selected)" : ""));
            }
            System.out.println("  tabs " + tabs);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView) {
            System.out.println("  " + describe(view));
        }
    }

    private static String describe(View view) {
        String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : view instanceof TextView
                ? "text" : view instanceof ImageView ? "image" : "view";
        String what = "";
        if (view instanceof TextView) {
            what = " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            what = drawable == null ? " (empty)" : " " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
        } else if (view instanceof ViewGroup) {
            what = " " + texts(view);
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        return kind + id + what;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join(" ", texts);
    }

    /** The first shown, clickable view in layout order that this run has not clicked yet. */
    private View nextClickable(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view.isClickable() && view.isEnabled() && !clicked.contains(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = nextClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
