package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On an error only logs it and enables the menu item again so the user can retry.
 */
class CreatePlaceErrorListener implements com.android.volley.Response.ErrorListener {
  final MyListPlaceFragment2 owner;
  final MenuItem menuItem;

  CreatePlaceErrorListener(MyListPlaceFragment2 owner, MenuItem menuItem) {
    this.owner = owner;
    this.menuItem = menuItem;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    Log.e(
        MyListPlaceFragment2.TAG,
        String.format("[%s][%s] %s",
            "create_my_list_place",
            AppUtils.LOG_ERROR,
            error.getMessage()));
    menuItem.setEnabled(true);
  }
}
