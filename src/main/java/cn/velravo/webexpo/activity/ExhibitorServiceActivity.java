/*
 * Shows four exhibitor service sections, each a banner image above a content image that the user
 * expands or collapses by tapping the banner. onClick does the toggling, and any id it does not
 * handle goes to the base activity's handler.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

public class ExhibitorServiceActivity extends WebExpoActivity {

    /**
     * The fields come in banner and content pairs with matching numbers; a click on a banner
     * toggles only the content of its own pair.
     */
    @BindView(R.id.service_banner1)
    ImageView serviceBanner1;
    @BindView(R.id.service_content1)
    ImageView serviceContent1;
    @BindView(R.id.service_banner2)
    ImageView serviceBanner2;
    @BindView(R.id.service_content2)
    ImageView serviceContent2;
    @BindView(R.id.service_banner3)
    ImageView serviceBanner3;
    @BindView(R.id.service_content3)
    ImageView serviceContent3;
    @BindView(R.id.service_banner4)
    ImageView serviceBanner4;
    @BindView(R.id.service_content4)
    ImageView serviceContent4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_exhibitor_service);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展商服务");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        // Each banner toggles the visibility of its content image
        switch (v.getId()) {
            case R.id.service_banner1:
                // Only GONE becomes VISIBLE, and VISIBLE or INVISIBLE content becomes GONE, so two
                // taps return a collapsed section to collapsed.
                serviceContent1.setVisibility(serviceContent1.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.service_banner2:
                serviceContent2.setVisibility(serviceContent2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.service_banner3:
                serviceContent3.setVisibility(serviceContent3.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.service_banner4:
                serviceContent4.setVisibility(serviceContent4.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
