package com.minetra.freenote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.minetra.freenote.application.FreenoteApplication;
import com.sf.jiduoduo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import notes.server.NotesServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's start under Robolectric, its host: Robolectric creates the application class that the
 * manifest names, then this opens the manifest's launcher activity as Android does and writes a PNG of each
 * screen it reaches under target/start/, with the notes-server stand-in running on 127.0.0.1: a first-time
 * user (privacy dialog, guide, main screen, my tab, back), then a second start, online and offline.
 * Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = FreenoteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    static final File SCREENS = new File("target/start");

    /** Stops with the first class of the start path that is not in the build yet. */
    @BeforeClass
    public static void startPathIsInTheBuild() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")),
                StandardCharsets.UTF_8);
        List<String> names = new ArrayList<>();
        Matcher application = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        if (application.find()) names.add(application.group(1));
        Matcher launcher = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*"
                + "android.intent.category.LAUNCHER", Pattern.DOTALL).matcher(manifest);
        if (launcher.find()) names.add(launcher.group(1));
        for (String name : names) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new AssertionError("The start stops here: " + name
                        + " is not in the build yet (see the exclusion list in pom.xml)");
            }
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        NotesServer.start();
        try {
            firstStart();
            System.out.println("second start");
            Activity main = followTo(launch(), MAIN);
            shot(main, "06-second-start");
            main.finish();
            System.out.println("second start, network off");
            shadowOf(connectivity()).setActiveNetworkInfo(null);
            main = followTo(launch(), MAIN);
            shot(main, "07-second-start-offline");
            main.onBackPressed();
            main.onBackPressed();
            System.out.println("offline, back twice: main screen finished = " + main.isFinishing());
        } finally {
            NotesServer.stop();
        }
    }

    public static final String MAIN = "com.minetra.freenote.activity.MainActivity";

    /** A first-time user: privacy dialog, agree, the guide to its last page, its button, the main screen. */
    void firstStart() throws Exception {
        Activity main = newUserToMain(true);
        main.findViewById(R.id.rb_my).performClick();
        idle();
        shot(main, "04-main-my");
        main.findViewById(R.id.rb_home).performClick();
        idle();
        main.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        shot(exit.getWindow().getDecorView(), "05-exit-dialog");
        exit.onBackPressed();
        idle();
        main.onBackPressed();
        System.out.println("online, back twice: main screen finished = " + main.isFinishing());
    }

    /**
     * Opens the app as a first-time user does, up to the main screen: the privacy dialog (agreed), the
     * guide to its last page and its button. Tests start their jobs from here.
     */
    public static Activity newUserToMain(boolean shots) throws Exception {
        Activity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (shots) shot(privacy.getWindow().getDecorView(), "01-privacy-dialog");
        privacy.findViewById(R.id.privacy_agree).performClick();
        idle();
        ViewPager guide = splash.findViewById(100001);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        idle();
        if (shots) shot(splash, "02-guide-last-page");
        findText(splash.getWindow().getDecorView(), "立即体验").performClick();
        Activity main = followTo(splash, MAIN);
        if (shots) shot(main, "03-main-home");
        return main;
    }

    /** Opens the manifest's launcher activity as the launcher icon does. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        System.out.println("opened " + activity.getClass().getName());
        return activity;
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        idle();
        return controller.get();
    }

    /** Follows the activities that are started, from the given one, until one of the given class opens. */
    public static Activity followTo(Activity from, String className) throws Exception {
        Activity current = from;
        for (int i = 0; i < 5 && !current.getClass().getName().equals(className); i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && next.getComponent() == null) { // e.g. the home screen
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError(current.getClass().getName() + " opened nothing");
            current = open(next);
            System.out.println("opened " + current.getClass().getName());
        }
        return current;
    }

    /** Lets the main looper run, and the app's background work (database, server calls) deliver to it. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            // As Android does, an activity that finished is paused, stopped and destroyed.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(OPEN)) {
                if (controller.get().isFinishing()) {
                    OPEN.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
        }
    }

    public static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static File shot(Activity activity, String name) throws Exception {
        return shot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a window as a person would see it and writes it to target/start/NAME.png. */
    public static File shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        return file;
    }
}
