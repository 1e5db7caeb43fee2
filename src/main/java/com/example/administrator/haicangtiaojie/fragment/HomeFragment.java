/*
 * Builds the home screen: a banner carousel inside a list header, above a list of hot news, both
 * loaded from the news API. onCreateView adds the header, sends the banner request and sets up the
 * adapter. The hot news request in initData is sent only from the banner success path, after the
 * banner JSON parses, so a banner failure leaves the news list unloaded. Pull-to-refresh restarts
 * the same chain. Banner image URLs, links and titles sit in three parallel lists indexed by
 * banner position. News beans and their image URLs sit in two lists indexed by item position.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.ClassicCaseActivity;
import com.example.administrator.haicangtiaojie.activity.NewsCaseActivity;
import com.example.administrator.haicangtiaojie.activity.NewsWebActivity;
import com.example.administrator.haicangtiaojie.adapter.NewAdapter;
import com.example.administrator.haicangtiaojie.model.NewsBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements BGABanner.Adapter<ImageView, String>, BaseRecycAdapter.AdapterItemClick, View.OnClickListener, XRecyclerView.LoadingListener {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View mLayout;
    /**
     * Found inside the inflated header view, not bound by ButterKnife.
     */
    private BGABanner mContentBanner;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private NewAdapter newAdapter;
    /**
     * Full banner image URLs, in the same order as mLinkLunBo and mListTips.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * One image URL per hot news item, index-aligned with mNewsBeen and the adapter rows.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    /**
     * Banner link targets, read by position when a banner is clicked.
     */
    private ArrayList<String> mLinkLunBo = new ArrayList<>();
    private ArrayList<String> mLinkHot = new ArrayList<>();
    /**
     * Banner titles, passed with the images to the banner as tips.
     */
    private ArrayList<String> mListTips = new ArrayList<>();
    /**
     * Hot news beans parsed on each successful response. Null until the first success.
     */
    private List<NewsBean> mNewsBeen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_home, container, false);
        bind = ButterKnife.bind(this, mLayout);
        // Load-more is off and onLoadMore returns false, so each list is fetched whole.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        AddHeaderView();
        initBannerData();
        initRecyclerView();
        return mLayout;
    }

    private void initBannerData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsHeadInfoController_lunBo");
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // The three banner lists are cleared on every response, so repeated refreshes do
                // not append duplicates.
                mList.clear();
                mLinkLunBo.clear();
                mListTips.clear();
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONArray jsonArray = new JSONArray(outbo);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element adds one entry to each of the three lists. For
                            // example, url "a.jpg" becomes the uploads/news base followed by
                            // "a.jpg".
                            String url = jsonArray.optJSONObject(i).optString("url");
                            String link = jsonArray.optJSONObject(i).optString("link");
                            String title = jsonArray.optJSONObject(i).optString("title");
                            mList.add("https://api.mediation.example/arbitrate/uploads/news/" + url);
                            mLinkLunBo.add(link);
                            mListTips.add(title);
                        }
                        // The hot news request starts only after the whole banner array has been
                        // read without a JSONException.
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSONException, using whatever entries were added before
                    // it.
                    mContentBanner.setData(mList, mListTips);
                } else {
                    Toast.makeText(getActivity(), parse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-to-refresh state whether or not the server reported success.
                mRecyclerView.reset();
            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                mRecyclerView.reset();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                mRecyclerView.reset();
                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "newsHeadInfoController_hotNewsList");
        OkHttpManager.getManager().asyncPost("https://api.mediation.example/arbitrate/app/news/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onFailureNoData(String result) {

            }

            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                // Adapter rows and image URLs are cleared together so their indexes stay aligned.
                newAdapter.clear();
                mUrl.clear();
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        JSONArray jsonArray = new JSONArray(outbo);
                        // Parsed from the same outbo as the adapter rows added below, so
                        // mNewsBeen.get(position) matches the row at that position.
                        mNewsBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), NewsBean.class);
                        // Adds exactly one image URL per news element. For example,
                        // momentsResources {"url":"b.png"} gives the uploads/news base followed by
                        // "b.png". An empty value or the text "null" gives the default client
                        // image.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String momentsResources = jsonArray.optJSONObject(i).optString("momentsResources");
                            if (!TextUtils.isEmpty(momentsResources) && !momentsResources.equals("null")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(momentsResources);
                                    String url = jsonObject.optString("url");
                                    mUrl.add("https://api.mediation.example/arbitrate/uploads/news/" + url);
                                } catch (JSONException e) {
                                    // Text that is not JSON falls back to the default image too.
                                    mUrl.add("https://api.mediation.example/arbitrate/uploads/client/4.jpg");
                                }
                            } else {
                                mUrl.add("https://api.mediation.example/arbitrate/uploads/client/4.jpg");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // URLs are handed over before the rows are added, so each row can read its
                    // image by position.
                    newAdapter.setUrl(mUrl);
                    newAdapter.addAll(JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), NewsBean.class));
                }
                // Ends the pull-to-refresh state after the news list response.
                mRecyclerView.reset();
            }

            @Override
            public void onNetWorkFailure(String result) {

            }

            @Override
            public void onParseFailure(String result) {

            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newAdapter = new NewAdapter(getActivity());
        mRecyclerView.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener(this);
    }

    private void AddHeaderView() {
        // Inflated without a parent because XRecyclerView takes the view as its header.
        View headerview = LayoutInflater.from(getContext()).inflate(R.layout.layout_headerview, null);
        headerview.findViewById(R.id.tv_news).setOnClickListener(this);
        headerview.findViewById(R.id.tv_mediate_case).setOnClickListener(this);
        headerview.findViewById(R.id.tv_sentence_case).setOnClickListener(this);
        mContentBanner = headerview.findViewById(R.id.banner_guide_content);
        // This fragment acts as the banner adapter. fillBannerItem loads each image URL model.
        mContentBanner.setAdapter(this);
        mContentBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // Opens the banner's link by position with type false. The news list opens its
                // items with type true.
                startActivity(new Intent(getActivity(), NewsWebActivity.class).putExtra("link", mLinkLunBo.get(position)).putExtra("type", false));
            }
        });
        mRecyclerView.addHeaderView(headerview);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Loads the banner image URL, showing the same drawable while loading and on error,
        // center-cropped with no fade animation.
        Glide.with(getActivity())
                .load(model)
                .placeholder(R.drawable.pictures_no)
                .error(R.drawable.pictures_no)
                .centerCrop()
                .dontAnimate()
                .into(itemView);
    }

    @Override
    public void onAdapterItemClick(View parent, int position) {
        // Passes the news id as "link", along with the item's image URL, title, details and unit,
        // all taken at the clicked position.
        startActivity(new Intent(getActivity(), NewsWebActivity.class)
                .putExtra("link", mNewsBeen.get(position).getId())
                .putExtra("newsimage", mUrl.get(position))
                .putExtra("title", mNewsBeen.get(position).getArticletitle())
                .putExtra("newsdetails", mNewsBeen.get(position).getNewsDetails())
                .putExtra("type", true)
                .putExtra("unit", mNewsBeen.get(position).getNewsUnit()));
    }

    @Override
    public void onClick(View v) {
        // Handles the three header buttons. The two case buttons open the same activity, told
        // apart by the "type" extra.
        switch (v.getId()) {
            case R.id.tv_news:
                startActivity(new Intent(getActivity(), NewsCaseActivity.class));
                break;
            case R.id.tv_mediate_case:
                startActivity(new Intent(getActivity(), ClassicCaseActivity.class).putExtra("type", "mediate"));
                break;
            case R.id.tv_sentence_case:
                startActivity(new Intent(getActivity(), ClassicCaseActivity.class).putExtra("type", "sentence"));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Reloading the banner also reloads the hot news, because the banner success path calls
        // initData.
        initBannerData();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }
}
