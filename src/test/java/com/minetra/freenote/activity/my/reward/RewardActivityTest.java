/*
 * Drives the task centre reached from the my tab, where signing in and doing tasks earn points,
 * against a local notes server started before each test. Most tests log a new user in through
 * LoginActivityTest helpers, open the task centre, do one task, and check both the points text and
 * the RewardManager score. Screens opened for a result do not hand it back on their own here, so
 * returnResult passes each finished screen's result to the task centre. WeChat is replaced by a
 * proxy, and a trip to the market is simulated with a pause and resume.
 */
package com.minetra.freenote.activity.my.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.login.LoginActivityTest;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.manager.RewardManager;
import com.minetra.freenote.view.SelectButton;
import com.sf.jiduoduo.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import notes.server.NotesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardActivityTest {

    static final String REWARD = "com.minetra.freenote.activity.my.reward.RewardActivity";

    /**
     * This is the running server, kept so that tests can log in against it and read what it
     * received.
     */
    NotesServer server;

    @Before
    public void serve() {
        // Setup and teardown go through LoginActivityTest rather than MyTab, because these tests
        // log in and one of them restarts the app.
        LoginActivityTest.useThisApplication();
        server = NotesServer.start();
    }

    @After
    public void forget() throws Exception {
        LoginActivityTest.endProcess();
    }

    /** A new user who logs in and opens the task centre from the my tab. */
    Activity loggedInTaskCentre() throws Exception {
        return openTaskCentre(LoginActivityTest.signedInMain(server));
    }

    /**
     * The method is static so the restart test can reopen the task centre from the new main
     * screen.
     */
    static Activity openTaskCentre(Activity main) throws Exception {
        main.findViewById(R.id.rb_my).performClick();
        StartProgram.idle();
        main.findViewById(R.id.my_reward).performClick();
        return StartProgram.followTo(main, REWARD);
    }

    /**
     * Points are read as the shown text, so the tests compare against strings such as "0".
     */
    static String points(Activity reward) {
        return ((TextView) reward.findViewById(R.id.reward_num)).getText().toString();
    }

    /** Hands the result of a finished screen back to the one that asked for it, as Android does. */
    static void returnResult(Activity from, Activity to, int requestCode) {
        // The intent comes from the next for-result start recorded on TO, so each call consumes
        // one such entry and must match the start it answers. The result code and data come from
        // FROM's finish.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Unlike MyTab.controller, this fails the test instead of returning null when the activity is
     * not open.
     */
    static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : StartProgram.OPEN) {
            if (c.get() == activity) return c;
        }
        throw new AssertionError("not open: " + activity);
    }

    @Test
    public void signsInOnceADayAndPointsSurviveARestart() throws Exception {
        Activity reward = loggedInTaskCentre();
        assertEquals("0", points(reward));
        TextView sign = reward.findViewById(R.id.reward_sign_btn);
        assertEquals("立即签到", sign.getText().toString());
        sign.performClick();
        StartProgram.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        StartProgram.idle();
        // getSignReward(1) is the first day's reward. A new user starting at 0 points therefore
        // shows exactly that amount after one sign-in.
        int dayReward = RewardManager.getInstance().getSignReward(1);
        assertEquals("" + dayReward, points(reward));
        assertEquals("已签到", sign.getText().toString());
        StartProgram.shot(reward, "task-centre");

        // A second tap on the same day changes neither the shown points nor the stored score.
        sign.performClick(); // the same day again
        StartProgram.idle();
        assertEquals("" + dayReward, points(reward));
        assertEquals(dayReward, RewardManager.getInstance().getScore());

        // restart returns a new main screen. Points shown there prove the score was stored, not
        // only held in the old screen.
        Activity main = LoginActivityTest.restart();
        assertEquals("" + dayReward, points(openTaskCentre(main)));
    }

    @Test
    public void theEighthSignInStartsTheWeekAgainWithNoDayChecked() throws Exception {
        Activity main = LoginActivityTest.signedInMain(server);
        // With seven days already signed, day 7 shows checked. The next sign-in wraps to a new
        // week, so all seven days end up unchecked.
        RewardManager.getInstance().setSignDays(7);
        Activity reward = openTaskCentre(main);
        int[] days = {R.id.reward_1, R.id.reward_2, R.id.reward_3, R.id.reward_4, R.id.reward_5, R.id.reward_6, R.id.reward_7};
        assertTrue(((SelectButton) reward.findViewById(R.id.reward_7)).isChecked());
        reward.findViewById(R.id.reward_sign_btn).performClick();
        StartProgram.idle();
        ShadowDialog.getLatestDialog().dismiss();
        StartProgram.idle();
        for (int day : days) {
            assertFalse(((SelectButton) reward.findViewById(day)).isChecked());
        }
    }

    @Test
    public void loggedOutSignInOpensLogin() throws Exception {
        // Without logging in, the sign button offers to log in instead. Tapping it starts the
        // login screen and awards no points.
        Activity reward = openTaskCentre(StartProgram.newUserToMain(false));
        TextView sign = reward.findViewById(R.id.reward_sign_btn);
        assertEquals("登陆", sign.getText().toString());
        sign.performClick();
        StartProgram.followTo(reward, "com.minetra.freenote.activity.login.LoginActivity");
        assertEquals(0, RewardManager.getInstance().getScore());
    }

    @Test
    public void aNoteWrittenFromTheNoteTaskEarnsItsPoints() throws Exception {
        Activity reward = loggedInTaskCentre();
        reward.findViewById(R.id.reward_note_container).performClick();
        Activity editor = StartProgram.followTo(reward, "com.minetra.freenote.activity.home.NewNoteActivity");
        // The rich editor builds its EditText children itself, so the test types into the first
        // one found depth-first.
        EditText text = firstEditText(editor.findViewById(R.id.rich_editor));
        assertNotNull(text);
        text.setText("今天的任务笔记");
        StartProgram.idle();
        editor.onBackPressed();
        StartProgram.idle();
        assertTrue(editor.isFinishing());
        // The back press saves and finishes the editor. Handing its result to the task centre then
        // adds the note task's 2 points.
        returnResult(editor, reward, 200);
        StartProgram.idle();
        assertEquals("2", points(reward));
        assertEquals("+2积分(2)", ((TextView) reward.findViewById(R.id.note_reward)).getText().toString());
    }

    @Test
    public void theShareScreenHandsARequestToWeChat() throws Exception {
        Activity reward = loggedInTaskCentre();
        final List<BaseReq> sent = new ArrayList<>();
        // The app's WeChat API is replaced by a proxy. It records each sendReq and answers true;
        // any other method returning boolean answers false, and all others return null.
        FreenoteApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        reward.findViewById(R.id.reward_share_container).performClick();
        Activity share = StartProgram.followTo(reward, "com.minetra.freenote.activity.my.settings.ShareActivity");
        share.findViewById(R.id.share_haoyou).performClick();
        assertEquals(1, sent.size());
        // share_haoyou sends one request to a chat session (WXSceneSession), and that request
        // carries thumbnail data.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertNotNull(req.message.thumbData);
        // The pause and resume simulate leaving for WeChat and coming back. share_back then
        // finishes the share screen, and its result gives the share task 2 points.
        controllerOf(share).pause().resume(); // over to WeChat and back
        share.findViewById(R.id.share_back).performClick();
        StartProgram.idle();
        returnResult(share, reward, 201);
        assertEquals("2", points(reward));
    }

    @Test
    public void aSuggestionFromTheTaskCentreEarnsItsPoints() throws Exception {
        Activity reward = loggedInTaskCentre();
        reward.findViewById(R.id.reward_sug_container).performClick();
        Activity suggestion = StartProgram.followTo(reward, "com.minetra.freenote.activity.my.about.SuggestionActivity");
        ((EditText) suggestion.findViewById(R.id.suggestion_content)).setText("希望增加夜间提醒");
        suggestion.findViewById(R.id.suggestion_submit).performClick();
        StartProgram.idle();
        assertTrue(suggestion.isFinishing());
        // The suggestion reached the server before its result is handed back and earns 3 points.
        assertEquals(1, server.store().feedback().size());
        returnResult(suggestion, reward, 202);
        assertEquals("3", points(reward));
        assertEquals("+3积分(2)", ((TextView) reward.findViewById(R.id.sug_reward)).getText().toString());
    }

    @Test
    public void commentingInTheMarketEarnsItsPointsOnce() throws Exception {
        Activity reward = loggedInTaskCentre();
        reward.findViewById(R.id.reward_comment_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment).performClick();
        // The dialog's comment button starts a VIEW intent toward the market. On resuming
        // afterwards, the comment task adds 15 points and its row reads as done.
        assertEquals("android.intent.action.VIEW", shadowOf(reward.getApplication()).getNextStartedActivity().getAction());
        controllerOf(reward).pause().resume(); // over to the market and back
        StartProgram.idle();
        assertEquals(15, RewardManager.getInstance().getScore());
        assertEquals("15", points(reward));
        assertEquals("已完成", ((TextView) reward.findViewById(R.id.comment_reward)).getText().toString());
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, otherwise the first match
     * among its children in order, or null if there is none.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
