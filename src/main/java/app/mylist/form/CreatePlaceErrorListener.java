package app.mylist.form;

import android.util.Log;
import android.view.MenuItem;

import com.mypickupborneo.pickupborneo.hlp.AppUtils;

/**
 * On an error only logs it and enables the menu item again so the user can retry.
 */
class CreatePlaceErrorListener implements c.a.a.s.a_2 {
  final MyListPlaceFragment2 owner;
  final MenuItem menuItem;

  CreatePlaceErrorListener(MyListPlaceFragment2 owner, MenuItem menuItem) {
    this.owner = owner;
    this.menuItem = menuItem;
  }

  @Override
  public void onErrorResponse(c.a.a.x error) {
    Log.e(
        MyListPlaceFragment2.TAG,
        String.format("[%s][%s] %s",
            "create_my_list_place",
            AppUtils.ERROR_LABEL,
            error.getMessage()));
    menuItem.setEnabled(true);
  }
}
