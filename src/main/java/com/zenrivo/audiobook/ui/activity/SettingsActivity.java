/*
 * Shows the settings screen, whose working control is a switch tied to AccountHelper's
 * mobile-network flag. onCreate registers the activity with AppManager, binds the views, and sets
 * the switch and its track drawable from the stored flag. It then installs a listener that keeps
 * the drawable and the stored flag in step with each toggle. onResume and onPause report to
 * AnalyticsUtils.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.AppManager;
import com.zenrivo.audiobook.widget.BackBar;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.album_detail_bar)
    BackBar albumDetailBar;
    @BindView(R.id.wifi_switch)
    SwitchCompat wifiSwitch;

    /**
     * Starts the screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_settings);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        // The stored flag is the inverse of the switch state
        if (AccountHelper.isMobileNetworkAllowed(this)){
            wifiSwitch.setChecked(false);
            wifiSwitch.setTrackResource(R.drawable.switch_track_off);
        }else {
            wifiSwitch.setChecked(true);
            wifiSwitch.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.switch_track_on));
        }
        // The listener is attached after the initial setChecked calls, so setting the starting
        // state does not write the flag back.
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    wifiSwitch.setTrackDrawable(ContextCompat.getDrawable(SettingsActivity.this, R.drawable.switch_track_on));
                } else {
                    wifiSwitch.setTrackResource(R.drawable.switch_track_off);
                }
                // For example, switching on stores false and switching off stores true.
                AccountHelper.setMobileNetworkAllowed(SettingsActivity.this, !isChecked);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with logResume so analytics sees matching resume and pause events.
        AnalyticsUtils.logPause(this);
    }
}
