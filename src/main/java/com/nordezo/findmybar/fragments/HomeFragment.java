/*
 * Shows the bar types for the saved city in a list, where each row's count decides whether it can
 * open the per-type screen. onActivityCreated binds an empty adapter, then fills it either from
 * the ChurchManager cache or from a server request whose reply comes back through onSuccess or
 * onFailure. onSuccessApi caches the list, zeroes old counts and pushes the new data into the
 * adapter. Choosing a new area through the host's area control stores the city, clears the cache
 * and requests again. Pull-to-refresh requests again without the background loader.
 */
package com.nordezo.findmybar.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.activities.BarTypeActivity;
import com.nordezo.findmybar.activities.HomeActivity;
import com.nordezo.findmybar.activities.SelectAreaActivity;
import com.nordezo.findmybar.adapters.BarTypeAdapter;
import com.nordezo.findmybar.api.ApiService;
import com.nordezo.findmybar.api.RestCallback;
import com.nordezo.findmybar.api.RestClient;
import com.nordezo.findmybar.api.ServerConnectListener;
import com.nordezo.findmybar.api.ServerRequestCode;
import com.nordezo.findmybar.api.ServerResponse;
import com.nordezo.findmybar.data.SharedPrefs;
import com.nordezo.findmybar.manager.ChurchManager;
import com.nordezo.findmybar.models.getTypes.BarType;
import com.nordezo.findmybar.models.getTypes.BarTypesResponse;
import com.nordezo.findmybar.utils.CommonMethod;
import com.nordezo.findmybar.utils.RequestCodes;
import com.nordezo.findmybar.utils.SneakerNotification;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends Fragment implements ServerConnectListener
{
    private ListView lvBars;
    private List<BarType> barTypes;
    private SwipeRefreshLayout srl;
    private BarTypeAdapter barTypeAdapter;
    private ProgressDialog progressDialog;
    private SharedPrefs sharedPrefs;
    private View rlLoader;
    private TextView tvSwipe;

    public static HomeFragment newInstance()
    {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created here, before onActivityCreated can start a request that reads the city from it.
        sharedPrefs = new SharedPrefs(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bar_type_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getView is non-null only after onCreateView returns, which is why the views are looked
        // up here.
        initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Order matters: barTypes must exist before setupListView hands it to the adapter, and the
        // adapter must exist before onSuccessApi calls updateList.
        initVariables();
        setupAreaSelection();
        setupListView(barTypes);

        // A non-empty cached list skips the network. onActivityResult clears the cache when a new
        // area is chosen.
        if (ChurchManager.getChurchTypeList() != null && ChurchManager.getChurchTypeList().size() > 0)
        {
            onSuccessApi(ChurchManager.getChurchTypeList());
        } else
        {
            // true shows rlLoader behind the first load. The refresh below passes false, so the
            // current list stays in view.
            getBarsByCity(true);
        }


        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getBarsByCity(false);
            }
        });
    }

    private void initVariables()
    {
        barTypes = new ArrayList<>();

    }

    public void initViews()
    {
        lvBars = (ListView) getView().findViewById(R.id.lvBar);
        srl = (SwipeRefreshLayout) getView().findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(R.color.toolbarColor));
        rlLoader = getView().findViewById(R.id.rlLoader);
        tvSwipe = (TextView) getView().findViewById(R.id.tvSwipe);
    }

    private void getBarsByCity(boolean isShowBackground)
    {
        if (isShowBackground)
        {
            rlLoader.setVisibility(View.VISIBLE);
        }

        // Offline, the swipe spinner is stopped here. Online, it keeps turning until onSuccess or
        // onFailure stops it.
        if (CommonMethod.isNetworkAvailable(getActivity()))
        {
            showProgress(true);
            ApiService apiService = new RestClient().getApiService();
            Call call = apiService.getBarTypes(sharedPrefs.getCityString());
            call.enqueue(new RestCallback(getActivity(), ServerRequestCode.GET_BARS_BY_CITY, this));
        } else
        {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_not_connected));
            srl.setRefreshing(false);
        }
    }

    private void setupListView(List<BarType> barTypeList)
    {
        if (getActivity() != null)
        {
            barTypeAdapter = new BarTypeAdapter(getActivity(), R.layout.row_bar_type, barTypeList);
            lvBars.setAdapter(barTypeAdapter);
        }

        // Attached even when no adapter was set because there was no activity.
        lvBars.setOnItemClickListener(lvBarsOnItemClickListener);
    }

    AdapterView.OnItemClickListener lvBarsOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Opens the per-type screen only when the fragment is attached and visible and
            // barTypes at this position has a count above zero. A count of 0 shows the
            // not-available warning instead.
            if (getActivity() != null && isAdded() && isVisible() && barTypes.get(position).getCount() > 0)
            {
                Intent intent = new Intent(getActivity(), BarTypeActivity.class);
                // Passed as an int under "BarID", the key BarTypeFragment reads from its
                // arguments.
                intent.putExtra("BarID", barTypes.get(position).getId().intValue());
                // With CLEAR_TOP and SINGLE_TOP, an existing BarTypeActivity on the back stack is
                // brought forward and the activities above it are closed, instead of a second copy
                // being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else
            {
                SneakerNotification.warning(getActivity(), getString(R.string.app_name_alt),
                        "This type of bars are not available in this area.");
            }
        }
    };

    public void setupAreaSelection()
    {
        ((HomeActivity) getActivity()).getLlAreaSelection().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Permission plus GPS opens area selection, and permission without GPS shows an OK
                // dialog. Without permission, the permission is requested on API 23 and up; below
                // 23 the tap does nothing more.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                {
                    if (CommonMethod.isGpsEnabled(getActivity()))
                    {
                        startAreaSelectionActivity();
                    } else
                    {
                        CommonMethod.showDialogWithOk(getActivity(), getString(R.string.message),
                                getString(R.string.enable_gps), null);
                    }
                } else
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // Requested at fragment level, so the answer goes to this fragment's
                        // onRequestPermissionsResult with LOCATION_PERMISSION_CODE.
                        requestPermissions(new String[]{
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                                RequestCodes.LOCATION_PERMISSION_CODE);
                    }
                }
            }
        });
    }

    private void startAreaSelectionActivity()
    {
        if (isAdded())
        {
            Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is matched in onActivityResult.
            startActivityForResult(intent, RequestCodes.AREA_SELECTION_ACTIVITY_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the area selection request.
        if (requestCode == RequestCodes.AREA_SELECTION_ACTIVITY_CODE && resultCode == Activity.RESULT_OK)
        {
            String city = data.getStringExtra("searchedAddress");
            // Clearing the cache makes a later onActivityCreated fetch for the new city instead of
            // reusing the old list.
            ChurchManager.clear();
            // Stored before getBarsByCity, which reads the city back from SharedPrefs for its
            // request.
            setCityInPrefrences(city);
            // Counts are zeroed and the list redrawn at once, so rows stop showing the previous
            // city's counts while the new request runs.
            resetCountList();
            barTypeAdapter.notifyDataSetChanged();
            // The labels and the new request happen only while the fragment is attached and
            // visible. Otherwise only the saved city and the cleared cache change.
            if (isContextAvailable())
            {
                ((HomeActivity) getActivity()).getTvCity().setText(city);
                ((HomeActivity) getActivity()).getTvCityNameDrawer().setText(city);
                getBarsByCity(false);
            }
        }
    }

    public void setCityInPrefrences(String city)
    {
        sharedPrefs.putCityString(city);
    }

    private boolean isContextAvailable()
    {
        // Stricter than isAdded alone, because a fragment that is not visible also counts as
        // unavailable.
        return getActivity() != null && isVisible() && isAdded();
    }

    @Override
    public void onSuccess(ServerResponse serverResponse)
    {
        // Dialog and spinner are stopped before the attachment check, so a late reply never leaves
        // them running.
        showProgress(false);
        srl.setRefreshing(false);
        if (!isAdded())
        {
            return;
        }

        // Assumes every response here is a BarTypesResponse; this listener is only used for
        // GET_BARS_BY_CITY.
        BarTypesResponse barTypesResponse = (BarTypesResponse) serverResponse;

        // Two cases give the no-record notice. A non-empty list where every count is 0 is still
        // loaded; for example counts 0, 0, 0 give the notice and then three rows that each warn
        // when tapped. A null or empty list leaves the current rows unchanged.
        if (barTypesResponse.getData() != null && barTypesResponse.getData().size() > 0
                && !isResultFound(barTypesResponse.getData()))
        {
            SneakerNotification.errorCustom(getActivity(), "No record found for this area");
        }

        if (barTypesResponse.getData() != null && barTypesResponse.getData().size() > 0)
        {
            onSuccessApi(barTypesResponse.getData());
        } else
        {
            SneakerNotification.errorCustom(getActivity(), "No record found for this area");
        }

    }

    private boolean isResultFound(List<BarType> barTypeList)
    {
        // Stops at the first count above zero. An empty list returns false.
        boolean isFound = false;

        for (BarType barType : barTypeList)
        {
            if (barType.getCount() > 0)
            {
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    public void onSuccessApi(List<BarType> barTypeList)
    {
        // Hides the first-load background whether the data came from the server or from the cache.
        rlLoader.setVisibility(View.GONE);

        ChurchManager.setChurchTypeList(barTypeList);
        // resetCountList works on barTypes, the list given at setup, before the adapter receives
        // the new list.
        resetCountList();
        updateList(barTypeList);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (barTypeAdapter != null)
        {
            barTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse)
    {
        showProgress(false);
        srl.setRefreshing(false);
        // tvSwipe appears only after a failed request. rlLoader keeps whatever state it had.
        tvSwipe.setVisibility(View.VISIBLE);
        if (isAdded())
        {
            SneakerNotification.errorNetwork(getActivity(), getString(R.string.internet_slow));
        }
    }

    private void resetCountList()
    {
        // Zeroes every count except index 0, so counts 5, 3, 2, 1 become 5, 0, 0, 0. A null or
        // empty list is left alone.
        if (barTypes != null && barTypes.size() > 0)
        {
            for (int i = 0; i < barTypes.size(); i++)
            {
                if (i != 0)
                {
                    barTypes.get(i).setCount(0);
                }
            }
        }
    }

    public void updateList(List<BarType> barTypeList)
    {
        // barTypeAdapter must already exist from setupListView. The adapter receives the new list,
        // then redraws.
        barTypeAdapter.setData(barTypeList);
        barTypeAdapter.notifyDataSetChanged();
    }

    private void showProgress(boolean showProgress)
    {
        try
        {
            if (showProgress)
            {
                // Casts the host to HomeActivity. A failed cast or any other exception is printed
                // by the catch below, and no loader appears.
                View view = ((HomeActivity) getActivity()).getLayoutInflater().inflate(R.layout
                        .progress_dialog_custom, null);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AVLoadingIndicatorView rotateLoading = (AVLoadingIndicatorView) view.findViewById(R.id.rotateloading);
                rotateLoading.show();

                if (isAdded())
                {
                    if (!progressDialog.isShowing())
                    {
                        progressDialog.setCancelable(false);
                        // Shown before setContentView so that the custom spinner replaces
                        // ProgressDialog's own layout.
                        progressDialog.show();
                        progressDialog.setContentView(view);
                        progressDialog.show();
                    }
                }
            } else
            {
                if (progressDialog != null)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
