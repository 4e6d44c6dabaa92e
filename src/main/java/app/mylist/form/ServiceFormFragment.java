/*
 * Service listing form. It takes the draft listing from its host activity, binds it to the views,
 * opens category and sub-category pickers as back-stack screens, and stores cropped images in the
 * draft's slots. The check menu item validates the form, saves the draft to the session and posts
 * it. A successful create reply starts one upload per filled image slot; each upload clears its
 * flag in myList.imagePending when it settles, and finishIfUploaded closes the activity with
 * RESULT_OK once no flag is left. needsLoad makes the session load happen only on the first view
 * creation of an instance.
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

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.adapter.mylist.ImageAdapter;
import app.adapter.mylist.WorkingHourAdapter;
import app.model.MyListData;
import app.model.WorkingHour;

/**
 * setImageIndex overrides the base class hook, and this fragment is handed to ImageAdapter, which
 * reports the slot being edited through it.
 */
public class ServiceFormFragment extends ImageSlotFragment {
    static final String TAG = "cd";
    /**
     * The five key arrays are indexed in parallel with myList.workingHours, so index 0 of each
     * names the same day.
     */
    static final String[] dayKeys = {"day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"};
    static final String[] startHourKeys = {
            "day1_start_hour", "day2_start_hour", "day3_start_hour", "day4_start_hour",
            "day5_start_hour", "day6_start_hour", "day7_start_hour"
    };
    static final String[] startMinuteKeys = {
            "day1_start_minute", "day2_start_minute", "day3_start_minute",
            "day4_start_minute",
            "day5_start_minute", "day6_start_minute", "day7_start_minute"
    };
    static final String[] endHourKeys = {
            "day1_end_hour", "day2_end_hour", "day3_end_hour", "day4_end_hour",
            "day5_end_hour", "day6_end_hour", "day7_end_hour"
    };
    static final String[] endMinuteKeys = {
            "day1_end_minute", "day2_end_minute", "day3_end_minute",
            "day4_end_minute",
            "day5_end_minute", "day6_end_minute", "day7_end_minute"
    };
    /**
     * Widget holder built in onCreateView; every other method that touches views expects it to be
     * set.
     */
    Views views;
    /**
     * Draft listing taken from the host activity. Saved field values and cropped images are
     * written here, and bindFormValues reads the category indexes back from it.
     */
    MyListData myList;
    SessionManager session;

    /**
     * Stays true until the first onCreateView of an instance loads the draft from the session. A
     * view recreated after returning from a picker therefore keeps the in-memory draft instead of
     * reloading.
     */
    private boolean needsLoad = true;
    private View rootView;
    private ImageAdapter imageAdapter;
    /**
     * Slot chosen through setImageIndex before cropping; onActivityResult stores the cropped Uri
     * at this index.
     */
    private int imageIndex;
    private ProgressDialog progressDialog;
    /**
     * Holds the latest request sent, whether create or image upload; each new one replaces the one
     * before.
     */
    private com.android.volley.toolbox.StringRequest request;

    public ServiceFormFragment() {
        setHasOptionsMenu(true);
    }

    /*
     * Should setup the views or widgets from the current activity
     * */
    private void setUpViews() {
        // myList is replaced only when the host is a MyListHost; every step below reads it.
        if (getActivity() instanceof MyListHost) {
            myList = ((MyListHost) getActivity()).getMyList();
        }
        session = new SessionManager(getActivity());

        views.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPicker();
            }
        });
        views.subCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubCategoryPicker();
            }
        });

        // Because the dialog can't be cancelled, it stays up for the whole upload.
        // finishIfUploaded also reads isShowing as the sign that uploads have started.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // The adapter needs myList and session, both set above. It receives request as it stands
        // now, which is null unless a request was sent earlier.
        imageAdapter = new ImageAdapter(getContext(), myList, this, request, session);
        views.imagePager.setAdapter(imageAdapter);
        views.listName.addTextChangedListener(new NameTextWatcher(this));

        views.description.addTextChangedListener(new DescriptionTextWatcher(this));

        views.category.addTextChangedListener(new CategoryTextWatcher(this));

        views.subCategory.addTextChangedListener(new SubCategoryTextWatcher(this));

        views.price.addTextChangedListener(new PriceTextWatcher(this));

        views.purchasable.setOnCheckedChangeListener(new ToggleCheckedListener(this));

        views.scheduleWorkingHour.setOnCheckedChangeListener(new WorkingHourCheckListener(this));

        setUpOptionalListeners();

        setUpWorkingHourList();

        // The day list must follow the checkbox state from the start, before any toggle fires its
        // listener.
        updateScheduleVisibility();

        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
    }

    /*
     * Should bind the form values into the views
     * */
    private void bindFormValues() {
        // -1 marks no choice. Any other value indexes AppUtils.Category.values(), so categoryIndex
        // 2 shows the third category's name.
        if (myList.categoryIndex != -1) {
            views.category.setText(AppUtils.Category.values()[myList.categoryIndex].getName());
        } else {
            views.category.setText(null);
        }

        if (myList.subCategoryIndex != -1) {
            // The sub-category index is taken within the chosen category's list, so it relies on
            // categoryIndex being set whenever this index is.
            views.subCategory.setText(AppUtils.Category.values()[myList.categoryIndex]
                    .getSubCategories()[myList.subCategoryIndex].getName());
        } else {
            views.subCategory.setText(null);
        }

        // Setting the same adapter again makes the pager rebuild its pages, so changed image slots
        // show.
        views.imagePager.setAdapter(imageAdapter);
    }

    /*
     * Should show the category picker
     * */
    final void showCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        // replace takes this form's view down while the picker shows. Back pops the transaction,
        // and then onCreateView and onResume rebuild the views and rebind them from myList.
        androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment packageFragment = new CategoryPickerFragment();
        transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
        transaction.replace(R.id.container, packageFragment);
        transaction.addToBackStack(CategoryPickerFragment.class.getName());
        transaction.commit();
    }

    /*
     * Should show the sub category picker
     * */
    final void showSubCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());

        // Sub-categories belong to a category, so without one a toast asks for it and no screen is
        // pushed.
        if (myList.categoryIndex != -1) {
            androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment packageFragment = new SubCategoryPickerFragment();
            transaction.setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back, R.anim.my_list_animation_enter_back);
            transaction.replace(R.id.container, packageFragment);
            transaction.addToBackStack(SubCategoryPickerFragment.class.getName());
            transaction.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final void setUpOptionalListeners() {

    }

    private void setUpWorkingHourList() {
        // The adapter receives the workingHours array held by myList, one entry per day, seven in
        // all.
        WorkingHourAdapter adapter = new WorkingHourAdapter(getActivity(),
                R.layout.frame_schedule_working_hour, myList.workingHours);
        views.workingHourGroup.setAdapter(adapter);
    }

    final void updateScheduleVisibility() {
        // The day list is GONE, taking no space, whenever the working-hour checkbox is unchecked.
        views.workingHourGroup.setVisibility(views.scheduleWorkingHour.isChecked() ?
                View.VISIBLE : View.GONE);
    }

    /*
     * Should start uploading the images with other request
     * */
    final void uploadImage(MenuItem item, String projectUid, String title, final int imgPos) {
        // Showing the dialog also marks, for finishIfUploaded, that uploads are in flight.
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();

        // Each call overwrites request; ImageSlotFragment.onDestroyView cancels all the uploads.
        request = new ServiceImageUploadRequest(this, Request.Method.POST,
                AppUtils.SAVE_MY_LIST_IMAGE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, String.format("[%s][%s] %s", "save_my_list_image",
                                AppUtils.LOG_RESPONSE, response.toString()));

                        try {
                            JSONObject rsp = new JSONObject(response);
                            if (!rsp.getBoolean(AppUtils.KEY_ERROR)) {
                                // Every outcome clears this slot's pending flag and checks for
                                // completion: success, server error, unparsable body or network
                                // error. A failed image therefore never holds the form open.
                                myList.imagePending[imgPos] = false;
                                finishIfUploaded();
                            } else {
                                String msg = rsp.getString(AppUtils.KEY_MESSAGE);

                                Log.e(TAG, String.format("[%s][%s] %s", "save_my_list_image",
                                        AppUtils.LOG_ERROR, msg));

                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
                                        .show();
                                myList.imagePending[imgPos] = false;
                                finishIfUploaded();
                            }
                        } catch (JSONException err) {
                            err.printStackTrace();
                            myList.imagePending[imgPos] = false;
                            finishIfUploaded();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        Log.e(TAG, String.format("[%s][%s] %s", "save_my_list_image",
                                AppUtils.LOG_ERROR, error.getMessage()));
                        myList.imagePending[imgPos] = false;
                        finishIfUploaded();
                    }
                }, imgPos, title, projectUid
        );

        AppController.getInstance().addToRequestQueue(request, "save_my_list_image");
    }

    final void finishIfUploaded() {
        // A hidden dialog means no upload was started, so the activity closes straight away. While
        // the dialog shows, any slot still pending returns early. Example: with slots 0 and 2
        // uploading, slot 0 settling leaves slot 2 true and nothing happens; once slot 2 settles
        // all five are false and the activity finishes.
        if (progressDialog.isShowing()) {
            boolean finished = true;

            for (int i = 0; i < 5; i++) {
                if (myList.imagePending[i]) {
                    finished = false;
                }
            }

            if (!finished) {
                return;
            }
        }

        progressDialog.dismiss();

        // RESULT_OK tells whoever started this activity that the listing was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /*
     * Should create the service with a request
     * */
    private void createService(final MenuItem item) {
        // The reply is JSON. Error false with a list object starts the uploads, and error false
        // with a null list finishes at once. Error true, bad JSON or a network error re-enables
        // the menu item for a retry.
        request = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                AppUtils.CREATE_MY_LIST_SERVICE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, String.format("[%s][%s] %s", "update_my_list_service",
                                AppUtils.LOG_RESPONSE, response.toString()));

                        try {
                            JSONObject rsp = new JSONObject(response);
                            if (!rsp.getBoolean(AppUtils.KEY_ERROR)) {
                                if (!rsp.isNull("list")) {
                                    JSONObject itemData = rsp.getJSONObject("list");
                                    String projectUid = itemData.getString("view_uid");
                                    String title = itemData.getString("title");

                                    // A fresh five-slot array is made for each reply. Each filled
                                    // slot is flagged before its upload is queued, so
                                    // finishIfUploaded, called after the loop, waits for it.
                                    myList.imagePending = new boolean[5];

                                    for (int i = 0; i < 5; i++) {
                                        if (myList.images[i] != null) {
                                            myList.imagePending[i] = true;
                                            uploadImage(item, projectUid, title, i);
                                        } else {
                                            myList.imagePending[i] = false;
                                        }
                                    }

                                    // uploadImage has already shown the dialog for any filled
                                    // slot, so this call finishes at once only when no slot was
                                    // filled.
                                    finishIfUploaded();
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            } else {
                                String msg = rsp.getString(AppUtils.KEY_MESSAGE);

                                Log.e(TAG, String.format("[%s][%s] %s", "update_my_list_service",
                                        AppUtils.LOG_ERROR, msg));

                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT)
                                        .show();

                                item.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            item.setEnabled(true);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        Log.e(TAG, String.format("[%s][%s] %s", "update_my_list_service",
                                AppUtils.LOG_ERROR, error.getMessage()));
                        item.setEnabled(true);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the values come from myList
                // as saveForm filled it just before sending.
                Map<String, String> params = new HashMap<>();
                params.put(AppUtils.PARAM_USER_ID, session.getUserId());
                params.put(AppUtils.PARAM_TOKEN, session.getToken());
                params.put(AppUtils.PARAM_APP_VIEW_UID,
                        getString(R.string.app_view_uid));
                params.put("component_view_uid", myList.componentViewUid);
                params.put("title", myList.title);
                params.put("description", myList.description);
                // Category and sub-category are sent as their ids in
                // AppUtils.Category, with -1 excluded by validation.
                params.put("category_id", String.valueOf(AppUtils.Category.values()[myList.categoryIndex].getId()));
                params.put("sub_category_id", String.valueOf(AppUtils.Category.values()[myList.categoryIndex].getSubCategories()[myList.subCategoryIndex].getId()));
                params.put("purchasable", String.valueOf(myList.purchasable ? 1 : 0));
                params.put("price", String.valueOf(myList.price));
                // by_appointment is sent only when it is set; otherwise the key is absent rather
                // than 0.
                if (myList.scheduleByAppointment) {
                    params.put("by_appointment", String.valueOf(1));
                }
                params.put("schedule_working_hour", String.valueOf(myList.scheduleWorkingHour ? 1 : 0));

                // Only enabled days add keys. Example: index 0 enabled from 9:00 to 17:30 adds
                // day_1=1, day1_start_hour=9, day1_start_minute=0, day1_end_hour=17 and
                // day1_end_minute=30, while disabled days send nothing.
                for (int i = 0; i < dayKeys.length; i++) {
                    WorkingHour day = myList.workingHours[i];
                    if (day.enabled) {
                        params.put(dayKeys[i], String.valueOf(1));
                        params.put(startHourKeys[i], String.valueOf(day.startHour));
                        params.put(startMinuteKeys[i], String.valueOf(day.startMinute));
                        params.put(endHourKeys[i], String.valueOf(day.endHour));
                        params.put(endMinuteKeys[i], String.valueOf(day.endMinute));
                    }
                }

                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request, "create_my_list_service");
    }

    /*
     * Should validate and store the form data, then create the service
     * */
    private void saveForm(MenuItem item) {
        String title, description;
        Boolean purchasable;
        long price;

        // The item is disabled at once so a second tap can't send a duplicate. Only the path that
        // sends the request leaves it disabled, and that request's listeners re-enable it on
        // failure.
        item.setEnabled(false);

        // The checks run in order: valid form, then network, then login. Network and login
        // failures each show a toast, and validateForm marks its own errors.
        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    title = views.listName.getText().toString();
                    description = views.description.getText().toString();
                    purchasable = views.purchasable.isChecked();

                    String unparsed_price = views.price.getText().toString();
                    // An empty price becomes 0, for example when the item is not purchasable.
                    // The layout lets in at most 18 digits, which always fit a long.
                    price = unparsed_price.length() > 0 ?
                            Long.parseLong(unparsed_price) : 0;

                    myList.title = title;
                    myList.description = description;
                    myList.purchasable = purchasable;
                    myList.price = price;
                    myList.scheduleWorkingHour = views.scheduleWorkingHour.isChecked();
                    myList.scheduleByAppointment = views.byAppointment.isChecked();

                    // The draft is stored in the session before sending, so the entered values
                    // survive even if the request fails.
                    session.saveMyList(myList);

                    createService(item);
                    return;

                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
            }
        }

        // Reached after any failed check, so the user can try again.
        item.setEnabled(true);

    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /*
     * Should validate the whole form
     * */
    private Boolean validateForm() {
        // Every field check runs, so all empty or short fields get their errors at once. The
        // working-hour checks afterwards run only while the form is still valid.
        Boolean isValid = true;

        String formEmptyError = getString(R.string.form_error_empty);
        String formMinLenError = getString(R.string.form_error_min_length);

        // validate product name
        String fieldName = getString(R.string.my_list_form_product_name);
        int nameMinLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        // Example: with a minimum length of 3, an empty name gets the empty message, and a
        // two-character name gets the min-length message with 3 filled in.
        if (views.listName.length() == 0) {
            views.listNameLayout.setError(String.format(formEmptyError, fieldName));
            isValid = false;
        } else if (views.listName.length() < nameMinLength) {
            views.listNameLayout.setError(String.format(formMinLenError, fieldName, nameMinLength));
            isValid = false;
        }

        // validate product description
        fieldName = getString(R.string.my_list_form_product_description);
        int descMinLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (views.description.length() == 0) {
            views.descriptionLayout.setError(String.format(formEmptyError, fieldName));
            isValid = false;
        } else if (views.description.length() < descMinLength) {
            views.descriptionLayout.setError(String.format(formMinLenError, fieldName, descMinLength));
            isValid = false;
        }

        //validate product category
        fieldName = getString(R.string.my_list_form_product_category);
        // -1 means no category has been picked; the same holds for the sub-category below.
        if (myList.categoryIndex == -1) {
            views.categoryLayout.setError(String.format(formEmptyError, fieldName));
            isValid = false;
        }

        //validate product sub category
        fieldName = getString(R.string.my_list_form_product_sub_category);
        if (myList.subCategoryIndex == -1) {
            views.subCategoryLayout.setError(String.format(formEmptyError, fieldName));
            isValid = false;
        }

        //validate product price
        Boolean hasPrice = views.purchasable.isChecked();

        // Price is required only when purchasable is checked; saveForm turns an empty price into
        // 0.
        if (hasPrice) {
            fieldName = getString(R.string.my_list_form_product_price);
            if (views.price.length() == 0) {
                views.priceLayout.setError(String.format(formEmptyError, fieldName));
                isValid = false;
            }
        }

        // product image
        if (myList.images[0] == null) {
            fieldName = getString(R.string.my_list_form_image);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(formEmptyError, fieldName));
            isValid = false;
        }

        String startTime = getString(R.string.my_list_form_schedule_working_hour_start_time);
        String endTime = getString(R.string.my_list_form_schedule_working_hour_end_time);
        // Each enabled day is checked in the order start hour, start minute, end hour, end minute,
        // and each check also needs isValid to be true, so at most one toast appears. Example: if
        // day index 2 is enabled with startHour -1, the start-time message names entry 2 of
        // working_hour_days and every later check is skipped.
        for (int i = 0; i < 7; i++) {
            if (myList.workingHours[i].enabled && isValid) {
                // A value of -1 means the time was never set. Hours up to 23 and minutes up to 59
                // are accepted.
                if (myList.workingHours[i].startHour == -1 || myList.workingHours[i].startHour > 23) {
                    String err_msg = String.format(getString(R.string.my_list_service_time_error),
                            startTime, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
            }
            if (myList.workingHours[i].enabled && isValid) {
                if (myList.workingHours[i].startMinute == -1 || myList.workingHours[i].startMinute > 59) {
                    String err_msg = String.format(getString(R.string.my_list_service_time_error),
                            startTime, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
            }
            if (myList.workingHours[i].enabled && isValid) {
                if (myList.workingHours[i].endHour == -1 || myList.workingHours[i].endHour > 23) {
                    String err_msg = String.format(getString(R.string.my_list_service_time_error),
                            endTime, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
            }
            if (myList.workingHours[i].enabled && isValid) {
                if (myList.workingHours[i].endMinute == -1 || myList.workingHours[i].endMinute > 59) {
                    String err_msg = String.format(getString(R.string.my_list_service_time_error),
                            endTime, getResources().getStringArray(R.array.working_hour_days)[i]);
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                    isValid = false;
                }
            }
        }

        return isValid;
    }

    @Override
    public void setImageIndex(int index) {
        imageIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the image cropper
        if (requestCode == 203) {
            CropImageView.CropResult result =
                    com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);

            // On success, the cropped Uri fills the slot chosen through setImageIndex, and setting
            // the adapter again redraws the pager. The image error is cleared only for slot 0, the
            // one validateForm requires.
            if (resultCode == Activity.RESULT_OK) {
                myList.images[imageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
                if (imageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == 204) {
                // cropping failed
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance must load the draft on its first view creation.
        needsLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The session's icon preference picks the dark or light variant of the check menu.
        inflater.inflate(session.useBlackIcons() ? R.menu.chk_black : R.menu.chk,
                menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_service, container, false);
        // Widgets are looked up once here and also stored as the root view's tag.
        views = new Views(rootView);
        rootView.setTag(views);

        // This must run before the load below, because it sets myList and session.
        setUpViews();

        if (needsLoad) {
            needsLoad = false;

            // The session fills myList, and then the views are bound to it; later view recreations
            // skip this because needsLoad is now false.
            session.loadMyList(myList);

            bindFormValues();

            for (int i = 0; i < 7; i++) {
                myList.workingHours[i] = new WorkingHour();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the instance is created again, it reloads the draft on its next view creation.
        needsLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the check item saves; every item still goes on to super.
        if (item.getItemId() == R.id.check) {
            // hide keyboard since this
            // the submit button
            AppUtils.hideKeyboard(getActivity());
            saveForm(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume shows category choices made on a picker screen once Back
        // returns here.
        bindFormValues();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Scroll x and y are saved under SCROLL_POSITION for onViewStateRestored to read.
        outState.putIntArray("SCROLL_POSITION", new int[] {
                views.scrollView.getScrollX(),
                views.scrollView.getScrollY()
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling the last request, and through super every upload, keeps their callbacks from
        // touching the activity once the view is gone. A stop alone cancels nothing.
        if (request != null) {
            request.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            final int[] scrollPosition = savedInstanceState.getIntArray("SCROLL_POSITION");
            if (scrollPosition != null) {
                // Posting the scroll defers it until the view is laid out; a scroll made sooner
                // would find no content to move through.
                views.scrollView.post(new Runnable() {
                    public void run() {
                        views.scrollView.scrollTo(
                                scrollPosition[0],
                                scrollPosition[1]
                        );
                    }
                });
            }
        }
    }

    /*
     * Should hold all the views in this fragment
     * */
    public static class Views {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final androidx.appcompat.widget.AppCompatEditText listName;
        public final TextInputLayout listNameLayout;
        public final Button categoryButton;
        public final androidx.appcompat.widget.AppCompatEditText category;
        public final TextInputLayout categoryLayout;
        public final Button subCategoryButton;
        public final androidx.appcompat.widget.AppCompatEditText subCategory;
        public final TextInputLayout subCategoryLayout;
        public final androidx.appcompat.widget.AppCompatEditText description;
        public final TextInputLayout descriptionLayout;
        public final CheckBox purchasable;
        public final androidx.appcompat.widget.AppCompatEditText price;
        public final TextInputLayout priceLayout;
        public final CheckBox scheduleWorkingHour;
        public final CheckBox byAppointment;
        public final ListView workingHourGroup;

        /**
         * Each widget is found once by its id, and the casts expect the layout to hold these
         * widget types at those ids.
         */
        public Views(View v) {
            scrollView = (ScrollView) v.findViewById(R.id.scroll_view);
            imagePager = (ViewPager) v.findViewById(R.id.image_pager);
            imageError = (TextView) v.findViewById(R.id.image_error);
            listName = (androidx.appcompat.widget.AppCompatEditText) v.findViewById(R.id.list_name);
            listNameLayout = (TextInputLayout) v.findViewById(R.id.list_name_layout);
            categoryButton = (Button) v.findViewById(R.id.list_category_button);
            category = (androidx.appcompat.widget.AppCompatEditText) v.findViewById(R.id.list_category);
            categoryLayout = (TextInputLayout) v.findViewById(R.id.list_category_layout);
            subCategoryButton = (Button) v.findViewById(R.id.list_sub_category_button);
            subCategory = (androidx.appcompat.widget.AppCompatEditText) v.findViewById(R.id.list_sub_category);
            subCategoryLayout = (TextInputLayout) v.findViewById(R.id.list_sub_category_layout);
            description = (androidx.appcompat.widget.AppCompatEditText) v.findViewById(R.id.list_description);
            descriptionLayout = (TextInputLayout) v.findViewById(R.id.list_description_layout);
            purchasable = (CheckBox) v.findViewById(R.id.list_purchasable);
            price = (androidx.appcompat.widget.AppCompatEditText) v.findViewById(R.id.list_price);
            priceLayout = (TextInputLayout) v.findViewById(R.id.list_price_layout);
            scheduleWorkingHour = (CheckBox) v.findViewById(R.id.list_service_schedule_working_hour);
            byAppointment = (CheckBox) v.findViewById(R.id.list_service_schedule_by_appointment);
            workingHourGroup = (ListView) v.findViewById(R.id.list_service_schedule_working_hour_group);
        }
    }
}
