/*
 * Sends three broadcasts to the app's own package after a new user reaches main: a push message,
 * then two FEEDBACK intents, one shown and one with clicked set to true. It checks that
 * MobclickAgent recorded freenote_xg_push_show and then freenote_xg_push_click, and nothing else
 * with that prefix.
 */
package com.minetra.freenote.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Push feedback broadcasts reach the manifest's FreenoteXGReceiver, which records them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreenoteXGReceiverTest {

    @After
    public void forget() throws Exception {
        AppState.reset();
    }

    @Test
    public void aShownAndAClickedNotificationAreRecordedAndATextMessageIsNot() throws Exception {
        StartProgram.newUserToMain(false);
        // Events from startup are dropped, so only these broadcasts can add to the list.
        MobclickAgent.events().clear();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        String feedback = "com.tencent.android.xg.vip.action.FEEDBACK";

        // setPackage limits delivery to this app. The PUSH_MESSAGE intent carries a text message,
        // and it must leave no freenote_xg_push event.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE")
                .setPackage(app).putExtra("content", "text"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(feedback).setPackage(app).putExtra("content", "shown"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(feedback).setPackage(app)
                .putExtra("content", "clicked").putExtra("clicked", true));
        // Broadcasts are delivered on the main looper, so idle() lets the receiver run before the
        // events are read.
        StartProgram.idle();

        List<String> push = new ArrayList<>();
        for (String event : MobclickAgent.events()) {
            if (event.startsWith("freenote_xg_push")) push.add(event);
        }
        // List equality also checks order, so show must be recorded before click.
        assertEquals(List.of("freenote_xg_push_show", "freenote_xg_push_click"), push);
    }
}
