/*
 * Dialog form for creating or editing one group, built on BaseFormDialog, which supplies the
 * inherited edited item mItem, the isNew flag and the save and cancel button fields. The subclass
 * plugs its parts in through hooks: setClasses gives the result keys and the local and cloud
 * entity classes, setRepos the two repositories, and setBindingWithViews the inflated layout.
 * fillView copies the group into the views. canSave checks the name and writes the views back into
 * mItem, returning false with a toast when the check fails.
 */
package com.zalvador.pos.ui.backoffice.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogGroupFormBinding;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.repository.backoffice.GroupRepo;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;

public class GroupFormDialog extends BaseFormDialog<Group, com.zalvador.pos.dataservices.backoffice.models.Group> {
    public static final String GROUP_FORM_MODEL_RESULT_KEY = "GROUP_FORM_MODEL_RESULT_KEY";
    public static final String GROUP_FORM_RESULT_KEY = "GROUP_FORM_RESULT_KEY";
    /**
     * The request code is a string, and GroupListFragment passes this same constant when it opens
     * the dialog.
     */
    public static final String GROUP_FORM_REQUEST_CODE = "94000";
    public static final String GROUP_FORM_REQUEST_TAG = "GROUP_FORM_REQUEST_TAG";

    private DialogGroupFormBinding getBinding() {
        return (DialogGroupFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.formModelResultKey = GROUP_FORM_MODEL_RESULT_KEY;
        this.formResultKey = GROUP_FORM_RESULT_KEY;
        this.formRequestCode = GROUP_FORM_REQUEST_CODE;
        this.formRequestTag = GROUP_FORM_REQUEST_TAG;
        this.localClazz = Group.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Group.class;
    }

    @Override
    protected void setRepos() {
        // requireActivity throws if the fragment is not attached, so this hook must run while the
        // dialog is attached to an activity.
        this.localRepo = new GroupRepository(requireActivity().getApplication());
        this.cloudRepo = new GroupRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_group_form, container, false);
        // The buttons are handed to inherited fields rather than used here.
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    /**
     * item is a group serialized to JSON, as GroupListFragment does with EntityHelper.toJson, or
     * null for a new group; getBundle packs it into the fragment arguments.
     */
    public static GroupFormDialog newInstance(String item) {
        GroupFormDialog frag = new GroupFormDialog();
        frag.setArguments(getBundle(item));
        return frag;
    }

    @Override
    protected void fillView() {
        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_GroupForm_tvTitleNew));
            // A new group only gets focus and the keyboard on the name field; the switches keep
            // their layout defaults.
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_GroupForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            getBinding().swIsRunner.setChecked(mItem.IsRunner);
            getBinding().swIsHidden.setChecked(mItem.IsHidden);
        }
    }

    @Override
    protected boolean canSave() {
        try {
            String name = getBinding().edName.getEditText().getText().toString();

            // trim only checks the text, so a name of only spaces such as "   " is rejected, while
            // a name like " Bar " is stored untrimmed.
            if (name == null || name.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_GroupForm_message_EmptyName));

            // mItem changes only after the name passes, so a failed save leaves the item as it
            // was.
            mItem.Name = name;
            mItem.IsRunner = getBinding().swIsRunner.isChecked();
            mItem.IsHidden = getBinding().swIsHidden.isChecked();

            return true;
        } catch (Exception ex) {
            // The exception message is the localized empty-name text, shown as a long toast.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
