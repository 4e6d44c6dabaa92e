/*
 * Runs the create form for a Ppob list. Stored data is loaded once through SessionManager,
 * category texts and images are bound from the MyListData on every resume, and the check menu item
 * validates the fields, copies them into that MyListData, stores it and posts it to the create
 * endpoint. The MyListData comes from the host activity when it implements MyListHost, and the
 * image adapter, validateForm and bindForm all read that one object. Crop results fill the slot
 * chosen through setImageIndex, uploads mark slots pending, and finishIfReady closes the activity
 * once no slot remains pending; onDestroyView cancels the request held in saveRequest.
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
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.adapter.mylist.ImageAdapter;
import app.model.MyListData;

public class MyListPpobCreateFragment extends ImageSlotFragment {
    static final String TAG = "ma";
    FormViews views;
    SessionManager helper;
    /**
     * List being edited. setupViews takes it from the host activity, and the form, the image
     * adapter and the save path all read and write it.
     */
    MyListData myList;
    private View root;
    /**
     * Slot that the next successful crop result fills. setImageIndex sets it.
     */
    private int imageIndex;
    private com.android.volley.toolbox.StringRequest saveRequest;
    private ProgressDialog progressDialog;
    private ImageAdapter adapter;
    /**
     * True until the first onCreateView of this fragment instance has loaded stored data. onCreate
     * and onDestroy set it back, so a view rebuilt after a picker is popped keeps the edits
     * already held in myList instead of reloading them.
     */
    private boolean needsDataLoad = true;

    public MyListPpobCreateFragment() {
        // Without this the check item inflated in onCreateOptionsMenu would not appear in the app
        // bar.
        setHasOptionsMenu(true);
    }

    private void saveList(final MenuItem item) {
        // Disabled first so a second tap cannot start another save while this one is running.
        // Every failure path below re-enables it; the success path returns with it still disabled
        // and passes it to the request's listeners.
        item.setEnabled(false);
        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (helper.isLoggedIn()) {
                    String listName = views.listName.getText().toString();
                    String description = views.description.getText().toString();
                    Boolean purchasable = views.purchasable.isChecked();
                    String price_ = views.price.getText().toString();
                    long price = 0;

                    // An empty price field gives 0. The layout lets in at most 18 digits, which
                    // always fit a long.
                    if (price_.length() > 0) {
                        price = Long.parseLong(price_);
                    }

                    // Form values are copied into the shared MyListData before storing, so the
                    // copy kept through helper matches what the user entered, including a price of
                    // 0 for an empty field.
                    myList.title = listName;
                    myList.description = description;
                    myList.purchasable = purchasable;
                    myList.price = price;

                    helper.saveMyList(myList);
                    helper.saveListExtras(myList);

                    // The return skips the re-enable below, because the item now belongs to the
                    // create request's listeners.
                    createPpobList(item);
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Reached when validation fails, there is no network or no user is logged in.
        item.setEnabled(true);
    }

    /**
     * Shows the progress dialog with the upload text, then queues one POST for one image slot. The
     * title and viewUid go into the request, and both listeners get the same item and slot
     * position.
     */
    final void uploadImage(MenuItem item, String viewUid, String title, int position) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        // The request is kept in saveRequest so onDestroyView can cancel it. This replaces any
        // reference to an earlier request; ImageSlotFragment cancels all the uploads there.
        saveRequest = new SaveImageRequest(this, Request.Method.POST, AppUtils.SAVE_MY_LIST_IMAGE_URL, new SaveImageSuccessListener(this, item, position), new SaveImageErrorListener(this, item, position), position, title, viewUid);
        AppController.getInstance().addToRequestQueue(saveRequest, "save_my_list_image");
    }

    private void createPpobList(final MenuItem item) {
        // Replaces saveRequest with the create request, so onDestroyView cancels this one if the
        // view goes away first.
        saveRequest = new SaveMyListRequest(this, Request.Method.POST, AppUtils.CREATE_MY_LIST_PPOB_URL, new PpobCreateResponseListener(this, item), new PpobCreateErrorListener(this, item));
        AppController.getInstance().addToRequestQueue(saveRequest, "create_my_list_ppob");
    }

    /**
     * Closes the host activity with RESULT_OK. While the progress dialog is showing, it does so
     * only when no slot is pending: with imagePending {false, true, false, false, false} it
     * returns and leaves the dialog up, and a later call after slot 1 is cleared dismisses the
     * dialog and finishes. With the dialog hidden it finishes at once.
     */
    final void finishIfReady() {
        if (progressDialog.isShowing()) {
            boolean done = true;
            // Checks all five slots. imagePending must hold at least five entries.
            for (int i = 0; i < 5; i++) {
                if (myList.imagePending[i])
                    done = false;
            }
            if (!done)
                return;
        }
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Must run after views is built, because it wires listeners onto those widgets. It also
     * creates helper, the progress dialog and the image adapter around myList, all of which later
     * methods use.
     */
    private void setupViews() {
        if (getActivity() instanceof MyListHost) {
            myList = ((MyListHost) getActivity()).getMyList();
        }

        helper = new SessionManager(getActivity());

        views.categoryButton.setOnClickListener(new PpobCategoryClickListener(this));
        views.subCategoryButton.setOnClickListener(new PpobCreateSubCategoryClickListener(this));

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the back key cannot dismiss the dialog while a request is running.
        progressDialog.setCancelable(false);

        adapter = new ImageAdapter(getContext(), myList, this, saveRequest, helper);
        views.imagePager.setAdapter(adapter);

        views.listName.addTextChangedListener(new PpobNameWatcher(this));
        views.description.addTextChangedListener(new PpobDescriptionWatcher(this));
        views.category.addTextChangedListener(new PpobCategoryWatcher(this));
        views.subCategory.addTextChangedListener(new PpobSubCategoryWatcher(this));
        views.price.addTextChangedListener(new PpobPriceWatcher(this));

        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
    }

    /**
     * Shows category names for the indices stored in myList, where -1 means none, and resets the
     * pager adapter so the image slots redraw. The sub category is looked up under
     * myList.categoryIndex, so a set subCategoryIndex needs a set categoryIndex. Example:
     * categoryIndex 2 with subCategoryIndex 0 shows the first sub category of the third Category
     * value.
     */
    private void bindForm() {

        if (myList.categoryIndex != -1)
            views.category.setText(AppUtils.Category.values()[myList.categoryIndex].getName());
        else
            views.category.setText(null);

        if (myList.subCategoryIndex != -1)
            views.subCategory.setText(AppUtils.Category.values()[myList.categoryIndex].getSubCategories()[myList.subCategoryIndex].getName());
        else
            views.subCategory.setText(null);

        views.imagePager.setAdapter(adapter);
    }

    /**
     * Swaps the picker into R.id.container and adds a back stack entry, so back returns to this
     * form and onResume rebinds the category text.
     */
    final void showCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment fragment = new CategoryPickerFragment();

        transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave, R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(CategoryPickerFragment.class.getName());
        transaction.commit();
    }

    final void showSubCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        // Sub categories are read under the chosen category, so without a category only a toast
        // appears.
        if (myList.categoryIndex != -1) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();

            transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave, R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(SubCategoryPickerFragment.class.getName());
            transaction.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog only when it is hidden, so repeated calls keep the one open dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show together. Each
     * failure puts a message on that field's layout and makes the result false. Messages are
     * format strings filled with the field label and, for length, the minimum: with a name minimum
     * of 3, an empty name gets the empty message and "ab" gets the min-length message with 3.
     */
    private Boolean validateForm() {
        Boolean valid = true;

        final String emptyError = getString(R.string.form_error_empty);
        final String minLengthError = getString(R.string.form_error_min_length);

        String label;
        String error;

        int minLength;

        label = getString(R.string.my_list_form_ppob_name);
        minLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            error = String.format(emptyError, label);
            views.listNameLayout.setError(error);
            valid = false;
        } else if (views.listName.length() < minLength) {
            error = String.format(minLengthError, label, minLength);
            views.listNameLayout.setError(error);
            valid = false;
        }

        label = getString(R.string.my_list_form_ppob_description);
        minLength = getResources().getInteger(R.integer.my_list_form_ppob_description_min_length);
        if (views.description.length() == 0) {
            error = String.format(emptyError, label);
            views.descriptionLayout.setError(error);
            valid = false;
        } else if (views.description.length() < minLength) {
            error = String.format(minLengthError, label, minLength);
            views.descriptionLayout.setError(error);
            valid = false;
        }

        label = getString(R.string.my_list_form_ppob_category);
        if (myList.categoryIndex == -1) {
            error = String.format(emptyError, label);
            views.categoryLayout.setError(error);
            valid = false;
        }

        label = getString(R.string.my_list_form_ppob_sub_category);
        if (myList.subCategoryIndex == -1) {
            error = String.format(emptyError, label);
            views.subCategoryLayout.setError(error);
            valid = false;
        }

        // Price is required only when the list is marked purchasable. Otherwise an empty price is
        // later saved as 0.
        if (views.purchasable.isChecked()) {
            label = getString(R.string.my_list_form_ppob_price);
            if (views.price.length() == 0) {
                error = String.format(emptyError, label);
                views.priceLayout.setError(error);
                valid = false;
            }
        }

        // FIRST IMAGE IS REQUIRED
        if (myList.images[0] == null) {
            label = getString(R.string.my_list_form_image);
            error = String.format(emptyError, label);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(error);

            valid = false;
        }

        return valid;
    }

    @Override
    public void setImageIndex(int index) {
        imageIndex = index;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped URI goes into the chosen slot, and the adapter is reset so the pager
                // redraws it.
                myList.images[imageIndex] = result.getUri();
                views.imagePager.setAdapter(adapter);
                // Filling slot 0 hides the image error, because slot 0 is the one image that
                // validateForm requires.
                if (imageIndex == 0)
                    views.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == 204) {
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsDataLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Relies on helper, which setupViews assigns during onCreateView. The icon style follows
        // the user's setting.
        inflater.inflate((helper.useBlackIcons() ? R.menu.chk_black : R.menu.chk), menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_list_ppob, container, false);
        views = new FormViews(root);
        root.setTag(views);
        setupViews();

        if (needsDataLoad) {
            needsDataLoad = false;

            // Fills myList from the data stored through SessionManager, then bindForm shows it.
            helper.loadMyList(myList);
            helper.loadListExtras(myList);

            bindForm();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsDataLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the check item starts a save. super still runs for every item, and its result is
        // returned.
        if (item.getItemId() == R.id.check) {
            AppUtils.hideKeyboard(getActivity());
            saveList(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on each resume, so the category texts follow myList when the form returns from a
        // picker.
        bindForm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both scroll offsets in the bundle so onViewStateRestored can scroll back to them.
        int[] location = new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()};
        outState.putIntArray("SCROLL_POSITION", location);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request, whether a save or an upload, and through super every upload,
        // so their listeners do not run once the view is gone. A stop alone cancels nothing.
        if (saveRequest != null)
            saveRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            final int[] location = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (location != null) {
                // Posted so the scroll runs later on the view's thread, after the restored content
                // has been laid out.
                views.scrollView.post(new PpobScrollRestoreTask(this, location));
            }
        }
    }

    /**
     * Looks up every form widget once from the inflated root and keeps them in fields;
     * onCreateView also stores the holder as the root's tag. Each cast expects the widget type the
     * layout uses for that id.
     */
    public static class FormViews {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final Button categoryButton;
        public final AppCompatEditText category;
        public final TextInputLayout categoryLayout;
        public final Button subCategoryButton;
        public final AppCompatEditText subCategory;
        public final TextInputLayout subCategoryLayout;
        public final AppCompatEditText description;
        public final TextInputLayout descriptionLayout;
        public final CheckBox purchasable;
        public final AppCompatEditText price;
        public final TextInputLayout priceLayout;

        public FormViews(View view) {
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) view.findViewById(R.id.image_pager);
            imageError = (TextView) view.findViewById(R.id.image_error);
            listName = (AppCompatEditText) view.findViewById(R.id.list_name);
            listNameLayout = (TextInputLayout) view.findViewById(R.id.list_name_layout);
            categoryButton = (Button) view.findViewById(R.id.list_category_button);
            category = (AppCompatEditText) view.findViewById(R.id.list_category);
            categoryLayout = (TextInputLayout) view.findViewById(R.id.list_category_layout);
            subCategoryButton = (Button) view.findViewById(R.id.list_sub_category_button);
            subCategory = (AppCompatEditText) view.findViewById(R.id.list_sub_category);
            subCategoryLayout = (TextInputLayout) view.findViewById(R.id.list_sub_category_layout);
            description = (AppCompatEditText) view.findViewById(R.id.list_description);
            descriptionLayout = (TextInputLayout) view.findViewById(R.id.list_description_layout);
            purchasable = (CheckBox) view.findViewById(R.id.list_purchasable);
            price = (AppCompatEditText) view.findViewById(R.id.list_price);
            priceLayout = (TextInputLayout) view.findViewById(R.id.list_price_layout);
        }
    }
}
