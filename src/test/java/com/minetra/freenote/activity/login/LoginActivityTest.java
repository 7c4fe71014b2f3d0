/*
 * Logs a new user in through the login screen while a NotesServer runs. It checks the phone and
 * code rules, that the two agreement links open the right pages, and that a login lasts through a
 * simulated restart until logout from the settings screen. The public static helpers run sign-in
 * and the process lifecycle. useThisApplication runs before the server starts. restart closes the
 * screens, resets AppState, starts the server, reruns the application's onCreate, then launches to
 * the main screen. logIn reads the code to type back from server.store() after asking for it.
 */
package com.minetra.freenote.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.minetra.freenote.AppState;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.session.UserSession;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import notes.server.NotesServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /**
     * The login screen's class name, as followTo expects it.
     */
    static final String LOGIN = "com.minetra.freenote.activity.login.LoginActivity";
    /**
     * An 11-digit number; the my tab shows it masked as 138****5678, the first three and last four
     * digits kept.
     */
    public static final String PHONE = "13812345678";

    /**
     * The instance started for each test; tests read the codes it issued from it.
     */
    NotesServer server;

    @Before
    public void serve() {
        useThisApplication();
        server = NotesServer.start();
    }

    /** utilcode keeps the first test's application (and its activity stack) unless told of this one. */
    public static void useThisApplication() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void forget() throws Exception {
        endProcess();
    }

    /** As when the process ends: the screens close, the notes stand-in stops, the app's singletons are forgotten. */
    public static void endProcess() throws Exception {
        closeAll();
        NotesServer.stop();
        AppState.reset();
    }

    /** Finishes the screens left open (utilcode's activity stack outlives a test otherwise). */
    public static void closeAll() throws Exception {
        // Loops over a copy of StartProgram.OPEN so the list can change as screens finish without
        // disturbing the loop; the idle lets the finishes complete.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : new java.util.ArrayList<>(StartProgram.OPEN)) {
            c.get().finish();
        }
        StartProgram.idle();
    }

    /** A restart: the screens close, the process forgets everything but what it stored, the app starts again. */
    public static Activity restart() throws Exception {
        closeAll();
        AppState.reset();
        NotesServer.start();
        ((FreenoteApplication) RuntimeEnvironment.getApplication()).onCreate();
        return StartProgram.followTo(StartProgram.launch(), StartProgram.MAIN);
    }

    /** From the my tab's header to the login screen, as a new user. */
    public static Activity openLogin(Activity main) throws Exception {
        // The header that opens login is on the my tab, which must be selected and idled first.
        main.findViewById(R.id.rb_my).performClick();
        StartProgram.idle();
        main.findViewById(R.id.header_icon).performClick();
        return StartProgram.followTo(main, LOGIN);
    }

    /** A new user up to the main screen, signed in from the my tab's header. */
    public static Activity signedInMain(NotesServer server) throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        logIn(openLogin(main), server, PHONE);
        return main;
    }

    /** Types the number, asks for a code and types the code the stand-in sent, ticks the agreement, logs in. */
    public static void logIn(Activity login, NotesServer server, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.input_phone_num)).setText(phone);
        // The code request runs in the background and needs the idle pass before the server holds
        // a code for the number.
        login.findViewById(R.id.get_vcode).performClick();
        StartProgram.idle();
        String code = server.store().verifyCode(phone);
        assertNotNull("the stand-in sent a code", code);
        ((EditText) login.findViewById(R.id.input_vcode_num)).setText(code);
        login.findViewById(R.id.activity_login_checkbox).performClick();
        // The login button's id comes from the com.jalbedor.lib resource class, not the app's own
        // R.
        login.findViewById(com.jalbedor.lib.R.id.login_btn).performClick();
        StartProgram.idle();
    }

    @Test
    public void newUserLogsInStaysLoggedInAfterRestartAndLogsOut() throws Exception {
        Activity main = StartProgram.newUserToMain(false);
        Activity login = openLogin(main);
        StartProgram.shot(login, "login");
        logIn(login, server, PHONE);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // back on the main screen, the my tab shows the user
        StartProgram.OPEN.get(StartProgram.OPEN.size() - 1).pause().resume();
        StartProgram.idle();
        TextView name = main.findViewById(com.jalbedor.lib.R.id.user_name);
        assertEquals("138****5678", name.getText().toString());

        // After the restart the masked number and the session's mobile number must still match
        // PHONE.
        main = restart();
        main.findViewById(R.id.rb_my).performClick();
        StartProgram.idle();
        name = main.findViewById(com.jalbedor.lib.R.id.user_name);
        assertEquals("138****5678", name.getText().toString());
        assertEquals(PHONE, UserSession.getInstance().getUser().getDetail().getMobile());

        // logout from the settings
        main.findViewById(R.id.sun_moon_icon_btn).performClick();
        Activity settings = StartProgram.followTo(main, "com.minetra.freenote.activity.my.settings.SettingActivity");
        TextView logout = settings.findViewById(R.id.login_out_btn);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        // Logging out leads back to the login screen and ends the session.
        StartProgram.followTo(settings, LOGIN);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void theAgreementLinksOpenTheAgreementAndThePrivacyPage() throws Exception {
        Activity login = openLogin(StartProgram.newUserToMain(false));
        TextView text = login.findViewById(R.id.privacy_text);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // Exactly two clickable spans, clicked in text order. Each click records a start of
        // CommonWebViewActivity whose url extra is collected, and the two URLs must be the user
        // agreement and then the privacy page under ServerConfig.url().
        android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (android.text.style.ClickableSpan link : links) {
            link.onClick(text);
            android.content.Intent page = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            assertEquals("com.minetra.freenote.activity.home.CommonWebViewActivity", page.getComponent().getClassName());
            urls.add(page.getStringExtra("url"));
        }
        String base = com.minetra.freenote.support.ServerConfig.url();
        assertEquals(java.util.Arrays.asList(base + "content/agreement/user_agreement.html",
                base + "content/agreement/privacy_agreement.html"), urls);
    }

    @Test
    public void tenDigitNumberAndEmptyCodeAreRefused() throws Exception {
        Activity login = openLogin(StartProgram.newUserToMain(false));
        EditText phone = login.findViewById(R.id.input_phone_num);
        // Ten digits: the server issues no code, and login is refused with the invalid-number
        // toast without any idle.
        phone.setText("1381234567");
        login.findViewById(R.id.get_vcode).performClick();
        StartProgram.idle();
        assertNull("no code for 10 digits", server.store().verifyCode("1381234567"));
        login.findViewById(com.jalbedor.lib.R.id.login_btn).performClick();
        assertEquals("无效手机号", ShadowToast.getTextOfLatestToast());

        // A valid number with the code field left empty and the agreement ticked: refused with the
        // wrong-code toast, the screen stays open and no session starts.
        phone.setText(PHONE);
        login.findViewById(R.id.activity_login_checkbox).performClick();
        login.findViewById(com.jalbedor.lib.R.id.login_btn).performClick();
        StartProgram.idle();
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
