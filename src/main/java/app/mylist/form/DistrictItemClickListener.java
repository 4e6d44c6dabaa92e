package app.mylist.form;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped district in the form's list, then goes back to the form.
 */
class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final DistrictPickerFragment fragment;

    DistrictItemClickListener(DistrictPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.product.districtId = fragment.districtIds.get(position);
        fragment.product.districtName = fragment.districtNames.get(position);
        fragment.getActivity().onBackPressed();
    }
}
