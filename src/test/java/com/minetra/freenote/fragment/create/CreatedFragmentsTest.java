/*
 * Hosts FreenoteCreatedFragment and WorkCreatedFragment in a bare FragmentActivity, types a title
 * and text into each, and takes a camera shot for the work fragment through the shadow activity's
 * result path. It then posts a REFRESH event and reads TASK_BEAN directly to check both rows.
 * add() gives each fragment its TaskType under the "type" argument and attaches it at once, and
 * type() fills its two fields. The order matters: both fragments are filled and the camera result
 * is delivered before the event, because the rows are only checked after that event.
 */
package com.minetra.freenote.fragment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.TaskEditorsTest;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.TaskType;
import com.sf.jiduoduo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The create fragments, added by a host activity: title, text and a camera shot are saved to TASK_BEAN on the next event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatedFragmentsTest {

    /**
     * Clears the tasks this test stored, then the shared app state, so later title queries start
     * clean.
     */
    @After
    public void forget() throws Exception {
        TaskEditorsTest.forgetTasks();
        AppState.reset();
    }

    @Test
    public void bothCreateFragmentsSaveTheirTaskOnTheNextEvent() throws Exception {
        // Sets up the app and its database for a new user; the returned activity is not used,
        // since the fragments get their own host.
        StartProgram.newUserToMain(false);
        // nothing in the app hosts them: a bare activity does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment freenote = add(host, new FreenoteCreatedFragment(), TaskType.FREENOTE);
        Fragment work = add(host, new WorkCreatedFragment(), TaskType.WORK);
        type(freenote, "随手记", "今天天气不错");
        type(work, "周报", "周五交");

        // The camera button must start an ACTION_IMAGE_CAPTURE for result, and its EXTRA_OUTPUT
        // must be a content Uri under the app's FreenoteProvider authority.
        work.getView().findViewById(R.id.camera_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.sf.jiduoduo.FreenoteProvider", output.getAuthority());
        // The test answers with RESULT_OK and an empty Intent. With EXTRA_OUTPUT set, the camera
        // returns no data in the result itself.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // The rows are checked only after this event, and idle() first runs the work the event
        // queued on the main looper.
        EventBus.getDefault().post(PresenterFragment.RefreshEvent.REFRESH);
        StartProgram.idle();

        // The query filters on the two titles, so tasks from other tests do not count. ORDER BY
        // TITLE puts 周报 first, because SQLite compares the UTF-8 bytes, and 周 starts with E5 while
        // 随 starts with E9.
        try (Cursor rows = GreenDaoManager.getInstance().getDaoSession().getDatabase().rawQuery(
                "SELECT TITLE, CONTENT, IMAGE_LIST, TASK_TYPE FROM TASK_BEAN WHERE TITLE IN (?, ?) ORDER BY TITLE",
                new String[] {"周报", "随手记"})) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals("周报", rows.getString(0));
            assertEquals("周五交", rows.getString(1));
            // The message argument prints the stored IMAGE_LIST when it has no .jpg in it.
            assertTrue(rows.getString(2), rows.getString(2).contains(".jpg"));
            // TASK_TYPE is stored as the enum's numeric id, not its name.
            assertEquals(TaskType.WORK.id, rows.getInt(3));
            rows.moveToNext();
            assertEquals("随手记", rows.getString(0));
            assertEquals("今天天气不错", rows.getString(1));
        }
    }

    /**
     * The arguments must be set before the transaction. commitNow attaches the fragment at once,
     * so getView() is already non-null when type() runs. Both fragments go into
     * android.R.id.content.
     */
    private static Fragment add(FragmentActivity host, Fragment fragment, TaskType type) throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StartProgram.idle();
        return fragment;
    }

    /**
     * Needs the fragment's view, so it may only be called after add().
     */
    private static void type(Fragment fragment, String title, String content) {
        ((EditText) fragment.getView().findViewById(R.id.ctf_title)).setText(title);
        ((EditText) fragment.getView().findViewById(R.id.ctf_content)).setText(content);
    }
}
