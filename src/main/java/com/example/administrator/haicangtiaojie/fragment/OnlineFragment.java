/*
 * Hosts three mediation pages (management, current, history) in a tabbed ViewPager and lets the
 * user pick a mediation agency from a bottom dialog. Each time a page is selected, and after each
 * agency pick, the shown page's setFragmentRefresh is called. The agency list is fetched only when
 * the agency bar is first tapped, and the isShow flag makes the network callback open the dialog
 * once the list arrives. The static instance lets other code call setRefresh or jumpDirection,
 * which need onCreateView to have run so the page fields are set.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.SearchMediateActivity;
import com.example.administrator.haicangtiaojie.adapter.MediationAgencyAdapter;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.example.administrator.haicangtiaojie.widget.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/**
 * 在线调解
 */

public class OnlineFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BaseRecycAdapter.AdapterItemClick {
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.pager)
    ViewPager mPager;
    /**
     * Set in onCreateView to the fragment whose view was created last.
     */
    public static OnlineFragment instance;
    private Fragment fragment = null;
    @BindView(R.id.tv_agencyName)
    TextView mTvAgencyName;
    @BindView(R.id.relative)
    RelativeLayout mRelative;
    @BindView(R.id.view)
    View mView;
    /**
     * Gives the tab labels and the page count, so its order must match mFragmentList: index 0 is
     * management, 1 current, 2 history, which onPageSelected and jumpDirection rely on.
     */
    private String[] title = {"调解管理", "当前调解", "历史调解"};
    private AlertDialog dialog;
    private MediationAgencyAdapter mAdapter;
    private List<ListBean> mListBeen;
    /**
     * Set by an agency pick: a single space for the "所有" row at position 0, otherwise the chosen
     * row's id.
     */
    String mediationAgencyId = ""; //调解机构id
    private MediationManageFragment mManagefragment;
    private CurrentMediationFragment mCurrentfragment;
    private HistoryMediationFragment mHistoryfragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set when the bar is tapped before the list has loaded, so the success callback opens the
     * dialog.
     */
    private boolean isShow;
    private String mClientState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        bind = ButterKnife.bind(this, view);
        instance = this;
        // Read before initTitleBar, because the state decides whether the search button is added.
        mClientState = PreferenceManager.getInstance().getClientState();
        initTitleBar();
        // The pages are made once per fragment: when its view is made again, the child fragment
        // manager still holds them and the pager shows them again.
        if (mFragmentList.isEmpty()) {
            mManagefragment = new MediationManageFragment();
            mCurrentfragment = new CurrentMediationFragment();
            mHistoryfragment = new HistoryMediationFragment();
            mFragmentList.add(mManagefragment);
            mFragmentList.add(mCurrentfragment);
            mFragmentList.add(mHistoryfragment);
        }
        mPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With three pages a limit of 2 keeps every page alive whichever one is selected.
        mPager.setOffscreenPageLimit(2);
        mTabs.setViewPager(mPager);
        // ViewPager does not report the page shown at creation as selected, so only later
        // selections trigger a refresh here.
        mPager.addOnPageChangeListener(this);
        return view;
    }

    private void initTitleBar() {
        // A null state also fails this equality test, so it too gets the search button.
        if (!"MediationCenter".equals(mClientState)) {
            mEaseTitleBar.setRightImageResource(R.drawable.icon_search2);
            mEaseTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), SearchMediateActivity.class));
                }
            });

        }
    }

    /**
     * getItem hands back the prebuilt pages, and the count comes from title, so title and
     * mFragmentList must both hold three entries.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

    /**
     * 获取调解机构
     */
    private void initAgencyData() {
        FormBody.Builder formbody = new FormBody.Builder();
        // The form names the server action in "code" and sends the filter in "inbo" as JSON, here
        // {"agencyname":""}.
        formbody.add("code", "wapApiMediationAgencyController_getMediationAgencyList");
        HashMap<String, String> map = new HashMap<>();
        map.put("agencyname", "");
        formbody.add("inbo", new Gson().toJson(map));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                // Only state 0 is handled; any other result leaves mListBeen null, so the next tap
                // requests again.
                if (resultstate == 0) {
                    // This row has only a name; inserted at index 0 it stands for all agencies,
                    // and onAdapterItemClick treats position 0 apart.
                    ListBean listBean = new ListBean();
                    listBean.setAgencyName("所有");
                    mListBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class);
                    mListBeen.add(0, listBean);
                    if (isShow) {
                        ShowDialog();
                    }
                }
            }

            // Parse failures and empty results do nothing, so mListBeen stays null.
            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
            }
        });

    }

    /**
     * 调解机构dialog选框
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        // show() creates and shows the dialog first; the window settings below then apply to the
        // window already shown.
        dialog = builder.show();
        Window window = dialog.getWindow();
        // --获取屏幕的参数
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();      //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取dialog布局
        // Display width in pixels; with FILL_HORIZONTAL | BOTTOM gravity the dialog sits at the
        // bottom across the whole screen.
        p.width = d.getWidth(); // 设置dialog的width为手机屏幕的宽度
        window.setAttributes(p);    //设置生效;
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.datareport, null);
        initRecyclerView(inflate);
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        // Clearing this flag lets the soft keyboard work with the custom content set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Replaces the dialog's own layout with the inflated list.
        window.setContentView(inflate);
        window.setWindowAnimations(R.style.dialog_anim);
    }

    /**
     * 初始化reecyclerview
     */
    private void initRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made on each opening, and the field keeps the latest one, which
        // onAdapterItemClick reads.
        mAdapter = new MediationAgencyAdapter(getActivity());
        mAdapter.addAll(mListBeen);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.relative)
    public void onViewClicked() {
        // The first tap finds no list and starts the request; later taps reopen the dialog from
        // the kept list.
        if (mListBeen != null) {
            ShowDialog();
        } else {
            isShow = true;
            initAgencyData();
        }
    }

    /**
     * 调解管理下拉刷新
     */
    public void setRefresh() {
        // Needs onCreateView to have run first, since mManagefragment is only created there.
        mManagefragment.setFragmentRefresh();
    }

    /**
     * 直接跳转到当前调解或者调解管理
     */
    public void jumpDirection(final int jumptype) {
        // Type 1 goes to the current page (index 1), type 2 to management (index 0), and any other
        // value does nothing. The explicit refresh matters when the pager is already on that page,
        // because setCurrentItem then reports no selection.
        if (jumptype == 1) {
            mPager.setCurrentItem(1);
            mCurrentfragment.setFragmentRefresh();
        } else if (jumptype == 2) {
            mPager.setCurrentItem(0);
            mManagefragment.setFragmentRefresh();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                mManagefragment.setFragmentRefresh();
                break;
            case 1:
                mCurrentfragment.setFragmentRefresh();
                break;
            case 2:
                mHistoryfragment.setFragmentRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onAdapterItemClick(View view, int position) {
        // For example, tapping row 0 shows "所有" and sets the id to " ", while tapping row 3 uses
        // that row's own id and name.
        ListBean item = mAdapter.getItem(position);
        if (position == 0) {
            mediationAgencyId = " ";
        } else {
            mediationAgencyId = item.getId();
        }
        mTvAgencyName.setText(item.getAgencyName());
        // Re-running the selection handler for the current page refreshes it after the agency
        // change without turning the page.
        onPageSelected(mPager.getCurrentItem());
        // dialog always refers to the window opened last by ShowDialog.
        dialog.dismiss();
    }
}
