/*
 * Checks MainActivity's layout, its no-network dialog and its confirm-before-closing dialog, using
 * the default Robolectric environment with no ApiServer running. Every test launches the activity,
 * which starts background work, so each one ends by waiting in Background.settle until that work
 * and its main-looper results are done and nothing carries into the next test.
 */
package com.cyrimex.teen.patti.master;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void letTheFetchEnd() throws InterruptedException {
        Background.settle();
    }

    @Test
    public void startsWithItsLayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNotNull(activity.relativeLayout);
        assertNotNull(activity.tvapptitle);
        assertNotNull(activity.tvappdesc);
        assertNotNull(activity.background);
        assertNotNull(activity.btndw);
        assertNotNull(activity.btnp);
    }

    @Test
    public void withNoNetworkTheConnectionDialogShowsAgainOnOk() {
        // With no active network, launching must show the dialog, and OK while still offline must
        // dismiss it and show a new one.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        first.findViewById(R.id.btnok).performClick();

        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's button click posts its dismissal to the main looper, so idle runs it before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The positive button must finish the activity, where the negative one only closed the
        // dialog.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
