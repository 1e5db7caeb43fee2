/*
 * Hosts the five main tabs in one container. A RadioGroup drives setTabSelection, which creates
 * each tab's fragment lazily and then hides or shows it in a single transaction, so tab fragments
 * keep their state. The online tab's fragment is added hidden when the home tab first opens.
 * onNewIntent can therefore refresh it or make it jump without a user visit. On the first entry a
 * one-time guide overlay points at the online tab button. Back moves the task to the background
 * instead of closing the activity.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.fragment.DocFragment;
import com.example.administrator.haicangtiaojie.fragment.HomeFragment;
import com.example.administrator.haicangtiaojie.fragment.MineFragment;
import com.example.administrator.haicangtiaojie.fragment.OnlineFragment;
import com.example.administrator.haicangtiaojie.fragment.OrganizationFragment;
import com.example.administrator.haicangtiaojie.guide.SimpleComponent;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.fragment_home)
    RadioButton mFragmentHome;
    @BindView(R.id.fragment_organization)
    RadioButton mFragmentOrganization;
    @BindView(R.id.fragment_online)
    RadioButton mFragmentOnline;
    @BindView(R.id.fragment_file)
    RadioButton mFragmentFile;
    @BindView(R.id.fragment_mine)
    RadioButton mFragmentMine;

    /**
     * Assigned only in initTab.
     */
    private Fragment[] fragments;
    private HomeFragment mHomeFragment;
    private OrganizationFragment mOrganizationFragment;
    private OnlineFragment mOnlineFragment;
    private DocFragment mDocFragment;
    private MineFragment mMineFragment;
    private FragmentManager fragmentManager;

    /**
     * Holds the tab number chosen last through the RadioGroup.
     */
    private int index;
    private int currentTabIndex;
    private Guide guide;
    /**
     * True only while the online tab was the last one picked through the RadioGroup; onNewIntent
     * reads it to avoid switching to that tab again.
     */
    private boolean isSelectOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        radioGroup.setOnCheckedChangeListener(this);
        // Opens the home tab, which also adds the online fragment in hidden form.
        setTabSelection(0);
        if (PreferenceManager.getInstance().getFirstEnterMainStatus()){
            // Posting waits until the button has been laid out, so the guide can find its position
            // on screen.
            mFragmentOnline.post(new Runnable() {
                @Override
                public void run() {
                    initGuide();
                }
            });
        }

    }

    /**
     * Builds a spotlight guide around the online tab button with one SimpleComponent. Both the
     * guide's dismiss callback and the component's own dismiss clear the first-entry flag, so the
     * guide is shown once.
     */
    private void initGuide() {

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mFragmentOnline);
        builder.setHighTargetGraphStyle(2);
        builder.setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)//外层是否覆盖目标控件
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                PreferenceManager.getInstance().setFirstEnterMainStatus(false);
            }
        });
        SimpleComponent simpleComponent1 = new SimpleComponent();
        builder.addComponent(simpleComponent1);
        simpleComponent1.setSimlistener(new SimpleComponent.Simlistener() {
            @Override
            public void dismiss() {
                guide.dismiss();
                PreferenceManager.getInstance().setFirstEnterMainStatus(false);
            }
        });
        guide = builder.createGuide();

        // Makes the guide take the target's location within the window.
        guide.setShouldCheckLocInWindow(true);//在窗口检查目标的位置
        guide.show(this);
    }

    /**
     * Builds its own set of five fragments and adds only the home one, shown in the container.
     */
    private void initTab() {
        HomeFragment homeFragment = new HomeFragment();
        OrganizationFragment organizationFragment = new OrganizationFragment();
        mOnlineFragment = new OnlineFragment();

        DocFragment docFragment = new DocFragment();
        MineFragment mineFragment = new MineFragment();

        fragments = new Fragment[]{homeFragment, organizationFragment, mOnlineFragment,
                docFragment, mineFragment};

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .show(homeFragment)
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the app to the background rather than finishing, so the tab state stays
            // in memory.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cleared first so it stays true only when the online button is the new choice.
        isSelectOnline = false;
        switch (checkedId) {
            case R.id.fragment_home:
                setTabSelection(0);
                index = 0;
                break;
            case R.id.fragment_organization:
                setTabSelection(1);
                index = 1;
                break;
            case R.id.fragment_online:
                isSelectOnline = true;
                setTabSelection(2);
                index = 2;
                break;
            case R.id.fragment_file:
                setTabSelection(3);
                index = 3;
                break;
            case R.id.fragment_mine:
                setTabSelection(4);
                index = 4;
                break;
        }
    }

    /**
     * 根据传入的参数来设置选中的tab页。
     *
     * @param index
     *          每个tab页对应的下标。0表示首页，1表示机构，2表示在线，3表示文档，4表示我的。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // Every fragment created so far is hidden, then the requested one is added or shown in the
        // same transaction. After commit, only the requested tab's fragment is visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                mFragmentHome.setChecked(true);
                // Creates the online fragment in advance and keeps it hidden, so later refresh and
                // jump calls in onNewIntent hit a fragment that is already added.
                if (mOnlineFragment == null) {
                    mOnlineFragment = new OnlineFragment();
                    transaction.add(R.id.fragment_container, mOnlineFragment).hide(mOnlineFragment);
                }
                if (mHomeFragment == null) {
                    // 如果HomeFragment为空，则创建一个并添加到界面上
                    mHomeFragment = new HomeFragment();
                    // A newly added fragment is visible by default, so no show call is needed
                    // here.
                    transaction.add(R.id.fragment_container, mHomeFragment);
                } else {
                    // 如果HomeFragment不为空，则直接将它显示出来
                    transaction.show(mHomeFragment);
                }

                break;
            case 1:
                mFragmentOrganization.setChecked(true);
                if (mOrganizationFragment == null) {
                    // 如果OrganizationFragment为空，则创建一个并添加到界面上
                    mOrganizationFragment = new OrganizationFragment();
                    transaction.add(R.id.fragment_container, mOrganizationFragment);
                } else {
                    // 如果OrganizationFragment不为空，则直接将它显示出来
                    transaction.show(mOrganizationFragment);
                }
                break;
            case 2:
                mFragmentOnline.setChecked(true);
                if (mOnlineFragment == null) {
                    // 如果OnlineFragment为空，则创建一个并添加到界面上
                    mOnlineFragment = new OnlineFragment();
                    transaction.add(R.id.fragment_container, mOnlineFragment);
                } else {
                    // 如果OnlineFragment不为空，则直接将它显示出来
                    transaction.show(mOnlineFragment);
                }
                break;
            case 3:
                mFragmentFile.setChecked(true);
                if (mDocFragment == null) {
                    // 如果DocFragment为空，则创建一个并添加到界面上
                    mDocFragment = new DocFragment();
                    transaction.add(R.id.fragment_container, mDocFragment);
                } else {
                    // 如果DocFragment不为空，则直接将它显示出来
                    transaction.show(mDocFragment);
                }
                break;
            case 4:
                mFragmentMine.setChecked(true);
                if (mMineFragment == null) {
                    // 如果MineFragment为空，则创建一个并添加到界面上
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fragment_container, mMineFragment);
                } else {
                    // 如果MineFragment不为空，则直接将它显示出来
                    transaction.show(mMineFragment);
                }
                break;
            default:
                break;
        }
        // Hides, adds and shows all apply together in this single commit.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *          用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have already been created are hidden; tabs never visited are still
        // null.
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mOrganizationFragment != null) {
            transaction.hide(mOrganizationFragment);
        }
        if (mOnlineFragment != null) {
            transaction.hide(mOnlineFragment);
        }
        if (mDocFragment != null) {
            transaction.hide(mDocFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Unchecks all five buttons before setTabSelection checks the chosen one.
        mFragmentHome.setChecked(false);
        mFragmentOrganization.setChecked(false);
        mFragmentOnline.setChecked(false);
        mFragmentFile.setChecked(false);
        mFragmentMine.setChecked(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one that first started
        // the activity.
        setIntent(intent);
        Intent data=getIntent();
        // "tag" asks the online fragment to refresh, and only does so when that fragment already
        // exists.
        boolean tag=data.getBooleanExtra("tag",false);
        int jumptag=data.getIntExtra("jumptag",0);
        if (tag&&mOnlineFragment!=null){
            mOnlineFragment.setRefresh();
        }
        // jumptag 1 or 2 switches to the online tab unless it is already selected, then passes
        // that same value to jumpDirection. Any other value, including the default 0, does
        // nothing.
        if (jumptag==1){
            if (mOnlineFragment==null){
                mOnlineFragment=new OnlineFragment();
            }
            if (!isSelectOnline){
                setTabSelection(2);
            }
            mOnlineFragment.jumpDirection(1);
        }else if (jumptag==2){
            if (mOnlineFragment==null){
                mOnlineFragment=new OnlineFragment();
            }
            if (!isSelectOnline){
                setTabSelection(2);
            }
            mOnlineFragment.jumpDirection(2);
        }

    }
}
