/*
 * Switches the agency screen between a list view and a map view that share one container, driven
 * by a two-button radio group. The child fragments are created on first use and added under the
 * tags "list" and "map"; onCreateView looks those tags up first, so fragments the child manager
 * restored are reused and not added twice. Each switch hides the other view and shows the chosen
 * one, and showing the map copies the list's data into it. The search bar opens SearchActivity.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.SearchActivity;
import com.example.administrator.haicangtiaojie.model.ListBean;

import java.util.List;

/**
 * 调解机构
 */
public class OrganizationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_list)
    RadioButton mRadioList;
    @BindView(R.id.radio_map)
    RadioButton mRadioMap;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.contain)
    RelativeLayout mContain;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    private FragmentTransaction mTransaction;
    private ListFragment mListFragment;
    private MapFragment mMapFragment;
    private List<ListBean> listBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization, container, false);
        bind = ButterKnife.bind(this, view);
        // After a restore the child fragment manager has brought the list and map fragments back.
        mListFragment = (ListFragment) getChildFragmentManager().findFragmentByTag("list");
        mMapFragment = (MapFragment) getChildFragmentManager().findFragmentByTag("map");
        // The list is shown first, whether restored or created now.
        ReplaceFragment(mListFragment, mMapFragment);
        mRadioGroup.setOnCheckedChangeListener(this);
        return view;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_list:
                // The group background is set to the icon of the mode that is not selected.
                mRadioGroup.setBackgroundResource(R.drawable.icon_map);
                ReplaceFragment(mListFragment, mMapFragment);
                break;
            case R.id.radio_map:
                mRadioGroup.setBackgroundResource(R.drawable.icon_list);
                ReplaceFragment(mMapFragment, mListFragment);
                break;
            default:
                break;
        }
    }

    /**
     * 切换fragment
     */
    private void ReplaceFragment(Fragment visFragment, Fragment hidFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // On first use the passed fragment is null, and the identity check matches against the
        // null field. For example, ReplaceFragment(null, list) for the map fails this check
        // because the list field is set, passes the next one, and adds a new map.
        if (visFragment == mListFragment && mListFragment == null) {
            mListFragment = new ListFragment();
            visFragment = mListFragment;
            transaction.add(R.id.contain, visFragment, "list");
        }
        if (visFragment == mMapFragment && mMapFragment == null) {
            mMapFragment = new MapFragment();
            visFragment = mMapFragment;
            transaction.add(R.id.contain, visFragment, "map");
        }
        // The other fragment may not exist yet, and hiding is then skipped.
        if (hidFragment != null) {
            transaction.hide(hidFragment);
        }
        transaction.show(visFragment);
        // commit only schedules the transaction, so the data below is handed over before it may
        // have run.
        transaction.commit();
        // visFragment is never null here, since both null cases were replaced by new fragments
        // above.
        if (visFragment.equals(mMapFragment)) {
            mMapFragment.setData(mListFragment.getData());
        }
    }

    @OnClick(R.id.linear_search)
    public void onClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }
}
