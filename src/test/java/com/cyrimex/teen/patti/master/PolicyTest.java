/*
 * Starts Policy with an HTML policy extra and checks the action bar title, that the HTML is shown
 * as plain text with its tags removed, and that the home (up) item finishes the activity.
 */
package com.cyrimex.teen.patti.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    @Test
    public void showsThePolicyAsTextAndUpFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Policy.class)
                .putExtra("policy", "<p>We keep <b>nothing</b>.</p>");
        Policy activity = Robolectric.buildActivity(Policy.class, intent).setup().get();

        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle());
        // trim drops the trailing line breaks that converting a <p> block adds.
        assertEquals("We keep nothing.", ((TextView) activity.findViewById(R.id.tv_policy)).getText().toString().trim());

        // clickMenuItem is true when the item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
