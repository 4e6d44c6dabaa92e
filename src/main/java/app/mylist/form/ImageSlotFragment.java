package app.mylist.form;

/**
 * Lets image adapters tell the host which slot a picked image should fill.
 */
public abstract class ImageSlotFragment extends androidx.fragment.app.Fragment {
    public abstract void setImageIndex(int i);
}
