/*
 * Hosts the create form for one list type in R.id.container and owns the MyListData that the form
 * and its pickers edit through getMyList. The component and parent uids are copied from intent
 * extras before the form is added, and a third extra picks the form type.
 */
package com.mypickupborneo.pickupborneo.act.mylist;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mypickupborneo.pickupborneo.R;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import app.model.MyListData;
import app.mylist.form.MyListBlogCreateFragment;
import app.mylist.form.MyListPlaceCreateFragment;
import app.mylist.form.MyListPpobCreateFragment;
import app.mylist.form.MyListProductCreateFragment;
import app.mylist.form.ServiceFormFragment;

/**
 * Shows the create form of one list type, for a new list in the component (and under the parent)
 * it is opened with. The form and its pickers share the new list through getMyList().
 */
public class MyListCreateActivity extends AppCompatActivity implements MyListHost {
    /**
     * One instance lives with the activity; fragments reach it only by casting the activity to
     * MyListHost.
     */
    private final MyListData myList = new MyListData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        myList.componentViewUid = getIntent().getStringExtra(AppUtils.EXTRA_ITEM_CODE);
        myList.parentViewUid = getIntent().getStringExtra(AppUtils.EXTRA_ITEM_ID);
        // On recreation the fragment manager restores the earlier form, so only a first creation
        // adds a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, createForm(getIntent().getStringExtra(AppUtils.EXTRA_ITEM_TYPE)))
                    .commit();
        }
    }

    static Fragment createForm(String type) {
        // String.valueOf turns a missing extra into "null", so a null type does not throw in the
        // switch and falls to the blog form like any unknown type.
        switch (String.valueOf(type)) {
            case "place":
                return new MyListPlaceCreateFragment();
            case "ppob":
                return new MyListPpobCreateFragment();
            case "product":
                return new MyListProductCreateFragment();
            case "service":
                return new ServiceFormFragment();
            default:
                return new MyListBlogCreateFragment();
        }
    }

    @Override
    public MyListData getMyList() {
        return myList;
    }
}
