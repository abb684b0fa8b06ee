/*
 * Drives MainActivity end to end against ApiServer over HTTPS. Each test writes the JSON, and any
 * image, that the activity should receive into a temporary folder, and the server answers requests
 * with those files. Tests then launch the activity, wait with Background.settle until background
 * work has ended and the main looper has run its results, and check views, started intents and
 * toasts. A fresh server and folder are used for every test.
 */
package com.cyrimex.teen.patti.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubs.ApiServer;

/** MainActivity against the web service stand-in; each test writes the files that it serves. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Served links are put under this host so that ApiServer answers them from the folder's root,
     * e.g. "bk.png" is fetched as the file bk.png.
     */
    private static final String HOST = "https://api.service.example/";

    @Rule
    public TemporaryFolder served = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startTheStandIn() throws Exception {
        // TemporaryFolder is a rule, so its folder exists before this runs; port 443 is the HTTPS
        // default, so the host needs no port.
        server = ApiServer.start(443, served.getRoot().toPath());
    }

    @After
    public void stopTheStandIn() {
        // A delay of 0 stops at once, freeing the port for the next test.
        server.stop(0);
    }

    private void serve(String body) throws Exception {
        // The file's path is JSONURL with everything up to and including its first slash removed,
        // e.g. "a/b.json" becomes "b.json"; mkdirs creates any folders left in that path.
        File file = new File(served.getRoot(), APIInterface.JSONURL.substring(APIInterface.JSONURL.indexOf('/') + 1));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a single "mydata" entry whose title and description are fixed, so the tests can
     * assert them.
     */
    private void serve(String refid, String bk, String policy) throws Exception {
        JSONObject data = new JSONObject().put("refid", refid).put("bk", bk).put("policy", policy)
                .put("apptitle", "Served title").put("appdesc", "Served description");
        serve(new JSONObject().put("mydata", new JSONArray().put(data)).toString());
    }

    private MainActivity launch() throws InterruptedException {
        // setupActivity takes the activity through create, start and resume, which starts its
        // fetch; settle then waits for the fetch and any image load.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Background.settle();
        return activity;
    }

    @Test
    public void showsTheServedContent() throws Exception {
        // An odd 7 by 5 size proves the shown bitmap is the served one.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", served.newFile("bk.png"));
        serve(HOST + "get", HOST + "bk.png", "<p>policy</p>");

        MainActivity activity = launch();

        assertEquals("Served title", activity.tvapptitle.getText().toString());
        assertEquals("Served description", activity.tvappdesc.getText().toString());
        assertEquals(View.VISIBLE, activity.btndw.getVisibility());
        Bitmap image = ((BitmapDrawable) activity.background.getDrawable()).getBitmap();
        assertEquals(7, image.getWidth());
        assertEquals(5, image.getHeight());
    }

    @Test
    public void anAnswerOverPlainHttpIsNotShown() throws Exception {
        serve(HOST + "get", "", "");
        // Answers plain HTTP on port 80 with a different title; the test expects the HTTPS title
        // to stay.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "{\"mydata\":[{\"apptitle\":\"Replaced title\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        try {
            assertEquals("Served title", launch().tvapptitle.getText().toString());
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void downloadOpensTheServedLink() throws Exception {
        serve(HOST + "get", "", "");
        MainActivity activity = launch();

        activity.btndw.performClick();

        // getNextStartedActivity pops the intent the click started, or gives null if none.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(HOST + "get", opened.getDataString());
    }

    @Test
    public void policyOpensTheServedPolicyUnlessItIsEmpty() throws Exception {
        serve(HOST + "get", "", "<p>served policy</p>");
        MainActivity activity = launch();
        activity.btnp.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Policy.class.getName(), opened.getComponent().getClassName());
        assertEquals("<p>served policy</p>", opened.getStringExtra("policy"));

        // Writing again replaces the served file; with an empty policy the click must start
        // nothing.
        serve(HOST + "get", "", "");
        MainActivity withoutPolicy = launch();
        withoutPolicy.btnp.performClick();
        assertNull(shadowOf(withoutPolicy).getNextStartedActivity());
    }

    @Test
    public void retryAfterTheConnectionReturnsFetchesTheContent() throws Exception {
        serve(HOST + "get", "", "");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after launching offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();

        // Restored before OK is clicked, so the retry can fetch; settle runs again because the
        // retry starts new background work.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        Background.settle();

        assertEquals("Served title", activity.tvapptitle.getText().toString());
    }

    @Test
    public void failedResponsesToastAndLeaveTheScreenAsItWas() throws Exception {
        // Nothing is served here, so the fetch finds no data; the title must stay the app's name.
        MainActivity missing = launch();
        assertEquals("NULL Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(missing.getString(R.string.app_name), missing.tvapptitle.getText().toString());

        serve("not json");
        launch();
        // The expected toast is the parser's own message for the same text, so the message isn't
        // written out here.
        JSONException parserError = assertThrows(JSONException.class, () -> new JSONObject("not json"));
        assertEquals(parserError.getMessage(), ShadowToast.getTextOfLatestToast());

        serve(HOST + "get", HOST + "missing.png", "");
        // Not launch(): the drawable must be captured before the image load ends. missing.png
        // isn't served, so decoding fails and the same drawable must remain.
        MainActivity unloadable = Robolectric.setupActivity(MainActivity.class);
        Drawable before = unloadable.background.getDrawable();
        Background.settle();
        assertEquals("Served title", unloadable.tvapptitle.getText().toString());
        assertSame(before, unloadable.background.getDrawable());
    }
}
