/*
 * Shows a company's details through EnterpriseInfoNewFragment and offers a drop-down of company
 * actions from the title bar's right button. The intent supplies the person and company as JSON
 * plus an int "type". initViews parses these into fields before attaching the fragment, which
 * receives the whole intent. Menu picks are mapped from label to an action code and launch the
 * edit, product, staff or poster screens. Edit and add-employee results come back through
 * onActivityResult.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.widget.CommonDropDownWindow;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.fragment.EnterpriseInfoNewFragment;
import cn.velravo.webexpo.model.Company;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;

public class EnterpriseInfoActivity extends WebExpoActivity implements CommonDropDownWindow.OnDropDownItemClickListener {

    /**
     * These are the values expected in mType from the "type" extra; an absent extra gives 0, which
     * matches neither.
     */
    public static final int TYPE_CERTIFY_ENTERPRISE = 1;
    public static final int TYPE_JOIN_ENTERPRISE = 2;

    public static final int REQUEST_CODE_ADD_EMPLOYEE = 300;

    public EnterpriseInfoNewFragment mFragment;

    private CommonDropDownWindow mDropDownWindow;

    private Company mCompany;
    private Person mPerson;
    /**
     * Taken from mCompany.id in initViews and not updated afterwards; the product and staff
     * launches use it.
     */
    private long mCompanyid;

    public int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_enterprise_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightBackground(R.drawable.more_search);
        setTitle("企业");

        mPerson = new Gson().fromJson(getIntent().getStringExtra("person") , Person.class);
        String mCompanyjson = getIntent().getStringExtra("company");
        mType = getIntent().getIntExtra("type" , 0);

        mCompany = new Gson().fromJson(mCompanyjson , Company.class);
        // A missing "company" extra leaves mCompany null, because Gson returns null for null
        // input, so this dereference fails.
        mCompanyid = mCompany.id;

        // The fields above are parsed before this early return, so a recreated activity still has
        // its company and person when the restored fragment is reused.
        mFragment = (EnterpriseInfoNewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment receives the entire intent and reads the same extras on its own.
        mFragment = EnterpriseInfoNewFragment.newInstance(getIntent());
        transaction.add(R.id.fragment_container, mFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDropDownItemClick(int position, String label) {
        Bundle bundle = new Bundle();
        int type = -1;
        // Labels must match the strings added in onRightClicked exactly. An unknown label keeps
        // type -1, and no case in the second switch runs.
        switch (label) {
            case "员工列表":
                type = 2;
                break;
            case "企业产品":
                type = 1;
                break;
            case "企业海报":
                type = 3;
                break;
            case "编辑信息":
                type = 0;
                break;
        }
        switch (type) {
            case 0:

                bundle.putString("company" , new Gson().toJson(mCompany));
                // The edit screen is started with request code 400, which onActivityResult handles
                // by taking the edited company.
                bundle.putInt("type" , 2);
                startActivityForResult(EditExhibitorActivity.class, bundle , 400);
                break;
            case 1:
                bundle.putString("title" , "展品");
                bundle.putBoolean("is_grid" , false);
                bundle.putBoolean("add_product" , true);
                bundle.putLong("company_id" , mCompanyid);
                startActivity(ProductActivity.class , bundle);
                break;
            case 2:
                bundle.putString("title" , "公司员工人员");
                bundle.putInt("scope" , 2);
                bundle.putLong("companyid" , mCompanyid);
                startActivity(WorkerActivity.class , bundle);
                break;
            case 3:
                companyPoster(this, mCompany);
                break;
        }

    }

    /**
     * A new drop-down window is built on each click. The order of labels here does not affect the
     * action codes, because onDropDownItemClick matches by label, not position.
     */
    @Override
    public void onRightClicked(View view) {
        ArrayList<String> gridList = new ArrayList<>();
        gridList.add("编辑信息");
        gridList.add("企业产品");
        gridList.add("员工列表");
        gridList.add("企业海报");

        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gridList, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(view, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_ADD_EMPLOYEE: {
                // The ids come from the "results" long array and are passed straight to the
                // fragment.
                long[] ids = data.getLongArrayExtra("results");
                mFragment.refreshData(ids);
                break;
            }
            case 400: {
                // Only the cached company used by later menu actions is replaced; nothing else is
                // refreshed here.
                mCompany = (Company) data.getSerializableExtra("company");
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Static and given the launching activity, so it needs no instance state. The viewer profile
     * comes from MainTabActivity.sProfile, and the admission is sent as JSON only when it is
     * non-null.
     */
    public static void companyPoster(BaseActivity activity, Company company) {
        final Bundle bundle = new Bundle();

        Person person = MainTabActivity.sProfile;

        if (person.admission != null) {
            bundle.putString("admission", new Gson().toJson(person.admission));
        }
        bundle.putSerializable("person", person);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putString("exhibitor", new Gson().toJson(company));
        bundle.putLong("company_id", company.id);
        bundle.putInt("type", 2);
        bundle.putLong("kind", 2);
        activity.startActivity(PosterListActivity.class, bundle);
    }

}
