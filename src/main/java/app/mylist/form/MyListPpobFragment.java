/*
 * Edits an existing PPOB list that lives in the host activity's shared MyListData, so picker
 * fragments and this form change the same object. The menu's check item validates the fields,
 * copies them into that object and posts an update, and its delete item asks for confirmation
 * before anything is sent. Pickers replace this fragment on the back stack, and onResume repaints
 * the chosen values when the user comes back. Crop results fill an image slot chosen through
 * setImageIndex, uploads share one progress dialog, and finishIfDone closes the activity with
 * RESULT_OK once no upload is pending.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.mylist.ImageAdapter;
import app.model.MyListData;

/**
 * Edit form for a PPOB list, with the create form's fields and layout. The list it edits comes
 * from the host activity, so changes survive moving between the form and the picker fragments.
 */
public class MyListPpobFragment extends ImageSlotFragment {
    static final String TAG = "mp";
    /**
     * Rebuilt on every onCreateView, so it always points at the views of the current layout.
     */
    MyListPpobCreateFragment.FormViews views;
    SessionManager session;
    /**
     * Assigned in setupListeners only when the host is a MyListHost; otherwise it stays null.
     */
    MyListData form;
    /**
     * Slot in form.images that the next crop result fills.
     */
    private int selectedImageIndex;
    /** Only the first view built by an instance copies the list into the fields. */
    private boolean needsReload = true;
    /**
     * Holds only the latest request. The adapter built in onCreateView receives the value this
     * field has at that moment, and later assignments here do not reach it.
     */
    private StringRequest pendingRequest;
    /**
     * Created anew with each view, cannot be cancelled by the user, and is dismissed in this class
     * only by finishIfDone.
     */
    private ProgressDialog progressDialog;
    private ImageAdapter imageAdapter;

    public MyListPpobFragment() {
        // Without this, onCreateOptionsMenu is never called and the check and delete items do not
        // appear.
        setHasOptionsMenu(true);
    }

    /** The delete itself starts from the dialog's confirm button. */
    private void confirmDelete(MenuItem item) {
        // The connection is checked before the login, so an offline user sees only the connection
        // message.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (session.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
                builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes), new PpobConfirmClickListener(this, item));
                // Cancel has no listener, so it just closes the dialog and sends nothing.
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

    final void uploadImage(MenuItem item, String viewUid, String title, int position) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        // Several uploads reuse one dialog, so it is shown only if it is not already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
        // The slot position goes to the request and to both listeners, so the matching slot's
        // result can be handled.
        pendingRequest = new SaveImageRequest(this, Request.Method.POST, AppUtils.SAVE_MY_LIST_IMAGE_URL, new SaveImageSuccessListener(this, item, position), new SaveImageErrorListener(this, item, position), position, title, viewUid);
        AppController.getInstance().addToRequestQueue(pendingRequest, "save_my_list_image");
    }

    final void deleteList(MenuItem item) {
        // Disabled until a listener responds, which blocks a second delete while one is in flight.
        item.setEnabled(false);
        pendingRequest = new DeleteListRequest(this, Request.Method.POST, AppUtils.DELETE_LIST_URL, new DeleteListResponseListener(this, item), new DeleteListErrorListener(this, item));
        AppController.getInstance().addToRequestQueue(pendingRequest, "delete_list");
    }

    /** Every path that sends no request re-enables the item; once a request is sent, its listeners do. */
    private void submitForm(MenuItem item) {
        item.setEnabled(false);
        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    String price = views.price.getText().toString();
                    form.title = views.listName.getText().toString();
                    form.description = views.description.getText().toString();
                    form.purchasable = views.purchasable.isChecked();
                    // An empty price field saves 0.
                    form.price = price.length() > 0 ? Long.parseLong(price) : 0;
                    // The fields are copied into form first, and the request receives this
                    // fragment, from which it can read them.
                    pendingRequest = new UpdateMyListRequest(this, Request.Method.POST, AppUtils.UPDATE_MY_LIST_PPOB_URL, new PpobUpdateListener(this, item), new UpdateMyListErrorListener(this, item));
                    AppController.getInstance().addToRequestQueue(pendingRequest, "update_my_list_ppob");
                    // Returning here skips the re-enable below, so the item stays disabled until a
                    // listener handles the response.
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

    /** Finishes the activity once no image upload is still pending. */
    final void finishIfDone() {
        // If the dialog is not showing, the activity finishes at once. With the dialog up and
        // imagePending {false, true, false, false, false}, the method returns and the dialog stays
        // until a later call finds all five flags false.
        if (progressDialog.isShowing()) {
            for (int i = 0; i < 5; i++) {
                if (form.imagePending[i])
                    return;
            }
        }
        progressDialog.dismiss();
        // Tells the activity that started this screen that the list was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void setupListeners() {
        if (getActivity() instanceof MyListHost)
            form = ((MyListHost) getActivity()).getMyList();

        session = new SessionManager(getActivity());
        // Listeners are attached again for every new view, because the old views are discarded
        // with the old layout.
        views.categoryButton.setOnClickListener(new PpobCategoryClickListener(this));
        views.subCategoryButton.setOnClickListener(new PpobSubCategoryClickListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        views.listName.addTextChangedListener(new PpobNameWatcher(this));
        views.description.addTextChangedListener(new PpobDescriptionWatcher(this));
        views.category.addTextChangedListener(new PpobCategoryWatcher(this));
        views.subCategory.addTextChangedListener(new PpobSubCategoryWatcher(this));
        views.price.addTextChangedListener(new PpobPriceWatcher(this));
        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
    }

    private void populateFields() {
        // A value of -1 means no choice yet, and the field is cleared.
        if (form.categoryIndex != -1)
            views.category.setText(AppUtils.Category.values()[form.categoryIndex].getName());
        else
            views.category.setText(null);

        if (form.subCategoryIndex != -1)
            views.subCategory.setText(AppUtils.Category.values()[form.categoryIndex].getSubCategories()[form.subCategoryIndex].getName());
        else
            views.subCategory.setText(null);

        // Setting the adapter again rebuilds the pager pages, so images changed while this view
        // was hidden are shown.
        views.imagePager.setAdapter(imageAdapter);
    }

    final void openCategoryPicker() {
        openPicker(new CategoryPickerFragment(), CategoryPickerFragment.class.getName());
    }

    final void openSubCategoryPicker() {
        // A sub-category can only be picked after a category.
        if (form.categoryIndex != -1)
            openPicker(new SubCategoryPickerFragment(), SubCategoryPickerFragment.class.getName());
        else
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
    }

    private void openPicker(androidx.fragment.app.Fragment picker, String name) {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave, R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        // The picker takes this fragment's place, and the back stack entry brings the form back,
        // where onResume repaints the choice.
        transaction.replace(R.id.container, picker);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    /** Checks every field as the create form does, except the images, which the server already holds. */
    private boolean validateForm() {
        // All fields are checked instead of stopping at the first error, so every message appears
        // at once. Errors set here are never cleared here.
        String empty = getString(R.string.form_error_empty);
        String minLength = getString(R.string.form_error_min_length);
        boolean valid = true;

        String label = getString(R.string.my_list_form_ppob_name);
        int min = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // An empty name gets the empty message. With a minimum of 5, the name "abc" gets the
        // min-length message, formatted with the label and 5.
        if (views.listName.length() == 0 || views.listName.length() < min) {
            valid = false;
            views.listNameLayout.setError(views.listName.length() == 0 ? String.format(empty, label) : String.format(minLength, label, min));
        }

        label = getString(R.string.my_list_form_ppob_description);
        min = getResources().getInteger(R.integer.my_list_form_ppob_description_min_length);
        if (views.description.length() == 0 || views.description.length() < min) {
            valid = false;
            views.descriptionLayout.setError(views.description.length() == 0 ? String.format(empty, label) : String.format(minLength, label, min));
        }

        if (form.categoryIndex == -1) {
            valid = false;
            views.categoryLayout.setError(String.format(empty, getString(R.string.my_list_form_ppob_category)));
        }

        if (form.subCategoryIndex == -1) {
            valid = false;
            views.subCategoryLayout.setError(String.format(empty, getString(R.string.my_list_form_ppob_sub_category)));
        }

        // Price is required only when the item can be bought.
        if (views.purchasable.isChecked() && views.price.length() == 0) {
            valid = false;
            views.priceLayout.setError(String.format(empty, getString(R.string.my_list_form_ppob_price)));
        }

        return valid;
    }

    @Override
    public void setImageIndex(int i) {
        // Called before the crop screen opens, so onActivityResult knows which slot to fill.
        selectedImageIndex = i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful crop changes the form, and any other result leaves the slot as
                // it was.
                form.images[selectedImageIndex] = result.getUri();
                // Resetting the adapter makes the pager show the new image.
                views.imagePager.setAdapter(imageAdapter);
                // The image error concerns only slot 0, so filling another slot leaves it as it
                // is.
                if (selectedImageIndex == 0)
                    views.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == 204) {
                Log.e(AppUtils.LOG_TAG, result.getError().getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance must copy the shared list into the fields on its first view.
        needsReload = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The icon set follows session.useBlackIcons, and both variants are expected to hold the
        // check and delete ids handled below.
        inflater.inflate(session.useBlackIcons() ? R.menu.check_del_black : R.menu.check_del, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_list_ppob, container, false);
        views = new MyListPpobCreateFragment.FormViews(root);
        // Stored as the root's tag, so code that holds only the root view can reach the fields.
        root.setTag(views);
        setupListeners();

        // A recreated view, for example when coming back from a picker, keeps its restored text.
        if (needsReload) {
            needsReload = false;
            views.listName.setText(form.title);
            views.description.setText(form.description);
            views.purchasable.setChecked(form.purchasable);
            // A price of 0 shows as "0", not as an empty field.
            views.price.setText(String.valueOf(form.price));
            // Built only on the first view. Later views reuse this adapter through the field, and
            // populateFields and onActivityResult depend on it.
            imageAdapter = new ImageAdapter(getContext(), form, this, pendingRequest, session);
            populateFields();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance or view starts by loading from form again.
        needsReload = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.check) {
            AppUtils.hideKeyboard(getActivity());
            submitForm(item);
        } else if (item.getItemId() == R.id.delete) {
            AppUtils.hideKeyboard(getActivity());
            confirmDelete(item);
        }

        // The super call still runs after this class has handled the check or delete item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a new choice after a picker returns.
        populateFields();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as x and y under a key that onViewStateRestored reads back.
        outState.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps Volley from delivering callbacks to a fragment whose view is gone. A
        // stop alone cancels nothing, so a save still runs to its end.
        if (pendingRequest != null)
            pendingRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            int[] scroll = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (scroll != null)
                views.scrollView.post(new PpobScrollRestoreTask(this, scroll));
        }
    }
}
