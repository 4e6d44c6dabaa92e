package app.mylist.form;

/**
 * Lets image adapters tell the host which slot a picked image should fill.
 */
public abstract class ImageSlotFragment extends b.k.a.h {
    public abstract void setImageIndex(int i);
}
