/*
 * Shows a data report screen with two pie charts, one for case distribution and one for user
 * distribution, filtered by a start time, an end time and an optional mediation agency. onCreate
 * sets up the views and sends three asynchronous form posts: a client statistics total, the case
 * and user distribution, and, for the "MediationCenter" client state, the agency list. The
 * distribution callback writes the two totals, then either shows a no-data label or hands each
 * list to setData or setUserData, which turn counts into one-decimal percentages and fill the
 * charts and legends. The search icon copies the time text fields into startTime and endTime and
 * sends the distribution request again. The agency dialog writes mediationAgencyId, which the next
 * search sends.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.adapter.DataItemAdapter;
import com.example.administrator.haicangtiaojie.adapter.MediationAgencyAdapter;
import com.example.administrator.haicangtiaojie.model.DataBean;
import com.example.administrator.haicangtiaojie.model.DataReportBean;
import com.example.administrator.haicangtiaojie.model.ListBean;
import com.example.administrator.haicangtiaojie.tools.OkHttpManager;
import com.example.administrator.haicangtiaojie.tools.ParseRequestCallBack;
import com.example.administrator.haicangtiaojie.tools.RequestBaseParse;
import com.example.administrator.haicangtiaojie.utils.PreferenceManager;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.xu.xiong.publiclibrary.adapter.BaseRecycAdapter;
import com.xu.xiong.publiclibrary.tools.JSONUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据报表
 */
public class DataReportActivity extends AppCompatActivity implements BaseRecycAdapter.AdapterItemClick {

    /**
     * Set to true when the agency name is tapped before the agency list has loaded, so the load
     * callback opens the picker dialog once the list arrives.
     */
    private boolean isShow;

    /**
     * Adapter of the agency picker dialog; onAdapterItemClick reads the tapped item back from it.
     */
    private MediationAgencyAdapter mAdapter;

    /**
     * Its nine colours are the same, in the same order, as the first nine of DEFAULT_ITEMS_COLORS
     * and as the per-code colours hard-coded in setData.
     */
    public static int[] ColorList = {Color.rgb(254, 210, 139), Color.rgb(39, 160, 230)
            , Color.rgb(197, 255, 140), Color.rgb(140, 235, 255), Color.rgb(255, 142,
            73), Color.rgb(220, 220, 220), Color.rgb(252, 129, 132), Color.rgb(54,
            199, 163), Color.rgb(255, 140, 251)};

    @BindView(R.id.im_search)
    ImageView mImSearch;
    @BindView(R.id.tv_stime)
    TextView mTvStime;
    @BindView(R.id.im_stime)
    ImageView mImStime;
    @BindView(R.id.tv_etime)
    TextView mTvEtime;
    @BindView(R.id.im_etime)
    ImageView mImEtime;
    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.tv_agencyName)
    TextView mTvAgencyName;
    @BindView(R.id.relative)
    RelativeLayout mRelative;
    @BindView(R.id.piechart)
    PieChart pieChart;
    @BindView(R.id.piechart1)
    PieChart pieChart1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.text7)
    TextView mText7;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.text9)
    TextView mText9;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_no_data1)
    TextView mTvNoData1;
    @BindView(R.id.user_text1)
    TextView mUserText1;
    @BindView(R.id.user_text2)
    TextView mUserText2;
    @BindView(R.id.user_text3)
    TextView mUserText3;
    @BindView(R.id.user_text4)
    TextView mUserText4;
    @BindView(R.id.re_online)
    RelativeLayout mReOnline;

    @BindView(R.id.tv_mediation_total)
    TextView mTvMediationTotal;
    @BindView(R.id.tv_online_mediation)
    TextView mTvOnlineMediation;
    @BindView(R.id.tv_user_total)
    TextView mTvUserTotal;
    @BindView(R.id.re_user_data)
    RelativeLayout mReUserData;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.re_mediation)
    RelativeLayout mReMediation;
    @BindView(R.id.imageView1)
    ImageView mImageView1;
    @BindView(R.id.re_user)
    RelativeLayout mReUser;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.re_mediation_consultation)
    RelativeLayout mReMediationConsultation;
    @BindView(R.id.re_include)
    RelativeLayout mReInclude;

    /**
     * Read once in onCreate; initView compares it with "MediationCenter" to decide whether the
     * agency filter and the consultation section are shown.
     */
    private String mClientState;
    /**
     * The agency picker dialog ShowDialog opened most recently, kept so that onAdapterItemClick
     * can dismiss it after a choice.
     */
    private AlertDialog dialog;

    /**
     * Built in initTimeSelect and shared by the start and end time icons; the tag field tells its
     * listener which text field to fill.
     */
    private TimePickerView pvTime;

    /**
     * Agency list with an "all" placeholder inserted at index 0; it stays null until the first
     * successful load.
     */
    private List<ListBean> mListBeen;

    /**
     * Sent as the agency filter; an empty string is used for the "all" entry at position 0 and on
     * first load.
     */
    private String mediationAgencyId = "";

    /**
     * Pie colours for the user distribution chart, applied by slice position and not by any code
     * carried in the data.
     */
    private final int[] DEFAULT_ITEMS_COLORS = {Color.rgb(254, 210, 139), Color.rgb(39, 160, 230)
            , Color.rgb(197, 255, 140), Color.rgb(140, 235, 255), Color.rgb(255, 142,
            73), Color.rgb(220, 220, 220), Color.rgb(252, 129, 132), Color.rgb(54,
            199, 163), Color.rgb(255, 140, 251), Color.rgb(255, 0, 0),
            Color.rgb(255, 1, 1), Color.rgb(255, 153, 51), Color.rgb(153,
            103, 204), Color.rgb(0, 204, 204), Color.rgb(0, 204, 51),
            Color.rgb(0, 102, 204), Color.rgb(255, 103, 153), Color.rgb(153,
            255, 1), Color.rgb(255, 103, 255), Color.rgb(72, 118, 255),
            Color.rgb(255, 0, 255), Color.rgb(255, 131, 250), Color.rgb(0,
            0, 255), Color.rgb(54, 54, 54), Color.rgb(255, 218, 185),
            Color.rgb(144, 238, 144), Color.rgb(139, 0, 139), Color.rgb(0,
            191, 255), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color
            .rgb(0, 100, 0), Color.rgb(0, 255, 255), Color.rgb(102, 139,
            139), Color.rgb(0, 0, 128), Color.rgb(0, 139, 139)};

    /**
     * Declared but not assigned anywhere in this class.
     */
    private ArrayList<DataReportBean> mDataList;
    /**
     * Both times start empty, so the first request is sent with empty time filters; they change
     * only when the search icon is tapped.
     */
    private String endTime = "";
    private String startTime = "";


    /**
     * Binds views before any init call uses them, and sets the ChipsLayoutManager before initData
     * can cause setUserData to attach an adapter. initTimeSelect builds pvTime, which the start
     * and end icons need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_report);
        ButterKnife.bind(this);
        mClientState = PreferenceManager.getInstance().getClientState();
        initChartRecyclerView();
        initTitleBar();
        initUserData();
        initData();
        initView();
        initTimeSelect();
    }

    /**
     * Lets the user pick date and time, defaulting to now. The chosen value is written to the
     * start field when tag is 1 and to the end field when tag is 2; any other tag value is
     * ignored.
     */
    private void initTimeSelect() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (tag == 1) {
                    mTvStime.setText(getTime(date));
                } else if (tag == 2) {
                    mTvEtime.setText(getTime(date));
                }
            }
        });
    }

    /**
     * Formats as year-month-day hour:minute:second with zero-padded fields. This text is sent
     * unchanged as startTime or endTime on the next search.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Requests the client statistics and writes only the "total" field into the mediation total
     * view. A nonzero resultstate, a parse failure and an empty response all leave the view
     * unchanged.
     */
    private void initUserData() {
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiClientController_statisticsClientRes");
        OkHttpManager.getManager().asyncPost("https://mediation-api.example/arbitrate/app/client/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(outbo);
                        // optInt returns 0 when "total" is absent, so a missing field shows as 0
                        // rather than throwing.
                        int total = jsonObject.optInt("total");
                        mTvMediationTotal.setText(total + "");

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

    /**
     * The legend list under the user chart wraps its items like chips and does not scroll on its
     * own.
     */
    private void initChartRecyclerView() {
        ChipsLayoutManager spanLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(OrientationHelper.VERTICAL)
                .setScrollingEnabled(false)
                .build();
        mRecyclerView.setLayoutManager(spanLayoutManager);
    }

    //调解机构列表
    private void initAgencyData() {
        // Fetches every agency by sending an empty agencyname filter.
        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationAgencyController_getMediationAgencyList");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("agencyname", "");
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation-api.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    // The placeholder has no id; onAdapterItemClick treats position 0 as "no
                    // agency filter" and does not read its id.
                    ListBean listBean = new ListBean();
                    listBean.setAgencyName("所有");
                    // Replaces any earlier list, so each successful load rebuilds the list with
                    // exactly one placeholder at the front.
                    mListBeen = JSONUtil.getInstance().JsonToBeanS(parse.getOutbo(), ListBean.class);
                    mListBeen.add(0, listBean);

                    // Opens the picker only when the load was started by a tap on the agency name;
                    // the preload from initView leaves isShow false.
                    if (isShow) {
                        ShowDialog();
                    }
                }

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
            }

            @Override
            public void onParseFailure(String result) {

            }

            @Override
            public void onFailureNoData(String result) {
            }

        });
    }

    /**
     * Non-center clients get the agency filter area hidden and no agency load. Center clients get
     * the agency list preloaded and the consultation section shown. Both pie charts get identical
     * settings: percent values, a white hole, no rotation, and a centred legend with no colour
     * forms.
     */
    private void initView() {

        // equals is called on mClientState, so it must not be null here.
        if (!mClientState.equals("MediationCenter")) {
            mRelative.setVisibility(View.GONE);
        } else if ("MediationCenter".equals(mClientState)) {
            initAgencyData();
            mReMediationConsultation.setVisibility(View.VISIBLE);
        }
        // Both user sections are made visible whatever the client state.
        mReUser.setVisibility(View.VISIBLE);
        mReUserData.setVisibility(View.VISIBLE);

        // With percent values on, the chart turns each entry into its share of the sum. The
        // entries built in setData and setUserData already sum to 100, so the shown percentages
        // equal the entry values.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(null);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(55f);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.PIECHART_CENTER);
        legend.setForm(Legend.LegendForm.NONE);

        pieChart1.setUsePercentValues(true);
        pieChart1.setDescription(null);
        pieChart1.setDrawHoleEnabled(true);
        pieChart1.setHoleColor(Color.WHITE);
        pieChart1.setHoleRadius(50f);
        pieChart1.setTransparentCircleRadius(55f);
        pieChart1.setDrawCenterText(false);
        pieChart1.setRotationEnabled(false);
        pieChart1.setRotationAngle(0);
        Legend legend1 = pieChart1.getLegend();
        legend1.setPosition(Legend.LegendPosition.PIECHART_CENTER);
        legend1.setForm(Legend.LegendForm.NONE);
    }

    /**
     * Builds the user pie and its legend list from list. Each slice is count*100/total rounded to
     * one decimal, and the last slice takes whatever is left of 100, so the slices always sum to
     * 100. The caller only comes here when total is nonzero.
     */
    private void setUserData(List<DataReportBean> list, int total) {

        // Cleared first because the list is reused across searches and would otherwise keep the
        // legend lines of earlier results.
        itemName.clear();

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        float num = 0;
        DecimalFormat df1 = new DecimalFormat(".#");//格式化保留1位小数
        for (int i = 0; i < list.size(); i++) {
            String value;
            // Counts 1, 1, 1 with total 3 give 33.3 and 33.3, so num is 66.6 and the last slice is
            // 100-66.6, shown as 33.4. Rounding error lands on the last slice.
            if (i == list.size() - 1) {
                value = df1.format(100 - num);
            } else {
                // num adds up the rounded strings rather than the exact ratios, so the last slice
                // corrects exactly the rounding shown on screen.
                value = df1.format((Float.valueOf(list.get(i).getState() * 100)) / total);
                num += Float.valueOf(value);
            }

            // The entry value is the rounded percentage, not the raw count, and the loop index is
            // passed as the entry's data.
            yVals1.add(new PieEntry(Float.valueOf(value), i));

            // Each legend line is the name, the raw count, then the percentage in brackets, the
            // same percentage the slice carries.
            String user = list.get(i).getName() + " " + list.get(i).getState() + " (" + value + "%)";
            itemName.add(user);
        }

        // A new adapter is made on every call, so the legend is replaced, not appended to.
        DataItemAdapter dataAdapter = new DataItemAdapter(this, itemName);
        mRecyclerView.setAdapter(dataAdapter);


        // The empty label keeps the data set from adding a named entry to the legend.
        PieDataSet dataSet = new PieDataSet(yVals1, "");

        // Colours follow slice order, so the legend line and slice at the same index share
        // DEFAULT_ITEMS_COLORS at that index.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // 饼图颜色
        for (int c : DEFAULT_ITEMS_COLORS) {
            colors.add(c);
        }
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        pieChart1.setData(data);
        pieChart1.setDrawEntryLabels(false);

        // 刷新数据
        pieChart1.highlightValues(null);
        // highlightValues(null) clears any slice highlighted before, and invalidate redraws the
        // chart with the new data.
        pieChart1.invalidate();
    }


    /**
     * Legend lines for the user chart; setUserData fills it and hands it to DataItemAdapter.
     */
    private ArrayList<String> itemName = new ArrayList<>();

    /**
     * Posts client id, time range and agency id and expects a two-element JSON array. Element 0
     * holds the case distribution (total and list of DataBean) and element 1 the user distribution
     * (total and list of DataReportBean). Each half is drawn or replaced by a no-data label on its
     * own.
     */
    private void initData() {

        FormBody.Builder formbody = new FormBody.Builder();
        formbody.add("code", "wapApiMediationCaseController_getCaseDistribution");
        HashMap<String, String> hashMap = new HashMap<>();
        // Empty time and agency values are sent as empty strings, not left out.
        hashMap.put("clientid", PreferenceManager.getInstance().getclientid());
        hashMap.put("startTime", startTime);
        hashMap.put("endTime", endTime);
        hashMap.put("mediationAgencyId", mediationAgencyId);
        formbody.add("inbo", new Gson().toJson(hashMap));
        OkHttpManager.getManager().asyncPost("https://mediation-api.example/arbitrate/app/mediation/apic.shtml", formbody.build(), new ParseRequestCallBack() {
            @Override
            public void onParseSuccess(RequestBaseParse parse) {
                int resultstate = parse.getResultstate();
                if (resultstate == 0) {
                    String outbo = parse.getOutbo();
                    try {
                        // getJSONObject throws JSONException when either element is missing; the
                        // catch below only logs it, so no views change after that point.
                        JSONArray jsonArray = new JSONArray(outbo);
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        int total = jsonObject1.optInt("total");

                        JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                        int total2 = jsonObject2.optInt("total");
                        // The lists are stored as JSON strings inside each element, hence
                        // optString followed by a second parse.
                        List<DataBean> list = JSONUtil.getInstance().JsonToBeanS(jsonObject1.optString("list"), DataBean.class);
                        List<DataReportBean> list2 = JSONUtil.getInstance().JsonToBeanS(jsonObject2.optString("list"), DataReportBean.class);
                        mTvOnlineMediation.setText(total + "");
                        mTvUserTotal.setText(total2 + "");
                        // A zero total skips setData, which also keeps the percentage code from
                        // dividing by zero.
                        if (total == 0) {
                            mTvNoData.setVisibility(View.VISIBLE);
                            pieChart.setVisibility(View.GONE);
                            mReInclude.setVisibility(View.GONE);
                        } else {
                            mTvNoData.setVisibility(View.GONE);
                            pieChart.setVisibility(View.VISIBLE);
                            mReInclude.setVisibility(View.VISIBLE);
                            setData(list, total);
                        }
                        // This branch checks total2 and does not look at total, so the user chart
                        // can be shown while the case chart shows no data.
                        if (total2 == 0) {
                            mTvNoData1.setVisibility(View.VISIBLE);
                            pieChart1.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            mTvNoData1.setVisibility(View.GONE);
                            pieChart1.setVisibility(View.VISIBLE);
                            mReUserData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            setUserData(list2, total2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A nonzero resultstate shows the server's message and leaves both charts as
                    // they were.
                    Toast.makeText(DataReportActivity.this, parse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNetWorkFailure(String result) {
                super.onNetWorkFailure(result);
                Toast.makeText(DataReportActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onParseFailure(String result) {
                Toast.makeText(DataReportActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureNoData(String result) {
            }

        });

    }

    /**
     * 头部导航栏
     */
    private void initTitleBar() {
        // The left title bar button closes the screen.
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opens a date-only dialog set to today. Only the positive button writes the result, to the
     * start field when number is 0 and otherwise to the end field. The listener given to the
     * constructor does nothing, so the buttons set here carry all the behaviour.
     */
    private void ShowDateDialog(final int number) {
        /**
         * DatePickerDialog(Context context, DatePickerDialog.OnDateSetListener
         * callBack, int year, int monthOfYear, int dayOfMonth)
         * 第一个参数：上下文，第二个参数：我们要对某个控件进行数据填充的回调，
         * 第三个参数：表示年份，第四个参数：表示月份，第五个参数：表示日期
         */
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the phone's current date.
        int years = calendar.get(Calendar.YEAR);// 在界面一开始就显示手机的系统时间
        final int monthOfYears = calendar.get(Calendar.MONTH);
        final int dayOfMonths = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog DPD = new DatePickerDialog(DataReportActivity.this, R.style.alertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        }, years, monthOfYears, dayOfMonths);
        DPD.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, so one is added. The text is year-month-day
                // without zero padding, unlike the time picker's format.
                DatePicker datePicker = DPD.getDatePicker();
                // 年份
                int int_year = datePicker.getYear();
                // 月份
                int int_month = datePicker.getMonth() + 1;
                // 日期
                int int_day = datePicker.getDayOfMonth();

                // Any number other than 0 fills the end field.
                if (number == 0) {
                    mTvStime.setText(int_year + "-" + int_month + "-" + int_day);
                } else {
                    mTvEtime.setText(int_year + "-" + int_month + "-" + int_day);
                }

            }
        });
        DPD.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DPD.dismiss();
            }
        });

        DPD.show();
    }

    /**
     * Builds the case pie from list and writes count and percentage into nine fixed text views
     * chosen by each item's numeric code, 0 to 8. Views with no matching item show "0 (0%)".
     * Percentages are worked out the same way as in setUserData.
     */
    private void setData(List<DataBean> list, int total) {
        // Reset first so that codes missing from this result do not keep figures from an earlier
        // search.
        mText1.setText("0 (0%)");
        mText2.setText("0 (0%)");
        mText3.setText("0 (0%)");
        mText5.setText("0 (0%)");
        mText4.setText("0 (0%)");
        mText6.setText("0 (0%)");
        mText7.setText("0 (0%)");
        mText8.setText("0 (0%)");
        mText9.setText("0 (0%)");
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        float num = 0;
        DecimalFormat df1 = new DecimalFormat(".#");//格式化保留1位小数
        for (int i = 0; i < list.size(); i++) {
            String value;
            // The last item takes 100 minus the rounded sum of the others, so the slices add up to
            // 100.
            if (i == list.size() - 1) {
                value = df1.format(100 - num);
            } else {
                value = df1.format((Float.valueOf(list.get(i).getState() * 100)) / total);
                num += Float.valueOf(value);
            }

            yVals1.add(new PieEntry(Float.valueOf(value), i));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The same percentages are worked out a second time with a separate running sum. The text
        // shown next to each code therefore matches its slice value.
        float num1 = 0;
        for (int i = 0; i < list.size(); i++) {
            DecimalFormat df2 = new DecimalFormat(".#");//格式化保留1位小数
            String value1;
            if (i == list.size() - 1) {
                value1 = df2.format(100 - num1);
            } else {
                value1 = df2.format((Float.valueOf(list.get(i).getState() * 100)) / total);
                num1 += Float.valueOf(value1);
            }
            // Each item's colour is picked by its code, not its position, so a code keeps the same
            // colour and text view whatever order the server sends.
            if (list.get(i).getName() == 0) {
                colors.add(Color.rgb(254, 210, 139));
                mText1.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 1) {
                colors.add(Color.rgb(39, 160, 230));
                mText2.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 2) {
                colors.add(Color.rgb(197, 255, 140));
                mText3.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 3) {
                colors.add(Color.rgb(140, 235, 255));
                mText4.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 4) {
                colors.add(Color.rgb(255, 142, 73));
                mText5.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 5) {
                colors.add(Color.rgb(220, 220, 220));
                mText6.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 6) {
                colors.add(Color.rgb(252, 129, 132));
                mText7.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 7) {
                colors.add(Color.rgb(54, 199, 163));
                mText8.setText(list.get(i).getState() + " (" + value1 + "%)");
            } else if (list.get(i).getName() == 8) {
                colors.add(Color.rgb(255, 140, 251));
                mText9.setText(list.get(i).getState() + " (" + value1 + "%)");
            }
        }
        // colors is filled in item order, so the n-th colour goes to the n-th slice.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        // The percent formatter adds a percent sign to each value drawn on a slice.
        pieChart.setData(data);

        // Sets entry labels to the opposite of their current state each time the method runs.
        pieChart.setDrawEntryLabels(!pieChart.isDrawEntryLabelsEnabled());
        // 刷新数据
        pieChart.highlightValues(null);
        pieChart.invalidate();


    }

    /**
     * 监听
     *
     * @param view
     */

    @OnClick({R.id.im_search, R.id.tv_agencyName, R.id.re_online, R.id.re_user, R.id.im_stime, R.id.im_etime})
    public void onViewClicked(View view) {
        // Search reloads the distribution with the current time fields and agency id. The agency
        // name opens the picker or loads the list first. The two header rows expand or collapse
        // their sections and swap the arrow icon. The time icons open the shared time picker.
        switch (view.getId()) {

            // The times are read only here; choosing a time or an agency updates the screen but
            // sends nothing until the next search.
            case R.id.im_search:
                startTime = mTvStime.getText().toString().trim();
                endTime = mTvEtime.getText().toString().trim();
                initData();
                break;
            // With no list loaded yet, the dialog opens from the load callback; otherwise it opens
            // at once with the cached list.
            case R.id.tv_agencyName:
                if (mListBeen == null || mListBeen.size() == 0) {
                    isShow = true;
                    initAgencyData();
                } else {
                    ShowDialog();
                }

                break;
            // The section visibility decides the next state, and the arrow image always points
            // right when collapsed and down when expanded.
            case R.id.re_online:
                if (mReMediation.getVisibility() == View.VISIBLE) {
                    mReMediation.setVisibility(View.GONE);
                    mImageView1.setImageResource(R.drawable.icon_right);
                } else {
                    mReMediation.setVisibility(View.VISIBLE);
                    mImageView1.setImageResource(R.drawable.icon_jiantou_down);
                }
                break;
            case R.id.re_user:
                if (mReUserData.getVisibility() == View.VISIBLE) {
                    mReUserData.setVisibility(View.GONE);
                    mImageView2.setImageResource(R.drawable.icon_right);
                } else {
                    mReUserData.setVisibility(View.VISIBLE);
                    mImageView2.setImageResource(R.drawable.icon_jiantou_down);
                }
                break;
            // tag is set before show so that the time picker listener knows which field to fill.
            case R.id.im_stime:
                //时间选择器
                tag = 1;
                pvTime.show();
                break;
            case R.id.im_etime:
                //时间选择器
                tag = 2;
                pvTime.show();
                break;
        }

    }

    /**
     * Selects the field the time picker writes to: 1 for start, 2 for end, 0 until a time icon is
     * tapped.
     */
    private int tag = 0;


    /**
     * Shows the agency list as a full-width dialog at the bottom of the screen. mListBeen must
     * already be loaded, since initRecyclerView adds all of its items.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.Dialog);
        // show() runs before the window is changed, so the window attributes, gravity and content
        // are set on a dialog that is already showing.
        dialog = builder1.show();
        final Window window1 = dialog.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The width is set to the full display width.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        window1.setAttributes(lp);
        View contentView = getLayoutInflater().inflate(R.layout.datareport, null);
        initRecyclerView(contentView);
        window1.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        // Clearing this flag lets the dialog's window interact with the input method.
        window1.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window1.setContentView(contentView);
        //设置弹出动画
        window1.setWindowAnimations(R.style.dialog_anim);
    }

    /**
     * Fills the dialog's list with the cached agency list, placeholder first, and sends taps to
     * onAdapterItemClick.
     */
    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MediationAgencyAdapter(this);
        // All items are added to a new adapter each time the dialog opens, so repeated openings do
        // not pile up entries.
        mAdapter.addAll(mListBeen);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Stores the chosen agency id and name and closes the dialog. The choice is only sent with the
     * next search.
     */
    @Override
    public void onAdapterItemClick(View parent, int position) {
        ListBean item = mAdapter.getItem(position);
        // Position 0 is the "all" placeholder added in initAgencyData, so an empty id means no
        // agency filter.
        if (position == 0) {
            mediationAgencyId = "";
        } else {
            mediationAgencyId = item.getId();
        }
        mTvAgencyName.setText(item.getAgencyName());
        dialog.dismiss();
    }
}
