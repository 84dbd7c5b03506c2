/*
 * Lets the user edit a contact's identity details and submit them for certification. The contact
 * arrives as JSON under "key_contact" and fills the eight text fields. Tapping tv_certify copies
 * the fields back into the same Person through getData and sends it with
 * PersonController.setPerson. On success onSetPerson shows a toast, returns RESULT_OK and
 * finishes; a failure leaves the screen as it is.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * 身份认证审核 Activity
 *
 * ## 功能说明
 * 1. 展示联系人信息，点击【认证】提交修改后的信息
 *
 */
public class CertifiedClientActivity extends WebExpoActivity implements IPersonCallback
{
    public static final int REQUEST_CODE_CERTIFY_CLIENT = 201;
    @BindView(R.id.iv_business_card)
    ImageView ivBusinessCard;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_cellphone)
    public EditText etCellPhone;
    @BindView(R.id.et_company)
    public EditText etCompany;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_telephone)
    public EditText etTelephone;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_fax)
    public EditText etFax;
    @BindView(R.id.et_address)
    public EditText etAddress;

    private Person mPerson;
    private ArrayList<UserCompany> companylist;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_certified_client);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        setTitle("身份认证审核");
	    // Gson gives null when the extra is absent. The fields then stay empty and the certify tap
	    // does nothing.
	    mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
	    companylist = (ArrayList<UserCompany>) getIntent().getSerializableExtra("companylist");
	    if (mPerson != null){
	        // Shows realname when it is set and otherwise falls back to fullname.
	        if (!TextUtils.isEmpty(mPerson.realname)){
		        etName.setText(mPerson.realname);
	        } else {
		        etName.setText(mPerson.fullname);
	        }
		    etCellPhone.setText(mPerson.cellphone);
		    etCompany.setText(mPerson.company);
		    etTitle.setText(mPerson.title);
		    etTelephone.setText(mPerson.telephone);
		    etEmail.setText(mPerson.email);
		    etFax.setText(mPerson.fax);
		    etAddress.setText(mPerson.address);
	    }
    }

    @Override
    protected void initEvents()
    {
        super.initEvents();
    }
    
    protected Person getData(){
	    // Changes mPerson in place, so it must not run while mPerson is null. Both name fields get
	    // the same edited text.
	    mPerson.fullname = mPerson.realname = etName.getText().toString();
	    // Removes only spaces, so "138 0000 0000" becomes "13800000000"; dashes and other
	    // separators stay.
	    mPerson.cellphone = etCellPhone.getText().toString().replaceAll(" ", "");
	    mPerson.company = etCompany.getText().toString();
	    mPerson.title = etTitle.getText().toString();
	    mPerson.telephone = etTelephone.getText().toString().replaceAll(" ", "");
	    mPerson.email = etEmail.getText().toString();
	    mPerson.fax = etFax.getText().toString();
	    mPerson.address = etAddress.getText().toString();
	    return mPerson;
    }
    
    @Override
    public void onClick(View v)
    {
    	switch (v.getId()){
		    case R.id.tv_certify:
			    if (mPerson != null){
				    // Each tap creates a new controller and sends a new request, so repeated taps
				    // send repeated updates.
				    new PersonController(this, this).setPerson(mPerson.id, getData());
			    }
			    
			    break;
		    default:
			    super.onClick(v);

	    }
    }
    
    protected void showBusinessCard(){
    	
    }
	
	@Override
	public void onSetPerson(boolean success, Person person, String message)
	{
		// Only success is handled; a failure shows nothing to the user.
		if (success){
			showCustomToast("认证成功");
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}
	
	@Override
	public void onGetPersonProfile(boolean success, Profile data, String message)
	{
		
	}
	
	@Override
	public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination page, String message)
	{
		
	}
	
	@Override
	public void onGetPersonDetail(boolean success, Person person, String message)
	{
	
	}
	
	@Override
	public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination page, String message)
	{
	
	}
	
	@Override
	public void onFeedback(boolean success, String message)
	{
	
	}
}
