/*
 * Edits a place-type list. The form's values are validated, saved to the user session and posted
 * to the server, and the same screen uploads images, deletes the list and loads the list's child
 * items page by page. The list object comes from the host activity and is shared with the image
 * adapter and the many listener and request helpers, each of which is handed this fragment.
 * onCreateView must build the ViewHolder before setupViews, and setupViews must run before
 * populateForm and bindListToViews, because those use the adapter, session and dialog it creates.
 * Only the most recent network request is tracked in pendingRequest, which onDestroyView cancels.
 */
package app.mylist.form;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.main.PlacePickerAct;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.mypickupborneo.pickupborneo.wdg.ExpandableHeightGridView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import app.client.core.adapter.component.GridInfoListAdapter;
import app.client.core.adapter.component.GridListAdapter;
import app.client.core.adapter.component.GridSpaceListAdapter;
import app.client.core.adapter.component.ListComponentAdapter;
import app.client.core.adapter.component.ListDetailAdapter;
import app.adapter.mylist.ImageAdapter;
import app.adapter.mylist.WorkingHourAdapter;
import app.model.MyListData;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.toolbox.StringRequest;

//-------------------------------
// Fragment untuk menampilkan form
//-------------------------------
public class MyListPlaceFragment extends ImageSlotFragment {

    // Untuk keperluan Log
    static final String TAG = "Ab";

    // Kunci untuk working hour
    static final String[] DAY_NAMES = {"day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"};
    /**
     * These four key arrays run parallel to DAY_NAMES: index i holds the keys for day i+1. For
     * example, index 0 holds day1_start_hour and day_1. All five arrays must therefore keep seven
     * entries in the same order.
     */
    static final String[] START_HOUR_KEYS = {
            "day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour",
            "day5_start_hour", "day6_start_hour", "day7_start_hour"};
    static final String[] START_MINUTE_KEYS = {
            "day1_start_minute", "day2_start_minute", "day3_start_minute", "day4_start_minute",
            "day5_start_minute", "day6_start_minute", "day7_start_minute"};
    static final String[] END_HOUR_KEYS = {
            "day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour", "day5_end_hour",
            "day6_end_hour", "day7_end_hour"};
    static final String[] END_MINUTE_KEYS = {
            "day1_end_minute", "day2_end_minute", "day3_end_minute", "day4_end_minute",
            "day5_end_minute", "day6_end_minute", "day7_end_minute"};
    // My List
    MyListData myList;
    // Data Session User
    SessionManager userSession;
    // Dialog yang menampilkan progress upload ke server
    private ProgressDialog progressDialog;
    //-------------
    // View Holder
    //-------------
    private View rootView;
    /**
     * A new holder is built every time onCreateView inflates the layout, so it always refers to
     * the current view hierarchy. Code that runs after onDestroyView must not rely on it.
     */
    ViewHolder viewHolder;
    /**
     * True until the first view of this instance is bound. onCreate and onDestroy set it back to
     * true, so populateForm copies stored values into the text fields once per fragment life. When
     * the view is recreated after returning from a picker on the back stack, the stored title and
     * description do not overwrite what the user has typed.
     */
    private boolean firstBind = true;
    // Adapter gambar untuk view pager
    private ImageAdapter imageAdapter;
    // Posisi gambar yang sedang dipilih user
    private int imagePosition;
    // API Request yang sedang berjalan
    private StringRequest pendingRequest;

    // Constructor
    public MyListPlaceFragment() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, so
        // the save and delete actions would not exist. The fragment has to be created through this
        // no-argument constructor for the flag to be set.
        setHasOptionsMenu(true);
    }

    //--------------------------------------------------------------
    // Menampilkan konfirmasi hapus List ketika tombol 'Hapus' ditekan
    //--------------------------------------------------------------
    private void confirmDelete(MenuItem deleteMenuItem) {
        // Pastikan ada koneksi
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            // When offline, nothing else happens and no dialog appears, so the user can simply tap
            // delete again later.
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Pastikan user telah melakukan login
        if (!userSession.isLoggedIn()) {
            // The login check comes after the network check, so an offline and logged-out user
            // sees only the connection message.
            Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Tampilkan dialog konfirmasi hapus
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Strings are resolved when the dialog is built, which requires the fragment to be
        // attached to a context.
        builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
        builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
        // The menu item is passed through to the confirm listener, so the delete path can disable
        // and re-enable the same toolbar item. Cancel has no listener and just closes the dialog.
        builder.setPositiveButton(getString(R.string.yes), new DeleteListConfirmListener(this, deleteMenuItem));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        // The show listener from AppUtils is attached before show() so that it fires on the first
        // display.
        dialog.setOnShowListener(AppUtils.getDialogShowListener(getContext(), dialog));
        dialog.show();
    }

    //-------------------------------------------------
    // Melakukan upload gambar ke server
    //-------------------------------------------------
    final void uploadImage(MenuItem saveMenuItem, String viewUid, String title, int position) {
        // The message is set before showProgress. setupViews made the dialog non-cancelable, so
        // Back cannot dismiss it while the upload runs.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        // The slot position is given to both the response and error listeners, which ties each
        // reply to the image slot it belongs to. The title and viewUid travel with the request.
        PlaceImageRequest saveImageRequest = new PlaceImageRequest(this,
                StringRequest.Method.POST, AppUtils.SAVE_MY_LIST_IMAGE_URL,
                new PlaceImageResponseListener(this, saveMenuItem, position),
                new PlaceImageErrorListener(this, saveMenuItem, position),
                position, title, viewUid);
        // Only the latest request started is kept here. onDestroyView cancels this one.
        pendingRequest = saveImageRequest;
        // The request is queued only after being stored in pendingRequest, so onDestroyView can
        // cancel it even if the view goes away immediately.
        AppController.getInstance().addToRequestQueue(pendingRequest, "save_my_list_image");
    }

    //----------------------------------------
    // Hapus List dari aplikasi dan juga server
    //---------------------------------------
    final void deleteList(MenuItem menuItem) {
        // Disabled first so a second tap cannot send a duplicate delete. This method never
        // re-enables the item; it is handed to both listeners.
        menuItem.setEnabled(false);
        DeleteListRequest deleteListRequest = new DeleteListRequest(this, StringRequest.Method.POST,
                AppUtils.DELETE_LIST_URL, new DeleteListResponseListener(this, menuItem),
                new DeleteListErrorListener(this, menuItem));
        // Replaces any earlier tracked request, which then can no longer be cancelled through this
        // field.
        pendingRequest = deleteListRequest;
        AppController.getInstance().addToRequestQueue(pendingRequest, "delete_list");
    }

    //----------------------------------------------
    // Simpan List ke aplikasi dan server
    //----------------------------------------------
    private void saveList(MenuItem menuItem) {
        // Every exit below re-enables the item, except the hand-off to updatePlace. That way the
        // button stays disabled exactly while the server update is in flight.
        menuItem.setEnabled(false);

        // Validasi form
        if (validateForm()) {

            // Pastikan ada koneksi
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                // The form has already passed validation here, so the typed values stay in the
                // views and are not yet copied into myList.
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
                return;
            }

            // Pastikan user telah login
            if (!userSession.isLoggedIn()) {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
                return;
            }

            // Simpan nilai text dari User
            myList.title = viewHolder.listName.getText().toString();
            myList.description = viewHolder.listDescription.getText().toString();
            myList.hideImage = viewHolder.hideImageFlag.isChecked();
            // hasOrigin mirrors the checkbox. originAddress is filled only by the place picker
            // result in onActivityResult.
            myList.hasOrigin = viewHolder.originFlag.isChecked();

            // Jika origin diaktifkan tapi alamat origin belum dipilih, maka form belum valid
            if (myList.hasOrigin && myList.originAddress == null) {
                // Same message validateForm uses when the origin flag is set without an address.
                Toast.makeText(getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT).show();
                menuItem.setEnabled(true);
                return;
            }

            // Simpan ke session user
            userSession.saveMyList(myList);

            // Lanjutkan proses update ke server
            updatePlace(menuItem);
            // The early return keeps the item disabled, which leaves re-enabling it to the update
            // listeners.
            return;
        }

        // Reached only when validateForm returned false, so the field errors it set remain
        // visible.
        menuItem.setEnabled(true);
    }

    //----------------------------------------------
    // Proses update ke server dimulai disini
    //----------------------------------------------
    private void updatePlace(MenuItem menuItem) {
        // The request is handed this fragment, so it reads the list data when the request body is
        // built, not when it is queued here.
        UpdatePlaceRequest placeSaveRequest = new UpdatePlaceRequest(this, StringRequest.Method.POST,
                AppUtils.UPDATE_PLACE_URL, new PlaceSaveResponseListener(this, menuItem),
                new PlaceSaveErrorListener(this, menuItem));
        pendingRequest = placeSaveRequest;
        // The tag groups this request in the shared queue, separate from image uploads and child
        // loads.
        AppController.getInstance().addToRequestQueue(pendingRequest, "update_my_list_place");
    }

    //-------------------------------------------------------------------
    // Tutup halaman jika semua upload gambar sudah selesai
    //-------------------------------------------------------------------
    final void checkUploadsDone() {
        // While the progress dialog is showing, the page stays open until none of the first five
        // imagePending slots is still pending. If the dialog is not showing, the page closes at
        // once.
        if (progressDialog.isShowing()) {
            boolean pending_done = true;
            // Example: if imagePending holds false, true, false, false, false, then slot 1 is
            // still uploading, so this returns and the page stays open. A later call after slot 1
            // clears finds all five false and closes the page.
            for (int i = 0; i < 5; i++) {
                if (myList.imagePending[i]) {
                    pending_done = false;
                }
            }
            if (!pending_done) {
                return;
            }
        }

        // Reached either when every upload is done or when no dialog was showing at all.
        progressDialog.dismiss();
        // RESULT_OK tells the caller something changed, and finish() closes the whole host
        // activity, not just this fragment.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    //---------------
    // Setup atribute
    //---------------
    private void setupViews() {
        // The list is taken only from a MyListHost. With any other host, myList keeps whatever
        // value it had before.
        if (getActivity() instanceof MyListHost) {
            myList = ((MyListHost) getActivity()).getMyList();
        }

        // A fresh session object is made for each view creation. onCreateOptionsMenu and the save
        // and delete checks read it.
        userSession = new SessionManager(getActivity());

        viewHolder.categoryButton.setOnClickListener(new OpenCategoryClickListener(this));
        viewHolder.subCategoryButton.setOnClickListener(new OpenSubCategoryClickListener(this));

        // A new dialog is created per view, and setCancelable(false) stops Back or an outside tap
        // from dismissing it mid-upload.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // Adapter gambar untuk view pager
        imageAdapter = new ImageAdapter(getContext(), myList, this,
                pendingRequest, userSession);
        // This adapter is replaced by populateForm on the first bind and reattached by
        // bindListToViews, so the pager always shows the current myList.images.
        viewHolder.imagePager.setAdapter(imageAdapter);

        // Tambahkan listener
        viewHolder.listName.addTextChangedListener(new ListNameWatcher(this));
        // The watchers are added to views freshly inflated in onCreateView, so each view instance
        // gets exactly one of each.
        viewHolder.listDescription.addTextChangedListener(new ListDescriptionWatcher(this));
        viewHolder.listCategory.addTextChangedListener(new ListCategoryWatcher(this));
        viewHolder.listSubCategory.addTextChangedListener(new ListSubCategoryWatcher(this));
        viewHolder.originButton.setOnClickListener(new PlacePickerClickListener(this));
        viewHolder.fab.setOnClickListener(new CreateListClickListener(this));

        // Isi pilihan style pada spinner
        if (getContext() != null) {
            // Entries are built in ComponentStyle declaration order, so a spinner position equals
            // the enum ordinal. myList.styleIndex and the cases in showChildren both depend on
            // this order.
            int length = AppUtils.ComponentStyle.values().length;
            String[] styles = new String[length];
            for (int i = 0; i < length; i++) {
                styles[i] = getString(AppUtils.ComponentStyle.values()[i].getTitleRes());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.spinner_item_my_component_list_style, styles);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_component_list_style);
            viewHolder.styleSpinner.setAdapter(adapter);
        }

        // The selection listener is attached after the adapter, so it only reacts to a fully
        // populated spinner.
        viewHolder.styleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // Tekan tombol ini untuk load data anak
        viewHolder.reloadButton.setOnClickListener(new ReloadListClickListener(this));

        // Jika flag origin ditekan, maka field alamat di tampilkan
        viewHolder.originFlag.setOnCheckedChangeListener(new OriginFlagCheckListener(this));
        // Applies the checkbox's current state right away. Later toggles go through
        // OriginFlagCheckListener.
        updateOriginVisibility();

        // Style for button
        AppUtils.styleButton(getContext(), viewHolder.categoryButton);
        AppUtils.styleButton(getContext(), viewHolder.subCategoryButton);
        AppUtils.styleButton(getContext(), viewHolder.originButton);
        AppUtils.styleFab(getContext(), viewHolder.fab);
        // The same session flag selects the black menu icons in onCreateOptionsMenu, so the FAB
        // and toolbar match.
        if (userSession.useBlackIcons()) {
            viewHolder.fab.setImageResource(R.drawable.plus_black);
        }
    }

    //--------------------------------------------
    // Tampilkan data List di aplikasi ke form
    //--------------------------------------------
    private void bindListToViews() {
        // Set category and subCategory view from index
        if (myList.categoryIndex != -1) {
            // -1 means nothing has been chosen. Any other value is an index into
            // Category.values(), so the enum order must match stored indexes.
            viewHolder.listCategory.setText(AppUtils.Category.values()[myList.categoryIndex].getName());
        } else {
            // Clearing the text ensures a reused view never keeps a stale category name.
            viewHolder.listCategory.setText(null);
        }

        // The sub-category name is looked up inside the chosen category, so subCategoryIndex only
        // means something together with categoryIndex. Example: categoryIndex 2 and
        // subCategoryIndex 1 resolve to the second sub-category of the third Category.
        if (myList.subCategoryIndex != -1) {
            viewHolder.listSubCategory.setText(AppUtils.Category.values()[myList.categoryIndex].getSubCategories()[myList.subCategoryIndex].getName());
        } else {
            viewHolder.listSubCategory.setText(null);
        }

        // Set style spinner position from styleIndex
        viewHolder.styleSpinner.setSelection(myList.styleIndex);

        // Setup working hours
        setupWorkingHours();

        // Setup images
        viewHolder.imagePager.setAdapter(imageAdapter);

        // The origin text follows the checkbox, not myList.hasOrigin. After the place picker
        // returns, onActivityResult stores the address and onResume then calls this method, so the
        // new address appears.
        if (viewHolder.originFlag.isChecked()) {
            viewHolder.listOrigin.setText(myList.originAddress);
        } else {
            viewHolder.listOrigin.setText(null);
        }

        // Update view list child if exist
        if (myList != null && myList.children != null) {
            // Child rows are rebuilt in whatever style the spinner currently shows.
            showChildren();
        }

        // Update reload button
        updateReloadButton();
    }

    //--------------------------------------------
    // Isi form dengan data List
    //--------------------------------------------
    private void populateForm() {
        // Set user input
        viewHolder.listName.setText(myList.title);
        // Only populateForm writes title and description into the fields, and it runs once per
        // fragment life, so later binds keep the user's edits.
        viewHolder.listDescription.setText(myList.description);

        // Buat adapter gambar untuk ViewPager
        imageAdapter = new ImageAdapter(getContext(), myList, this,
                pendingRequest, userSession);
        // Replaces the adapter built in setupViews, so the pager and imageAdapter refer to the
        // same instance for later refreshes.
        viewHolder.imagePager.setAdapter(imageAdapter);

        // Flag origin
        viewHolder.originFlag.setChecked(myList.hasOrigin);
        // Flag sembunyikan gambar
        viewHolder.hideImageFlag.setChecked(myList.hideImage);
    }


    //-------------------------------------------------------------
    // Panggil Fragment untuk memilih Kategori
    //-------------------------------------------------------------
    final void openCategoryFragment() {
        // The keyboard is hidden before the swap, because the picker replaces this whole screen.
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment categoryPickerFragment = new CategoryPickerFragment();
        // The four animations are, in order: entering picker, leaving form, form coming back on
        // Back, and picker leaving on Back.
        transaction.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
        // Replacing the container destroys this fragment's view, so onDestroyView cancels any
        // tracked request. Coming back through the back stack runs onCreateView again, with
        // firstBind already false.
        transaction.replace(R.id.container, categoryPickerFragment);
        transaction.addToBackStack(CategoryPickerFragment.class.getName());
        transaction.commit();
    }

    //------------------------------------------------------------
    // Panggil Peta untuk mengambil Origin ketika
    // tombol di samping Origin di tekan
    //------------------------------------------------------------
    final void openPlacePicker() {
        // Show Place Picker
        Intent intent = new Intent(getContext(), PlacePickerAct.class);
        // The chosen location returns through onActivityResult under PLACE_PICKER_REQUEST.
        startActivityForResult(intent, AppUtils.PLACE_PICKER_REQUEST);
    }

    //---------------------------------------------------------------
    // Panggil Fragment untuk memilih Sub Kategori
    //---------------------------------------------------------------
    final void openSubCategoryFragment() {
        AppUtils.hideKeyboard(getActivity());
        // Pastikan user memilih kategori dulu
        if (myList.categoryIndex != -1) {
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment subCategoryPickerFragment = new SubCategoryPickerFragment();
            transaction.setCustomAnimations(
                    R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);
            transaction.replace(R.id.container, subCategoryPickerFragment);
            transaction.addToBackStack(SubCategoryPickerFragment.class.getName());
            transaction.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category,
                    Toast.LENGTH_SHORT).show();
        }
    }

    //--------------------------------------------------------------
    // Tampilkan indikator loading ketika data anak sedang dimuat
    //--------------------------------------------------------------
    private void showReloadLoading() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // loading.
        viewHolder.reloadButton.setVisibility(View.INVISIBLE);
        viewHolder.reloadLoading.setVisibility(View.VISIBLE);
    }

    //-------------------------------------------------------------
    // Tampilkan atau sembunyikan Field Origin tergantung flagging
    //-------------------------------------------------------------
    final void updateOriginVisibility() {
        // A single checkbox read drives visibility and enabled state together, so the origin
        // field, its button and the working hours always appear and disappear as one group.
        Boolean isChecked = viewHolder.originFlag.isChecked();

        if (isChecked) {
            viewHolder.listOrigin.setVisibility(View.VISIBLE);
            viewHolder.originButton.setVisibility(View.VISIBLE);
            viewHolder.listOriginLayout.setVisibility(View.VISIBLE);
            viewHolder.workingHourGroup.setVisibility(View.VISIBLE);
            viewHolder.workingHourLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.listOrigin.setVisibility(View.GONE);
            viewHolder.originButton.setVisibility(View.GONE);
            viewHolder.listOriginLayout.setVisibility(View.GONE);
            viewHolder.workingHourGroup.setVisibility(View.GONE);
            viewHolder.workingHourLabel.setVisibility(View.GONE);
        }

        viewHolder.listOrigin.setEnabled(isChecked);
        viewHolder.originButton.setEnabled(isChecked);
        // Any origin error is cleared on every toggle, so hiding and showing the field never
        // brings back an old message.
        viewHolder.listOriginLayout.setErrorEnabled(false);
        // Disabled along with the origin group, because working hours only apply to a place with
        // an origin.
        viewHolder.workingHourGroup.setEnabled(isChecked);
    }

    //--------------------------------------------------------
    // Tampilkan tombol data anak jika masih ada data anak
    // yang belum dimuat
    //--------------------------------------------------------
    final void updateReloadButton() {
        if (myList != null) {
            // Example: with 20 of 35 children loaded the button shows; at 35 of 35 it hides.
            if (myList.loadedChildren < myList.totalChildren) {
                viewHolder.reloadButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reloadButton.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.reloadButton.setVisibility(View.INVISIBLE);
        }
        // The loading indicator is hidden on every path, which ends the state started by
        // showReloadLoading.
        viewHolder.reloadLoading.setVisibility(View.INVISIBLE);
    }

    //--------------------------------------------------
    // Tampilkan data-data Working Hour / jam operasional
    //--------------------------------------------------
    private void setupWorkingHours() {
        // A new adapter wraps myList.workingHours on every bind, so edits made through it change
        // the list object directly.
        WorkingHourAdapter adapter = new WorkingHourAdapter(
                getActivity(), R.layout.frame_schedule_working_hour, myList.workingHours);
        viewHolder.workingHourGroup.setAdapter(adapter);
    }

    //-----------------------------------------
    // Tampilkan progress loading saat update
    //-----------------------------------------
    private void showProgress() {
        // The guard lets uploadImage call this once per image without stacking show() calls on an
        // already visible dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //-------------------------------------------
    // Validasi Form sebelum data dikirim server
    //-------------------------------------------
    private Boolean validateForm() {
        // The empty-field format takes one argument, the field name. The min-length format takes
        // the name and the minimum count.
        String form_field_empty =
                getString(R.string.form_error_empty);
        String form_field_min_length =
                getString(R.string.form_error_min_length);
        int listNameMinLength = getResources()
                .getInteger(R.integer.my_list_form_name_min_length);
        int productDescriptionMinLength = getResources()
                .getInteger(R.integer.my_list_form_product_description_min_length);
        String listName =
                getString(R.string.my_list_form_product_name);
        String productDescription =
                getString(R.string.my_list_form_product_description);
        String category =
                getString(R.string.my_list_form_product_category);
        String subCategory =
                getString(R.string.my_list_form_product_sub_category);
        // The field checks below all run, rather than stopping at the first error, so every field
        // error is shown at once. Working hours are checked only when those checks passed.
        Boolean formIsValid = true;

        // Validasi nama List
        if (viewHolder.listName.length() == 0) {
            viewHolder.listNameLayout.setError(
                    String.format(form_field_empty, listName));
            formIsValid = false;
        } else if (viewHolder.listName.length() < listNameMinLength) {
            viewHolder.listNameLayout.setError(
                    String.format(form_field_min_length, listName, listNameMinLength));
            formIsValid = false;
        }

        // Validasi Deskripsi
        if (viewHolder.listDescription.length() == 0) {
            viewHolder.listDescriptionLayout.setError(
                    String.format(form_field_empty, productDescription));
            formIsValid = false;
        } else if (viewHolder.listDescription.length() < productDescriptionMinLength) {
            viewHolder.listDescriptionLayout.setError(
                    String.format(form_field_min_length,
                            productDescription,
                            productDescriptionMinLength));
            formIsValid = false;
        }

        // Validasi kategori
        if (myList.categoryIndex == -1) {
            viewHolder.listCategoryLayout.setError(
                    String.format(form_field_empty, category));
            formIsValid = false;
        }

        // Validasi sub kategori
        if (myList.subCategoryIndex == -1) {
            viewHolder.listSubCategoryLayout.setError(
                    String.format(form_field_empty, subCategory));
            formIsValid = false;
        }

        // Validasi Origin
        if (viewHolder.originFlag.isChecked()) {
            // Cek setiap jam operasi jika sudah diisi
            String startTimeTitle = getString(R.string.my_list_form_schedule_working_hour_start_time);
            String endTimeTitle = getString(R.string.my_list_form_schedule_working_hour_end_time);
            String errorTimeString = getString(R.string.my_list_place_time_error);
            // Hours are only examined when everything above passed, which keeps the number of
            // toasts down.
            if (formIsValid) {
                for (int i = 0; i < 7; i++) {
                    // Days that are not enabled are skipped, so their times may stay at -1.
                    if (myList.workingHours[i].enabled) {
                        // Each check is wrapped in formIsValid, so validation stops at the first
                        // bad value and shows at most one toast. Example: a start hour of 24 on
                        // the first enabled day reports the start time for that day, and later
                        // values are not examined.
                        if (formIsValid) {
                            // -1 means the value was never set. Hours up to 23 and minutes up to
                            // 59 are accepted. workingHours must hold at least seven entries, one
                            // per day, in the same order as the working_hour_days array.
                            if (myList.workingHours[i].startHour == -1 || myList.workingHours[i].startHour > 23) {
                                Toast.makeText(getActivity(), String.format(errorTimeString, startTimeTitle, getResources().getStringArray(R.array.working_hour_days)[i]), Toast.LENGTH_SHORT).show();
                                formIsValid = false;
                            }
                        }
                        if (formIsValid) {
                            if (myList.workingHours[i].startMinute == -1 || myList.workingHours[i].startMinute > 59) {
                                Toast.makeText(getActivity(), String.format(errorTimeString, startTimeTitle, getResources().getStringArray(R.array.working_hour_days)[i]), Toast.LENGTH_SHORT).show();
                                formIsValid = false;
                            }
                        }
                        if (formIsValid) {
                            if (myList.workingHours[i].endHour == -1 || myList.workingHours[i].endHour > 23) {
                                Toast.makeText(getActivity(), String.format(errorTimeString, endTimeTitle, getResources().getStringArray(R.array.working_hour_days)[i]), Toast.LENGTH_SHORT).show();
                                formIsValid = false;
                            }
                        }
                        if (formIsValid) {
                            if (myList.workingHours[i].endMinute == -1 || myList.workingHours[i].endMinute > 59) {
                                Toast.makeText(getActivity(), String.format(errorTimeString, endTimeTitle, getResources().getStringArray(R.array.working_hour_days)[i]), Toast.LENGTH_SHORT).show();
                                formIsValid = false;
                            }
                        }
                    }
                }
            }

            // Validasi alamat origin
            if (myList.originAddress == null) {
                Toast.makeText(getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT).show();
                formIsValid = false;
            }
        }

        // Boxed Boolean, unboxed by the caller's if.
        return formIsValid;
    }

    //--------------------------------------
    // Ambil data child dari server
    //--------------------------------------
    final void reloadList() {
        // Pastikan ada koneksi
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            // When offline, the reload button and loading indicator are left as they are.
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Called both from the reload button and after a child is created or updated.
        loadChildren();
    }

    //-----------------------------------------
    // Initialize request to view list children
    //-----------------------------------------
    private void loadChildren() {
        // The loading state is shown before the request is queued. updateReloadButton is what
        // hides the indicator again.
        showReloadLoading();
        LoadChildrenRequest loadChildrenRequest = new LoadChildrenRequest(this, StringRequest.Method.POST,
                AppUtils.CHILDREN_URL, new ChildrenResponseListener(this),
                new ChildrenErrorListener(this));
        // This overwrites any tracked save or upload request, so only this load will be cancelled
        // in onDestroyView.
        pendingRequest = loadChildrenRequest;
        AppController.getInstance().addToRequestQueue(pendingRequest, "view_my_list_children");
    }

    //-----------------------------------------------------
    // Set variabel posisi gambar yang dipilih
    //-----------------------------------------------------
    @Override
    public void setImageIndex(int index) {
        // Records the slot before the crop screen opens, so the crop result in onActivityResult is
        // written to myList.images at this index.
        imagePosition = index;
    }

    //-----------------------------------------------------
    // Tampilkan data anak sesuai style yang dipilih di spinner
    //-----------------------------------------------------
    public void showChildren() {
        // The previous layout is cleared first, so changing style replaces the child views instead
        // of stacking a second list.
        viewHolder.frameList.removeAllViews();
        AdapterView.OnItemClickListener onItemClickListener;
        // The style comes from the spinner's current position, not from myList.styleIndex. The
        // cases follow ComponentStyle order.
        int style = viewHolder.styleSpinner.getSelectedItemPosition();

        // Case 0 and any other position, including -1 when nothing is selected, fall through to
        // the plain list layout.
        switch (style) {
            case 1: // List Grid Update
                // Each layout is inflated without a parent and then added to frameList. Every case
                // pairs its own adapter with its own click listener class.
                View v2 = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_list_style_grid, null);
                viewHolder.frameList.addView(v2);
                ExpandableHeightGridView listViewGrid = v2.findViewById(R.id.list_grid);
                listViewGrid.setExpanded(true);
                // Each adapter is given myList.children directly, so clearing or replacing that
                // list only shows after showChildren runs again.
                listViewGrid.setAdapter(new GridListAdapter(getActivity(),
                        R.layout.list_my_component_list_grid, myList.children));
                onItemClickListener = new OpenMyListItemListener(this);
                listViewGrid.setOnItemClickListener(onItemClickListener);
                break;
            case 2: // List Grid Informative
                View v3 = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_list_style_grid_info, null);
                viewHolder.frameList.addView(v3);
                ExpandableHeightGridView listViewGridInformative = v3.findViewById(R.id.list_grid_info);
                listViewGridInformative.setExpanded(true);
                listViewGridInformative.setAdapter(new GridInfoListAdapter(getActivity(),
                        R.layout.list_my_component_list_grid_info, myList.children));
                onItemClickListener = new OpenMyListItemDuplicateListener(this);
                listViewGridInformative.setOnItemClickListener(onItemClickListener);
                break;
            case 3: // List Grid Whitespace
                View v4 = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_list_style_grid_space, null);
                viewHolder.frameList.addView(v4);
                ExpandableHeightGridView listViewGridSpace = v4.findViewById(R.id.list_grid_space);
                listViewGridSpace.setExpanded(true);
                listViewGridSpace.setAdapter(new GridSpaceListAdapter(getActivity(),
                        R.layout.list_my_component_list_grid_space, myList.children));
                onItemClickListener = new OpenMyListUpdateListener(this);
                listViewGridSpace.setOnItemClickListener(onItemClickListener);
                break;
            case 4: // List Card View Details
                View v5 = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_list_style_list_detail, null);
                viewHolder.frameList.addView(v5);
                ListView listViewListDetail = v5.findViewById(R.id.list);
                listViewListDetail.setAdapter(new ListDetailAdapter(getActivity(),
                        R.layout.list_my_component_list_list_detail, myList.children));
                onItemClickListener = new MyListItemClickListener(this);
                listViewListDetail.setOnItemClickListener(onItemClickListener);
                break;
            case 0: // List Update
            default:
                View v1 = ((LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.component_list_style_list, null);
                viewHolder.frameList.addView(v1);
                ListView listViewList = v1.findViewById(R.id.list);
                listViewList.setAdapter(new ListComponentAdapter(getActivity(),
                        R.layout.list_my_component_list_list, myList.children));
                onItemClickListener = new OpenMyListUpdateClickListener(this);
                listViewList.setOnItemClickListener(onItemClickListener);
                break;
        }
    }

    //-----------------------------------
    // Terima hasil dari activity lain
    //-----------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);

        // 203: hasil crop gambar
        if (requestCode == 203) {
            // The crop result is read before resultCode is checked, because the error case below
            // also needs it.
            CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                // Slot imagePosition was set through setImageIndex before the crop opened. Setting
                // the adapter again refreshes the pager so the new image appears.
                myList.images[imagePosition] = result.getUri();
                viewHolder.imagePager.setAdapter(imageAdapter);
                // Slot 0 is the only one whose error label is cleared here.
                if (imagePosition == 0) {
                    viewHolder.imageError.setVisibility(View.INVISIBLE);
                }
            } else {

                // 204: crop gagal
                if (resultCode == 204) {
                    Exception error = result.getError();
                    Log.e(AppUtils.LOG_TAG, error.getMessage());
                }
            }
        } else if (requestCode == AppUtils.PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // When the extras are missing, latitude and longitude default to 0 and the address
                // to null.
                myList.originLatitude = data.getDoubleExtra(AppUtils.EXTRA_LATITUDE, 0);
                myList.originLongitude = data.getDoubleExtra(AppUtils.EXTRA_LONGITUDE, 0);
                myList.originAddress = data.getStringExtra(AppUtils.EXTRA_ADDRESS);
            }
        } else if (requestCode == AppUtils.REQUEST_CREATE_LIST || requestCode == AppUtils.UPDATE_MY_LIST_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Hapus children jika ada
                if (myList != null) {
                    // Paging restarts from the beginning, so the reload fetches the first page
                    // again instead of appending to stale rows.
                    myList.loadedChildren = 0;
                    myList.currentPage = 0;
                    myList.children = new ArrayList<>();
                }
                // reloadList still checks the network, so while offline the children stay empty
                // until the next reload.
                reloadList();
            }
        }
    }

    //-----------------------------------------------------------------
    // Set status first bind menjadi true agar data view hanya dibuat
    // sekali saja
    //-----------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here makes a newly created instance populate the form on its first view.
        firstBind = true;
    }

    //----------------------------------------------------------------
    // Create option menu dengan ikon bergantung pada style user.
    //----------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The check and delete items inflated here are handled in onOptionsItemSelected.
        if (userSession.useBlackIcons()) {
            menuInflater.inflate(R.menu.check_del_black, menu);
        } else {
            menuInflater.inflate(R.menu.check_del, menu);
        }
    }

    //----------------------------------------------------------------
    // Buat view untuk menampilkan isi dari tipe list place
    // Semua tombol yang mendukung proses tambah item List juga
    // akan aktif ketika view ini digunakan
    //----------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false; the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.fragment_my_list_place, container, false);
        viewHolder = new ViewHolder(rootView);
        // Storing the holder as the root view's tag lets code holding only the root view get back
        // to the same fields.
        rootView.setTag(viewHolder);
        setupViews();

        // Only the first view of this instance fills the form. Later recreations skip both calls
        // here and rely on onResume to rebind.
        if (firstBind) {
            firstBind = false;
            populateForm();
            bindListToViews();
        }

        return rootView;
    }

    //---------------------------
    // Set status bind ke true
    //---------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Together with onCreate, this makes the next instance life start with a full populate.
        firstBind = true;
    }

    //--------------------------------
    // Aksi ketika ikon menu ditekan
    //--------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.check:
                // The keyboard is hidden first, so toasts and the confirmation dialog are not
                // covered.
                AppUtils.hideKeyboard(getActivity());
                saveList(item);
                break;
            case R.id.delete:
                AppUtils.hideKeyboard(getActivity());
                confirmDelete(item);
                break;
            default:
                break;
        }

        // The superclass result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }

    //---------------------------------------------------------------------
    // Ketika aplikasi diresume, maka tampilkan ulang data dari
    // List yang ditampilkan
    //---------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every time the screen returns, which picks up category, sub-category and origin
        // changes made on the picker screens.
        bindListToViews();
    }

    //---------------------------------------------
    // Simpan posisi halaman ketika pengguna scroll
    //---------------------------------------------
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as an x,y pair under one key, and read back in onViewStateRestored.
        outState.putIntArray("SCROLL_POSITION",
                new int[]{viewHolder.scrollView.getScrollX(), viewHolder.scrollView.getScrollY()});
    }

    //----------------------------------
    // Batalkan Request network
    //----------------------------------
    @Override
    public void onDestroyView() {
        // Stop request
        if (pendingRequest != null) {
            // Cancelled when the view is gone, not at stop, so a save still running while the
            // screen is hidden closes it; super cancels all the image uploads.
            pendingRequest.cancel();
        }
        // The superclass runs after this fragment's own request is cancelled.
        super.onDestroyView();
    }

    //---------------------------------------------
    // Restore posisi halaman ketika pengguna scroll
    //---------------------------------------------
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The superclass restores view state first, and the scroll offsets are applied on top of
        // it.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            final int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (position != null) {
                // The restore is posted to the scroll view, so it runs after the current layout
                // pass, once the content has a size to scroll within.
                viewHolder.scrollView.post(new PlaceScrollRestorer(this, position));
            }
        }
    }

    //------------------------------------------------
    // View Holders
    //------------------------------------------------
    public static class ViewHolder {
        /**
         * Each view is looked up once per inflation, so the rest of the fragment never calls
         * findViewById.
         */
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final Button categoryButton;
        public final AppCompatEditText listCategory;
        public final TextInputLayout listCategoryLayout;
        public final Button subCategoryButton;
        public final AppCompatEditText listSubCategory;
        public final TextInputLayout listSubCategoryLayout;
        public final AppCompatEditText listDescription;
        public final TextInputLayout listDescriptionLayout;
        public final TextView workingHourLabel;
        public final ListView workingHourGroup;
        public final Button originButton;
        public final AppCompatEditText listOrigin;
        public final TextInputLayout listOriginLayout;
        public final FloatingActionButton fab;
        public final Spinner styleSpinner;
        public final ScrollView scrollView;
        public final FrameLayout frameList;
        public final CheckBox originFlag;
        public final CheckBox hideImageFlag;
        public final Button reloadButton;
        public final RelativeLayout reloadLoading;

        // Deklarasi variabel view dari layout
        public ViewHolder(View v) {
            // If an id is missing from the layout, findViewById returns null, and that field stays
            // null.
            scrollView = v.findViewById(R.id.scroll_view);
            imagePager = v.findViewById(R.id.image_pager);
            imageError = v.findViewById(R.id.image_error);
            listName = v.findViewById(R.id.list_name);
            listNameLayout = v.findViewById(R.id.list_name_layout);
            categoryButton = v.findViewById(R.id.list_category_button);
            listCategory = v.findViewById(R.id.list_category);
            listCategoryLayout = v.findViewById(R.id.list_category_layout);
            subCategoryButton = v.findViewById(R.id.list_sub_category_button);
            listSubCategory = v.findViewById(R.id.list_sub_category);
            listSubCategoryLayout = v.findViewById(R.id.list_sub_category_layout);
            listDescription = v.findViewById(R.id.list_description);
            listDescriptionLayout = v.findViewById(R.id.list_description_layout);
            workingHourLabel = v.findViewById(R.id.list_place_schedule_working_hour_label);
            workingHourGroup = v.findViewById(R.id.list_place_schedule_working_hour_group);
            originButton = v.findViewById(R.id.list_origin_button);
            listOrigin = v.findViewById(R.id.list_origin);
            listOriginLayout = v.findViewById(R.id.list_origin_layout);
            fab = v.findViewById(R.id.list_fab);
            frameList = v.findViewById(R.id.frame_list);
            styleSpinner = v.findViewById(R.id.component_style_spinner);
            reloadButton = v.findViewById(R.id.my_component_list_form_reload_button);
            reloadLoading = v.findViewById(R.id.my_component_list_form_reload_loading);
            originFlag = v.findViewById(R.id.list_origin_flag);
            hideImageFlag = v.findViewById(R.id.list_hide_image_flag);
        }
    }
}
