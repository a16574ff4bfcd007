package com.quatezo.update.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of every screen. Each screen sets its own Toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
