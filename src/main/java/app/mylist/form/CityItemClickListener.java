/*
 * Handles a tap on a city row by reading the city id and name at the tapped position from the
 * fragment's two lists into the product, then asking the activity to go back.
 */
package app.mylist.form;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
  final CityListCallback owner;

  CityItemClickListener(CityListCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(
      AdapterView<?> parent,
      View view,
      int position,
      long id) {
    owner.fragment.selectedPosition = position;
    // cityIds and cityNames are read at the same index, so the two lists must stay aligned;
    // position 2 gives cityIds[2] and cityNames[2].
    int selectedCityId = owner.fragment.cityIds.get(owner.fragment.selectedPosition);

    // Clear the district when another city is chosen.
    if (owner.fragment.product.cityId != selectedCityId) {
      owner.fragment.product.districtId = -1;
      owner.fragment.product.districtName = "";
    }

    owner.fragment.product.cityId = selectedCityId;
    owner.fragment.product.cityName = owner.fragment.cityNames.get(owner.fragment.selectedPosition);

    owner.fragment.getActivity().onBackPressed();
  }
}
