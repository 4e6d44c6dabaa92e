/*
 * Builds and submits a form that creates a place entry in the user's list: name, description,
 * category and sub category, five image slots, a display style and an optional origin with weekly
 * working hours. The form's state lives in a MyListData taken from a MyListHost activity. Pickers
 * and the place picker write into it, and onResume redraws the fields from it. Submitting
 * validates the form, saves the list to the session and posts a create request. Upload and create
 * listeners then call finishIfDone, which closes the activity once no image slot is still pending.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.main.PlacePickerAct;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.mylist.ImageAdapter;
import app.adapter.mylist.WorkingHourAdapter;
import app.model.MyListData;
import app.model.WorkingHour;

public class MyListPlaceCreateFragment extends ImageSlotFragment {

    static final String TAG = "Wa";
    /**
     * Each of these arrays holds seven keys, day 1 at index 0 through day 7 at index 6, the same
     * range the working-hour loops use.
     */
    static final String[] DAY_KEYS = {"day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"};
    static final String[] START_HOUR_KEYS = {"day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour", "day5_start_hour", "day6_start_hour", "day7_start_hour"};
    static final String[] START_MINUTE_KEYS = {"day1_start_minute", "day2_start_minute", "day3_start_minute", "day4_start_minute", "day5_start_minute", "day6_start_minute", "day7_start_minute"};
    static final String[] END_HOUR_KEYS = {"day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour", "day5_end_hour", "day6_end_hour", "day7_end_hour"};
    static final String[] END_MINUTE_KEYS = {"day1_end_minute", "day2_end_minute", "day3_end_minute", "day4_end_minute", "day5_end_minute", "day6_end_minute", "day7_end_minute"};

    private View rootView;
    MyListData myList;
    SessionManager session;
    /**
     * Holds only the most recently started request, because each uploadImage or createPlace call
     * overwrites it; onDestroyView cancels whatever it holds at that moment.
     */
    private com.android.volley.toolbox.StringRequest pendingRequest;
    private ProgressDialog progressDialog;
    private ImageAdapter imageAdapter;
    FormViews views;
    /**
     * Image slot the next crop result is written to; it is set through setImageIndex and read in
     * onActivityResult.
     */
    private int imageIndex;
    /**
     * Decides whether onCreateView loads the list from the session. It is true after onCreate and
     * onDestroy and false once the first view is built, so a view rebuilt on returning from a
     * picker keeps its current picks.
     */
    private boolean firstLaunch = true;

    public MyListPlaceCreateFragment() {
        // Without this the check menu from onCreateOptionsMenu is not shown and its clicks never
        // reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    private void submitForm(final MenuItem item) {
        // The button is disabled at once so a second tap cannot send a second request. Every
        // failure path falls through to re-enable it, while the success path returns with it still
        // disabled.
        item.setEnabled(false);
        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    String listName = views.listNameField.getText().toString();
                    String listDesc = views.descriptionField.getText().toString();
                    // Field text is copied into myList only after validation passes, so saveMyList
                    // and the create request see the submitted values.
                    myList.title = listName;
                    myList.description = listDesc;
                    myList.hideImage = views.hideImageFlag.isChecked();
                    myList.hasOrigin = views.originFlag.isChecked();
                    // Without an origin the list is sent at once; with one, an address must
                    // already have come back from the place picker.
                    if (!myList.hasOrigin || myList.originAddress != null) {
                        session.saveMyList(myList);
                        createPlace(item);
                        return;
                    } else {
                        Toast.makeText(getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT).show();
                    }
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
     * Shows the progress dialog and queues one upload under the save_my_list_image tag, which
     * ImageSlotFragment.onDestroyView cancels in bulk.
     */
    final void uploadImage(final MenuItem item, final String viewUid, final String title, final int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        // POST is passed as the request method together with the slot index, so each
        // upload's listeners know which slot they report on.
        pendingRequest = new UploadImageRequest(this, Request.Method.POST, AppUtils.SAVE_MY_LIST_IMAGE_URL,
                new UploadImageSuccessListener(this, item, index), new UploadImageErrorListener(this, item, index), index, title, viewUid);
        AppController.getInstance().addToRequestQueue(pendingRequest, "save_my_list_image");
    }

    /**
     * Posts the whole form; CreatePlaceRequest reads its parameters from this fragment, and both
     * listeners get the menu item as well as the fragment.
     */
    private void createPlace(final MenuItem item) {
        pendingRequest = new CreatePlaceRequest(this, Request.Method.POST, AppUtils.CREATE_MY_LIST_PLACE_URL,
                new CreateListResponseListener(this, item),
                new CreatePlaceErrorListener(this, item));
        AppController.getInstance().addToRequestQueue(pendingRequest, "create_my_list_place");
    }

    final void finishIfDone() {
        // Waiting for uploads happens only while the progress dialog is up; if it is not showing,
        // the activity closes right away with RESULT_OK. For example, with slots 0 and 2 still
        // pending it returns, and once both flags clear the next call dismisses the dialog and
        // finishes.
        if (progressDialog.isShowing()) {
            boolean uploadIsDone = true;
            // Five matches the number of image slots in imagePending; adding slots means
            // changing this bound too.
            for (int i = 0; i < 5; i++) {
                if (myList.imagePending[i]) {
                    uploadIsDone = false;
                }
            }
            if (!uploadIsDone) {
                return;
            }
        }
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Wires the listeners and adapters. It must run after views is built and before anything reads
     * myList or session, since both are assigned here; myList is only taken when the host activity
     * is a MyListHost.
     */
    private void initViews() {
        if (getActivity() instanceof MyListHost) {
            myList = ((MyListHost) getActivity()).getMyList();
        }
        session = new SessionManager(getActivity());
        views.categoryButton.setOnClickListener(new CategoryButtonClickListener(this));
        views.subCategoryButton.setOnClickListener(new SubCategoryButtonClickListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        imageAdapter = new ImageAdapter(getContext(), myList, this, pendingRequest, session);
        views.imagePager.setAdapter(imageAdapter);
        views.listNameField.addTextChangedListener(new ListNameWatcher(this));
        views.descriptionField.addTextChangedListener(new DescriptionWatcher(this));
        views.categoryField.addTextChangedListener(new CategoryWatcher(this));
        views.subCategoryField.addTextChangedListener(new SubCategoryWatcher(this));
        setupScheduleAdapter();
        views.originButton.setOnClickListener(new OriginButtonClickListener(this));
        views.fab.setOnClickListener(new FabClickListener(this));

        // The spinner lists one title per ComponentStyle value in enum order, so position i maps
        // to values()[i]; it starts on the first style.
        if (getContext() != null) {
            String[] styleArray = new String[AppUtils.ComponentStyle.values().length];
            for (int i = 0; i < styleArray.length; i++) {
                styleArray[i] = getString(AppUtils.ComponentStyle.values()[i].getTitleRes());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_my_component_list_style, styleArray);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_my_component_list_style);
            views.styleSpinner.setAdapter(adapter);
            views.styleSpinner.setSelection(0);
        }

        // The listener is attached before the first updateOriginVisibility call, so the origin and
        // schedule views start in the checkbox's current state.
        views.originFlag.setOnCheckedChangeListener(new PlaceOriginFlagCheckListener(this));
        updateOriginVisibility();

        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
        AppUtils.styleButton(getContext(), views.originButton);
        AppUtils.styleFab(getContext(), views.fab);
        // The black-icon setting swaps the fab image; otherwise the layout's own image stays.
        if (session.useBlackIcons()) {
            views.fab.setImageResource(R.drawable.plus_black);
        }
    }

    /**
     * Redraws the fields from myList, where -1 means no category or sub category was picked and
     * clears that field. Setting the adapter on the pager again makes it rebuild its pages, so new
     * image URIs show.
     */
    private void updateViews() {
        if (myList.categoryIndex != -1) {
            views.categoryField.setText(AppUtils.Category.values()[myList.categoryIndex].getName());
        } else {
            views.categoryField.setText(null);
        }
        if (myList.subCategoryIndex != -1) {
            // The sub category is looked up inside the chosen category, so a subCategoryIndex of 2
            // names the third entry of values()[categoryIndex].getSubCategories().
            views.subCategoryField.setText(AppUtils.Category.values()[myList.categoryIndex].getSubCategories()[myList.subCategoryIndex].getName());
        } else {
            views.subCategoryField.setText(null);
        }
        views.imagePager.setAdapter(imageAdapter);
        views.originField.setText(myList.originAddress);
    }

    /**
     * Replaces this form in R.id.container and pushes it on the back stack. Pressing back rebuilds
     * this fragment's view, and because firstLaunch is then false, myList keeps the pick.
     */
    final void openCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());
        androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment fragment = new CategoryPickerFragment();
        ft.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(CategoryPickerFragment.class.getName());
        ft.commit();
    }

    /**
     * The picked location arrives in onActivityResult under PLACE_PICKER_REQUEST.
     */
    final void openPlacePicker() {
        startActivityForResult(new Intent(getContext(), PlacePickerAct.class), AppUtils.PLACE_PICKER_REQUEST);
    }

    final void openSubCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());
        // A sub category can only be picked after a category; while categoryIndex is -1 only a
        // toast is shown.
        if (myList.categoryIndex != -1) {
            androidx.fragment.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();
            ft.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(SubCategoryPickerFragment.class.getName());
            ft.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
        }
    }

    final void updateOriginVisibility() {
        // The origin field, button and layout, together with the schedule list and label, are
        // shown and enabled only while the origin box is checked; the origin error is cleared
        // either way.
        Boolean isChecked = views.originFlag.isChecked();
        if (isChecked) {
            views.originField.setVisibility(View.VISIBLE);
            views.originButton.setVisibility(View.VISIBLE);
            views.originLayout.setVisibility(View.VISIBLE);
            views.scheduleList.setVisibility(View.VISIBLE);
            views.scheduleLabel.setVisibility(View.VISIBLE);
        } else {
            views.originField.setVisibility(View.GONE);
            views.originButton.setVisibility(View.GONE);
            views.originLayout.setVisibility(View.GONE);
            views.scheduleList.setVisibility(View.GONE);
            views.scheduleLabel.setVisibility(View.GONE);
        }
        views.originField.setEnabled(isChecked);
        views.originButton.setEnabled(isChecked);
        views.originLayout.setErrorEnabled(false);
        views.scheduleList.setEnabled(isChecked);
    }

    /**
     * The adapter is built over myList.workingHours, the same seven-slot array that validateForm
     * checks.
     */
    private void setupScheduleAdapter() {
        WorkingHourAdapter adapter = new WorkingHourAdapter(getActivity(),
                R.layout.frame_schedule_working_hour, myList.workingHours);
        views.scheduleList.setAdapter(adapter);
    }

    private void showProgress() {
        // This check keeps show from being called again when several uploads start in a row.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs every field check instead of stopping at the first, so each bad field shows its own
     * error at once. Working hours are checked only if everything before them passed, and that
     * check stops at the first bad value with a single toast.
     */
    private Boolean validateForm() {
        String errorFormat = getString(R.string.form_error_empty);
        String errorMinLength = getString(R.string.form_error_min_length);
        Boolean isValidate = true;

        // Validate list name
        String componentName = getString(R.string.my_list_form_product_name);
        int minLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // Example with a minimum length of 3: an empty name gets the empty error, "ab" gets the
        // min-length error formatted with the name label and 3, and "abc" passes.
        if (views.listNameField.length() == 0) {
            isValidate = false;
            views.listNameLayout.setError(String.format(errorFormat, componentName));
        } else if (views.listNameField.length() < minLength) {
            isValidate = false;
            views.listNameLayout.setError(String.format(errorMinLength, componentName, minLength));
        }

        // Validate description
        componentName = getString(R.string.my_list_form_product_description);
        minLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (views.descriptionField.length() == 0) {
            isValidate = false;
            views.descriptionLayout.setError(String.format(errorFormat, componentName));
        } else if (views.descriptionField.length() < minLength) {
            isValidate = false;
            views.descriptionLayout.setError(String.format(errorMinLength, componentName, minLength));
        }

        // Validate category
        componentName = getString(R.string.my_list_form_product_category);
        if (myList.categoryIndex == -1) {
            isValidate = false;
            views.categoryLayout.setError(String.format(errorFormat, componentName));
        }

        // Validate sub category
        componentName = getString(R.string.my_list_form_product_sub_category);
        if (myList.subCategoryIndex == -1) {
            isValidate = false;
            views.subCategoryLayout.setError(String.format(errorFormat, componentName));
        }

        // Validate image 1
        if (myList.images[0] == null) {
            isValidate = false;
            componentName = getString(R.string.my_list_form_image);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(errorFormat, componentName));
        }

        // Validate working hours and origin
        if (views.originFlag.isChecked()) {
            String componentStartTimeName = getString(R.string.my_list_form_schedule_working_hour_start_time);
            String componentEndTimeName = getString(R.string.my_list_form_schedule_working_hour_end_time);
            String[] days = getResources().getStringArray(R.array.working_hour_days);
            String errorFormatTime = getString(R.string.my_list_place_time_error);
            // Time checks are skipped if an earlier field failed. Each check also tests
            // isValidate, so after one value fails no further toast appears.
            if (isValidate) {
                // Only active days are checked. A value of -1 means it was never set. Hours above
                // 23 and minutes above 59 fail.
                for (int i = 0; i < 7; i++) {
                    if (myList.workingHours[i].enabled && isValidate) {
                        // Example: day 3 enabled with startHour 24 gives a toast naming the start
                        // time and days[2], and the remaining checks are skipped.
                        if (myList.workingHours[i].startHour == -1 || myList.workingHours[i].startHour > 23) {
                            isValidate = false;
                            String errorText = String.format(errorFormatTime, componentStartTimeName, days[i]);
                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (myList.workingHours[i].enabled && isValidate) {
                        if (myList.workingHours[i].startMinute == -1 || myList.workingHours[i].startMinute > 59) {
                            isValidate = false;
                            String errorText = String.format(errorFormatTime, componentStartTimeName, days[i]);
                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (myList.workingHours[i].enabled && isValidate) {
                        if (myList.workingHours[i].endHour == -1 || myList.workingHours[i].endHour > 23) {
                            isValidate = false;
                            String errorText = String.format(errorFormatTime, componentEndTimeName, days[i]);
                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (myList.workingHours[i].enabled && isValidate) {
                        if (myList.workingHours[i].endMinute == -1 || myList.workingHours[i].endMinute > 59) {
                            isValidate = false;
                            String errorText = String.format(errorFormatTime, componentEndTimeName, days[i]);
                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // The origin check runs even when a time check has already failed, so both toasts can
            // appear.
            if (myList.originAddress == null) {
                isValidate = false;
                Toast.makeText(getContext(), R.string.my_list_form_place_origin_error, Toast.LENGTH_SHORT).show();
            }
        }
        return isValidate;
    }
    @Override
    public void setImageIndex(int i) {
        // Recorded so onActivityResult knows which slot the cropped image replaces.
        imageIndex = i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 and 204 are the cropper's request and error result codes
        if (requestCode == 203) {
            CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's URI replaces whatever was in the chosen slot.
                myList.images[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
                // Only slot 0 clears the image error, matching validateForm, which requires only
                // that slot; INVISIBLE keeps the error's space in the layout.
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == 204) {
                Exception e = result.getError();
                Log.e(AppUtils.LOG_TAG, e.getMessage());
            }
        } else if (requestCode == AppUtils.PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // Missing coordinates fall back to 0.0, and a missing address leaves originAddress
            // null, which validation treats as no origin.
            myList.originLatitude = data.getDoubleExtra(AppUtils.EXTRA_LATITUDE, 0.0d);
            myList.originLongitude = data.getDoubleExtra(AppUtils.EXTRA_LONGITUDE, 0.0d);
            myList.originAddress = data.getStringExtra(AppUtils.EXTRA_ADDRESS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-arms firstLaunch so that a new instance of the fragment loads the list from the
        // session.
        firstLaunch = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Either menu resource supplies the R.id.check item handled in onOptionsItemSelected.
        inflater.inflate(session.useBlackIcons() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_place, container, false);
        views = new FormViews(rootView);
        // The holder is also stored as the root view's tag.
        rootView.setTag(views);
        initViews();

        // Only the first view of this instance loads from the session. After loading, updateViews
        // fills the fields and each of the seven working-hour slots gets a new WorkingHour.
        if (firstLaunch) {
            firstLaunch = false;
            session.loadMyList(myList);
            updateViews();
            for (int i = 0; i < 7; i++) {
                myList.workingHours[i] = new WorkingHour();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLaunch = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Handle the action items here.
        if (item.getItemId() == R.id.check) {
            AppUtils.hideKeyboard(getActivity());
            submitForm(item);
        }
        // Returns the superclass result even when the check item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so picks made in picker fragments or activities appear.
        updateViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the scroll offset as a two-element array, x first, then y.
        outState.putIntArray("SCROLL_POSITION", new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()});
    }

    @Override
    public void onDestroyView() {
        // Cancels the in-flight request, and through super every image upload, so their listeners
        // do not touch this fragment after its view is gone. A stop alone cancels nothing.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle outState) {
        super.onViewStateRestored(outState);
        if (outState != null) {
            final int[] position = outState.getIntArray("SCROLL_POSITION");
            if (position != null) {
                // Posting runs the restore later on the UI thread, after the view's current setup
                // instead of during it.
                views.scrollView.post(new ScrollRestorer(this, position));
            }
        }
    }

    /**
     * Holds every widget of one inflated form, each looked up once by id.
     */
    public static class FormViews {
        public final ViewPager imagePager;
        public final FloatingActionButton fab;
        public final TextView imageError;
        public final CheckBox originFlag;
        public final androidx.appcompat.widget.AppCompatEditText originField;
        public final Button originButton;
        public final TextInputLayout originLayout;
        public final androidx.appcompat.widget.AppCompatEditText listNameField;
        public final TextInputLayout listNameLayout;
        public final androidx.appcompat.widget.AppCompatEditText categoryField;
        public final Button categoryButton;
        public final TextInputLayout categoryLayout;
        public final androidx.appcompat.widget.AppCompatEditText subCategoryField;
        public final Button subCategoryButton;
        public final TextInputLayout subCategoryLayout;
        public final androidx.appcompat.widget.AppCompatEditText descriptionField;
        public final TextInputLayout descriptionLayout;
        public final ScrollView scrollView;
        public final FrameLayout frameList;
        public final ListView scheduleList;
        public final TextView scheduleLabel;
        public final Spinner styleSpinner;
        public final CheckBox hideImageFlag;

        public FormViews(View view) {
            scrollView = view.findViewById(R.id.scroll_view);
            imagePager = view.findViewById(R.id.image_pager);
            imageError = view.findViewById(R.id.image_error);
            listNameField = view.findViewById(R.id.list_name);
            listNameLayout = view.findViewById(R.id.list_name_layout);
            categoryButton = view.findViewById(R.id.list_category_button);
            categoryField = view.findViewById(R.id.list_category);
            categoryLayout = view.findViewById(R.id.list_category_layout);
            subCategoryButton = view.findViewById(R.id.list_sub_category_button);
            subCategoryField = view.findViewById(R.id.list_sub_category);
            subCategoryLayout = view.findViewById(R.id.list_sub_category_layout);
            descriptionField = view.findViewById(R.id.list_description);
            descriptionLayout = view.findViewById(R.id.list_description_layout);
            scheduleLabel = view.findViewById(R.id.list_place_schedule_working_hour_label);
            scheduleList = view.findViewById(R.id.list_place_schedule_working_hour_group);
            originButton = view.findViewById(R.id.list_origin_button);
            originField = view.findViewById(R.id.list_origin);
            originLayout = view.findViewById(R.id.list_origin_layout);
            fab = view.findViewById(R.id.list_fab);
            frameList = view.findViewById(R.id.frame_list);
            styleSpinner = view.findViewById(R.id.component_style_spinner);
            originFlag = view.findViewById(R.id.list_origin_flag);
            hideImageFlag = view.findViewById(R.id.list_hide_image_flag);
        }
    }
}
