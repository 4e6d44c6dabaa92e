package app.mylist.form;

import com.mypickupborneo.pickupborneo.hlp.AppController;

/**
 * Lets image adapters tell the host which slot a picked image should fill.
 */
public abstract class ImageSlotFragment extends androidx.fragment.app.Fragment {
    public abstract void setImageIndex(int i);

    /**
     * Each form keeps only its latest request, so every image upload is cancelled here, by its tag,
     * once the form's view is gone.
     */
    @Override
    public void onDestroyView() {
        AppController.getInstance().cancelPendingRequests("save_my_list_image");
        super.onDestroyView();
    }
}
