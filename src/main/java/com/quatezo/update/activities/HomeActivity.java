/*
 * Serves as the main menu: after the layout is inflated and ButterKnife binds the views, one click
 * handler maps each tapped row or icon to the screen it starts, passing REQ_CODE 11, 22 or 33 to
 * the screens that read a mode.
 */
package com.quatezo.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatezo.update.R;
import com.quatezo.update.custom.CustomTextView;

/**
 * Main menu: app updates, app uninstall, system update, others, and the privacy policy behind the
 * menu icon.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.content_home)
    RelativeLayout contentHome;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvAppUpdate)
    CustomTextView tvAppUpdate;
    @BindView(R.id.llAppUpdte)
    LinearLayout llAppUpdte;
    @BindView(R.id.llAppUninstall)
    LinearLayout llAppUninstall;
    @BindView(R.id.llSystemUpdate)
    LinearLayout llSystemUpdate;
    @BindView(R.id.llOthers)
    LinearLayout llOthers;
    @BindView(R.id.ivmenu)
    ImageView ivmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView so the bound views exist, and must precede
        // setSupportActionBar, which uses the bound toolbar field.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }

    /**
     * One method serves all five ids; the switch on the clicked view's id picks the target, and an
     * id outside the list starts nothing.
     */
    @OnClick({R.id.llAppUpdte, R.id.llAppUninstall, R.id.llSystemUpdate, R.id.llOthers, R.id.ivmenu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAppUpdte:
                startActivity(new Intent(this, AppListActivity.class).putExtra("REQ_CODE", 11));
                break;
            case R.id.llAppUninstall:
                startActivity(new Intent(this, AppListActivity.class).putExtra("REQ_CODE", 22));
                break;
            case R.id.llSystemUpdate:
                // The system update row goes to SystemAppActivity, not the app list, still
                // carrying mode 33.
                startActivity(new Intent(this, SystemAppActivity.class).putExtra("REQ_CODE", 33));
                break;
            case R.id.llOthers:
                startActivity(new Intent(this, OtherActivity.class));
                break;
            case R.id.ivmenu:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
