/*
 * Backs a view pager with one page per slot of the list's images array, which MyListData creates
 * with five entries. instantiateItem builds a new centre-cropped ImageView for each page, loads
 * the slot's picked image if there is one, tags the view with its position and adds it to the
 * pager; destroyItem removes it again. A tap hands the tagged position to the form through
 * setImageIndex and then starts the cropper's pick flow, so the slot is set before any result can
 * come back.
 */
package app.adapter.mylist;

import android.content.Context;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.hlp.SessionManager;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;

import app.model.MyListData;
import app.mylist.form.ImageSlotFragment;

/**
 * The five image slots of a list: each page shows its picked image on a grey placeholder (tagged
 * with its slot); a tap tells the form the slot and opens the cropper, whose result comes
 * back to the form's onActivityResult.
 */
public class ImageAdapter extends PagerAdapter implements View.OnClickListener {
    final Context context;
    final MyListData list;
    final ImageSlotFragment fragment;

    public ImageAdapter(Context context, MyListData list, ImageSlotFragment fragment,
                        StringRequest request, SessionManager session) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Empty slots count too, so the pager always shows every slot of the array.
        return list.images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, because instantiateItem returns the ImageView it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The grey background is all that shows when the slot is null or its image fails to load.
        image.setBackgroundColor(Color.LTGRAY);
        if (list.images[position] != null) {
            try {
                // Decodes the whole image behind the URI through the content resolver; on
                // IOException the trace is printed and the page stays grey.
                image.setImageBitmap(MediaStore.Images.Media.getBitmap(context.getContentResolver(), list.images[position]));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // onClick reads this tag back as an Integer to learn which slot was tapped.
        image.setTag(position);
        image.setOnClickListener(this);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The index must be set before the pick flow starts, since the cropper's result carries no
        // slot of its own.
        fragment.setImageIndex((Integer) v.getTag());
        CropImage.startPickImage(context, fragment);
    }
}
