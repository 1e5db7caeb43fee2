/*
 * Shows a case's applicant details and a chip-style list of respondents taken from the launching
 * intent. From this screen the user can call people, edit a respondent's phone, mark a respondent
 * as gathered, delete one, add more, or open a chat room. Each server action posts a form with a
 * "code" and a Gson-encoded "inbo" map, and on resultstate 0 it changes mUserList in place and
 * refreshes the adapter that shares that list. OnItemClick records curPosition, which later
 * callbacks read. Any change sets mIsRefresh, so leaving returns the list with result code 1
 * (title bar) or 3 (back key); opening the room returns 2.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.AddNameAdapter;
import com.example.administrator.haicangtiaojie.adapter.OnRecyclerViewOnClickListener;
import com.example.administrator.haicangtiaojie.adapter.RespondentMsgAdapter;
import com.example.administrator.haicangtiaojie.model.CaseDetailBean;
import com.example.administrator.haicangtiaojie.model.TempClientInBo;
import com.example.administrator.haicangtiaojie.tools.MessageEvent;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请信息页面
 */
public class ApplicationActivity extends BaseActivity implements View.OnClickListener, OnRecyclerViewOnClickListener {

	@BindView(R.id.easeTitleBar)
	EaseTitleBar mEaseTitleBar;
	@BindView(R.id.tv_apply_name)
	TextView mTvApplyName;
	@BindView(R.id.tv_card)
	TextView mTvCard;
	@BindView(R.id.tv_address)
	TextView mTvAddress;
	@BindView(R.id.im_phone)
	ImageView mPhone;
	@BindView(R.id.tv_case_type)
	TextView mTvCaseType;
	@BindView(R.id.tv_appeal_point)
	TextView mTvAppealPoint;
	@BindView(R.id.btn_add)
	Button mBtnAdd;
	@BindView(R.id.btn_chat_room)
	Button mBtnChatRoom;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	/**
	 * Replaced in initData by the serialized extra, so this default instance only exists until
	 * onCreate finishes.
	 */
	private CaseDetailBean mCaseDetailBean = new CaseDetailBean();
	/**
	 * Shared by reference with mAdapter through setData, so in-place edits here show up after
	 * notifyDataSetChanged without another setData call.
	 */
	private ArrayList<TempClientInBo> mUserList;
	private RespondentMsgAdapter mAdapter;
	private String mTel = "";
	/**
	 * Mirrors whether the chat room may still be opened: true when the room is closed, false once
	 * it is open or was just opened.
	 */
	private boolean isClick;
	/**
	 * Index into mUserList of the last clicked item; -1 until OnItemClick runs, and read later by
	 * the permission callback, updatePhone and setGather.
	 */
	private int curPosition = -1;
	private EditText mEdtAddPhone;
	private Button mBtnOk;
	private ImageView mPhone1;
	private TextView mTvOtherPhone;
	private AddNameAdapter mAddNameAdapter;
	private boolean isClickUpdate;
	private ImageView mImEdit;
	/**
	 * Becomes true after any successful edit, delete or gather, or when a child screen reports a
	 * change; the exit paths only set a result when it is true.
	 */
	private boolean mIsRefresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_application);
		// Binding must come before the init calls, because they use the injected views.
		ButterKnife.bind(this);
		initTitleBar();
		// The adapter is created here, so this must run before initData, which fills it.
		initRecyclerView();
		initData();
	}

	/**
	 * Lays chips out horizontally with scrolling off, so the list grows to show every respondent
	 * inside the page. Item clicks go to OnItemClick.
	 */
	private void initRecyclerView() {
		ChipsLayoutManager spanLayoutManager = ChipsLayoutManager.newBuilder(this)
				.setOrientation(ChipsLayoutManager.HORIZONTAL)
				.setScrollingEnabled(false).build();
		mRecyclerView.setLayoutManager(spanLayoutManager);
		mAdapter = new RespondentMsgAdapter(this);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setItemClickListener(this);
	}

	/**
	 * Reads the case, the respondent list and an optional "wait" flag from the intent. In "wait"
	 * mode the add, call and chat-room controls are hidden and the adapter is told the mode. The
	 * applicant's fields come from a JSON string inside the case.
	 */
	private void initData() {
		Intent intent = getIntent();
		mCaseDetailBean = (CaseDetailBean) intent.getSerializableExtra("mCaseDetailBean");
		mUserList = intent.getParcelableArrayListExtra("userList");
		String wait = intent.getStringExtra("wait");
		if ("wait".equals(wait)) {
			mBtnAdd.setVisibility(View.GONE);
			mPhone.setVisibility(View.GONE);
			mBtnChatRoom.setVisibility(View.GONE);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < mUserList.size(); i++) {
				sb.append(mUserList.get(i).getName());
				if (i != mUserList.size() - 1) {
					sb.append("、");
				}
			}
		}
		mTvCaseType.setText(mCaseDetailBean.getCaseType());
		mTvAppealPoint.setText(mCaseDetailBean.getCaseExplain());
		try {
			// getApplyClient holds a JSON object string. optString yields an empty string for a
			// missing key, so an absent "tel" leaves mTel empty and the call button then shows a
			// toast.
			JSONObject json = new JSONObject(mCaseDetailBean.getApplyClient());
			String identifyName = json.optString("identifyName");
			String identify = json.optString("identify");
			String address = json.optString("address");
			mTvAddress.setText(address);
			mTvApplyName.setText(identifyName);
			mTvCard.setText(identify);
			mTel = json.optString("tel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The raw extra, possibly null, is passed on so the adapter can choose its item layout for
		// the mode.
		mAdapter.setType(wait);
		mAdapter.setData(mUserList);
		mAdapter.notifyDataSetChanged();

		// An already open room turns the button into a non-clickable grey label. Otherwise the
		// button stays active and buildChatRoom can run.
		if (mCaseDetailBean.isRoomOpen()) {
			isClick = false;
			mBtnChatRoom.setClickable(false);
			mBtnChatRoom.setText("会议室已开启");
			mBtnChatRoom.setBackgroundResource(R.drawable.gray_frame_bg1);
		} else {
			isClick = true;
			mBtnChatRoom.setText("开启会议室");
		}
	}

	private void initTitleBar() {
		mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
		mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 1 with the current list is sent only when something changed.
				// Otherwise the caller gets the default result.
				if (mIsRefresh) {
					Intent intent = new Intent();
					intent.putExtra("userList",mUserList);
					setResult(1,intent);
				}
				finish();
			}
		});
	}

	@OnClick({R.id.btn_add, R.id.im_phone, R.id.btn_chat_room})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_add:
				// Request code 0. The child screen's answer comes back through onActivityResult,
				// keyed by its result code rather than this request code.
				startActivityForResult(new Intent(this, AddRespondentActivity.class).putExtra("caseid", mCaseDetailBean.getId())
						.putExtra("userList", mUserList), 0);
				break;
			case R.id.im_phone:
				if (TextUtils.isEmpty(mTel)) {
					Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
					return;
				}
				//Android6.0要自动获取权限
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
						!= PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
						Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
						//跳转到应用设置页面
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", this.getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},1);
					}

				}else {
					// Permission already granted, so the applicant's number is dialled at once
					// with ACTION_CALL, skipping the dialer screen.
					callPhone(mTel);
				}
				break;
			case R.id.btn_chat_room:
				//开启会议室
				buildChatRoom();
				break;
		}
	}

	/**
	 * 调用打电话  记得添加参数：<uses-permission android:name="android.permission.CALL_PHONE"/>
	 */
	private void callPhone(String phone) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:" + phone));
		intent.setAction(Intent.ACTION_CALL);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//用户给你授权了，你可以打电话了
					callPhone(mTel);
				} else {
					Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//用户给你授权了，你可以打电话了
					callPhone(mUserList.get(curPosition).getTel());
				} else {
					Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}



	/**
	 * 开启会议室
	 */
	private void buildChatRoom() {
		FormBody.Builder formbody = new FormBody.Builder();
		formbody.add("code", "wapApiChatRoomController_openChatRoom");
		HashMap<String, String> hashMap = new HashMap<>();
		// The client id comes from stored preferences, so a user id must already be saved before
		// this screen is used.
		hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
		hashMap.put("caseid", mCaseDetailBean.getId());
		hashMap.put("roomname", mCaseDetailBean.getCaseType());
		formbody.add("inbo", new Gson().toJson(hashMap));
		OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/chat/apic.shtml", formbody.build(), new ParseRequestCallBack() {

			@Override
			public void onNetWorkFailure(String result) {
				super.onNetWorkFailure(result);
				Toast.makeText(ApplicationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onParseSuccess(RequestBaseParse parse) {
				int resultstate = parse.getResultstate();
				// The server message is shown for every parsed reply, success or not. Only
				// resultstate 0 counts as success.
				Toast.makeText(ApplicationActivity.this, parse.getMessage(),Toast.LENGTH_SHORT).show();
				if (resultstate == 0) {
					isClick = false;
					//开启成功直接退出
					Intent intent = new Intent();
					intent.putExtra("isOpen",true);
					intent.putExtra("userList",mUserList);
					setResult(2,intent);
					finish();
				}

			}

			@Override
			public void onParseFailure(String result) {
				Toast.makeText(ApplicationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailureNoData(String result) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.foot_view:
				startActivityForResult(new Intent(this, AddRespondentActivity.class).putExtra("caseid", mCaseDetailBean.getId())
						.putExtra("userList", mUserList), 0);
				break;
		}
	}

	@Override
	public void OnItemClick(View v, int position) {
		curPosition = position;
		switch (v.getId()) {
			case R.id.phone:
			case R.id.phone_detail:
				//拨打电话
				if (TextUtils.isEmpty(mUserList.get(position).getTel())) {
					Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
					return;
				}
				//Android6.0要自动获取权限
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
						!= PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
						Toast.makeText(this, "请授权", Toast.LENGTH_SHORT).show();
						//跳转到应用设置页面
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", this.getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},2);
					}

				}else {
					callPhone(mUserList.get(position).getTel());
				}
				break;
			case R.id.ga_no:
				setGather();
				break;
			case R.id.btn_gather:
				setGather();
				break;
			// Only raises a flag. The new number is typed into the adapter's own editor and sent
			// on the btn_ok click.
			case R.id.im_edit:
				isClickUpdate = true;
				break;
			case R.id.btn_ok:
				//修改手机号
				String phone = mAdapter.getText();
				// Exactly 11 characters are needed, so a 10- or 12-character entry is rejected
				// with a toast and no request is made; the content is not checked to be digits.
				if (TextUtils.isEmpty(phone) || phone.length() != 11) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				updatePhone(phone);
				break;
			case R.id.re_delete:
				//删除
				deleteData(position);
				break;
		}
	}

	/**
	 * 修改手机号
	 *
	 * @param phone
	 */
	private void updatePhone(String phone) {
		FormBody.Builder formbody = new FormBody.Builder();
		formbody.add("code", "wapApiMediationCaseController_updateTempClientTel");
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("tempclientid", mUserList.get(curPosition).getId());
		hashMap.put("tel", phone);
		formbody.add("inbo", new Gson().toJson(hashMap));
		OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

			@Override
			public void onNetWorkFailure(String result) {
				super.onNetWorkFailure(result);
				Toast.makeText(ApplicationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onParseSuccess(RequestBaseParse parse) {
				int resultstate = parse.getResultstate();
				Toast.makeText(ApplicationActivity.this, parse.getMessage(),Toast.LENGTH_SHORT).show();
				if (resultstate == 0) {
					mIsRefresh = true;
					// Uses curPosition when the reply arrives, not when the request was sent, so
					// it assumes no other item was clicked while the request was in flight.
					mUserList.get(curPosition).setTel(phone);
					mUserList.get(curPosition).setChangeUI(true);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onParseFailure(String result) {
				Toast.makeText(ApplicationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailureNoData(String result) {

			}
		});
	}

	/**
	 * 设置候信人的gather状态
	 */
	private void setGather() {
		FormBody.Builder formbody = new FormBody.Builder();
		formbody.add("code", "wapApiMediationCaseController_gatherTempClient");
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("tempclientid", mUserList.get(curPosition).getId());
		formbody.add("inbo", new Gson().toJson(hashMap));
		OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

			@Override
			public void onNetWorkFailure(String result) {
				super.onNetWorkFailure(result);
				Toast.makeText(ApplicationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onParseSuccess(RequestBaseParse parse) {
				int resultstate = parse.getResultstate();
				Toast.makeText(ApplicationActivity.this, parse.getMessage(),Toast.LENGTH_SHORT).show();
				if (resultstate == 0) {
					mIsRefresh = true;
					mUserList.get(curPosition).setGather(true);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onParseFailure(String result) {
				Toast.makeText(ApplicationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailureNoData(String result) {

			}
		});
	}

	/**
	 * 删除
	 *
	 * @param pos
	 */
	private void deleteData(int pos) {
		FormBody.Builder formbody = new FormBody.Builder();
		formbody.add("code", "wapApiMediationCaseController_deleteTempClient");
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("id", mUserList.get(pos).getId());
		formbody.add("inbo", new Gson().toJson(hashMap));
		OkHttpManager.getManager().asyncPost("https://mediation.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {

			@Override
			public void onNetWorkFailure(String result) {
				super.onNetWorkFailure(result);
				Toast.makeText(ApplicationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onParseSuccess(RequestBaseParse parse) {
				int resultstate = parse.getResultstate();
				Toast.makeText(ApplicationActivity.this, parse.getMessage(),Toast.LENGTH_SHORT).show();
				if (resultstate == 0) {
					// An EventBus event is posted before the local list changes, so subscribers in
					// other screens can refresh their own data.
					EventBus.getDefault().post(new MessageEvent(true));
					// Removal shifts later items left. For example, deleting index 1 of 3 moves
					// the old index 2 to 1, so any stored index past pos now points to a different
					// person.
					mUserList.remove(pos);
					mIsRefresh = true;
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onParseFailure(String result) {
				Toast.makeText(ApplicationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailureNoData(String result) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			//候信人数量发生变化
			mUserList = data.getParcelableArrayListExtra("data");
			mIsRefresh  = data.getBooleanExtra("isRefresh",false);
			mAdapter.setData(mUserList);
			mAdapter.notifyDataSetChanged();
		}else if (resultCode == 2 || resultCode == 3) {
			//候信人数量没有发生变化
			String phone = data.getStringExtra("data");
			// The -1 default would not index the list, so the child screen must always put a valid
			// "pos" alongside codes 2 and 3.
			int pos = data.getIntExtra("pos", -1);
			mUserList.get(pos).setTel(phone);
			mIsRefresh  = data.getBooleanExtra("isRefresh",false);
			if (resultCode == 3) {
				mUserList.get(pos).setGather(true);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		if (mIsRefresh) {
			Intent intent = new Intent();
			intent.putExtra("userList",mUserList);
			setResult(3,intent);
		}
		super.onBackPressed();
	}
}
