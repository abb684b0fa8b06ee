/*
 * Shows the policy text passed in from the main screen as formatted HTML under a Privacy Policy
 * title, with an up arrow that closes the screen. The text comes from the "policy" Intent extra,
 * which MainActivity sends only when the server gave a non-empty value. The version check picks
 * the flagged fromHtml on Android N and later.
 */
package com.cyrimex.teen.patti.master;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class Policy extends AppCompatActivity {
    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Privacy Policy");
        String policy = getIntent().getStringExtra("policy");
        TextView tvpolicy = findViewById(R.id.tv_policy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvpolicy.setText(Html.fromHtml(policy, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvpolicy.setText(Html.fromHtml(policy));
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
