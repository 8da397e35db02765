/*
 * Lets a clerk sign in by typing a code on on-screen digit buttons. onCreate applies the stored
 * theme, then wires the pad keys to onNumKeysClick and sets up the login and clock buttons. login
 * looks the code up through ClerkViewModel, stores and saves the clerk found in the configuration,
 * then opens MainActivity and closes itself. The clock in/out dialog reports back through a result
 * bundle, and only a true result shows a message.
 */
package com.zalvador.pos.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.MainActivity;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.ClerkViewModel;

import java.util.Collections;
import java.util.concurrent.ExecutionException;

/**
 * Screen where a clerk signs in with the code pad; the clerk found is kept as the current clerk
 * and the sale screen opens. The clock in/out pad is opened from here too.
 */
public class ClerkLoginActivity extends BaseActivity {
    private ClerkViewModel clerkViewModel;
    private TextInputLayout edCode;

    private void onNumKeysClick(View view) {
        // Buttons without a tag are ignored; a tag of "-1" marks the backspace key, and any other
        // tag appends the button's label.
        if (view.getTag() == null)
            return;

        if (view.getTag().equals("-1")) {
            Editable text = edCode.getEditText().getText();
            int textLength = text.length();
            if (textLength > 0) {
                // Deletes only the last character, so "123" becomes "12"; on an empty field
                // nothing happens.
                text.delete(textLength - 1, textLength);
            }
        } else
            edCode.getEditText().append(((Button) view).getText());
    }

    private void login() {
        String code = edCode.getEditText().getText().toString().trim();
        if (code.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.activity_clerkLogin_message_enterCode), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // get() blocks the calling thread until the lookup task finishes.
            Clerk clerk = clerkViewModel.getActiveByCode(code).get();
            // A missing clerk is thrown on purpose so the generic catch below clears the field and
            // reports an incorrect code; any other exception thrown in this block ends up there
            // too.
            if (clerk == null)
                throw new Exception();

            ConfigurationManager.getConfig().setCurrentClerk(clerk);
            // The clerk is stored and saved before MainActivity starts, and finish() takes this
            // screen off the back stack.
            ConfigurationManager.save(this);

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted lookup keeps the typed code and shows a read error instead.
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.activity_clerkLogin_message_errorWhileReadClerks), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            edCode.getEditText().setText("");
            Toast.makeText(this, getResources().getString(R.string.activity_clerkLogin_message_incorrectCode), Toast.LENGTH_SHORT).show();
        }
    }

    private void showClockInOut() {
        ViewsUtils.showDialogFragment(getSupportFragmentManager(), this, ClerkClockInOutDialog.REQUEST_TAG, ClerkClockInOutDialog.REQUEST_CODE, ClerkClockInOutDialog.class, Collections.emptyList(), Collections.emptyList(), (requestKey, bundle) -> {
            // An absent result key counts as false, so closing the dialog without a saved result
            // shows nothing.
            if (bundle.getBoolean(ClerkClockInOutDialog.MODEL_RESULT_KEY, false)) {
                Toast.makeText(this, getResources().getString(R.string.activity_clerkLogin_message_clockInOutSaved), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views take its colours.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        // The action bar stays visible only in kiosk mode.
        if (!PosApplication.isKiosk) getSupportActionBar().hide();
        setContentView(R.layout.activity_clerk_login);
        //Keep the soft keyboard hidden; the code is entered with the pad buttons
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        clerkViewModel = new ViewModelProvider(this).get(ClerkViewModel.class);
        edCode = findViewById(R.id.edCode);

        int[] keys = {R.id.btZero, R.id.btOne, R.id.btTwo, R.id.btThree, R.id.btFour, R.id.btFive,
                R.id.btSix, R.id.btSeven, R.id.btEight, R.id.btNine, R.id.btBackSpace};
        for (int key : keys) {
            findViewById(key).setOnClickListener(this::onNumKeysClick);
        }
        findViewById(R.id.btLogin).setOnClickListener(view -> login());
        findViewById(R.id.btClockInOut).setOnClickListener(view -> showClockInOut());
    }
}
