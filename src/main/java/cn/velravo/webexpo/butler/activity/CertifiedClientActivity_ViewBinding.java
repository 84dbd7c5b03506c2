/*
 * Binds CertifiedClientActivity's business-card image and its eight contact edit fields by id, and
 * sets all of them back to null on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument form takes another root view. Each lookup fails, naming the
 * field, when the id is missing or the view has another type. unbind may run only once; a second
 * call throws IllegalStateException because target has already been cleared.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CertifiedClientActivity_ViewBinding implements Unbinder
{
    private CertifiedClientActivity target;

    public CertifiedClientActivity_ViewBinding(CertifiedClientActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CertifiedClientActivity_ViewBinding(CertifiedClientActivity target, View source)
    {
        this.target = target;

        target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCellPhone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellPhone'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    }

    @Override
    public void unbind()
    {
        // The local copy keeps the activity reachable so its fields can be cleared after this
        // binding drops its reference.
        CertifiedClientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBusinessCard = null;
        target.etName = null;
        target.etCellPhone = null;
        target.etCompany = null;
        target.etTitle = null;
        target.etTelephone = null;
        target.etEmail = null;
        target.etFax = null;
        target.etAddress = null;
    }
}
