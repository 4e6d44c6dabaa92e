/*
 * Form screen for editing a list product taken from the host activity: it shows the product's
 * fields, lets the user choose category, sub-category, province, city and district in picker
 * fragments that replace this one on the back stack, and saves or deletes the product over the
 * network. The product object is the shared state; helper listeners get this fragment and work on
 * its fields, and onResume repaints the picker fields from the product whenever the form comes
 * back. The check item runs validateForm, copies the inputs into the product, stores it through
 * SessionManager and then posts it, while the delete item asks for confirmation first. Every
 * network call goes through the app's request queue and keeps only the latest request in one
 * field. finishIfDone closes the activity with RESULT_OK once no image slot is pending.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.list.ProductVariantAdapter;
import app.adapter.mylist.ImageAdapter;
import app.model.MyListData;
import androidx.fragment.app.FragmentTransaction;
import com.android.volley.toolbox.StringRequest;

public class MyListProductFragment extends ImageSlotFragment {
    static final String TAG = "Hc";
    /**
     * Looked up again in each onCreateView, so it points at the current layout only after that
     * call.
     */
    FormViews views;
    /**
     * Product being edited, bound from the host in setupListeners; it keeps its previous value,
     * null at first, when the activity is not a MyListHost.
     */
    MyListData product;
    /**
     * Created in setupListeners and again in reloadProductIfOnline; onCreateOptionsMenu and
     * fillForm read it, so they need setupListeners to have run first.
     */
    SessionManager session;
    private ProgressDialog progressDialog;
    private StringRequest request;
    private ImageAdapter imageAdapter;
    /**
     * Slot that the next crop result is written into; onActivityResult stores the cropped URI at
     * this index of product.images.
     */
    private int selectedImageIndex;
    private View rootView;
    /**
     * True from onCreate until the first onCreateView, so fillForm runs once per instance and not
     * when the view is rebuilt on a return from a picker; onDestroy sets it back.
     */
    private boolean needsRefresh = true;

    public MyListProductFragment() {
        // Asks for the options menu so the check and delete items are inflated.
        setHasOptionsMenu(true);
    }

    /**
     * Shows a yes or cancel dialog only with a network and a logged-in session; otherwise a toast
     * names what is missing. Yes hands the menu item to DeleteConfirmClickListener, and cancel
     * only closes the dialog.
     */
    private void confirmDelete(final MenuItem menuItem) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (session.isLoggedIn()) {
                AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
                builder
                    .setTitle(getString(R.string.my_list_delete_confirmation_title));
                builder.setMessage(
                    getString(R.string.my_list_delete_confirmation_message));
                builder.setPositiveButton(getString(R.string.yes),
                    new DeleteConfirmClickListener(this, menuItem));

                builder.setNegativeButton(getString(R.string.cancel), null);

                AlertDialog dialog =
                    builder.create();

                // The show listener is set before show so that it runs when the dialog appears.
                dialog.setOnShowListener(AppUtils.getDialogShowListener(getContext(), dialog));
                dialog.show();

            } else {
                Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT)
                    .show();
            }
        } else {
            Toast
                .makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Posts one image slot with the progress dialog shown; the index goes into the request and
     * both listeners so each reply can be matched to its slot.
     */
    final void uploadImage(final MenuItem menuItem, final String viewUid, final String title, final int index) {
        progressDialog.setMessage(getResources().getString(R.string.upload_image));
        showProgress();
        // Kept in the request field so onDestroyView can cancel it; a later request replaces it,
        // and ImageSlotFragment cancels all the uploads there.
        request = new SaveImageRequest(
            this,
            StringRequest.Method.POST,
            AppUtils.SAVE_MY_LIST_IMAGE_URL,
            new ProductImageResponseListener(this, menuItem, index),
            new ProductImageErrorListener(this, menuItem, index),
            index, title, viewUid);

        AppController.getInstance().addToRequestQueue(request, "save_my_list_image");
    }

    /**
     * Disables the item before sending so it cannot fire again while the delete is in flight; both
     * listeners receive the item.
     */
    final void deleteList(final MenuItem menuItem) {
        menuItem.setEnabled(false);
        request = new DeleteListRequest(
            this,
            StringRequest.Method.POST,
            AppUtils.DELETE_LIST_URL,
            new DeleteListResponseListener(this, menuItem),
            new DeleteListErrorListener(this, menuItem));
        AppController.getInstance().addToRequestQueue(request, "delete_list");
    }

    /**
     * Runs for the check item: disables it, then validates, checks the network and checks the
     * login. Each failing branch enables it again, while on success it is handed to updateProduct
     * still disabled.
     */
    private void saveProduct(final MenuItem menuItem) {
        menuItem.setEnabled(false);

        if (validateForm()) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    // Save data to model and local repository.
                    String name = views.nameInput.getText().toString();
                    String description = views.descriptionInput.getText().toString();
                    Boolean purchasable = views.purchasableBox.isChecked();
                    Long price = 0L;
                    String price_str = views.priceInput.getText().toString();
                    String weight_str = views.weightInput.getText().toString();
                    String quantity_str = views.quantityInput.getText().toString();
                    int weight = 0;
                    int quantity = 0;

                    // An empty field keeps 0. The layout lets in only digits, at most 18 for the
                    // price and 9 for weight and quantity, so each fits its type.
                    if (price_str.length() > 0) price = Long.parseLong(price_str);
                    if (weight_str.length() > 0) weight = Integer.parseInt(weight_str);
                    if (quantity_str.length() > 0) quantity = Integer.parseInt(quantity_str);

                    // The inputs are copied into the shared product before the two session saves,
                    // so both store the values just entered.
                    product.title = name;
                    product.description = description;
                    product.purchasable = purchasable;
                    product.price = price;
                    product.weight = weight;
                    product.quantity = quantity;
                    product.useVariant = views.useVariantBox.isChecked();

                    // Both local saves run before the network post, so the local copy holds the
                    // edits whatever the post's result.
                    session.saveMyList(product);
                    session.saveListExtras(product);

                    // Post product to the server.
                    updateProduct(menuItem);
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT)
                        .show();

                    menuItem.setEnabled(true);
                }
            } else {
                Toast
                    .makeText(
                        getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT)
                    .show();

                menuItem.setEnabled(true);
            }
        } else {
            menuItem.setEnabled(true);
        }
    }

    /**
     * Closes the screen with RESULT_OK. While the progress dialog shows it waits until none of the
     * first five imagePending flags is set; if the dialog is not showing it finishes at once.
     */
    final void finishIfDone() {
        if (progressDialog.isShowing()) {
            boolean completed = true;
            // Five is the number of imagePending slots checked; a larger array would have its
            // extra slots ignored here.
            for (int i = 0; i < 5; i++) {
                if (product.imagePending[i]) {
                    completed = false;
                    break;
                }
            }

            // With imagePending {false, true, false, false, false} this returns early; all false
            // dismisses and finishes.
            if (!completed) return;
        }

        progressDialog.dismiss();

        // The caller receives RESULT_OK before the activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Posts the saved product; the still disabled menu item is passed to both listeners.
     */
    private void updateProduct(final MenuItem menuItem) {
        request = new UpdateProductRequest(
            this,
            StringRequest.Method.POST,
            AppUtils.UPDATE_MY_LIST_PRODUCT_URL,
            new UpdateProductResponseListener(this, menuItem),
            new UpdateProductErrorListener(this, menuItem));
        AppController.getInstance().addToRequestQueue(request, "update_my_list_product");
    }

    /**
     * Runs on every onCreateView: rebinds product and session, attaches listeners to the new views
     * and makes a new progress dialog. It must come before fillForm, which uses product and
     * session.
     */
    private void setupListeners() {
        if (getActivity() instanceof MyListHost) {
            product = ((MyListHost) getActivity()).getMyList();
        }
        session = new SessionManager(getActivity());

        views.categoryButton.setOnClickListener(new ProductCategoryClickListener(this));
        views.subCategoryButton.setOnClickListener(new ProductSubCategoryClickListener(this));
        views.provinceButton.setOnClickListener(new ProductProvinceClickListener(this));
        views.cityButton.setOnClickListener(new ProductCityClickListener(this));
        views.districtButton.setOnClickListener(new ProductDistrictClickListener(this));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        views.nameInput.addTextChangedListener(new NameTextWatcher(this));
        views.descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));

        views.categoryInput.addTextChangedListener(new CategoryTextWatcher(this));
        views.subCategoryInput.addTextChangedListener(new SubCategoryTextWatcher(this));
        views.provinceInput.addTextChangedListener(new ProvinceTextWatcher(this));
        views.cityInput.addTextChangedListener(new CityTextWatcher(this));
        views.districtInput.addTextChangedListener(new DistrictTextWatcher(this));

        views.priceInput.addTextChangedListener(new PriceTextWatcher(this));
        views.weightInput.addTextChangedListener(new WeightTextWatcher(this));

        views.purchasableBox.setOnCheckedChangeListener(new PurchasableChangeListener(this));
        // Sets the enabled states from the box as it stands now, before fillForm sets the box from
        // the product.
        updateFieldStates();

        views.useVariantBox.setOnClickListener(new VariantBoxClickListener(this));
        views.useVariantButton.setOnClickListener(new VariantButtonClickListener(this));

        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
        AppUtils.styleView(getContext(), views.useVariantButton);
        AppUtils.styleButton(getContext(), views.provinceButton);
        AppUtils.styleButton(getContext(), views.cityButton);
        AppUtils.styleButton(getContext(), views.districtButton);

        // Variant list is filled here from the product bound a few lines above.
        setupVariantList();
    }

    /**
     * Repaints the five picker fields from the product, where -1 in an id or index means nothing
     * chosen and clears the field. onResume calls it so choices stored while a picker was shown
     * appear on return.
     */
    private void showSelections() {
        if (product.categoryIndex != -1) {
            views.categoryInput.setText(AppUtils.Category
                .values()[product.categoryIndex]
                .getName());
        } else {
            views.categoryInput.setText(null);
        }

        if (product.subCategoryIndex != -1) {
            // The sub-category name is read under the chosen category; category 2 with
            // sub-category 1 reads values()[2].getSubCategories()[1].
            views.subCategoryInput.setText(
                AppUtils.Category.values()[product.categoryIndex].getSubCategories()[product.subCategoryIndex].getName());
        } else {
            views.subCategoryInput.setText(null);
        }

        if (product.provinceId != -1) {
            views.provinceInput.setText(product.provinceName);
        } else {
            views.provinceInput.setText(null);
        }

        if (product.cityId != -1) {
            views.cityInput.setText(product.cityName);
        } else {
            views.cityInput.setText(null);
        }

        if (product.districtId != -1) {
            views.districtInput.setText(product.districtName);
        } else {
            views.districtInput.setText(null);
        }

        // Setting the adapter again makes the pager rebuild its pages from the product's current
        // images.
        views.imagePager.setAdapter(imageAdapter);
    }

    /**
     * Copies the product into the inputs once per instance; a zero quantity, price or weight shows
     * as the text 0, not an empty field.
     */
    private void fillForm() {
        views.nameInput.setText(product.title);
        views.descriptionInput.setText(product.description);
        views.quantityInput.setText(String.valueOf(product.quantity));
        views.priceInput.setText(String.valueOf(product.price));
        views.weightInput.setText(String.valueOf(product.weight));
        views.purchasableBox.setChecked(product.purchasable);
        views.useVariantBox.setChecked(product.useVariant);
        // The adapter gets the request field's value at this moment, not requests assigned to the
        // field later.
        imageAdapter = new ImageAdapter(getContext(), product, this, request, session);
        views.imagePager.setAdapter(imageAdapter);
        updateQuantityVisibility();
        updateVariantButtons();
    }

    /**
     * Replaces this fragment in R.id.container with the category picker and adds it to the back
     * stack, so back returns here and onResume shows the choice.
     */
    final void openCategoryFragment() {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction fragmentTransaction = getActivity()
            .getSupportFragmentManager()
            .beginTransaction();
        CategoryPickerFragment
            fragmentContent = new CategoryPickerFragment();

        // The four animations map in order to enter, exit, pop enter and pop exit.
        fragmentTransaction.setCustomAnimations(
            R.anim.my_list_animation_enter,
            R.anim.my_list_animation_leave,
            R.anim.my_list_animation_leave_back,
            R.anim.my_list_animation_enter_back);
        fragmentTransaction.replace(R.id.container, fragmentContent);
        fragmentTransaction.addToBackStack(CategoryPickerFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * A city needs a province first; with provinceId -1 only a toast appears and no transaction
     * starts.
     */
    final void openCityFragment() {
        AppUtils.hideKeyboard(getActivity());
        if (product.provinceId != -1) {
            FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
            CityPickerFragment fragmentContent = new CityPickerFragment();

            fragmentTransaction.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
            fragmentTransaction.replace(R.id.container, fragmentContent);
            fragmentTransaction.addToBackStack(CityPickerFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            Toast
                .makeText(
                    getContext(),
                    R.string.my_list_form_not_select_province,
                    Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * A district needs a city first; with cityId -1 only a toast appears.
     */
    final void openDistrictFragment() {
        AppUtils.hideKeyboard(getActivity());
        if (product.cityId != -1) {
            FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
            DistrictPickerFragment fragmentContent = new DistrictPickerFragment();
            fragmentTransaction.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
            fragmentTransaction.replace(R.id.container, fragmentContent);
            fragmentTransaction.addToBackStack(DistrictPickerFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            Toast
                .makeText(
                    getContext(), R.string.my_list_form_not_select_city, Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Province has no prerequisite, so the picker always opens.
     */
    final void openProvinceFragment() {
        AppUtils.hideKeyboard(getActivity());
        FragmentTransaction fragmentTransaction = getActivity()
            .getSupportFragmentManager()
            .beginTransaction();
        ProvincePickerFragment fragmentContent = new ProvincePickerFragment();

        fragmentTransaction.setCustomAnimations(
            R.anim.my_list_animation_enter,
            R.anim.my_list_animation_leave,
            R.anim.my_list_animation_leave_back,
            R.anim.my_list_animation_enter_back);
        fragmentTransaction.replace(R.id.container, fragmentContent);
        fragmentTransaction.addToBackStack(ProvincePickerFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * A sub-category needs a category first; with categoryIndex -1 only a toast appears.
     */
    final void openSubCategoryFragment() {
        AppUtils.hideKeyboard(getActivity());
        if (product.categoryIndex != -1) {
            FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();

            SubCategoryPickerFragment
                fragmentContent = new SubCategoryPickerFragment();

            fragmentTransaction.setCustomAnimations(
                R.anim.my_list_animation_enter,
                R.anim.my_list_animation_leave,
                R.anim.my_list_animation_leave_back,
                R.anim.my_list_animation_enter_back);
            fragmentTransaction.replace(R.id.container, fragmentContent);
            fragmentTransaction.addToBackStack(SubCategoryPickerFragment.class.getName());
            fragmentTransaction.commit();
        } else {
            Toast
                .makeText(
                    getContext(),
                    R.string.my_list_form_not_select_category,
                    Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Enables weight, the location buttons and the variant controls only when purchasable is
     * checked, and turns off their error display. Quantity stays disabled while the variant box is
     * checked, whatever purchasable says; unchecked, it follows purchasable.
     */
    final void updateFieldStates() {
        Boolean enabled = views.purchasableBox.isChecked();

        if (views.useVariantBox.isChecked()) {
            views.quantityLayout.setEnabled(false);
        } else {
            views.quantityLayout.setEnabled(enabled);
        }

        views.weightInput.setEnabled(enabled);
        views.provinceButton.setEnabled(enabled);
        views.cityButton.setEnabled(enabled);
        views.districtButton.setEnabled(enabled);

        // Turning error display off drops any message validateForm set on these four fields.
        views.weightLayout.setErrorEnabled(false);
        views.provinceLayout.setErrorEnabled(false);
        views.cityLayout.setErrorEnabled(false);
        views.districtLayout.setErrorEnabled(false);

        views.useVariantBox.setEnabled(enabled);
        views.useVariantList.setEnabled(enabled);
        views.useVariantButton.setEnabled(enabled);
    }

    /**
     * quantityMode 1 shows the quantity field; any other value hides it with GONE so it takes no
     * space.
     */
    private void updateQuantityVisibility() {
        int visibility;

        if (product.quantityMode == 1) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        views.quantityLayout.setVisibility(visibility);
    }

    /**
     * Shows the variant button and list only while the variant box is checked, and then keeps
     * quantity disabled; unchecked, both are hidden and quantity follows the purchasable box.
     */
    final void updateVariantButtons() {
        TextInputLayout quantityLayout;

        if (views.useVariantBox.isChecked()) {
            views.useVariantButton.setVisibility(View.VISIBLE);
            views.useVariantList.setVisibility(View.VISIBLE);
            quantityLayout = views.quantityLayout;
            quantityLayout.setEnabled(false);
        } else {
            views.useVariantButton.setVisibility(View.GONE);
            views.useVariantList.setVisibility(View.GONE);
            quantityLayout = views.quantityLayout;
            quantityLayout.setEnabled(views.purchasableBox.isChecked());
        }
    }

    final void setupVariantList() {
        // With null variants no adapter is set and the list keeps whatever it had.
        if (product.variants != null) {
            ProductVariantAdapter useVariantListAdapter =
                new ProductVariantAdapter(
                    getActivity(),
                    R.layout.list_my_list_product_variant,
                    product.variants,
                    product,
                    this);
            views.useVariantList.setAdapter(useVariantListAdapter);
        }
    }

    private void showProgress() {
        // The guard skips show when the dialog is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Checks every rule without stopping at the first failure, so each bad field shows its error
     * at once, and returns false if any rule failed. Messages come from two templates filled with
     * String.format: a 3-character name with a minimum of 5 would get minLength filled with the
     * name label and 5.
     */
    private Boolean validateForm() {
        String empty = getString(R.string.form_error_empty);
        String minLength = getString(R.string.form_error_min_length);

        // Validate name.
        Boolean success = true;
        String name = getString(R.string.my_list_form_product_name);
        int nameLength = getResources().getInteger(R.integer.my_list_form_name_min_length);

        // Empty and too short are separate branches, so an empty name gets the empty message and
        // not the length one.
        if (views.nameInput.length() == 0) {
            String error = String.format(empty, name);
            views.nameLayout.setError(error);
            success = false;
        } else if (views.nameInput.length() < nameLength) {
            String error = String.format(minLength, name, nameLength);
            views.nameLayout.setError(error);
            success = false;
        }

        // Validate description.
        String description = getString(R.string.my_list_form_product_description);
        int aboutLength = getResources()
            .getInteger(R.integer.my_list_form_product_description_min_length);

        if (views.descriptionInput.length() == 0) {
            String error = String.format(empty, description);
            views.descriptionLayout.setError(error);
            success = false;
        } else if (views.descriptionInput.length() < aboutLength) {
            String error = String.format(minLength, description, aboutLength);
            views.descriptionLayout.setError(error);
            success = false;
        }

        // Validate category.
        String category = getString(R.string.my_list_form_product_category);
        // Category and sub-category are checked on the product's indices, not on the text fields.
        if (product.categoryIndex == -1) {
            String error = String.format(empty, category);
            views.categoryLayout.setError(error);
            success = false;
        }

        // Validate sub category.
        String subCategory = getString(R.string.my_list_form_product_sub_category);
        if (product.subCategoryIndex == -1) {
            String error = String.format(empty, subCategory);
            views.subCategoryLayout.setError(error);
            success = false;
        }

        Boolean purchasable = views.purchasableBox.isChecked();
        // Price, weight and location are required only for purchasable items; quantity is not
        // checked here.
        if (purchasable) {
            // Validate price.
            String price = getString(R.string.my_list_form_product_price);

            if (views.priceInput.length() == 0) {
                String error = String.format(empty, price);
                views.priceLayout.setError(error);
                success = false;
            }

            // Validate weight.
            String weight = getString(R.string.my_list_form_product_weight);

            if (views.weightInput.length() == 0) {
                String error = String.format(empty, weight);
                views.weightLayout.setError(error);
                success = false;
            }

            // Validate province.
            String province = getString(R.string.my_list_form_product_province);

            // A location is missing when its id is -1 or its name is null; an empty name alone
            // passes.
            if ((product.provinceId == -1) || product.provinceName == null) {
                String error = String.format(empty, province);
                views.provinceLayout.setError(error);
                success = false;
            }

            // Validate city.
            String city = getString(R.string.my_list_form_product_city);

            if ((product.cityId == -1) || (product.cityName == null)) {
                String error = String.format(empty, city);
                views.cityLayout.setError(error);
                success = false;
            }

            // Validate district.
            String district = getString(R.string.my_list_form_product_district);

            // CityItemClickListener sets districtId to -1 when the city changes, so a cleared
            // district fails here through its id even though its name is empty.
            if ((product.districtId == -1) || (product.districtName == null)) {
                String error = String.format(empty, district);
                views.districtLayout.setError(error);
                success = false;
            }
        }

        return success;
    }

    /**
     * Rebuilds the session and fetches the product again when online; offline it only shows a
     * toast and leaves the form as it is.
     */
    private void reloadProductIfOnline() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            session = new SessionManager(getActivity());
            loadProductFromServer();
        } else {
            Toast
                .makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT)
                .show();
        }
    }

    private void loadProductFromServer() {
        // Overwrites the request field, so this becomes the request onDestroyView cancels.
        request = new ViewMyListRequest(
            this,
            StringRequest.Method.POST,
            AppUtils.VIEW_MY_LIST_URL,
            new ViewMyListResponseListener(this),
            new ViewMyListErrorListener(this));
        AppController.getInstance().addToRequestQueue(request, "view_my_list");
    }

    @Override
    public void setImageIndex(int index) {
        // Records the slot that the next crop result is stored into.
        this.selectedImageIndex = index;
    }

    @Override
    public void onActivityResult(
        int requestCode,
        int resultCode,
        Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result of the image cropper.
        if (requestCode == 203) {
            CropImageView.CropResult result =
                com.theartofdev.edmodo.cropper.CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                // Stores the cropped URI at the recorded slot and resets the pager adapter so the
                // new image shows.
                product.images[selectedImageIndex] = result.getUri();
                views.imagePager.setAdapter(imageAdapter);

                // Only slot 0 drives the image error text, so a crop into that slot hides it.
                if (selectedImageIndex == 0) {
                    views.imageError.setVisibility(View.INVISIBLE);
                }
            } else if (resultCode == 204) {
                // Cropping failed.
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        } else if (requestCode == AppUtils.REFRESH_REQUEST_CODE ||
            requestCode == AppUtils.REFRESH_ALT_REQUEST_CODE) {
            // Reloads only on RESULT_OK; any other result leaves the form unchanged.
            if (resultCode == Activity.RESULT_OK) {
                reloadProductIfOnline();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance fills its form on its first view.
        needsRefresh = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuId = R.menu.check_del;

        // The icon color of the menu comes from the session setting, so session must exist before
        // the menu is built.
        if (session.useBlackIcons()) {
            menuId = R.menu.check_del_black;
        }

        inflater.inflate(menuId, menu);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(
            R.layout.fragment_my_list_product,
            container,
            false);
        views = new FormViews(rootView);
        // Stored as the root view's tag so code holding only the root view can reach the same
        // FormViews.
        rootView.setTag(views);

        // Listeners are attached on every view creation, while the inputs are filled from the
        // product only on the first; later creations rely on onResume for the picker fields.
        setupListeners();

        if (needsRefresh) {
            needsRefresh = false;
            fillForm();
            showSelections();
            updateQuantityVisibility();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the flag makes the next onCreateView of this instance fill the form again.
        needsRefresh = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check item saves and the delete item asks for confirmation; any other id only
        // reaches super, whose result is always returned.
        int id = item.getItemId();

        // Hide keyboard.
        if (id == R.id.check) {
            AppUtils.hideKeyboard(getActivity());
            saveProduct(item);
        } else if (id == R.id.delete) {
            AppUtils.hideKeyboard(getActivity());
            confirmDelete(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return from a picker too, so choices stored in the product meanwhile
        // appear.
        showSelections();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Scroll offsets are saved as x then y under SCROLL_POSITION; onViewStateRestored reads
        // them back.
        int[] position = new int[2];
        position[0] = views.scrollView.getScrollX();
        position[1] = views.scrollView.getScrollY();

        savedInstanceState.putIntArray("SCROLL_POSITION", position);
    }

    @Override
    public void onDestroyView() {
        // Cancels the latest request, and through super every image upload, so their listeners do
        // not act on a fragment whose view is gone. A stop alone cancels nothing.
        if (request != null) {
            request.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The bundle is null on a fresh start, so nothing is restored then.
        if (savedInstanceState != null) {
            int[] position =
                savedInstanceState.getIntArray("SCROLL_POSITION");

            if (position != null) {
                // Posted to the scroll view so the scroll is applied after pending layout, when
                // the content has its size.
                views.scrollView.post(new ProductScrollRestorer(this, position));
            }
        }
    }

    /**
     * Holds each form view found once by id in one inflated layout, so the fragment does not
     * repeat findViewById; every field is final and belongs to that inflation.
     */
    public static class FormViews {
        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final TextView imageError;
        public final AppCompatEditText nameInput;
        public final TextInputLayout nameLayout;
        public final Button categoryButton;
        public final AppCompatEditText categoryInput;
        public final TextInputLayout categoryLayout;
        public final Button subCategoryButton;
        public final AppCompatEditText subCategoryInput;
        public final TextInputLayout subCategoryLayout;
        public final AppCompatEditText descriptionInput;
        public final TextInputLayout descriptionLayout;
        public final CheckBox purchasableBox;
        public final AppCompatEditText priceInput;
        public final TextInputLayout priceLayout;
        public final AppCompatEditText quantityInput;
        public final TextInputLayout quantityLayout;
        public final AppCompatEditText weightInput;
        public final TextInputLayout weightLayout;
        public final Button provinceButton;
        public final AppCompatEditText provinceInput;
        public final TextInputLayout provinceLayout;
        public final Button cityButton;
        public final AppCompatEditText cityInput;
        public final TextInputLayout cityLayout;
        public final Button districtButton;
        public final AppCompatEditText districtInput;
        public final TextInputLayout districtLayout;
        public final Button useVariantButton;
        public final CheckBox useVariantBox;
        public final ListView useVariantList;

        public FormViews(View view) {
            scrollView = view.findViewById(R.id.scroll_view);
            imagePager = view.findViewById(R.id.image_pager);
            imageError = view.findViewById(R.id.image_error);

            nameInput = view.findViewById(R.id.list_name);
            nameLayout = view.findViewById(R.id.list_name_layout);

            categoryButton = view.findViewById(R.id.list_category_button);
            categoryInput = view.findViewById(R.id.list_category);
            categoryLayout = view.findViewById(R.id.list_category_layout);

            subCategoryButton = view.findViewById(R.id.list_sub_category_button);
            subCategoryInput = view.findViewById(R.id.list_sub_category);
            subCategoryLayout = view.findViewById(R.id.list_sub_category_layout);

            descriptionInput = view.findViewById(R.id.list_description);
            descriptionLayout = view.findViewById(R.id.list_description_layout);

            purchasableBox = view.findViewById(R.id.list_purchasable);
            quantityInput = view.findViewById(R.id.list_quantity);
            quantityLayout = view.findViewById(R.id.list_quantity_layout);

            priceInput = view.findViewById(R.id.list_price);
            priceLayout = view.findViewById(R.id.list_price_layout);

            weightInput = view.findViewById(R.id.list_weight);
            weightLayout = view.findViewById(R.id.list_weight_layout);

            provinceButton = view.findViewById(R.id.list_province_button);
            provinceInput = view.findViewById(R.id.list_province);
            provinceLayout = view.findViewById(R.id.list_province_layout);

            cityButton = view.findViewById(R.id.list_city_button);
            cityInput = view.findViewById(R.id.list_city);
            cityLayout = view.findViewById(R.id.list_city_layout);

            districtButton = view.findViewById(R.id.list_district_button);
            districtInput = view.findViewById(R.id.list_district);
            districtLayout = view.findViewById(R.id.list_district_layout);

            useVariantBox = view.findViewById(R.id.list_use_variant);
            useVariantButton = view.findViewById(R.id.list_use_variant_button);
            useVariantList = view.findViewById(R.id.list_use_variant_list);
        }
    }
}
