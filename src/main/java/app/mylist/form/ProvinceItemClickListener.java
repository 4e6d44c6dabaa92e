package app.mylist.form;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped province in the form's list, clearing the city and district when it is
 * another province, then goes back to the form.
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvincePickerFragment fragment;

    ProvinceItemClickListener(ProvincePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int provinceId = fragment.provinceIds.get(position);
        if (fragment.product.provinceId != provinceId) {
            fragment.product.cityId = -1;
            fragment.product.cityName = "";
            fragment.product.districtId = -1;
            fragment.product.districtName = "";
        }
        fragment.product.provinceId = provinceId;
        fragment.product.provinceName = fragment.provinceNames.get(position);
        fragment.getActivity().onBackPressed();
    }
}
