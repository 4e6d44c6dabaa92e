/*
 * Drives the form that creates a product list entry, from loading saved input to sending the
 * create request and closing the screen. onCreateView builds a ProductFormViews holder, and
 * setupViews takes formData from the host activity and wires every listener. Only on the first
 * view of an instance does it load the saved form, bind it and fetch list info. The check menu
 * item runs submitForm, which validates, copies the fields into formData, stores it through
 * SessionManager and queues a CreateProductRequest. uploadImage sends one image slot at a time and
 * finishIfDone closes the activity once no slot is pending. The picker methods swap this fragment
 * out of R.id.container onto the back stack, and onResume rebinds their choices when the user
 * comes back.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.StringRequest;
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

/**
 * Create form for a product. Nearby listener, watcher and request classes reach into its
 * package-visible fields and final methods to change form state, open pickers and report upload
 * results.
 */
public class MyListProductCreateFragment extends ImageSlotFragment {

    static final String TAG = "bc";
    /**
     * Form model, taken from the host activity in setupViews when the host is a MyListHost.
     * Validation, binding and submission all read it, and crop results write their image Uri into
     * its images array.
     */
    MyListData formData;
    /**
     * Created anew in setupViews. It loads and saves formData, answers the logged-in check in
     * submitForm and decides which menu icon set is inflated.
     */
    SessionManager listHelper;
    /**
     * Rebuilt on every onCreateView, so any reference to an older holder points at views that are
     * no longer shown.
     */
    ProductFormViews views;
    private View rootView;
    /**
     * Set true by onCreate and onDestroy and cleared after the first view loads its data. A view
     * recreated after returning from a picker, which destroys only the view and not the fragment,
     * therefore skips the reload and the info fetch.
     */
    private boolean needsInit = true;
    /**
     * Holds only the most recent request, so onDestroyView cancels that one, and the uploads by
     * their tag.
     */
    private StringRequest pendingRequest;
    /**
     * Made non-cancelable in setupViews and shown only by uploadImage. finishIfDone treats a
     * dialog that is not showing as "no upload was started" and closes at once.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once per view in setupViews with the value pendingRequest held at that moment. It is
     * set on the pager again after binding and after a crop so the image slots redraw.
     */
    private ImageAdapter imageAdapter;
    /**
     * Slot in formData.images that the next crop result is written to; set through
     * setImageIndex before the crop activity starts.
     */
    private int selectedImage;

    /**
     * Registering for the options menu here is what makes onCreateOptionsMenu add the check item
     * that starts submitForm.
     */
    public MyListProductCreateFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The item is disabled at once so a second tap cannot send the form twice. It is re-enabled at
     * the end on a validation, network or login failure, and stays disabled when the create
     * request is sent.
     */
    private void submitForm(final MenuItem menuItem) {
        menuItem.setEnabled(false);
        if (validateForm()) {
            // Holds zero for "no error" or a string resource id. Android resource ids are
            // positive, so error > 0 picks out a failure, and network is tested before login.
            int error = 0;
            if (!AppUtils.isNetworkAvailable(getActivity()))
                error = R.string.no_connection_error;
            else if (!listHelper.isLoggedIn())
                error = R.string.not_login_error;
            if (error > 0)
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            else {
                final String title = views.listName.getText().toString();
                final String content = views.listDescription.getText().toString();
                final Boolean purchasable = views.listPurchasable.isChecked();
                final String price = views.listPrice.getText().toString();
                final String weight = views.listWeight.getText().toString();
                final String quantity = views.listQuantity.getText().toString();

                // An empty field becomes 0, which is reached only when the product is not
                // purchasable, because validation requires price and weight otherwise. The layout
                // lets in only digits, at most 18 for the price and 9 for the others, so each fits.
                final long pricea = price.length() > 0 ? Long.parseLong(price) : 0;
                final int weighta = weight.length() > 0 ? Integer.parseInt(weight) : 0;
                final int quantitya = quantity.length() > 0 ? Integer.parseInt(quantity) : 0;

                // The typed values go into formData before saving, so saveMyList and
                // saveListExtras store exactly what was submitted and a later loadMyList can
                // restore it.
                formData.title = title;
                formData.description = content;
                formData.purchasable = purchasable;
                formData.price = pricea;
                formData.weight = weighta;
                formData.quantity = quantitya;
                // The variant choice is read straight from the checkbox at submit time and is not
                // part of validation.
                formData.useVariant = views.listUseVariant.isChecked();
                listHelper.saveMyList(formData);
                listHelper.saveListExtras(formData);
                // Sent only after the local save, so the stored form is kept even if the request
                // fails.
                createProduct(menuItem);
                // Returning skips the re-enable below, which leaves the menu item disabled while
                // the request is in flight; the menu item goes on to the create listeners.
                return;
            }
        }
        // Reached when validation fails or a network or login error was shown, so the user can try
        // again.
        menuItem.setEnabled(true);
    }

    /**
     * Uploads the image in slot i for the item viewUid. Each call overwrites pendingRequest, so
     * after several uploads only the last one is held here. Every upload shares the queue tag
     * save_my_list_image, and the slot index goes to the request and to both listeners.
     */
    final void uploadImage(
            final MenuItem menuItem,
            final String viewUid,
            final String title,
            final int i) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        // showProgress only shows a dialog that is not already up, so several uploads in a row
        // share one dialog.
        showProgress();
        pendingRequest = new SaveProductImageRequest(
                this,
                StringRequest.Method.POST,
                AppUtils.SAVE_MY_LIST_IMAGE_URL,
                new SaveProductImageListener(this, menuItem, i),
                new SaveProductImageErrorListener(this, menuItem, i), i, title, viewUid
        );
        //mendapatkan request queue untuk kirim data
        AppController.getInstance().addToRequestQueue(pendingRequest, "save_my_list_image");
    }

    private void createProduct(final MenuItem menuItem) {
        pendingRequest = new CreateProductRequest(
                this,
                StringRequest.Method.POST,
                AppUtils.CREATE_MY_LIST_PRODUCT_URL,
                new CreateProductListener(this, menuItem),
                new CreateProductErrorListener(this, menuItem)
        );
        // The tag names the request in the app's queue, separate from the upload and info tags.
        AppController.getInstance().addToRequestQueue(pendingRequest, "create_my_list_product");
    }

    /**
     * Closes the screen once no upload is pending. While the dialog is showing, each of the five
     * imagePending flags must be false; if the dialog is not showing, the screen is closed
     * at once.
     */
    final void finishIfDone() {
        // while uploads are still pending, keep the dialog open
        if (progressDialog.isShowing()) {
            // Starts true and is cleared by any slot whose upload is still pending. For example,
            // flags {false, true, false, false, false} give done false, and the method returns
            // with the dialog still open.
            boolean done = true;
            // Five slots are checked because this loop assumes imagePending holds five
            // flags.
            for (int i = 0; i < 5; i++)
                if (formData.imagePending[i])
                    done = false;
            if (!done) return;
        }

        // Reached when the dialog was never shown or all five flags are false. RESULT_OK is set on
        // the host activity before it finishes.
        progressDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Must run after views is assigned. formData and listHelper are set first because the
     * ImageAdapter and the listeners are handed this fragment and the model.
     */
    private void setupViews() {
        if (getActivity() instanceof MyListHost)
            formData = ((MyListHost) getActivity()).getMyList();
        listHelper = new SessionManager(getActivity());

        views.listCategoryButton.setOnClickListener(new CategoryClickListener(this));
        views.listSubCategoryButton.setOnClickListener(new SubCategoryClickListener(this));
        views.listProvinceButton.setOnClickListener(new ProvinceClickListener(this));
        views.listCityButton.setOnClickListener(new CityClickListener(this));
        views.listDistrictButton.setOnClickListener(new DistrictClickListener(this));

        progressDialog = new ProgressDialog(getActivity());
        // A non-cancelable dialog cannot be dismissed by back or outside taps, so only
        // finishIfDone closes it.
        progressDialog.setCancelable(false);

        // Receives pendingRequest as it is now: null on the first view, or the last request sent
        // before the view was rebuilt.
        imageAdapter = new ImageAdapter(getContext(), formData, this, pendingRequest, listHelper);
        views.imagePager.setAdapter(imageAdapter);

        views.listName.addTextChangedListener(new NameTextWatcher(this));
        views.listDescription.addTextChangedListener(new DescriptionTextWatcher(this));
        views.listCategory.addTextChangedListener(new CategoryTextWatcher(this));
        views.listSubCategory.addTextChangedListener(new SubCategoryTextWatcher(this));
        views.listProvince.addTextChangedListener(new ProvinceTextWatcher(this));
        views.listCity.addTextChangedListener(new CityTextWatcher(this));
        views.listDistrict.addTextChangedListener(new DistrictTextWatcher(this));
        views.listPrice.addTextChangedListener(new PriceTextWatcher(this));
        views.listWeight.addTextChangedListener(new WeightTextWatcher(this));
        views.listPurchasable.setOnCheckedChangeListener(new ProductCreatePurchasableListener(this));
        // Called between wiring the purchasable listener and the variant listeners, so the enabled
        // states match the restored checkbox values before the user can touch anything.
        updateFormState();
        views.listUseVariant.setOnClickListener(new ProductCreateVariantBoxClickListener(this));
        views.listUseVariantButton.setOnClickListener(new UseVariantClickListener(this));

        AppUtils.styleButton(getContext(), views.listCategoryButton);
        AppUtils.styleButton(getContext(), views.listSubCategoryButton);
        AppUtils.styleView(getContext(), views.listUseVariantButton);
        AppUtils.styleButton(getContext(), views.listProvinceButton);
        AppUtils.styleButton(getContext(), views.listCityButton);
        AppUtils.styleButton(getContext(), views.listDistrictButton);
    }

    /**
     * A value of -1 means "nothing chosen" and clears the text. The sub-category name is looked up
     * inside the chosen category, so subCategoryIndex is only meaningful while categoryIndex is
     * set. For example, category 2 with sub-category 0 shows getSubCategories()[0] of
     * Category.values()[2].
     */
    private void bindFormValues() {
        if (formData.categoryIndex != -1)
            views.listCategory.setText(
                    AppUtils.Category.values()[formData.categoryIndex].getName()
            );
        else
            views.listCategory.setText(null);

        if (formData.subCategoryIndex != -1)
            views.listSubCategory.setText(
                    AppUtils.Category.values()[formData.categoryIndex].getSubCategories()[formData.subCategoryIndex].getName()
            );
        else
            views.listSubCategory.setText(null);

        if (formData.provinceId != -1)
            views.listProvince.setText(formData.provinceName);
        else
            views.listProvince.setText(null);

        if (formData.cityId != -1)
            views.listCity.setText(formData.cityName);
        else
            views.listCity.setText(null);

        if (formData.districtId != -1)
            views.listDistrict.setText(formData.districtName);
        else
            views.listDistrict.setText(null);

        // Resetting the adapter forces the pager to rebuild its pages from formData.images.
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * The picker replaces this fragment in R.id.container and goes on the back stack. Back then
     * returns here with the fragment kept but its view rebuilt, which is the case needsInit
     * handles.
     */
    final void openCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryPickerFragment fragment = new CategoryPickerFragment();
        ft.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(CategoryPickerFragment.class.getName());
        ft.commit();
    }

    final void openCityPicker() {
        AppUtils.hideKeyboard(getActivity());
        // Cities depend on the province, so without a province only a toast is shown and no picker
        // opens.
        if (formData.provinceId != -1) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            CityPickerFragment fragment = new CityPickerFragment();
            ft.setCustomAnimations(
                    R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(CityPickerFragment.class.getName());
            ft.commit();
        } else
            Toast.makeText(getContext(), R.string.my_list_form_not_select_province, Toast.LENGTH_SHORT).show();
    }

    final void openDistrictPicker() {
        AppUtils.hideKeyboard(getActivity());
        // Districts depend on the city; with cityId -1 the picker is not opened.
        if (formData.cityId != -1) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            DistrictPickerFragment fragment = new DistrictPickerFragment();
            ft.setCustomAnimations(
                    R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(DistrictPickerFragment.class.getName());
            ft.commit();
        } else
            Toast.makeText(getContext(), R.string.my_list_form_not_select_city, Toast.LENGTH_SHORT).show();
    }

    /**
     * Province has no prerequisite, unlike city and district.
     */
    final void openProvincePicker() {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProvincePickerFragment fragment = new ProvincePickerFragment();
        ft.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(ProvincePickerFragment.class.getName());
        ft.commit();
    }

    final void openSubCategoryPicker() {
        AppUtils.hideKeyboard(getActivity());
        // Sub-categories belong to a category, so the picker needs categoryIndex set first.
        if (formData.categoryIndex != -1) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();
            ft.setCustomAnimations(
                    R.anim.my_list_animation_enter,
                    R.anim.my_list_animation_leave,
                    R.anim.my_list_animation_leave_back,
                    R.anim.my_list_animation_enter_back);
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(SubCategoryPickerFragment.class.getName());
            ft.commit();
        } else
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category, Toast.LENGTH_SHORT).show();
    }

    /**
     * Purchasable gates weight, location buttons, variants and quantity. Quantity stays disabled
     * whenever variants are checked, whatever purchasable is. The error flags of the gated layouts
     * are cleared so stale errors from an earlier validation vanish on toggle. Price is not
     * enabled or disabled here.
     */
    final void updateFormState() {
        Boolean state = views.listPurchasable.isChecked();
        if (views.listUseVariant.isChecked())
            views.listQuantityLayout.setEnabled(false);
        else
            views.listQuantityLayout.setEnabled(state);
        views.listWeight.setEnabled(state);
        views.listProvinceButton.setEnabled(state);
        views.listCityButton.setEnabled(state);
        views.listDistrictButton.setEnabled(state);

        views.listWeightLayout.setErrorEnabled(false);
        views.listProvinceLayout.setErrorEnabled(false);
        views.listCityLayout.setErrorEnabled(false);
        views.listDistrictLayout.setErrorEnabled(false);

        views.listUseVariant.setEnabled(state);
        views.listUseVariantList.setEnabled(state);
        views.listUseVariantButton.setEnabled(state);
    }

    final void updateQuantityVisibility() {
        // Quantity is shown only when quantityMode equals 1; any other value hides it.
        views.listQuantityLayout.setVisibility(formData.quantityMode == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * For example, with variants checked the variant button and list are shown and quantity is
     * disabled. With variants unchecked they are hidden and quantity follows the purchasable
     * checkbox.
     */
    final void updateVariantEnabled() {
        if (views.listUseVariant.isChecked()) {
            views.listUseVariantButton.setVisibility(View.VISIBLE);
            views.listUseVariantList.setVisibility(View.VISIBLE);
            views.listQuantityLayout.setEnabled(false);
        } else {
            views.listUseVariantButton.setVisibility(View.GONE);
            views.listUseVariantList.setVisibility(View.GONE);
            views.listQuantityLayout.setEnabled(views.listPurchasable.isChecked());
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Every field is checked without an early return, so all errors appear at once. Errors are
     * only set here, never cleared. msg1 takes the field name and msg2 the name plus the minimum.
     * For example, a minimum name length of 5 and the name "abc" give msg2 with "abc" rejected,
     * while an empty name gives msg1.
     */
    private Boolean validateForm() {
        Boolean valid = true;

        String msg1 = getString(R.string.form_error_empty);
        String msg2 = getString(R.string.form_error_min_length);
        String field, format;

        field = getString(R.string.my_list_form_product_name);
        int minNameLength = getResources().getInteger(R.integer.my_list_form_name_min_length);
        if (views.listName.length() == 0) {
            format = String.format(msg1, field);
            views.listNameLayout.setError(format);
            valid = false;
        } else if (views.listName.length() < minNameLength) {
            format = String.format(msg2, field, minNameLength);
            views.listNameLayout.setError(format);
            valid = false;
        }

        field = getString(R.string.my_list_form_product_description);
        int minDescriptionLength = getResources().getInteger(R.integer.my_list_form_product_description_min_length);
        if (views.listDescription.length() == 0) {
            format = String.format(msg1, field);
            views.listDescriptionLayout.setError(format);
            valid = false;
        } else if (views.listDescription.length() < minDescriptionLength) {
            format = String.format(msg2, field, minDescriptionLength);
            views.listDescriptionLayout.setError(format);
            valid = false;
        }

        field = getString(R.string.my_list_form_product_category);
        if (formData.categoryIndex == -1) {
            format = String.format(msg1, field);
            views.listCategoryLayout.setError(format);
            valid = false;
        }

        field = getString(R.string.my_list_form_product_sub_category);
        if (formData.subCategoryIndex == -1) {
            format = String.format(msg1, field);
            views.listSubCategoryLayout.setError(format);
            valid = false;
        }

        // Price, weight and the three location fields are required only for a purchasable product.
        Boolean purchasable = views.listPurchasable.isChecked();
        if (purchasable) {
            field = getString(R.string.my_list_form_product_price);
            if (views.listPrice.length() == 0) {
                format = String.format(msg1, field);
                views.listPriceLayout.setError(format);
                valid = false;
            }

            field = getString(R.string.my_list_form_product_weight);
            if (views.listWeight.length() == 0) {
                format = String.format(msg1, field);
                views.listWeightLayout.setError(format);
                valid = false;
            }

            field = getString(R.string.my_list_form_product_province);
            // A location counts as chosen only when both its id and its name are set.
            if (formData.provinceId == -1 || formData.provinceName == null) {
                format = String.format(msg1, field);
                views.listProvinceLayout.setError(format);
                valid = false;
            }

            field = getString(R.string.my_list_form_product_city);
            if (formData.cityId == -1 || formData.cityName == null) {
                format = String.format(msg1, field);
                views.listCityLayout.setError(format);
                valid = false;
            }

            field = getString(R.string.my_list_form_product_district);
            if (formData.districtId == -1 || formData.districtName == null) {
                format = String.format(msg1, field);
                views.listDistrictLayout.setError(format);
                valid = false;
            }
        }

        // Only the first image slot is required; the other slots may stay null.
        if (formData.images[0] == null) {
            field = getString(R.string.my_list_form_image);
            views.imageError.setVisibility(View.VISIBLE);
            format = String.format(msg1, field);
            views.imageError.setText(format);
            valid = false;
        }

        return valid;
    }

    private void fetchInfoIfOnline() {
        if (AppUtils.isNetworkAvailable(getActivity()))
            fetchListInfo();
        else
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces pendingRequest, so a later onDestroyView cancels this fetch if nothing else was
     * sent since.
     */
    private void fetchListInfo() {
        pendingRequest = new ViewListInfoRequest(
                this,
                StringRequest.Method.POST,
                AppUtils.VIEW_MY_LIST_INFO_URL,
                new ViewListInfoListener(this),
                new ViewListInfoErrorListener(this)
        );
        AppController.getInstance().addToRequestQueue(pendingRequest, "view_my_list_info");
    }

    @Override
    public void setImageIndex(int i) {
        this.selectedImage = i;
    }

    /**
     * Only crop results are handled. On success the cropped Uri goes into the slot chosen through
     * setImageIndex and the pager redraws. Slot 0 also hides the image error because it is the
     * only required slot. A cancelled crop matches neither branch and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                formData.images[selectedImage] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);
                if (selectedImage == 0)
                    views.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh or recreated fragment instance must reload its saved form in onCreateView.
        needsInit = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The check item inflated here has the id R.id.check that onOptionsItemSelected reacts to.
        inflater.inflate(listHelper.useBlackIcons() ? R.menu.chk_black : R.menu.chk, menu);
    }

    /**
     * setupViews runs before the load because it supplies formData and listHelper. On the first
     * view the saved form is loaded, bound and info is fetched. On later views the data is already
     * in formData, only quantity visibility is refreshed, and onResume rebinds the text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_list_product, container, false);
        views = new ProductFormViews(rootView);
        rootView.setTag(views);
        setupViews();
        if (needsInit) {
            needsInit = false;
            listHelper.loadMyList(formData);
            listHelper.loadListExtras(formData);
            bindFormValues();
            fetchInfoIfOnline();
        } else updateQuantityVisibility();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here as well ensures an instance that is destroyed and reused starts over with
        // a full reload.
        needsInit = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the check item submits; every item is still passed on to the superclass.
        if (item.getItemId() == R.id.check) {
            AppUtils.hideKeyboard(getActivity());
            submitForm(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume shows the choice made in a picker when the user comes back to
        // this form.
        bindFormValues();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as the pair [x, y] under SCROLL_POSITION and read back in onViewStateRestored.
        int[] sp = new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()};
        outState.putIntArray("SCROLL_POSITION", sp);
    }

    /**
     * The pending request and every image upload are cancelled so their callbacks do not act on a
     * fragment whose view is gone. A stop alone cancels nothing, so a save still runs to its end.
     */
    @Override
    public void onDestroyView() {
        if (pendingRequest != null)
            pendingRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Nothing is restored on a first start, when there is no saved state.
        if (savedInstanceState != null) {
            final int[] sp = savedInstanceState.getIntArray("SCROLL_POSITION");
            // Posting queues the restore on the scroll view's UI thread so it runs after the
            // current layout pass instead of during the restore.
            if (sp != null)
                views.scrollView.post(new RestoreScrollRunnable(this, sp));
        }
    }

    /**
     * Looks up every form view once per inflated root, and onCreateView stores the holder as the
     * root's tag.
     */
    public static class ProductFormViews {

        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final Button listCategoryButton;
        public final Button listSubCategoryButton;
        public final Button listUseVariantButton;
        public final Button listProvinceButton;
        public final Button listCityButton;
        public final Button listDistrictButton;
        public final AppCompatEditText listName;
        public final AppCompatEditText listCategory;
        public final AppCompatEditText listSubCategory;
        public final AppCompatEditText listDescription;
        public final AppCompatEditText listPrice;
        public final AppCompatEditText listWeight;
        public final AppCompatEditText listProvince;
        public final AppCompatEditText listCity;
        public final AppCompatEditText listDistrict;
        public final AppCompatEditText listQuantity;
        public final TextInputLayout listNameLayout;
        public final TextInputLayout listCategoryLayout;
        public final TextInputLayout listSubCategoryLayout;
        public final TextInputLayout listDescriptionLayout;
        public final TextInputLayout listPriceLayout;
        public final TextInputLayout listWeightLayout;
        public final TextInputLayout listProvinceLayout;
        public final TextInputLayout listCityLayout;
        public final TextInputLayout listDistrictLayout;
        public final TextInputLayout listQuantityLayout;
        public final CheckBox listPurchasable;
        public final CheckBox listUseVariant;
        public final ListView listUseVariantList;

        public ProductFormViews(View rootView) {
            scrollView = rootView.findViewById(R.id.scroll_view);
            imagePager = rootView.findViewById(R.id.image_pager);
            imageError = rootView.findViewById(R.id.image_error);
            listCategoryButton = rootView.findViewById(R.id.list_category_button);
            listSubCategoryButton = rootView.findViewById(R.id.list_sub_category_button);
            listUseVariantButton = rootView.findViewById(R.id.list_use_variant_button);
            listProvinceButton = rootView.findViewById(R.id.list_province_button);
            listCityButton = rootView.findViewById(R.id.list_city_button);
            listDistrictButton = rootView.findViewById(R.id.list_district_button);
            listName = rootView.findViewById(R.id.list_name);
            listCategory = rootView.findViewById(R.id.list_category);
            listSubCategory = rootView.findViewById(R.id.list_sub_category);
            listDescription = rootView.findViewById(R.id.list_description);
            listPrice = rootView.findViewById(R.id.list_price);
            listWeight = rootView.findViewById(R.id.list_weight);
            listProvince = rootView.findViewById(R.id.list_province);
            listCity = rootView.findViewById(R.id.list_city);
            listDistrict = rootView.findViewById(R.id.list_district);
            listQuantity = rootView.findViewById(R.id.list_quantity);
            listNameLayout = rootView.findViewById(R.id.list_name_layout);
            listCategoryLayout = rootView.findViewById(R.id.list_category_layout);
            listSubCategoryLayout = rootView.findViewById(R.id.list_sub_category_layout);
            listDescriptionLayout = rootView.findViewById(R.id.list_description_layout);
            listPriceLayout = rootView.findViewById(R.id.list_price_layout);
            listWeightLayout = rootView.findViewById(R.id.list_weight_layout);
            listProvinceLayout = rootView.findViewById(R.id.list_province_layout);
            listCityLayout = rootView.findViewById(R.id.list_city_layout);
            listDistrictLayout = rootView.findViewById(R.id.list_district_layout);
            listQuantityLayout = rootView.findViewById(R.id.list_quantity_layout);
            listPurchasable = rootView.findViewById(R.id.list_purchasable);
            listUseVariant = rootView.findViewById(R.id.list_use_variant);
            listUseVariantList = rootView.findViewById(R.id.list_use_variant_list);
        }

    }

}
