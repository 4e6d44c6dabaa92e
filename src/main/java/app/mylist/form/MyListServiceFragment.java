/*
 * Edits a service listing held in the host activity's MyListData. It binds the form to that object
 * and validates input; on save it copies the fields back, stores the listing in the session and
 * posts it to the server. Category and sub-category are chosen in picker fragments that replace
 * this one on the back stack, and onResume then redraws their names from the shared listing. Image
 * uploads started through uploadImage show a non-cancelable progress dialog, and finishIfDone
 * closes the activity with RESULT_OK once no slot is pending. Deletion goes through a confirmation
 * dialog, and onDestroyView cancels the last request.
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.adapter.mylist.ImageAdapter;
import app.adapter.mylist.WorkingHourAdapter;
import app.model.MyListData;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageView;

public class MyListServiceFragment extends ImageSlotFragment {
    static final String TAG = "xd";
    static final String[] DAY_NAMES = {"day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"};
    static final String[] START_HOUR_KEYS = {"day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour", "day5_start_hour", "day6_start_hour", "day7_start_hour"};
    static final String[] START_MINUTE_KEYS = {"day1_start_minute", "day2_start_minute", "day3_start_minute", "day4_start_minute", "day5_start_minute", "day6_start_minute", "day7_start_minute"};
    static final String[] END_HOUR_KEYS = {"day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour", "day5_end_hour", "day6_end_hour", "day7_end_hour"};
    static final String[] END_MINUTE_KEYS = {"day1_end_minute", "day2_end_minute", "day3_end_minute", "day4_end_minute", "day5_end_minute", "day6_end_minute", "day7_end_minute"};

    /**
     * Built in onCreateView from the inflated layout and replaced each time the view is recreated.
     */
    FormViewHolder views;
    /**
     * Shared listing data taken from the host activity in setupViews; saveList, validateForm,
     * refreshViews, finishIfDone and onActivityResult all read or write this same object.
     */
    MyListData myList;
    /**
     * Created anew in setupViews; supplies the login state, the icon style for the menu and
     * storage for the saved listing.
     */
    SessionManager session;

    private View rootView;
    /**
     * Holds only the most recent request, so onDestroyView cancels that one, and the uploads by
     * their tag.
     */
    private com.android.volley.toolbox.StringRequest request;
    /**
     * Image slot pager adapter, created in setupViews and again in populateForm, and reattached to
     * the pager whenever the images must be redrawn.
     */
    private ImageAdapter adapter;
    /**
     * Built non-cancelable in setupViews, so the user cannot dismiss it while uploads run;
     * finishIfDone treats it being shown as uploads still in progress.
     */
    private ProgressDialog progressDialog;
    /**
     * Slot that the next cropped image goes into; set through setImageIndex and read in
     * onActivityResult.
     */
    private int selectedImageIndex;
    /**
     * True until the first view of this instance is built; decides whether populateForm overwrites
     * the fields from myList.
     */
    private boolean firstLoad = true;

    public MyListServiceFragment() {
        super();

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Checks the network first, then the login, and shows a toast for the first check that fails;
     * only when both pass does it ask for confirmation. The positive button hands this fragment
     * and the menu item to ConfirmDeleteClickListener, and the negative button only closes the
     * dialog.
     */
    private void confirmDelete(final MenuItem item) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (session.isLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.my_list_delete_confirmation_title));
                builder.setMessage(getString(R.string.my_list_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes), new ConfirmDeleteClickListener(this, item));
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
     * Shows the progress dialog with the upload message, then posts one image for slot index; both
     * listeners receive the menu item and that index. The request is queued under the tag
     * save_my_list_image and also stored in request, replacing any earlier one.
     */
    final void uploadImage(final MenuItem item, String viewUid, String title, final int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        request = new UploadImageRequest(this, Request.Method.POST, AppUtils.SAVE_MY_LIST_IMAGE_URL, new UploadImageResponseListener(this, item, index), new ServiceImageErrorListener(this, item, index), index, title, viewUid);

        AppController.getInstance().addToRequestQueue(request, "save_my_list_image");
    }

    /**
     * Disables the item so another tap cannot send a second delete while this one runs, then posts
     * the delete under the tag delete_list; both listeners receive the item.
     */
    final void deleteList(final MenuItem item) {
        item.setEnabled(false);

        request = new DeleteListRequest(this, Request.Method.POST, AppUtils.DELETE_LIST_URL, new DeleteListResponseListener(this, item), new DeleteListErrorListener(this, item));

        AppController.getInstance().addToRequestQueue(request, "delete_list");
    }

    /**
     * Disables the save item first. Each failure path (invalid form, no network, not logged in)
     * falls through to re-enable it, while the success path returns early and leaves it disabled
     * for the update request's listeners.
     */
    private void saveList(MenuItem item) {
        item.setEnabled(false);

        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    String title = views.listName.getText().toString();
                    String description = views.listDescription.getText().toString();
                    Boolean isPurchasable = views.listPurchasable.isChecked();
                    String priceStr = views.listPrice.getText().toString();
                    // An empty price field saves 0. The layout lets in at most 18 digits, which
                    // always parse as a long.
                    long price = 0;
                    if (priceStr.length() > 0) {
                        price = Long.parseLong(priceStr);
                    }

                    // Writes the form back into the shared listing before it is stored and sent;
                    // the schedule flags come straight from their checkboxes.
                    myList.title = title;
                    myList.description = description;
                    myList.purchasable = isPurchasable;
                    myList.price = price;
                    myList.scheduleWorkingHour = views.listScheduleWorkingHour.isChecked();
                    myList.scheduleByAppointment = views.listScheduleByAppointment.isChecked();

                    // Stored in the session before the request is queued; this method does not
                    // wait for the server's answer.
                    session.saveMyList(myList);

                    updateService(item);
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

    /**
     * Posts the edited listing under the tag update_my_list_service; the response and error
     * listeners receive the save item.
     */
    private void updateService(final MenuItem item) {
        request = new UpdateServiceRequest(this, Request.Method.POST, AppUtils.URL_UPDATE_MY_LIST_SERVICE, new ServiceSaveResponseListener(this, item), new UpdateServiceErrorListener(this, item));

        AppController.getInstance().addToRequestQueue(request, "update_my_list_service");
    }

    /**
     * If the progress dialog is showing, it returns while any of the first five imagePending flags
     * is still set. Otherwise, or once all of them are clear, it dismisses the dialog, sets
     * RESULT_OK and finishes the activity. Example: slots 0 and 2 are pending; the first reply
     * clears slot 0 and this returns, then the second clears slot 2 and the screen closes.
     */
    final void finishIfDone() {
        if (progressDialog.isShowing()) {
            boolean isDone = true;
            // Assumes imagePending holds at least five entries.
            for (int i = 0; i < 5; i++) {
                if (myList.imagePending[i]) {
                    isDone = false;
                }
            }

            if (!isDone) {
                return;
            }
        }

        // Also reached when the dialog is hidden, so a call while nothing is uploading closes the
        // screen at once.
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Runs on every view creation: it takes the listing from the host, wires the click, text and
     * check listeners, and builds the progress dialog and the image adapter. myList keeps its
     * previous value when the host is not a MyListHost.
     */
    private void setupViews() {
        if (getActivity() instanceof MyListHost) {
            myList = ((MyListHost) getActivity()).getMyList();
        }

        session = new SessionManager(getActivity());

        views.listCategoryButton.setOnClickListener(new ServiceCategoryClickListener(this));
        views.listSubCategoryButton.setOnClickListener(new OpenSubCategoryClickListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        adapter = new ImageAdapter(getContext(), myList, this, request, session);
        views.imagePager.setAdapter(adapter);
        // The watchers are added before populateForm sets the text, so the first fill of the form
        // also passes through them.
        views.listName.addTextChangedListener(new ListNameWatcher(this));
        views.listDescription.addTextChangedListener(new ListDescriptionWatcher(this));
        views.listCategory.addTextChangedListener(new CategoryWatcher(this));
        views.listSubCategory.addTextChangedListener(new SubCategoryWatcher(this));
        views.listPrice.addTextChangedListener(new PriceWatcher(this));
        views.listPurchasable.setOnCheckedChangeListener(new PurchasableCheckedListener(this));
        views.listScheduleWorkingHour.setOnCheckedChangeListener(new ScheduleCheckedListener(this));

        clearPending();

        AppUtils.styleButton(getContext(), views.listCategoryButton);
        AppUtils.styleButton(getContext(), views.listSubCategoryButton);
    }

    /**
     * Redraws what can change while this fragment is off screen: the category and sub-category
     * names, the working-hour list and its visibility, and the image pager. An index of -1 means
     * nothing is chosen and clears the field.
     */
    private void refreshViews() {
        if (myList.categoryIndex != -1) {
            views.listCategory.setText(AppUtils.Category.values()[myList.categoryIndex].getName());
        } else {
            views.listCategory.setText(null);
        }

        // The sub-category name is looked up inside the chosen category's list, so a set
        // subCategoryIndex needs categoryIndex to be set as well.
        if (myList.subCategoryIndex != -1) {
            views.listSubCategory.setText(AppUtils.Category.values()[myList.categoryIndex].getSubCategories()[myList.subCategoryIndex].getName());
        } else {
            views.listSubCategory.setText(null);
        }

        bindWorkingHours();
        updateScheduleVisibility();

        // Load images
        views.imagePager.setAdapter(adapter);
    }

    /**
     * Copies the stored listing into the input fields; for example, a price of 0 shows as "0",
     * which saveList parses back to 0. It runs once per fragment instance, so edits are not reset
     * when the view is rebuilt after a picker.
     */
    private void populateForm() {
        views.listName.setText(myList.title);
        views.listDescription.setText(myList.description);
        views.listPrice.setText(String.valueOf(myList.price));
        views.listPurchasable.setChecked(myList.purchasable);

        views.listScheduleWorkingHour.setChecked(myList.scheduleWorkingHour);
        views.listScheduleByAppointment.setChecked(myList.scheduleByAppointment);

        adapter = new ImageAdapter(getContext(), myList, this, request, session);
        views.imagePager.setAdapter(adapter);
    }

    /**
     * Replaces this fragment in the container with the category picker and adds that to the back
     * stack, so Back returns here and onResume redraws the chosen category. The four animations
     * are enter, exit, pop-enter and pop-exit.
     */
    final void openCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        CategoryPickerFragment fragment = new CategoryPickerFragment();

        ft.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave, R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(CategoryPickerFragment.class.getName());
        ft.commit();
    }

    /**
     * Opens only once a category is chosen, since the sub-category list depends on it; otherwise
     * it shows a toast.
     */
    final void openSubCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        if (myList.categoryIndex != -1) {
            androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();

            ft.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave, R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(SubCategoryPickerFragment.class.getName());
            ft.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
        }
    }

    final void clearPending() {
    }

    /**
     * Builds a new adapter over the listing's workingHours on each refresh, so the list shows the
     * current contents of that array.
     */
    private void bindWorkingHours() {
        WorkingHourAdapter adapter = new WorkingHourAdapter(getActivity(), R.layout.frame_schedule_working_hour, myList.workingHours);
        views.listScheduleWorkingHourGroup.setAdapter(adapter);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden list takes no space in the scroll view.
     * Called from refreshViews and from the schedule checkbox's listener.
     */
    final void updateScheduleVisibility() {
        if (views.listScheduleWorkingHour.isChecked()) {
            views.listScheduleWorkingHourGroup.setVisibility(View.VISIBLE);
        } else {
            views.listScheduleWorkingHourGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the dialog from being shown twice when several uploads start in a row.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Checks every field before returning, so all field errors appear together. Minimum lengths
     * come from integer resources, and the price is required only when the listing is purchasable.
     * Working hours are checked only when everything else passed.
     */
    private Boolean validateForm() {
        String errorEmpty = getString(R.string.form_error_empty);
        String errorMinLength = getString(R.string.form_error_min_length);
        Boolean isValid = true;

        // Product name
        String productName = getString(R.string.my_list_form_product_name);
        int nameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            isValid = false;
            views.listNameLayout.setError(String.format(errorEmpty, productName));
        } else if (views.listName.length() < nameMinLength) {
            isValid = false;
            views.listNameLayout.setError(String.format(errorMinLength, productName, nameMinLength));
        }

        // Product description
        String productDescription = getString(R.string.my_list_form_product_description);
        int descriptionMinLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (views.listDescription.length() == 0) {
            isValid = false;
            views.listDescriptionLayout.setError(String.format(errorEmpty, productDescription));
        } else if (views.listDescription.length() < descriptionMinLength) {
            isValid = false;
            views.listDescriptionLayout.setError(String.format(errorMinLength, productDescription, descriptionMinLength));
        }

        // Category
        String category = getString(R.string.my_list_form_product_category);
        if (myList.categoryIndex == -1) {
            isValid = false;
            views.listCategoryLayout.setError(String.format(errorEmpty, category));
        }

        // Subcategory
        String subCategory = getString(R.string.my_list_form_product_sub_category);
        if (myList.subCategoryIndex == -1) {
            isValid = false;
            views.listSubCategoryLayout.setError(String.format(errorEmpty, subCategory));
        }

        // Product price
        Boolean shouldAddPrice = views.listPurchasable.isChecked();
        if (shouldAddPrice) {
            String productPrice = getString(R.string.my_list_form_product_price);
            if (views.listPrice.length() == 0) {
                isValid = false;
                views.listPriceLayout.setError(String.format(errorEmpty, productPrice));
            }
        }

        String startWorkingHour = getString(R.string.my_list_form_schedule_working_hour_start_time);
        String endWorkingHour = getString(R.string.my_list_form_schedule_working_hour_end_time);

        if (isValid) {
            // Expects seven workingHours entries, in the same order as the working_hour_days array
            // used in the message. Each check also requires isValid, so only the first bad value
            // raises a toast. For example, day index 2 enabled with startHour -1 shows the
            // start-time message for that day and skips every later check.
            for (int i = 0; i < 7; i += 1) {
                // For an enabled day, -1 means the value was never set. The bounds allow hours up
                // to 23 and minutes up to 59.
                if (myList.workingHours[i].enabled && isValid && (myList.workingHours[i].startHour == -1 || myList.workingHours[i].startHour > 23)) {
                    isValid = false;
                    String warningText = String.format(getString(R.string.my_list_service_time_error), startWorkingHour, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
                }

                if (myList.workingHours[i].enabled && isValid && (myList.workingHours[i].startMinute == -1 || myList.workingHours[i].startMinute > 59)) {
                    isValid = false;
                    String warningText = String.format(getString(R.string.my_list_service_time_error), startWorkingHour, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
                }

                if (myList.workingHours[i].enabled && isValid && (myList.workingHours[i].endHour == -1 || myList.workingHours[i].endHour > 23)) {
                    isValid = false;
                    String warningText = String.format(getString(R.string.my_list_service_time_error), endWorkingHour, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
                }

                if (myList.workingHours[i].enabled && isValid && (myList.workingHours[i].endMinute == -1 || myList.workingHours[i].endMinute > 59)) {
                    isValid = false;
                    String warningText = String.format(getString(R.string.my_list_service_time_error), endWorkingHour, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
                }
            }
        }


        return isValid;
    }

    /**
     * Records the image slot chosen in the pager; onActivityResult writes the cropped image there.
     */
    @Override
    public void setImageIndex(int index) {
        selectedImageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 203 is handled. On success the Uri goes into the selected slot and the
        // adapter is reattached so the pager redraws. Filling slot 0 hides the image error, the
        // only slot whose error is cleared here.
        if (requestCode == 203) {
            // Get Crop Image Activity result
            CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                // Put cropped image to UI
                myList.images[selectedImageIndex] = result.getUri();

                views.imagePager.setAdapter(adapter);

                if (selectedImageIndex == 0) views.imageError.setVisibility(View.INVISIBLE);

            } else if (resultCode == 204) {
                // For result code 204 the error is only logged; any other code leaves the slot
                // unchanged.
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets firstLoad so a newly created fragment fills its form from the listing in its
        // first onCreateView.
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu items for use in the action bar
        if (session.useBlackIcons()) {
            inflater.inflate(R.menu.check_del_black, menu);
        } else {
            inflater.inflate(R.menu.check_del, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_service, container, false);
        views = new FormViewHolder(rootView);
        rootView.setTag(views);

        setupViews();

        if (firstLoad) {
            firstLoad = false;

            populateForm();

            refreshViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Sets firstLoad back so that, if this instance is created again, it repopulates its form.
        super.onDestroy();

        firstLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.check) {
            AppUtils.hideKeyboard(getActivity());

            saveList(item);

        } else if (id == R.id.delete) {
            AppUtils.hideKeyboard(getActivity());

            confirmDelete(item);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on return from a picker, so a newly chosen category or sub-category shows without
        // rebuilding the form.
        super.onResume();

        refreshViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the scroll offsets as an array of x then y, which onViewStateRestored reads back.
        super.onSaveInstanceState(outState);

        int[] position = new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()};
        outState.putIntArray("SCROLL_POSITION", position);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request, and through super every image upload, so their listeners do
        // not act on a fragment whose view is gone. A stop alone cancels nothing.
        if (request != null) {
            request.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores the scroll position after the view state; the restorer is posted to the scroll
        // view's message queue, so it runs later rather than during the restore itself.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (position != null) {
                views.scrollView.post(new ServiceScrollRestorer(this, position));
            }
        }
    }

    /**
     * Looks up each widget once by id in the fragment layout; the fragment keeps the holder in
     * views and as the root view's tag.
     */
    public static class FormViewHolder {
        public final TextInputLayout listCategoryLayout;
        public final TextInputLayout listSubCategoryLayout;
        public final TextInputLayout listDescriptionLayout;
        public final androidx.appcompat.widget.AppCompatEditText listDescription;
        public final TextInputLayout listNameLayout;
        public final androidx.appcompat.widget.AppCompatEditText listName;
        public final androidx.appcompat.widget.AppCompatEditText listCategory;
        public final Button listCategoryButton;
        public final androidx.appcompat.widget.AppCompatEditText listSubCategory;
        public final Button listSubCategoryButton;
        public final TextInputLayout listPriceLayout;
        public final androidx.appcompat.widget.AppCompatEditText listPrice;
        public final CheckBox listPurchasable;
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final CheckBox listScheduleWorkingHour;
        public final CheckBox listScheduleByAppointment;
        public final ListView listScheduleWorkingHourGroup;

        public FormViewHolder(View view) {
            scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) view.findViewById(R.id.image_pager);
            imageError = (TextView) view.findViewById(R.id.image_error);
            listSubCategory = (androidx.appcompat.widget.AppCompatEditText) view.findViewById(R.id.list_sub_category);
            listSubCategoryButton = (Button) view.findViewById(R.id.list_sub_category_button);
            listSubCategoryLayout = (TextInputLayout) view.findViewById(R.id.list_sub_category_layout);
            listCategory = (androidx.appcompat.widget.AppCompatEditText) view.findViewById(R.id.list_category);
            listCategoryButton = (Button) view.findViewById(R.id.list_category_button);
            listCategoryLayout = (TextInputLayout) view.findViewById(R.id.list_category_layout);
            listDescription = (androidx.appcompat.widget.AppCompatEditText) view.findViewById(R.id.list_description);
            listDescriptionLayout = (TextInputLayout) view.findViewById(R.id.list_description_layout);
            listName = (androidx.appcompat.widget.AppCompatEditText) view.findViewById(R.id.list_name);
            listNameLayout = (TextInputLayout) view.findViewById(R.id.list_name_layout);
            listPrice = (androidx.appcompat.widget.AppCompatEditText) view.findViewById(R.id.list_price);
            listPriceLayout = (TextInputLayout) view.findViewById(R.id.list_price_layout);
            listPurchasable = (CheckBox) view.findViewById(R.id.list_purchasable);
            listScheduleByAppointment = (CheckBox) view.findViewById(R.id.list_service_schedule_by_appointment);
            listScheduleWorkingHour = (CheckBox) view.findViewById(R.id.list_service_schedule_working_hour);
            listScheduleWorkingHourGroup = (ListView) view.findViewById(R.id.list_service_schedule_working_hour_group);
        }
    }
}
