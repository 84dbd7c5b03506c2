/*
 * Lets the user pick one profile from a list passed in the intent and attach a business-card image
 * file to that person on the server. It then continues into the user-company steps that come from
 * the base class. initViews reads the "persons" and "filePath" extras, and the upload button picks
 * a person and posts the file. The server reply reaches onSetPerson, which stores the person in
 * the inherited mPerson and asks for that person's company list. onGetUserCompanyList then puts
 * the file path on mUserCompany and either calls setUserCompany or searches by the person's
 * company. onSetUserCompany reports the final result as a toast.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePersonActivity extends BaseBusinessCardActivity implements IPersonCallback {

    /**
     * Public request code, 400, for starting this screen for a result.
     */
    public static final int REQUEST_CODE_CHOOSE_PERSON = 400;
    @BindView(R.id.lv_persons)
    RecyclerView lvPersons;
    @BindView(R.id.tv_upload_card)
    TextView tvUploadCard;
    private PersonAdapter mAdapter;
    private ArrayList<Profile> persons;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_choose_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("添加客户");
        // The extra must hold an ArrayList of Profile, because the cast here is unchecked.
        persons = (ArrayList<Profile>) getIntent().getSerializableExtra("persons");
        mAdapter = new PersonAdapter(this, persons, MainTabActivity.sEvent.id, "type_search", null);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvPersons.setLayoutManager(manager);
        lvPersons.setAdapter(mAdapter);
        // Checkboxes appear only when there are at least two people. With a single person, onClick
        // uses that entry without needing a tick.
        mAdapter.showCheckbox(mAdapter.getItemCount() > 1);
        // If this path is null or empty, uploadBusinessCard sends nothing.
        filePath = getIntent().getStringExtra("filePath");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_card:
                Profile person = null;
                List<Profile> list = mAdapter.getList();
                // One entry is taken whatever its checked flag is. Otherwise the first ticked
                // entry wins: with entries 2 and 3 ticked, entry 2 is used. An empty list or no
                // tick leaves person null, and a toast appears instead.
                if (list.size() == 1) {
                    person = list.get(0);
                } else {
                    for (Profile item : list) {
                        if (item.checked) {
                            person = item;
                            break;
                        }
                    }
                }

                if (person == null) {
                    showCustomToast("请选择客户");
                    return;
                }

                uploadBusinessCard(person);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Adds the file as the "filebizcard" part of the system params and posts it to
     * /v1/person/{id}. RequestParams.put throws FileNotFoundException when the file does not
     * exist, so the request is not sent.
     */
    public void uploadBusinessCard(Person person) {
        RequestParams system = HttpConfig.getSystemParams();
        if (!TextUtils.isEmpty(filePath)) {
            try {
                system.put("filebizcard", new File(filePath));
            } catch (FileNotFoundException e) {
                LogUtil.d("kim");
                showCustomToast("上传名片失败");
                return;
            }
            HttpRequest.post("/v1/person/" + person.id, system, new HttpRequest.HttpResponseHandler(this, true) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    boolean success;
                    String message = "";
                    Roledex roledex = null;
                    try {
                        // On success the whole response is parsed as a Roledex. It is handed on as
                        // a Person, so Roledex must be a Person subtype. On failure only the
                        // server's message field is read.
                        success = HttpConfig.isHttpResultSuccess(ChoosePersonActivity.this, response);
                        if (success) {
                            roledex = new Gson().fromJson(response.toString(), Roledex.class);
                        } else {
                            message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onSetPerson(false, null, "");
                        return;
                    } catch (Throwable e) {
                        onSetPerson(false, null, "");
                        throw e;
                    }
                    onSetPerson(success, roledex, message);
                }

                @Override
                public void onFailure(int statusCode, JSONObject response) {
                    super.onFailure(statusCode, response);
                    // Transport or HTTP errors pass on the message HttpConfig extracts from the
                    // error body.
                    onSetPerson(false, null, HttpConfig.getMessage(response));
                }
            });
        }
    }

    @Override
    public UserCompany getCompanyData() {
        // Supplies the base class with the company record it fills in.
        return mUserCompany;
    }

    @Override
    public void onSetUserCompany(boolean success, UserCompany company, String message) {
        if (success) {
            showCustomToast("成功上传名片");
        } else {
            showCustomToast("上传名片失败");
        }
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> entities, Pagination page, String message) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> entities, Pagination page, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person entity, String message) {

    }

    @Override
    public void onSetPerson(boolean success, Person entity, String message) {
        // Only a successful reply continues the chain. The returned person becomes mPerson, and
        // its id drives the company-list request.
        if (success) {
            LogUtil.d("alex person:" + new Gson().toJson(entity));
            mPerson = entity;
            mUserCompanyController.getUserCompanyList(mPerson.id);
        }

    }

    @Override
    public void onGetUserCompanyList(boolean success, ArrayList<UserCompany> entities, String message) {
        super.onGetUserCompanyList(success, entities, message);
        // Set before the branch so the file path travels with both the setUserCompany path and the
        // company-search path.
        mUserCompany.filebizcard = filePath;
        if(success){
            setUserCompany();
        }else {
            // No company list found, so the flow falls back to searching by the person's company
            // field.
            mCompanyController.searchCompany (mPerson.company);
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile entity, String message) {

    }

    @Override
    public void onFeedback(boolean success, String message) {

    }
}
