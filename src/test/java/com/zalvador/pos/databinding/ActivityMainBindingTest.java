/*
 * Inflates activity_main without a parent and builds the generated binding classes directly over
 * the root. This is done once in the default configuration and once with the land qualifier. Each
 * test checks that the binding's fields point at views in the expected places, or are null where
 * the layout has no such view.
 */
package com.zalvador.pos.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvador.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sale screen's layout binds through the kept generated bindings: the root's tag picks the
 * portrait or the landscape binding, and every view lands in its field. (DataBindingUtil goes
 * through com.zalvador.pos.DataBinderMapperImpl, which joins the build once the floor-plan view
 * it names compiles.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityMainBindingTest {

    private View inflateMain() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set on the context before inflating so the theme attributes the layout uses
        // resolve.
        context.setTheme(R.style.AppTheme);
        return LayoutInflater.from(context).inflate(R.layout.activity_main, null, false);
    }

    @Test
    public void portraitLayoutBindsTheDefaultBinding() {
        View root = inflateMain();
        assertEquals("layout/activity_main_0", root.getTag());

        // A null DataBindingComponent is passed, so nothing here goes through DataBindingUtil.
        ActivityMainBinding binding = new ActivityMainBindingImpl(null, root);

        assertSame(root, binding.drawerLayout);
        assertSame(binding.navViewFunctions, binding.rvFunctions.getParent());
        assertSame(binding.llNumSide, binding.btSideNum7.getParent().getParent());
        assertEquals("Charge", binding.btCharge.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutBindsTheLandBinding() {
        View root = inflateMain();
        assertEquals("layout-land/activity_main_0", root.getTag());

        ActivityMainBinding binding = new ActivityMainBindingLandImpl(null, root);

        // The landscape layout has no navViewFunctions, so that field stays null while rvFunctions
        // still binds.
        assertNull(binding.navViewFunctions);
        assertNotNull(binding.rvFunctions);
        assertSame(root, binding.drawerLayout);
        assertNotNull(binding.mainFragmentContainerView);
    }
}
