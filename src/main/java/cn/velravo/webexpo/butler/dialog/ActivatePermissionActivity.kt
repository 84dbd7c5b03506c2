/*
 * Collects a phone number or email in a dialog-styled screen and returns it to the activity that
 * started it. initEvents gives confirm and cancel their own listeners: confirm checks the typed
 * text and, if it passes, finishes with RESULT_OK and the text under the extra "result"; cancel
 * just finishes.
 */
package cn.velravo.webexpo.butler.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.pattern.dialog.BaseDialogActivity
import android.pattern.util.Utility
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import butterknife.ButterKnife

import cn.velravo.webexpo.R

class ActivatePermissionActivity : BaseDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_permission, false)

        // Binding has to follow setContentView so the layout's views exist.
        ButterKnife.bind(this)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun initEvents() {
        super.initEvents()

        findViewById<View>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val contentView = findViewById<EditText>(R.id.et_data)
                val data = contentView.text.toString()

                // Empty text fails before either matcher runs; other text must pass the phone or
                // the email check, so input failing both keeps the dialog open with a toast.
                if (!TextUtils.isEmpty(data) && (Utility.matchPhone(data)
                                || Utility.matchEmail(data))
                ) {
                    val intent = Intent()
                    intent.putExtra("result", data)
                    this@ActivatePermissionActivity.setResult(Activity.RESULT_OK, intent)
                    this@ActivatePermissionActivity.finish()
                } else {
                    showCustomToast("请输入有效手机号或Email")
                }
            }

        })
        findViewById<View>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Finishing without setResult leaves the caller with Android's default
                // RESULT_CANCELED.
                this@ActivatePermissionActivity.finish()
            }

        })
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_confirm -> {
            }
            else -> super.onClick(view)
        }
    }

}
