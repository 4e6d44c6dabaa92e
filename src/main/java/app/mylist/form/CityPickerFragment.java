package app.mylist.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.mypickupborneo.pickupborneo.act.mylist.MyListHost;
import com.mypickupborneo.pickupborneo.hlp.AppController;
import com.mypickupborneo.pickupborneo.hlp.AppUtils;

import java.util.ArrayList;

import app.model.MyListData;

/**
 * Lists the backend's cities of the chosen province; a tap stores the city in the host's list and
 * goes back.
 */
public class CityPickerFragment extends Fragment {
    MyListData product;
    ListView listView;
    int selectedPosition;
    final ArrayList<Integer> cityIds = new ArrayList<>();
    final ArrayList<String> cityNames = new ArrayList<>();
    private StringRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        product = ((MyListHost) getActivity()).getMyList();
        listView = new ListView(getContext());
        request = new RegionListRequest(this, Request.Method.POST, AppUtils.CITY_URL,
                new CityListCallback(this), new RegionErrorListener(this), "province_id", product.provinceId);
        AppController.getInstance().addToRequestQueue(request, "cities");
        return listView;
    }

    /** The reply would fill a list view that is gone. */
    @Override
    public void onDestroyView() {
        request.cancel();
        super.onDestroyView();
    }
}
