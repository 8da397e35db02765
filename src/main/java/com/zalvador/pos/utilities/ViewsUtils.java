/*
 * showDialogFragment checks the tag first, then finds a public newInstance on the dialog class by
 * reflection and invokes it. It registers the result listener before showing the dialog.
 */
package com.zalvador.pos.utilities;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Opening of the app's dialogs by class: the dialog is made by its static newInstance factory with
 * the given parameter types and values, and its result (set under requestCode) goes to listener.
 */
public class ViewsUtils {

    /**
     * Shows a new dialogClass dialog under tag unless one is showing under that tag already.
     * listener gets the result the dialog sets under requestCode, for as long as owner lives.
     */
    public static void showDialogFragment(FragmentManager fragmentManager,
                                          LifecycleOwner owner,
                                          String tag,
                                          String requestCode,
                                          Class<? extends DialogFragment> dialogClass,
                                          List<? extends Class> parameterTypes,
                                          List<?> parameterValues,
                                          FragmentResultListener listener) {
        // A second tap while the dialog is open must not stack another copy.
        if (fragmentManager.findFragmentByTag(tag) != null) return;

        try {
            // getMethod finds only public methods and matches parameter types exactly. Primitives
            // must therefore be given as int.class and the like, in the factory's own order.
            Method newInstance = dialogClass.getMethod("newInstance", parameterTypes.toArray(new Class[0]));
            // The null receiver works only for a static factory; the values go in the same order
            // as the types.
            DialogFragment dialog = (DialogFragment) newInstance.invoke(null, parameterValues.toArray());

            // A later call with the same requestCode replaces this listener.
            fragmentManager.setFragmentResultListener(requestCode, owner, listener);
            // Shown through a transaction, as the app's other dialogs are.
            dialog.show(fragmentManager.beginTransaction(), tag);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible factory, or one that throws, ends up here as an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Cannot create " + dialogClass.getName() + " by newInstance", e);
        }
    }
}
