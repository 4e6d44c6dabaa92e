/*
 * Form screen for creating a blog entry in a list. It keeps name, description, category,
 * sub-category and image slots in the host's list data, validates them, and posts the entry.
 * submitBlog disables the check item, validates, checks network and login, copies the text into
 * the list data and starts the create request. Category choices happen on picker screens that
 * replace this fragment in the container, and restoreSelections redraws the chosen names when the
 * fragment resumes. uploadImage and finishIfDone are not called inside this class and are left for
 * other classes in the package.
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

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;
import com.mypickupborneo.pickupborneo.hlp.AppUtils.Category;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.adapter.mylist.ImageAdapter;
import app.model.MyListData;

public class MyListBlogCreateFragment
        extends ImageSlotFragment {

    static final String TAG
            = "n";
    /**
     * Replaced on every onCreateView, so a holder kept from an earlier view points at widgets that
     * are no longer shown.
     */
    Views views;
    private View rootView;
    SessionManager session;
    /**
     * The form writes selections, text and images straight into this shared object rather than
     * into fields of the fragment.
     */
    MyListData blogData;
    private ImageAdapter adapter;
    /**
     * True from onCreate until the first onCreateView, and set again by onDestroy.
     */
    private boolean firstLoad = true;
    /**
     * The most recently started request, create or upload; the adapter receives whatever value it
     * holds when setupViews runs, and later assignments are not seen there.
     */
    private StringRequest request;
    /**
     * Slot that the next crop result is stored into; set through setImageIndex and read in
     * onActivityResult.
     */
    private int imageIndex;
    /**
     * Created in setupViews, so uploadImage and finishIfDone need a view to have been created
     * first.
     */
    private ProgressDialog progressDialog;

    public MyListBlogCreateFragment() {

        // Without this, onCreateOptionsMenu is not called and the check item never appears.
        setHasOptionsMenu(true);
    }

    private void submitBlog(MenuItem item) {

        // Disabled first so a second tap cannot start another submit while this one is checked or
        // sent.
        item.setEnabled(false);
        if (validateForm()) {

            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (session.isLoggedIn()) {
                    String name = views.nameInput.getText()
                            .toString();
                    String description = views.descriptionInput.getText()
                            .toString();

                    blogData.title = name;
                    blogData.description = description;

                    createBlog(item);
                    // Returning here skips the re-enable below, so the item stays disabled while
                    // the create request runs; the item is handed to both listeners.
                    return;
                } else {
                    Toast.makeText(getContext(), R.string.not_login_error, Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(getContext(), R.string.no_connection_error,
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Reached on a validation, network or login failure, so the user can try again.
        item.setEnabled(true);
    }

    /**
     * Only one request is tracked at a time, so starting an upload replaces the reference that
     * onDestroyView cancels; ImageSlotFragment cancels all the uploads there.
     */
    final void uploadImage(MenuItem item, String viewUid, String title,
                           int position) {

        // The dialog is shared by all uploads: its message is reset here, and showProgress only
        // shows it if it is hidden.
        String message = getResources().getString(R.string.upload_image);
        progressDialog.setMessage(message);
        showProgress();
        // The slot position is given both to the request, to pick the image, and to both
        // listeners.
        request = new ImageUploadRequest(this,
                Request.Method.POST,
                AppUtils.SAVE_MY_LIST_IMAGE_URL,
                new SaveImageResponseListener(this,
                        item, position),
                new BlogCreateImageErrorListener(this, item, position),
                position,
                title,
                viewUid);
        AppController.getInstance()
                .addToRequestQueue(request, "save_my_list_image");
    }

    private void createBlog(MenuItem item) {

        // Called only from submitBlog, after title and description have been copied into blogData.
        request = new MyListSaveRequest(this,
                Request.Method.POST,
                AppUtils.CREATE_BLOG_URL,
                new CreateBlogResponseListener(this,
                        item),
                new CreateBlogErrorListener(this,
                        item));
        AppController.getInstance()
                .addToRequestQueue(request, "create_my_list_blog");
    }

    /**
     * While the dialog shows, the screen stays open as long as any of the five slots is still
     * flagged in imagePending; once none is flagged, or the dialog is not showing, it dismisses
     * and returns RESULT_OK.
     */
    final void finishIfDone() {

        // Example: pending flags {false, true, false, false, false} return early and keep the
        // screen open, while all false fall through to dismiss.
        if (progressDialog.isShowing()) {
            boolean noPending = true;
            // Fixed bound of five; imagePending must have at least five entries or this throws.
            for (int i = 0; i < 5; i++)
                if (blogData.imagePending[i])
                    noPending = false;

            if (!noPending)
                return;
        }

        // Also reached when the dialog is not showing, so a call made before any upload started
        // finishes the screen at once.
        progressDialog.dismiss();

        // The result is set before finish so it reaches the calling activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Runs on every onCreateView, so listeners, the dialog and the adapter are rebuilt for each
     * new view.
     */
    private void setupViews() {

        // When the host is not a MyListHost the field keeps its previous value.
        if (getActivity() instanceof MyListHost)
            blogData = ((MyListHost) getActivity())
                    .getMyList();

        session = new SessionManager(
                getActivity());


        views.categoryButton
                .setOnClickListener(new ServiceCategoryClickListener(this));
        views.subCategoryButton
                .setOnClickListener(new BlogCreateSubCategoryClickListener(this));


        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so a back press cannot dismiss it while work is running.
        progressDialog.setCancelable(false);

        adapter = new ImageAdapter(getContext(), blogData,
                this, request, session);
        views.imagePager.setAdapter(adapter);

        views.nameInput.addTextChangedListener(new NameWatcher(this));
        views.descriptionInput
                .addTextChangedListener(new DescriptionWatcher(this));
        views.categoryInput
                .addTextChangedListener(new CategoryWatcher(this));
        views.subCategoryInput
                .addTextChangedListener(new SubCategoryWatcher(this));

        AppUtils.styleButton(getContext(), views.categoryButton);
        AppUtils.styleButton(getContext(), views.subCategoryButton);
    }

    private void restoreSelections() {

        // An index of -1 means nothing is chosen and the field is cleared; for example
        // categoryIndex 2 shows the name of the third Category constant.
        if (blogData.categoryIndex != -1)
            views.categoryInput.setText(Category.values()[blogData.categoryIndex]
                    .getName());
        else views.categoryInput.setText(null);

        if (blogData.subCategoryIndex != -1) {
            // The sub-category array is looked up through categoryIndex, so a set subCategoryIndex
            // is only meaningful while a category is also set.
            int position = blogData.categoryIndex;
            views.subCategoryInput
                    .setText(Category.values()[position].getSubCategories()[blogData.subCategoryIndex]
                            .getName());
        } else views.subCategoryInput.setText(null);

        // Setting the adapter again makes the pager rebuild its pages from the current image
        // slots.
        views.imagePager.setAdapter(adapter);
    }

    /**
     * Replaces this fragment with the category picker and puts the swap on the back stack, so back
     * returns here and onResume redraws the chosen name.
     */
    final void openCategoryScreen() {

        AppUtils.hideKeyboard(getActivity());

        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();

        CategoryPickerFragment fragment = new CategoryPickerFragment();

        transaction
                .setCustomAnimations(R.anim.my_list_animation_enter, R.anim.my_list_animation_leave,
                        R.anim.my_list_animation_leave_back,
                        R.anim.my_list_animation_enter_back);

        transaction.replace(R.id.container, fragment);

        transaction.addToBackStack(CategoryPickerFragment.class.getName());
        transaction.commit();
    }

    final void openSubCategoryScreen() {
        AppUtils.hideKeyboard(getActivity());

        // The sub-category picker needs a chosen category; without one only a toast is shown.
        if (blogData.categoryIndex != -1) {
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();

            SubCategoryPickerFragment fragment = new SubCategoryPickerFragment();

            transaction .setCustomAnimations(
                            R.anim.my_list_animation_enter,
                            R.anim.my_list_animation_leave,
                            R.anim.my_list_animation_leave_back,
                            R.anim.my_list_animation_enter_back);

            transaction.replace(R.id.container,
                    fragment);

            transaction
                    .addToBackStack(SubCategoryPickerFragment.class.getName());
            transaction.commit();
        } else {
            Toast.makeText(getContext(), R.string.my_list_form_not_select_category,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgress() {

        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Every field is checked instead of stopping at the first failure, so all errors appear
     * together; this method sets error texts but never clears them.
     */
    private Boolean validateForm() {

        // The empty pattern takes the field name; the min-length pattern takes the name and the
        // minimum.
        String pattern = getString(R.string.form_error_empty);
        String minLengthPattern = getString(R.string.form_error_min_length);
        Boolean isValid = true;

        // validate name
        String name = getString(R.string.my_list_form_blog_name);
        int minLength = getResources()
                .getInteger(R.integer.my_list_form_name_min_length);

        // Example: with a minimum of 5, an empty name gets the empty message and a 3-character
        // name gets the min-length message.
        if (views.nameInput.length() == 0) {
            views.nameLayout.setError(String.format(pattern, name));
            isValid = false;
        } else if (views.nameInput.length() < minLength) {
            views.nameLayout.setError(String.format(minLengthPattern, name, minLength));
            isValid = false;
        }

        // validate description
        String description = getString(R.string.my_list_form_blog_description);
        minLength = getResources()
                .getInteger(R.integer.my_list_form_blog_description_min_length);

        // The description shows its error in a separate TextView instead of a TextInputLayout.
        if (views.descriptionInput.length() == 0) {
            views.descriptionError.setText(String.format(pattern, description));
            views.descriptionError.setVisibility(View.VISIBLE);
            isValid = false;
        } else if (views.descriptionInput.length() < minLength) {
            views.descriptionError
                    .setText(String.format(minLengthPattern, description, minLength));
            views.descriptionError.setVisibility(View.VISIBLE);
            isValid = false;
        }

        // validate category
        String category = getString(R.string.my_list_form_blog_category);
        if (blogData.categoryIndex == -1) {
            views.categoryLayout.setError(String.format(pattern, category));
            isValid = false;
        }

        // validate sub category
        String subCategory = getString(R.string.my_list_form_blog_sub_category);
        if (blogData.subCategoryIndex == -1) {
            views.subCategoryLayout.setError(String.format(pattern, subCategory));
            isValid = false;
        }

        // validate list image
        if (blogData.images[0] == null) {
            // Only the first image slot is required; the others may stay empty.
            String image = getString(R.string.my_list_form_image);
            views.imageError.setVisibility(View.VISIBLE);
            views.imageError.setText(String.format(pattern, image));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Records which slot the next crop result fills.
     */
    @Override
    public void setImageIndex(int currentImage) {

        imageIndex = currentImage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage
                    .getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Replaces any earlier Uri in that slot, then resets the adapter so the pager
                // shows the new image.
                blogData.images[imageIndex] = result.getUri();
                views.imagePager.setAdapter(adapter);

                // Slot 0 is the required image, so filling it hides its error.
                if (imageIndex == 0)
                    views.imageError.setVisibility(View.INVISIBLE);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop is only logged and the slot keeps its old value.
                Exception error = result.getError();
                Log.e(AppUtils.LOG_TAG, error.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Marks a fresh instance so its first onCreateView restores the selections.
        firstLoad = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // session is set in setupViews, so this relies on onCreateView having run.
        inflater.inflate(session.useBlackIcons() ? R.menu.chk_black : R.menu.chk, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_list_blog, container, false);
        // A new holder is built and stored as the root's tag on every inflate.
        views = new Views(rootView);
        rootView.setTag(views);

        setupViews();

        // After the first view of an instance this block is skipped, though onResume still calls
        // restoreSelections.
        if (firstLoad) {
            firstLoad = false;
            restoreSelections();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Reset so the next view of this instance counts as a first load.
        firstLoad = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the check item is handled; the super result is still returned for every item.
        switch (item.getItemId()) {

            case R.id.check:
                AppUtils.hideKeyboard(getActivity());
                submitBlog(item);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Redraws the chosen names, for example after coming back from a picker screen.
        restoreSelections();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Stored as a two-element array, x then y, under the key that onViewStateRestored reads.
        int[] position = new int[]{views.scrollView.getScrollX(), views.scrollView.getScrollY()};
        outState.putIntArray("SCROLL_POSITION", position);
    }

    @Override
    public void onDestroyView() {

        // Cancels the last request started, and through super every image upload, once the view is
        // gone. A stop alone cancels nothing, so a save still runs to its end.
        if (request != null) {
            request.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int[] position = savedInstanceState.getIntArray("SCROLL_POSITION");
            // Posted so the scroll runs later on the view's message queue instead of during the
            // restore call.
            if (position != null) views.scrollView
                    .post(new ScrollRestorer(this, position));
        }
    }

    /**
     * Holds the form's widgets, looked up once for each inflated layout.
     */
    public static class Views {

        public final ScrollView scrollView;
        public final ViewPager imagePager;
        public final androidx.appcompat.widget.AppCompatEditText nameInput;
        public final Button categoryButton;
        public final Button subCategoryButton;
        public final EditText descriptionInput;
        public final TextView imageError;
        public final TextView descriptionError;
        public final androidx.appcompat.widget.AppCompatEditText categoryInput;
        public final androidx.appcompat.widget.AppCompatEditText subCategoryInput;
        public final TextInputLayout nameLayout;
        public final TextInputLayout categoryLayout;
        public final TextInputLayout subCategoryLayout;

        public Views(View view) {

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
            descriptionError = view.findViewById(R.id.description_error);
        }
    }
}
