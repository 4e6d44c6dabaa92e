/*
 * Volley error callback that logs the failure with a fixed label and the error's message, then
 * enables the menu item again so the action can be retried.
 */
package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

class CreatePlaceErrorListener implements com.android.volley.Response.ErrorListener {
  final MyListPlaceCreateFragment owner;
  final MenuItem menuItem;

  CreatePlaceErrorListener(MyListPlaceCreateFragment owner, MenuItem menuItem) {
    this.owner = owner;
    this.menuItem = menuItem;
  }

  @Override
  public void onErrorResponse(com.android.volley.VolleyError error) {
    Log.e(
        MyListPlaceCreateFragment.TAG,
        String.format("[%s][%s] %s",
            "create_my_list_place",
            AppUtils.LOG_ERROR,
            error.getMessage()));
    menuItem.setEnabled(true);
  }
}
