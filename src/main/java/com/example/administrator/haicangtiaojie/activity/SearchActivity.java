/*
 * Collects a search query for mediators or agencies and opens SearchMediatorOrAgencyActivity with
 * it as extras. The query is a keyword, a category picked from one radio group and a search target
 * picked from another. The two group listeners write the chosen values into the fields type and
 * mediatorOrAgency as the user picks. The OK handler checks that a button in each group is checked
 * before launching, and shows a toast for the first group with nothing selected.
 */
package com.example.administrator.haicangtiaojie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.easeTitleBar)
    EaseTitleBar mEaseTitleBar;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.edt_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radioGroup1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.type1)
    RadioButton mType1;
    @BindView(R.id.type2)
    RadioButton mType2;
    @BindView(R.id.type3)
    RadioButton mType3;
    @BindView(R.id.ra_organization)
    RadioButton mRaOrganization;
    @BindView(R.id.ra_adjuster)
    RadioButton mRaAdjuster;
    //搜索条件
    private String mediatorOrAgency = "";
    /**
     * Category code sent as the "type" extra. It stays "0" until the classify listener sees type1,
     * type2 or type3, and mediatorOrAgency likewise stays empty until the search-type listener
     * runs.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_search);
        // Binding must come before the two init calls, since both use fields that ButterKnife
        // fills in.
        ButterKnife.bind(this);
        initTitleBar();
        initRadioGroup();
    }

    private void initRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(classifyListener);
        mRadioGroup1.setOnCheckedChangeListener(searchTypeListener);
    }

    /**
     * Maps the checked category button to a code: type1 gives "1", type2 gives "2" and type3 gives
     * "3". Any other id leaves type as it was.
     */
    private RadioGroup.OnCheckedChangeListener classifyListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.type1:
                    type = "1";
                    break;
                case R.id.type2:
                    type = "2";
                    break;
                case R.id.type3:
                    type = "3";
                    break;
            }
        }
    };

    /**
     * Maps the target button to the string sent as mediatorOrAgency: ra_organization gives
     * "agency" and ra_adjuster gives "mediator". Any other id leaves the value unchanged.
     */
    private RadioGroup.OnCheckedChangeListener searchTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.ra_organization:
                    mediatorOrAgency = "agency";
                    break;
                case R.id.ra_adjuster:
                    mediatorOrAgency = "mediator";
                    break;
            }
        }
    };

    private void initTitleBar() {
        mEaseTitleBar.setLeftLayoutVisibility(View.VISIBLE);
        mEaseTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left area acts as back and closes this screen.
                finish();
            }
        });
    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String keyword = mEdtKeyword.getText().toString().trim();
                // Validation reads the buttons' checked state, while the extras come from the
                // fields the listeners set. The keyword is not checked, so an empty string is
                // passed on. For example, checking type2 and ra_adjuster with keyword " law "
                // sends keyword "law", type "2" and mediatorOrAgency "mediator".
                if (!mType1.isChecked() && !mType2.isChecked() && !mType3.isChecked()) {
                    Toast.makeText(SearchActivity.this, "请选择分类筛选", Toast.LENGTH_SHORT).show();
                } else if (!mRaOrganization.isChecked() && !mRaAdjuster.isChecked()) {
                    Toast.makeText(SearchActivity.this, "请选择搜索类型", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(SearchActivity.this, SearchMediatorOrAgencyActivity.class).putExtra("keyword", keyword).putExtra("type", type).putExtra("mediatorOrAgency", mediatorOrAgency));
                }
                break;
        }
    }
}
