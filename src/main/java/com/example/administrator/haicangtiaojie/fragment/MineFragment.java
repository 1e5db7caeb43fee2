/*
 * Shows the user's profile page: an avatar loaded with Picasso from the stored image file name,
 * the agency name, and rows that open the user info, data report and consult screens. For any
 * client state other than "MediationCenter", the agency name is filled in and the consult row and
 * its divider are hidden. A sticky RefreshEvent with a true flag, received on the main thread,
 * fetches the client record, stores its new headImgFile and reloads the avatar. The fragment stays
 * registered with EventBus for as long as its view exists.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.activity.DataReportActivity;
import com.example.administrator.haicangtiaojie.activity.UserConsultActivity;
import com.example.administrator.haicangtiaojie.activity.UserInfoActivity;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RefreshEvent;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 个人信息
* */
public class MineFragment extends BaseFragment {


    @BindView(R.id.im_image)
    CircleImageView mImImage;
    @BindView(R.id.tv_agnecyName)
    TextView mTvAgnecyName;
    @BindView(R.id.re_user_message)
    RelativeLayout mReUserMessage;
    @BindView(R.id.re_data)
    RelativeLayout mReData;
    @BindView(R.id.re_consulting)
    RelativeLayout mReConsulting;
    @BindView(R.id.line)
    View mLine;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        bind = ButterKnife.bind(this, view);
        // Shows pictures_no until the image loads; the URL is the uploads folder plus the stored
        // file name.
        Picasso.with(getActivity()).load("https://mediation.example/arbitrate/uploads/client/" + PreferenceManager.getInstance().getHeadImgFile()).placeholder(R.drawable.pictures_no).into(mImImage);
        String clientState = PreferenceManager.getInstance().getClientState();
        if (!clientState.equals("MediationCenter")) {
            mTvAgnecyName.setText(PreferenceManager.getInstance().getAgencyName());
            mLine.setVisibility(View.GONE);
            mReConsulting.setVisibility(View.GONE);
        }
        // Registered on each view creation and unregistered when that view is destroyed.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * All three rows share this handler, which dispatches by view id; the consult row is hidden
     * unless the state is "MediationCenter", so its case is reached only in that state.
     */
    @OnClick({R.id.re_user_message, R.id.re_data, R.id.re_consulting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_user_message:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.re_data:
                startActivity(new Intent(getActivity(), DataReportActivity.class));
                break;
            case R.id.re_consulting:
                /*  用户{查询}咨询消息
                * */
                startActivity(new Intent(getActivity(), UserConsultActivity.class));
                break;
        }
    }

    /**
     * Because the subscription is sticky, the last RefreshEvent posted is delivered as soon as
     * register runs, so a view created after a true event loads the profile at once; a false flag
     * is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent message) {
        boolean msg = message.getMsg();
        if (msg) {
            initUserMsg();
        }
    }

    /**
     * Posts the client id as JSON "inbo" with the myClient API code; only resultstate 0 is acted
     * on, and failures leave the avatar as it is.
     */
    private void initUserMsg() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiClientController_myClient");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/client/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {

                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(parse.getOutbo());
                        String headImgFile = jsonObject.optString("headImgFile");
                        // Stores the file name so the next onCreateView loads the same avatar.
                        PreferenceManager.getInstance().setHeadImgFile(headImgFile);
                        Picasso.with(getActivity()).load("https://mediation.example/arbitrate/uploads/client/" + headImgFile).into(mImImage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onCreateView, so a new view can register again; EventBus refuses
        // to register a subscriber that is already registered.
        EventBus.getDefault().unregister(this);
    }
}
