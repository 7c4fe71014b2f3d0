/*
 * Runs an H5 payment in which the user leaves without paying. startPayment asks NotesServer's pay
 * center for an order and opens PayWebViewActivity with its pay number. Finishing that page
 * triggers one status callback, and the user stays without VIP. The test uses the real application
 * and ends its process in @After.
 */
package com.jalbedor.h5pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dallara.ad.sd.download.AdUtils;
import com.google.gson.JsonObject;
import com.minetra.freenote.StartProgram;
import com.minetra.freenote.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import notes.server.NotesServer;

/** An H5 payment: device token and order from the pay stand-in, the pay page, the query when it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayFlowTest {

    @After
    public void forget() throws Exception {
        LoginActivityTest.endProcess();
    }

    @Test
    public void anH5PaymentEndsUnpaid() throws Exception {
        // Must run before the server and the user are set up, so the flow runs in this app's own
        // process setup.
        LoginActivityTest.useThisApplication();
        NotesServer server = NotesServer.start();
        Activity main = StartProgram.newUserToMain(false);
        final List<PayFlow.PayStatus> statuses = new ArrayList<>();
        // Amount "15" over the Ali channel; the listener keeps every status it hears in order.
        PayFlow.startPayment("15", PayService.PayChannel.Ali, 0, new PayFlow.PayStatusListener() {
            @Override
            public void onStatus(PayFlow.PayStatus status) {
                statuses.add(status);
            }
        });
        Activity page = StartProgram.followTo(main, "com.jalbedor.h5pay.ui.PayWebViewActivity");
        List<JsonObject> orders = server.payCenter().orders();
        assertEquals(1, orders.size());
        // The page is opened with the very order the server recorded, matched by its PayNo.
        assertEquals(orders.get(0).get("PayNo").getAsString(), page.getIntent().getStringExtra("payNo"));
        page.finish(); // the user closes the pay page
        StartProgram.idle();
        // Closing the page yields exactly one status, and it is RESULT.
        assertEquals(1, statuses.size());
        assertEquals(PayFlow.PayStatus.RESULT, statuses.get(0));
        // No payment was made, so the user does not become VIP.
        assertFalse(AdUtils.isVip(main));
    }
}
