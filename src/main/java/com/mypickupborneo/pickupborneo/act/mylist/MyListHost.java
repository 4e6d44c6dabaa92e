package com.mypickupborneo.pickupborneo.act.mylist;

import app.model.MyListData;

/**
 * An activity that holds the list a form and its pickers share.
 */
public interface MyListHost {
    MyListData getMyList();
}
