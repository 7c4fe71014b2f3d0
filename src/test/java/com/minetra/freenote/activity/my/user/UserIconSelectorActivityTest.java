/*
 * Robolectric test for changing the avatar while signed in. It answers the gallery pick, confirms
 * the crop, and checks the result in three places. The session icon is a "clip_" file under the
 * app's files dir, the server account's "Icon" holds the same path, and the my tab's header shows
 * the same pixels. LoginActivityTest supplies the application setup, the signed-in main screen and
 * the teardown.
 */
package com.minetra.freenote.activity.my.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.home.NewNoteMediaTest;
import com.minetra.freenote.activity.login.LoginActivityTest;
import com.minetra.freenote.activity.my.MyTab;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.view.clip.ClipImageActivity;
import com.sf.jiduoduo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import notes.server.NotesServer;

/** The my tab's header icon, signed in: the avatar screen, a picture from the gallery, cropped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserIconSelectorActivityTest {

    @After
    public void forget() throws Exception {
        // Ends the simulated process that useThisApplication and signedInMain set up.
        LoginActivityTest.endProcess();
    }

    @Test
    public void aSignedInUserPicksACroppedAvatarThatTheMyTabShowsAndTheServerKeeps() throws Exception {
        LoginActivityTest.useThisApplication();
        NotesServer server = NotesServer.start();
        Activity main = LoginActivityTest.signedInMain(server);
        MyTab.forgetStarted();

        main.findViewById(R.id.header_icon).performClick();
        Activity avatar = MyTab.open(main, UserIconSelectorActivity.class.getName());
        // Tapping the change-icon control is answered with a gallery picture, which leads on to
        // the crop screen.
        NewNoteMediaTest.answerGallery(avatar, R.id.user_icon_change);
        Activity clip = MyTab.next(ClipImageActivity.class.getName());
        // The confirm button on the crop screen is found by its text.
        StartProgram.findText(clip.getWindow().getDecorView(), "确定").performClick();
        MyTab.back(clip, avatar);
        StartProgram.shot(avatar, "avatar");

        String icon = (String) UserSession.getInstance().getUser().getDetail().getIcon();
        // The failure message is the path itself; the crop is saved in the files dir under a
        // "clip_" name.
        assertTrue(icon, icon.startsWith(avatar.getFilesDir().getPath() + "/clip_"));
        assertEquals(icon, server.store().account(LoginActivityTest.PHONE).get("Icon").getAsString());

        avatar.finish();
        MyTab.back(avatar, main);
        // Leaving the my tab and coming back makes it show the header icon again.
        MyTab.tab(main, R.id.rb_home);
        MyTab.tab(main, R.id.rb_my);
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.header_icon)).getDrawable()).getBitmap();
        // sameAs compares pixels, so the header must show the decoded cropped file, not just any
        // bitmap.
        assertTrue("the my tab shows the cropped picture", shown.sameAs(BitmapFactory.decodeFile(icon)));
    }
}
