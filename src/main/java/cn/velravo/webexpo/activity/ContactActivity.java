/*
 * Contacts screen whose title bar has two right buttons: one opens messages, the other asks the
 * contacts fragment in the layout to add a friend.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.ContactsFragment;

public class ContactActivity extends WebExpoActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_contact);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("人脉");
        mTopView.setRightBackground(R.drawable.send_message_icon);
        mTopView.setRightBackground2(R.drawable.friend_add);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Both right buttons arrive here, told apart by view id.
     */
    @Override
    public void onRightClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_right_1:
                startActivity(MessageActivity.class);
                break;
            case R.id.tv_right_2:
                // The fragment is found by its layout id and cast, so activity_contact must hold a
                // ContactsFragment under f_contact.
                ContactsFragment contactsFragment = (ContactsFragment) getSupportFragmentManager().findFragmentById(R.id.f_contact);
                contactsFragment.onAddFriend(v);
                break;
        }
    }
}
