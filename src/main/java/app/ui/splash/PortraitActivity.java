/*
 * Sets up an activity with a no-action-bar theme, a translucent status bar and light status-bar
 * styling, falling back to a set bar color, and locks the screen to portrait.
 */
package app.ui.splash;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.ll.app.dfly.R;

import app.utils.CommonUtils;
import androidx.appcompat.app.AppCompatActivity;

public class PortraitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it takes effect for the views created
        // afterward.
        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
        CommonUtils.setTranslucentStatus(this);
        final boolean lightStatusBarSet = CommonUtils.setLightStatusBar(this, true);
        // When setLightStatusBar returns false, a fixed status-bar color is applied instead.
        if (!lightStatusBarSet) {
            CommonUtils.setStatusBarColor(this, 0x55000000);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
