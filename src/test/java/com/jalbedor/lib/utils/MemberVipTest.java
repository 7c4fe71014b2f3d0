/*
 * Opens the member centre for a signed-in user through VideoHelpAdUtils.goToVIP and checks what it
 * displays: the masked user name, the basic plan label and three prices. It then taps buy, checks
 * that exactly one order reaches NotesServer's pay center, and checks that the user remains
 * without VIP.
 */
package com.jalbedor.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.JsonObject;
import com.jalbedor.login.R;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import notes.server.NotesServer;

/** The member centre as VideoHelpAdUtils.goToVIP opens it for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberVipTest {

    @After
    public void forget() throws Exception {
        LoginActivityTest.endProcess();
    }

    @Test
    public void vipCentreShowsUserAndPricesAndAPayAttemptEndsUnpaid() throws Exception {
        // Uses the real application, so sign-in goes through NotesServer; @After ends that
        // process.
        LoginActivityTest.useThisApplication();
        NotesServer server = NotesServer.start();
        Activity main = LoginActivityTest.signedInMain(server);

        // The false flag is passed as it stands; the centre opens from main.
        VideoHelpAdUtils.goToVIP(main, false);
        Activity vip = StartProgram.followTo(main, "com.jalbedor.login.ui.FreeNoteMemberVipActivity");
        StartProgram.idle();
        // The signed-in user's phone number is shown with its middle digits masked.
        assertEquals("138****5678", ((TextView) vip.findViewById(R.id.user_name)).getText().toString());
        assertEquals("基础版本", ((TextView) vip.findViewById(R.id.vip_time)).getText().toString());
        RecyclerView prices = vip.findViewById(R.id.recycler_view);
        // The price list has three entries.
        assertEquals(3, prices.getAdapter().getItemCount());
        StartProgram.shot(vip, "vip-centre");

        vip.findViewById(R.id.buy_vip_btn).performClick();
        StartProgram.idle();
        List<JsonObject> orders = server.payCenter().orders();
        assertEquals(1, orders.size());
        // The buy button orders the "vip_month" goods.
        assertEquals("vip_month", orders.get(0).get("goodsId").getAsString());
        assertFalse(AdUtils.isVip(vip));
        // Without payment, the plan label does not change.
        assertEquals("基础版本", ((TextView) vip.findViewById(R.id.vip_time)).getText().toString());
    }
}
