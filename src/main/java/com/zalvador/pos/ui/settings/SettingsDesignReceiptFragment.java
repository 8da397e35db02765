/*
 * Lets a user edit the receipt header and trailer text and attach a header and a trailer image for
 * the current branch. The edits go to the server, and to local storage when the server accepts
 * them. onViewCreated loads the branch record into mItem and fills the previews and edit fields.
 * Each choose button checks camera permission, then shows a take-photo or gallery dialog. The
 * result comes back through a separate launcher per image, which shows it and stores it in a temp
 * file. Saving copies the edit fields into mItem, uploads any picked files on a worker thread,
 * then sends the setting.
 */
package com.zalvador.pos.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.FragmentSettingsDesignReceiptBinding;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;
import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.repository.onlinepos.BranchOfficeSettingRepo;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.FilesUtils;
import com.zalvador.pos.utilities.Misctool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class SettingsDesignReceiptFragment extends BaseFragment {
    FragmentSettingsDesignReceiptBinding binding;
    /**
     * Branch record loaded from the local repository in onViewCreated. It stays null if the lookup
     * failed, and then fillView and save stop early. canSave and saveImages write into it in place
     * before the remote update is sent.
     */
    Branch mItem;
    BranchRepository localRepo;
    BranchRepo cloudRepo;

    //Image Logo section
    private File headerImageFile = null;
    /**
     * Holds the last upload reply for the header; only its FileUrl is copied into mItem.
     */
    private PluImageResponse headerImageResponse = null;
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED. On grant this one reopens the chooser with
     * false, so the picked image goes to the header.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            chooseImage(requireContext(), false);
        } else {
            // Explain to the user that the feature is unavailable because the
            // feature requires a permission that the user has denied.
            Toast.makeText(requireContext(), getResources().getString(R.string.permission_camara_failure), Toast.LENGTH_SHORT).show();
        }
    });
    /**
     * Camera result for the header. The capture intent is launched without an output URI, so the
     * picture comes back as a small bitmap under the "data" extra. It is shown at once and written
     * to a file named after the current millisecond count, so each capture gets a fresh name;
     * saveImages uploads that file later. A cancelled capture leaves any earlier file in place.
     */
    private final ActivityResultLauncher<Intent> camaraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                            binding.ivHeaderImage.setImageBitmap(imageBitmap);
                            headerImageFile = FilesUtils.saveBitmap(requireContext(), imageBitmap, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            });
    /**
     * Gallery result for the header: the picked content URI is opened through the content resolver
     * and decoded. The file is saved before the preview is set, so a FileNotFoundException skips
     * both and is only logged.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            Bitmap imageBitmap = null;
                            try {
                                InputStream imageStream = requireContext().getContentResolver().openInputStream(selectedImage);
                                imageBitmap = BitmapFactory.decodeStream(imageStream);
                                headerImageFile = FilesUtils.saveBitmap(requireContext(), imageBitmap, String.valueOf(System.currentTimeMillis()));
                                binding.ivHeaderImage.setImageBitmap(imageBitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
    );

    //Image Trailer section
    private File trailerImageFile = null;
    private PluImageResponse trailerImageResponse = null;
    /**
     * Trailer twin of requestPermissionLauncher; it passes true, so the chooser routes results to
     * the trailer launchers.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncherForDetail = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            chooseImage(requireContext(), true);
        } else {
            // Explain to the user that the feature is unavailable because the
            // feature requires a permission that the user has denied.
            Toast.makeText(requireContext(), getResources().getString(R.string.permission_camara_failure), Toast.LENGTH_SHORT).show();
        }
    });
    /**
     * Same flow as camaraLauncher, but it fills ivTrailerImage and trailerImageFile.
     */
    private final ActivityResultLauncher<Intent> camaraLauncherForDetail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                            binding.ivTrailerImage.setImageBitmap(imageBitmap);
                            trailerImageFile = FilesUtils.saveBitmap(requireContext(), imageBitmap, String.valueOf(System.currentTimeMillis()));
                        }
                    }
                }
            });
    /**
     * Same flow as galleryLauncher, but it fills ivTrailerImage and trailerImageFile.
     */
    private final ActivityResultLauncher<Intent> galleryLauncherForDetail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            Bitmap imageBitmap = null;
                            try {
                                InputStream imageStream = requireContext().getContentResolver().openInputStream(selectedImage);
                                imageBitmap = BitmapFactory.decodeStream(imageStream);
                                trailerImageFile = FilesUtils.saveBitmap(requireContext(), imageBitmap, String.valueOf(System.currentTimeMillis()));
                                binding.ivTrailerImage.setImageBitmap(imageBitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
    );

    /**
     * Builds read-only previews from the current configuration. When a branch record was loaded,
     * it also starts the image downloads and puts the stored header and trailer text into the edit
     * fields. Header example: Name "Shop", Address "1 Main St", PostalCode "1000" and City "Town"
     * give the three lines "Shop", "1 Main St" and "1000 Town".
     */
    protected void fillView() {
        Branch branch = ConfigurationManager.getConfig().getBranch();
        Register register = ConfigurationManager.getConfig().getRegister();
        String headerPreviewTxt = branch.Name + "\n";
        headerPreviewTxt += branch.Address + "\n";
        headerPreviewTxt += branch.PostalCode + " " + branch.City;

        binding.tvHeader.setText(headerPreviewTxt);

        // Trailer example: branch Id 4 and register Number 2 give "B4R2    #000000   ", followed
        // by the clerk name and then the date-time string with no separator between them.
        String trailerPreviewTxt = "B" + branch.Id + "R" + register.Number + "    ";
        trailerPreviewTxt += "#000000   ";
        trailerPreviewTxt += ConfigurationManager.getConfig().getCurrentClerk().Name;
        trailerPreviewTxt += DateTimeUtils.getCurrentDateTimeAsLongString();
        binding.tvTrailer.setText(trailerPreviewTxt);

        // Without a loaded record the previews still show, but the edit fields stay empty and no
        // images load.
        if (mItem == null)
            return;

        loadImages();
        binding.edHeader.getEditText().setText(mItem.PrintingHeader);
        binding.edTrailer.getEditText().setText(mItem.PrintingTrailer);
    }

    /**
     * Copies the edit field text into mItem and reports whether that worked. Any exception while
     * reading the fields shows its message and returns false, so save stops before any network
     * call.
     */
    protected boolean canSave() {
        try {
            mItem.PrintingHeader = binding.edHeader.getEditText().getText().toString();
            mItem.PrintingTrailer = binding.edTrailer.getEditText().getText().toString();
            return true;
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Both checks run on the UI thread. The uploads and the remote update call then run on a new
     * thread, so the blocking gets in saveImages do not stall the UI.
     */
    protected void save() {
        if (mItem == null)
            return;

        // At this point canSave has already written the edited text into mItem, so the in-memory
        // record keeps the edits even if the remote update fails.
        if (!canSave()) return;

        BranchOfficeSettingRepo branchOfficeSettingRepo = new BranchOfficeSettingRepo(requireActivity().getApplication());
        // Waits for each pending upload to finish, off the UI thread. A failed upload leaves the
        // previous URL in mItem.
        new Thread(() -> {
        saveImages();



        // Only these fields are sent. The image URLs are whatever saveImages left in mItem: new
        // ones after a successful upload, the previous ones otherwise.
        BranchOfficeSetting setting = new BranchOfficeSetting();
        setting.BranchofficeId = mItem.Id;
        setting.PrintingHeader = mItem.PrintingHeader;
        setting.PrintingHeaderImageUrl = mItem.PrintingHeaderImageUrl;
        setting.PrintingTrailer = mItem.PrintingTrailer;
        setting.PrintingTrailerImageUrl = mItem.PrintingTrailerImageUrl;
        setting.ShippingFeePluRandom = mItem.ShippingFeePluRandom;
        setting.WriteTheRestOfTheOrderInKitchenTicket = mItem.WriteTheRestOfTheOrderInKitchenTicket;

        branchOfficeSettingRepo.UpdateBranchOfficeSetting(mItem.Id, setting, new SingleItemOfDataCallback<BranchOfficeSetting>() {
            @Override
            public void onSuccess(BranchOfficeSetting item) {
               // Local storage is written only after the server accepts the setting, keeping the
               // two copies in step.
               localRepo.updateItem(mItem);
            }

            @Override
            public void onFailure(Throwable exception) {
                // Uses getActivity rather than requireActivity because the fragment may be
                // detached when the callback arrives; the toast is then dropped. runOnUiThread
                // posts the toast to the UI thread whatever thread the callback runs on.
                Activity activity = getActivity();
                if (activity != null)
                    activity.runOnUiThread(() -> Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show());
            }
        });
        }).start();
    }

    /**
     * Fetches each non-empty stored image URL on its own thread and posts the drawable to the
     * matching ImageView on the UI thread. requestLayout lets the view resize to the new image.
     * Any failure is caught and only logged, leaving the view unchanged; this includes
     * requireActivity throwing after the fragment detaches.
     */
    private void loadImages () {
        if(mItem.PrintingHeaderImageUrl != null && !mItem.PrintingHeaderImageUrl.equals("")) {
            new Thread(() -> {
                Drawable drawable = null;
                try {
                    drawable = FilesUtils.LoadImageFromWebOperations(mItem.PrintingHeaderImageUrl);
                    if (drawable != null) {
                        Drawable finalDrawable = drawable;
                        (requireActivity()).runOnUiThread(() -> {
                            binding.ivHeaderImage.setImageDrawable(finalDrawable);
                            binding.ivHeaderImage.requestLayout();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        // Trailer image: same steps as the header block, running alongside it.
        if(mItem.PrintingTrailerImageUrl != null && !mItem.PrintingTrailerImageUrl.equals("")) {
            new Thread(() -> {
                Drawable drawable = null;
                try {
                    drawable = FilesUtils.LoadImageFromWebOperations(mItem.PrintingTrailerImageUrl);
                    if (drawable != null) {
                        Drawable finalDrawable = drawable;
                        (requireActivity()).runOnUiThread(() -> {
                            binding.ivTrailerImage.setImageDrawable(finalDrawable);
                            binding.ivTrailerImage.requestLayout();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Must run off the UI thread because each get blocks until its upload finishes. Each non-null
     * picked file is posted for the current branch, and the first entry of the returned list
     * supplies the new URL. An ExecutionException or InterruptedException is logged and leaves
     * that URL unchanged. The file fields are not reset here, so a later save posts the same files
     * again.
     */
    private void saveImages() {
        if (headerImageFile != null) {
            try {
                headerImageResponse = cloudRepo.PostImage(ConfigurationManager.getConfig().getBranch().Id, headerImageFile).get().get(0);
                mItem.PrintingHeaderImageUrl = headerImageResponse.FileUrl;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (trailerImageFile != null) {
            try {
                trailerImageResponse = cloudRepo.PostImage(ConfigurationManager.getConfig().getBranch().Id, trailerImageFile).get().get(0);
                mItem.PrintingTrailerImageUrl = trailerImageResponse.FileUrl;
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both buttons require camera permission before the chooser opens, whichever source is later
     * picked. Without it they request it, and the permission callback opens the chooser; with it
     * the chooser opens at once. false targets the header image, true the trailer.
     */
    private void prepareImagesActions() {
        binding.btChooseHeaderImage.setOnClickListener(view -> {
            if (!Misctool.isCameraPermissionGranted(requireContext())) {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                chooseImage(requireContext(), false);
            }
        });

        binding.btChooseTrailerImage.setOnClickListener(view -> {
            if (!Misctool.isCameraPermissionGranted(requireContext())) {
                requestPermissionLauncherForDetail.launch(Manifest.permission.CAMERA);
            } else {
                chooseImage(requireContext(), true);
            }
        });
    }

    /**
     * Queries the media store for the image's DATA column and returns a File for the first row's
     * path, or null when there are no rows. The finally block closes the cursor whether or not a
     * row was found.
     */
    public static File convertImageUriToFile(Uri imageUri, Activity activity) {
        Cursor cursor = null;

        try {

            /*********** Which columns values want to get *******/
            String[] proj = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION
            };

            cursor = activity.managedQuery(

                    imageUri,   //  Get data for specific image URI
                    proj,       //  Which columns to return
                    null,       //  WHERE clause; which rows to return (all rows)
                    null,       //  WHERE clause selection arguments (none)
                    null        //  Order-by clause (default order)

            );

            //  Get Query Data

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

            if (cursor.moveToFirst()) {

                /**************** Captured image details ************/

                cursor.getString(columnIndexThumb);

                String Path = cursor.getString(columnIndex);

                return new File(Path);
            }

        } finally {

            if (cursor != null) {

                cursor.close();

            }

        }

        return null;
    }
    /**
     * Launches the camera or the gallery through the launcher pair that isForDetail selects. The
     * picked image arrives later in those launcher callbacks, not here.
     */
    private void chooseImage(Context context, boolean isForDetail){
        final CharSequence[] optionsForImages = {getResources().getString(R.string.dialog_PluForm_chooseImageDialog_TakePhoto),
                getResources().getString(R.string.dialog_PluForm_chooseImageDialog_ChooseFromGallery),
                getResources().getString(R.string.dialog_PluForm_chooseImageDialog_Cancel)};/*Create settings options for images*/
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(optionsForImages, (dialog, item) -> {
            if (item == 0) {/*If we clicked "Take photo" then we start camara and wait the result*/
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!isForDetail)
                    camaraLauncher.launch(takePicture);
                else
                    camaraLauncherForDetail.launch(takePicture);
            } else if (item == 1) {/*If we clicked to choose from Gallery we open it and wait the result*/
                // ACTION_PICK on the external images URI returns a content URI in the result data,
                // which the gallery launcher then opens.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (!isForDetail)
                    galleryLauncher.launch(pickPhoto);
                else
                    galleryLauncherForDetail.launch(pickPhoto);
            } else if (item == 3) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_settings_design_receipt,
                container,
                false
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the lookup because save and saveImages call into them.
        cloudRepo = new BranchRepo(requireActivity().getApplication());
        localRepo = new BranchRepository(requireActivity().getApplication());

        try {
            // get blocks the UI thread until the local lookup completes; any failure shows a toast
            // and leaves mItem null.
            mItem = localRepo.findById(ConfigurationManager.getConfig().getBranch().Id).get();
            fillView();
        } catch (Exception ex) {
            Toast.makeText(requireContext(), getResources()
                    .getString(R.string.fragment_SettingsDesignReceipt_message_unableToFindReceiptSettings),
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
        // Runs even when loading failed; the choose buttons still work, but save returns early
        // because mItem is null.
        prepareImagesActions();

        binding.btSave.setOnClickListener(v -> {
            save();
        });
    }
}
