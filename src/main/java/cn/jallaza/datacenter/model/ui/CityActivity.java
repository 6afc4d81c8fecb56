/*
 * Shows the open cities as tappable labels and returns the one the user taps. onCreate reads the
 * current city from the launching Intent, fills in a default name and tel when its name is empty,
 * shows that name in the toolbar and asks CityPresenter for the open cities. getOpenCitysSucceed
 * adds one TextView per city to the flow layout and preselects the one whose tel matches the
 * current city. A tap puts the chosen entry in the result and closes the screen.
 */
package cn.jallaza.datacenter.model.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jallaza.datacenter.DTO.CityList;
import cn.jallaza.datacenter.DTO.CityModol;
import cn.jallaza.datacenter.R;
import cn.jallaza.datacenter.base.BaseActivity;
import cn.jallaza.datacenter.databinding.CityBing;
import cn.jallaza.datacenter.model.presenter.CityPresenter;

import java.util.ArrayList;

/**
 * Screen for picking one of the open cities. The chosen CityModol is returned under RESULT with
 * result code ActWebView.RESULTCODE.
 */
public class CityActivity extends BaseActivity {
    public static final String RESULT = "RESULT";
    private static final String CITYNAME = "CITYNAME";
    private CityBing mBing;
    private ArrayList<String> mArrayList = new ArrayList<>();
    private CityPresenter mPresenter;
    private CityModol mCityModol;
    private TextView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBing = DataBindingUtil.setContentView(this, R.layout.activity_city);
        mBing.toobar.title.setText("城市选择");
        mBing.toobar.imgLoction.setVisibility(View.VISIBLE);
        // The Intent must carry a CityModol under CITYNAME, as newIntent sets; getName and getTel
        // are called on it without a null check.
        mCityModol = (CityModol) getIntent().getSerializableExtra(CITYNAME);
        // An empty name means no city is known yet, so a default tel and name are filled in; the
        // tel is what getOpenCitysSucceed matches against.
        if (TextUtils.isEmpty(mCityModol.getName())) {
            mCityModol.setTel("0571");
            mCityModol.setName("杭州");
        }
        mBing.toobar.tvLoginOut.setText(mCityModol.getName());
        mPresenter = new CityPresenter(this);
        mPresenter.getOpenCitys();
    }

    public static Intent newIntent(Context context, CityModol city) {
        return new Intent(context, CityActivity.class).putExtra(CITYNAME, city);
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 76 dp gives 76*1.5+0.5 = 114.5, truncated to
     * 114, and 35 dp gives 53.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void getOpenCitysSucceed(final CityList data) {
        for (int i = 0; i < data.getList().size(); i++) {
            final TextView textView = new TextView(this);
            // Matching is by tel, not name; if several entries share the tel, all of them are
            // marked selected and the last one stays in mView.
            if (mCityModol.getTel().equals(data.getList().get(i).getTel())) {
                textView.setSelected(true);
                mView = textView;
            }
            textView.setText(data.getList().get(i).getName());
            // The list index is kept as the tag so the click handler can find the matching
            // CityModol.
            textView.setTag(i);
            textView.setBackgroundResource(R.drawable.bg_tv);
            textView.setGravity(Gravity.CENTER);
            textView.setWidth(dip2px(this, 76));
            textView.setHeight(dip2px(this, 35));
            textView.setTextColor(Color.parseColor("#FFF2F2F2"));
            textView.setTextSize(17);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the previous label so only the tapped one shows as selected.
                    if (mView != null) {
                        mView.setSelected(false);
                    }
                    textView.setSelected(true);
                    mView = textView;
                    int index = (int) textView.getTag();
                    CityModol moudle = data.getList().get(index);
                    Intent intent = new Intent();
                    intent.putExtra(RESULT, moudle);
                    // The result is sent with ActWebView's own code rather than RESULT_OK.
                    setResult(ActWebView.RESULTCODE, intent);
                    CityActivity.this.finish();
                }
            });
            mBing.flow.addView(textView);
        }
    }

    public void go2loading() {
        startActivity(new Intent(CityActivity.this, LoginActivity.class));
        finish();
    }
}
