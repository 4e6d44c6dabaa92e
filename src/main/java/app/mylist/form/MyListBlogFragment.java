/*
 * Shows an edit form for a blog-style list entry: name, description, category, subcategory and up
 * to five images in a pager. All of it is kept in a MyListData draft taken from the host activity
 * and shared with this package's listeners, watchers and image adapter. Saving runs submitForm,
 * which validates, checks network and login, copies the text into the draft and posts the update.
 * BlogUpdateListener then queues one upload per filled image slot, and dismissIfDone finishes with
 * RESULT_OK once none is pending. Category pickers replace this fragment on the back stack, so the
 * view is rebuilt on return while the draft and adapter stay in fields.
 */
package app.mylist.form;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.mylist.ImageAdapter;
import app.model.MyListData;
import androidx.fragment.app.FragmentTransaction;

public class MyListBlogFragment extends ImageSlotFragment {
    /**
     * Log tag that this package's listeners also use for their log lines.
     */
    static final String TAG = "F";
    /**
     * View holder rebuilt on each onCreateView; listeners reach the widgets through it.
     */
    FormViews views;
    SessionManager session;
    /**
     * Assigned in setupListeners from the host activity. BlogUpdateListener reads its images and
     * sets its imagePending flags.
     */
    MyListData draft;
    private View rootView;
    /**
     * Slot chosen through setImageIndex; onActivityResult stores the cropped image there.
     */
    private int selectedImageIndex;
    /**
     * True after onCreate and onDestroy. The first onCreateView afterwards fills the form from the
     * draft and clears the flag, so later view rebuilds skip that step.
     */
    private boolean needsReload = true;
    /**
     * Holds the last request this fragment queued; onDestroyView cancels it.
     */
    private StringRequest pendingRequest;
    /**
     * Created anew for each view in setupListeners and made non-cancelable, so the back key cannot
     * dismiss it during uploads.
     */
    private ProgressDialog progressDialog;
    private ImageAdapter imageAdapter;

    /**
     * Without setHasOptionsMenu(true), the framework would not call onCreateOptionsMenu or
     * onOptionsItemSelected on this fragment.
     */
    public MyListBlogFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Network is checked before login, and either failure shows a toast instead of the dialog.
     * Cancel closes the dialog with no action; yes hands the menu item to
     * BlogConfirmClickListener.
     */
    private void confirmDelete(MenuItem item) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (this.session.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
                builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes), new BlogConfirmClickListener(this, item));
                builder.setNegativeButton(getString(R.string.cancel), null);
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(AppUtils.getDialogShowListener(getContext(), dialog));
                dialog.show();
            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * position is the image slot index, 0 to 4. pendingRequest only holds the latest request;
     * onDestroyView cancels it, and ImageSlotFragment every image upload.
     */
    final void uploadImage(MenuItem item, String viewUid, String title, int position) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        pendingRequest = new ImageUploadRequest(
                        this,
                        Request.Method.POST,
                        AppUtils.SAVE_MY_LIST_IMAGE_URL,
                        new UploadImageResponseListener(this, item, position),
                        new UploadImageErrorListener(this, item, position),
                        position, title, viewUid);
        AppController.getInstance().addToRequestQueue(pendingRequest, "save_my_list_image");
    }

    /**
     * Disables the item so a second tap cannot queue another delete. The response and error
     * listeners both receive the item.
     */
    final void deleteList(MenuItem item) {
        item.setEnabled(false);
        // Overwrites pendingRequest, so a request still running is no longer the one onDestroyView
        // cancels.
        pendingRequest = new DeleteListRequest(
                this,
                Request.Method.POST,
                AppUtils.DELETE_LIST_URL,
                new DeleteListResponseListener(this, item),
                new DeleteListErrorListener(this, item));
        AppController.getInstance().addToRequestQueue(pendingRequest, "delete_list");
    }

    /**
     * The item is disabled first and re-enabled at the end of every path that sends nothing. The
     * sending path returns early and leaves it disabled until BlogUpdateListener or
     * UpdateErrorListener re-enables it on failure.
     */
    private void submitForm(MenuItem item) {
        item.setEnabled(false);
        // Validation runs before the network and login checks, so field errors still show while
        // offline.
        if ((validateForm())) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (this.session.isLoggedIn()) {
                    String name = views.listName.getText().toString();
                    String description = views.listDescription.getText().toString();
                    // The draft takes the typed text only after every check passes, just before
                    // updateList hands this fragment to the request.
                    this.draft.title = name;
                    this.draft.description = description;
                    updateList(item);
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        item.setEnabled(true);
    }

    // Finishes the activity once no image upload is still pending.
    final void dismissIfDone() {
        boolean isFinished = true;
        // If the dialog is hidden, the flags are skipped and the activity finishes. While it is
        // showing, imagePending must already be allocated.
        if (this.progressDialog.isShowing()) {
            // With flags {false, true, false, false, false}, slot 1 keeps isFinished false, so the
            // method returns and the dialog stays up.
            for (int i = 0; i < 5; i++) {
                if (this.draft.imagePending[i]) {
                    isFinished = false;
                }
            }
            if (!isFinished)
                return;
        }

        // Reached only with no pending flag or a hidden dialog. The starting activity receives
        // RESULT_OK.
        this.progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void updateList(MenuItem item) {
        // BlogUpdateListener handles the reply. UpdateErrorListener only logs the failure and
        // re-enables the item.
        pendingRequest = new UpdateBlogRequest(
                        this,
                        Request.Method.POST,
                        AppUtils.URL_UPDATE_MY_LIST_BLOG,
                        new BlogUpdateListener(this, item),
                        new UpdateErrorListener(this, item));
        AppController.getInstance().addToRequestQueue(pendingRequest, "update_my_list_blog");
    }

    /**
     * Runs on every onCreateView because the widgets are new each time, and it also replaces
     * session and progressDialog. The draft is replaced only when the activity implements
     * MyListHost.
     */
    private void setupListeners() {
        if (getActivity() instanceof MyListHost)
            this.draft = ((MyListHost) getActivity()).getMyList();

        this.session = new SessionManager(getActivity());
        views.listCategoryButton.setOnClickListener(new CategoryButtonClickListener(this));
        views.listSubCategoryButton.setOnClickListener(new BlogSubCategoryClickListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        views.listName.addTextChangedListener(new ListNameWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionWatcher(this));
        views.listCategory.addTextChangedListener(new ListCategoryWatcher(this));
        views.listSubCategory.addTextChangedListener(new ListSubCategoryWatcher(this));
        AppUtils.styleButton(getContext(), views.listCategoryButton);
        AppUtils.styleButton(getContext(), views.listSubCategoryButton);
    }

    /**
     * Called from onCreateView and onResume, and -1 clears a field. The subcategory index is
     * relative to the chosen category: categoryIndex 2 with subCategoryIndex 0 shows
     * Category.values()[2].getSubCategories()[0].getName().
     */
    private void populateFields() {
        if (this.draft.categoryIndex != -1) {
            views.listCategory.setText(AppUtils.Category.values()[this.draft.categoryIndex].getName());
        } else {
            views.listCategory.setText(null);
        }

        if (this.draft.subCategoryIndex != -1) {
            views.listSubCategory.setText(AppUtils.Category.values()[this.draft.categoryIndex].getSubCategories()[this.draft.subCategoryIndex].getName());
        } else {
            views.listSubCategory.setText(null);
        }

        // Setting the adapter again attaches it to a freshly inflated pager and makes the pager
        // rebuild its pages from the draft images.
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * Runs only on the first view after onCreate or onDestroy. A view rebuilt on return from a
     * picker skips it, so the text fields are not copied again from the draft and imageAdapter is
     * reused.
     */
    private void setupAdapter() {
        this.views.listName.setText(this.draft.title);
        this.views.listDescription.setText(this.draft.description);
        // The adapter receives the value pendingRequest holds at this moment. Requests queued
        // later are not seen through that reference.
        this.imageAdapter = new ImageAdapter(getContext(), this.draft, this, this.pendingRequest, this.session);
        this.views.imagePager.setAdapter(this.imageAdapter);
    }

    /**
     * Replacing this fragment in R.id.container destroys its view, so onDestroyView cancels
     * pendingRequest. Back returns to the form, where onResume refreshes the category fields.
     */
    final void openCategoryFragment() {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment fragment = new CategoryPickerFragment();
        transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(CategoryPickerFragment.class.getName());
        transaction.commit();
    }

    final void openSubCategoryFragment() {
        AppUtils.hideKeyboard(getActivity());
        // A subcategory is chosen within a category, so with none selected only a toast appears.
        if (this.draft.categoryIndex != -1) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();
            transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(SubCategoryPickerFragment.class.getName());
            transaction.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The guard stops the upload loop in BlogUpdateListener, which calls uploadImage once per
     * image, from showing the dialog again.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear at once. With
     * a minimum of 5, a 3-character name gets errorMinLength formatted with the label and 5; an
     * empty name gets errorEmpty with the label.
     */
    private Boolean validateForm() {
        String errorEmpty = getString(R.string.form_error_empty);
        String errorMinLength = getString(R.string.form_error_min_length);
        String label;
        int minLengthInt;
        Boolean valid = true;

        label = getString(R.string.my_list_form_blog_name);
        minLengthInt = getResources().getInteger(R.integer.my_list_form_name_min_length);

        if (views.listName.length() == 0) {
            valid = false;
            views.listNameLayout.setError(String.format(errorEmpty, label));
        } else if (views.listName.length() < minLengthInt) {
            valid = false;
            views.listNameLayout.setError(String.format(errorMinLength, label, minLengthInt));
        }

        label = getString(R.string.my_list_form_blog_description);
        minLengthInt = getResources().getInteger(R.integer.my_list_form_blog_description_min_length);

        // The description is a plain EditText, so its error goes to a separate TextView that is
        // made visible.
        if (views.listDescription.length() == 0) {
            valid = false;
            views.descriptionError.setText(String.format(errorEmpty, label));
            views.descriptionError.setVisibility(View.VISIBLE);
        } else if (views.listDescription.length() < minLengthInt) {
            valid = false;
            views.descriptionError.setText(String.format(errorMinLength, label, minLengthInt));
            views.descriptionError.setVisibility(View.VISIBLE);
        }

        label = getString(R.string.my_list_form_blog_category);
        // Category and subcategory are checked by their draft index, not by field text.
        if (this.draft.categoryIndex == -1) {
            valid = false;
            views.listCategoryLayout.setError(String.format(errorEmpty, label));
        }

        label = getString(R.string.my_list_form_blog_sub_category);
        if (this.draft.subCategoryIndex == -1) {
            valid = false;
            views.listSubCategoryLayout.setError(String.format(errorEmpty, label));
        }

        return valid;
    }

    @Override
    public void setImageIndex(int i) {
        this.selectedImageIndex = i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 203 is handled, and its result is read through
        // CropImage.getActivityResult.
        if (requestCode == 203) {
            CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Stores the cropped image Uri in the chosen slot. Setting the adapter again
                // redraws the pager with that image.
                this.draft.images[this.selectedImageIndex] = result.getUri();
                this.views.imagePager.setAdapter(imageAdapter);
                // Filling slot 0 hides the image error.
                if (this.selectedImageIndex == 0) {
                    this.views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == 204) {
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the next onCreateView fill the form from the draft.
        this.needsReload = true;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Reads session, which setupListeners assigns in onCreateView. The menu variant follows
        // session.useBlackIcons().
        inflater.inflate(this.session.useBlackIcons() ? R.menu.check_del_black : R.menu.check_del, menu);
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_my_list_blog, container, false);
        this.views = new FormViews(this.rootView);
        // The holder is also stored as the root view's tag, so code holding only the view can
        // reach the widgets.
        this.rootView.setTag(this.views);
        setupListeners();

        if (this.needsReload) {
            this.needsReload = false;
            setupAdapter();
            populateFields();
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so that a later recreation of the fragment fills the form again.
        this.needsReload = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions hide the keyboard first. The return value comes from super for every item,
        // including the two handled here.
        switch (item.getItemId()) {
            case R.id.check:
                AppUtils.hideKeyboard(getActivity());
                submitForm(item);
                break;
            case R.id.delete:
                AppUtils.hideKeyboard(getActivity());
                confirmDelete(item);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the form becomes visible again, for example after a picker pops off the
        // back stack, so the category fields follow the draft indexes.
        populateFields();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the x and y scroll offsets as a two-element array, which onViewStateRestored
        // reads back.
        outState.putIntArray("SCROLL_POSITION", new int[]{this.views.scrollView.getScrollX(), this.views.scrollView.getScrollY()});
    }

    @Override
    public void onDestroyView() {
        if (this.pendingRequest != null) {
            // Cancelling keeps Volley from delivering callbacks to a fragment whose view is gone.
            // A stop alone cancels nothing, so a save still runs to its end.
            this.pendingRequest.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // savedInstanceState is null on first creation, so nothing is restored then.
        if (savedInstanceState != null) {
            int[] scroll = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (scroll != null) {
                // Posting delays the scroll to a later turn of the UI thread rather than scrolling
                // during state restore.
                this.views.scrollView.post(new ScrollRestoreTask(this, scroll));
            }
        }
    }

    /**
     * Holds the form's widget references, looked up once per inflated layout, so callers avoid
     * repeated findViewById lookups.
     */
    public static class FormViews {
        public final androidx.appcompat.widget.AppCompatEditText listName;
        public final androidx.appcompat.widget.AppCompatEditText listCategory;
        public final EditText listDescription;
        public final androidx.appcompat.widget.AppCompatEditText listSubCategory;
        public final Button listCategoryButton;
        public final Button listSubCategoryButton;
        public final TextView descriptionError;
        public final TextInputLayout listNameLayout;
        public final TextInputLayout listCategoryLayout;
        public final TextInputLayout listSubCategoryLayout;
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;

        public FormViews(final View root) {
            this.scrollView = root.findViewById(R.id.scroll_view);
            this.imagePager = root.findViewById(R.id.image_pager);
            this.imageError = root.findViewById(R.id.image_error);
            this.listName = root.findViewById(R.id.list_name);
            this.listNameLayout = root.findViewById(R.id.list_name_layout);
            this.listCategoryButton = root.findViewById(R.id.list_category_button);
            this.listCategory = root.findViewById(R.id.list_category);
            this.listCategoryLayout = root.findViewById(R.id.list_category_layout);
            this.listSubCategoryButton = root.findViewById(R.id.list_sub_category_button);
            this.listSubCategory = root.findViewById(R.id.list_sub_category);
            this.listSubCategoryLayout = root.findViewById(R.id.list_sub_category_layout);
            this.listDescription = root.findViewById(R.id.list_description);
            this.descriptionError = root.findViewById(R.id.description_error);
        }
    }
}
