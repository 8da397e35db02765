/*
 * Shows the crash screen launched by the CustomActivityOnCrash library: it reads the crash
 * configuration carried in the launching intent and wires a single button either to restart the
 * app or to close it.
 */
package com.zalvador.pos.ui.base;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.zalvador.pos.R;

public class CrashErrorActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash_error);

        TextView textView = findViewById(R.id.error_details);
        Button button = findViewById(R.id.restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        if (config == null) {
            // No crash config available: just finish the activity.
            finish();
            return;
        }

        // Restart is offered only when the configuration enables the restart button and names an
        // activity to restart into; otherwise the button keeps its layout text and closes the
        // application.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            button.setText(R.string.restart_app);
            // Both library calls receive the config, so the restart or close follows the settings
            // that launched this screen.
            button.setOnClickListener(view -> CustomActivityOnCrash.restartApplication(CrashErrorActivity.this, config));
        } else {
            button.setOnClickListener(view -> CustomActivityOnCrash.closeApplication(CrashErrorActivity.this, config));
        }

    }
}
