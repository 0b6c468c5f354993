/*
 * Drives the unlock-code screen against a local licence server that runs inside the test JVM and
 * prints each code it refuses to standard output. Setup restarts the app, captures that output,
 * starts the server on a free port and points dataManager at it. Teardown stops the server and
 * restores the output stream. The tests check four things: a short code never leaves the screen, a
 * full code is sent with the device id and its refusal shows an error dialog, the get button moves
 * on to the payment choice, and a paid app shows only the thanks.
 */
package com.ralsania.animatedwatchfaces.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsania.animatedwatchfaces.PhoneHost;
import com.ralsania.animatedwatchfaces.R;
import com.ralsania.animatedwatchfaces.TestApp;
import com.ralsania.animatedwatchfaces.framework.managers.dataManager;
import com.ralsania.animatedwatchfaces.framework.tools.htmlTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import servers.LicenceServer;

/**
 * The unlock code screen against the licence server's stand-in, which refuses every code.
 */
@RunWith(RobolectricTestRunner.class)
public class unlockActivityTest {
    private HttpServer server;
    /**
     * The real standard output, kept so tearDown can put it back after setUp redirects it.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestApp.restart();
        // Autoflush puts the server's log line into serverLog as soon as it prints; the first test
        // compares the whole buffer.
        System.setOut(new PrintStream(serverLog, true));
        // Port 0 lets the system pick a free port, which is read back to build the server URL.
        server = LicenceServer.start(0);
        dataManager.getInstance().server = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.setOut(out);
    }

    /**
     * Types the code into the input and presses send, the same path a user takes.
     */
    private static void send(unlockActivity unlock, String code) {
        ((EditText) unlock.findViewById(R.id.buy_input)).setText(code);
        unlock.findViewById(R.id.buy_send).performClick();
    }

    @Test
    public void codeIsSentWithTheDeviceIdAndRefused() {
        unlockActivity unlock = Robolectric.buildActivity(unlockActivity.class).setup().get();
        // A two-character code is not sent: the input stays visible, no message appears, and the
        // log check at the end sees only the second code.
        send(unlock, "ab");
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.buy_input).getVisibility());
        assertEquals("", ((TextView) unlock.findViewById(R.id.buy_message_txt)).getText().toString());

        send(unlock, "abc123");
        // The input is hidden while the request is on its way; waiting for the dialog lets the
        // reply arrive.
        assertEquals(View.INVISIBLE, unlock.findViewById(R.id.buy_input).getVisibility());
        PhoneHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(unlock.getString(R.string.inapp_purchasing_error), shadowOf(error).getMessage().toString());
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.buy_input).getVisibility());
        assertFalse(dataManager.getInstance().isPaidApplication);
        // String concatenation keeps a null address from throwing; colons are removed to match the
        // id carried in the request.
        String id = (htmlTools.getMacAddress(unlock) + "").replace(":", "");
        assertEquals("refused: id_customer=" + id + "&unlock_code=abc123\n", serverLog.toString());
    }

    @Test
    public void getOpensThePaymentChoice() {
        unlockActivity unlock = Robolectric.buildActivity(unlockActivity.class).setup().get();
        unlock.findViewById(R.id.get_unlock).performClick();
        assertEquals(paymentChooseActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void paidAppShowsTheThanksOnly() {
        dataManager.getInstance().isPaidApplication = true;
        unlockActivity unlock = Robolectric.buildActivity(unlockActivity.class).setup().get();
        assertTrue(((TextView) unlock.findViewById(R.id.buy_message_txt)).getText().toString().startsWith("Thank you"));
        assertEquals(View.INVISIBLE, unlock.findViewById(R.id.buy_input).getVisibility());
        assertEquals(View.INVISIBLE, unlock.findViewById(R.id.buy_send).getVisibility());
        assertEquals(View.INVISIBLE, unlock.findViewById(R.id.get_unlock).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
