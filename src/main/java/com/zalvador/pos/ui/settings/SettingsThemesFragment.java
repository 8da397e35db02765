/*
 * Lets the user toggle three display flags and pick a colour theme, writing each change straight
 * into the shared configuration and saving it. fillViewWithValue loads the switches and the theme
 * grid from the configuration after the listeners are set up, and again on every resume. Turning
 * dark mode on or off applies the night mode after a short delay. Picking a theme flips night mode
 * to the opposite value and back, then recreates the activity.
 */
package com.zalvador.pos.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.themes.RecyclerViewClickListener;
import com.zalvador.pos.themes.ThemeAdapter;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.themes.ThemeView;
import com.zalvador.pos.ui.base.BaseFragment;

public class SettingsThemesFragment extends BaseFragment {

    private ThemeView themeView;
    private RecyclerView rvThemes;
    private ThemeAdapter adThemes;
    private SwitchCompat switch_transaction_dark_mode;
    private SwitchCompat swEyebrowPanelKeyStyle;
    private SwitchCompat switch_dark_mode;

    public SettingsThemesFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_settings_themes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeView = (ThemeView) getView().findViewById(R.id.theme_selected);
        switch_transaction_dark_mode = (SwitchCompat) getView().findViewById(R.id.switch_transaction_dark_mode);
        // This switch and the next one only store and save their flag; unlike dark mode, they
        // apply nothing on this screen.
        switch_transaction_dark_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ConfigurationManager.getConfig().setIsTransactionNightMode(isChecked);
                saveConfig();
            }
        });

        swEyebrowPanelKeyStyle = (SwitchCompat) getView().findViewById(R.id.swEyebrowPanelKeyStyle);
        swEyebrowPanelKeyStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ConfigurationManager.getConfig().setUseEyebrowPanelKeyStyle(isChecked);
                saveConfig();
            }
        });

        switch_dark_mode = (SwitchCompat) getView().findViewById(R.id.switch_dark_mode);
        switch_dark_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ConfigurationManager.getConfig().setIsNightMode(isChecked);
                saveConfig();

                // The night mode is applied 200 ms later and reads the flag back from the
                // configuration rather than isChecked. If the switch changes again within the
                // delay, each queued run applies the last saved value.
                switch_dark_mode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ConfigurationManager.getConfig().getIsNightMode()) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                    }
                }, 200);


            }
        });

        rvThemes = (RecyclerView) getView().findViewById(R.id.rvThemes);
        // The clicked position indexes ThemeUtil.mThemeList and is stored as the current theme, so
        // the saved number only keeps its meaning while that list keeps its order.
        adThemes = new ThemeAdapter(ThemeUtil.mThemeList, new RecyclerViewClickListener() {

            @Override
            public void onClick(View view, int position) {
                themeView.setTheme(ThemeUtil.mThemeList.get(position));

                ConfigurationManager.getConfig().setCurrentTheme(position);
                saveConfig();

                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting the opposite mode first and then the saved one makes the
                        // night-mode setting change twice, ending on the saved mode.
                        if (ConfigurationManager.getConfig().getIsNightMode()) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }

                        // The fragment may be detached 400 ms after the click, so the activity is
                        // recreated only while one is still attached.
                        if (getActivity() != null) {
                            getActivity().recreate();
                        }
                    }
                }, 400);
            }

        });


        // Themes are laid out six per row.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);

        rvThemes.setLayoutManager(gridLayoutManager);
        rvThemes.setItemAnimator(new DefaultItemAnimator());
        rvThemes.setAdapter(adThemes);

        // The listeners are attached before this call. When a stored flag differs from a switch's
        // current state, setChecked fires that switch's listener, which saves again and, for dark
        // mode, queues a night-mode apply.
        fillViewWithValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        fillViewWithValue();
    }

    private void fillViewWithValue() {
        switch_transaction_dark_mode.setChecked(ConfigurationManager.getConfig().getIsTransactionNightMode());
        swEyebrowPanelKeyStyle.setChecked(ConfigurationManager.getConfig().getUseEyebrowPanelKeyStyle());
        switch_dark_mode.setChecked(ConfigurationManager.getConfig().getIsNightMode());

        // The saved theme index is used directly to select the grid cell and look up the preview
        // theme, so it has to lie within ThemeUtil.mThemeList.
        adThemes.selectedTheme = ConfigurationManager.getConfig().getCurrentTheme();
        themeView.setTheme(ThemeUtil.mThemeList.get(adThemes.selectedTheme));
        adThemes.notifyDataSetChanged();
    }

    /**
     * Every switch and theme change saves the whole configuration through this method, using the
     * hosting activity as context.
     */
    private void saveConfig() {
        ConfigurationManager.save(getActivity());
    }
}
