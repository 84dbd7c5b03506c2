/*
 * Wires the views of a ProceedingActivity screen into the activity's fields and later clears them.
 * The constructor looks up each id in the source view, casts it to the field's type and stores it
 * directly in the target's fields. unbind sets every one of those fields back to null. The object
 * holds the target between these two steps, so unbind must follow construction and can succeed
 * only once.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ProceedingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private ProceedingActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's content layout.
     */
    public ProceedingActivity_ViewBinding(ProceedingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProceedingActivity_ViewBinding(ProceedingActivity target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view found is not of the requested
        // class. A layout change that drops or retypes one of these views therefore fails here, at
        // bind time, rather than later when the field is used. The quoted field name only feeds
        // that error message.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvBoothNo = Utils.findRequiredViewAsType(source, R.id.tv_booth_no, "field 'tvBoothNo'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
        target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
        target.llExhibitPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibit_position_container, "field 'llExhibitPositionContainer'", LinearLayout.class);
        target.tvCompanyProduct = Utils.findRequiredViewAsType(source, R.id.tv_company_product, "field 'tvCompanyProduct'", TextView.class);
        target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
        target.llFavoriteContainer = Utils.findRequiredViewAsType(source, R.id.ll_favorite_container, "field 'llFavoriteContainer'", LinearLayout.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
        target.tvAddToPotentialExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_add_to_potential_exhibitor, "field 'tvAddToPotentialExhibitor'", TextView.class);
        target.llButlerContainer = Utils.findRequiredViewAsType(source, R.id.ll_butler_container, "field 'llButlerContainer'", LinearLayout.class);
        target.tvBoothNo1 = Utils.findRequiredViewAsType(source, R.id.tv_booth_no_1, "field 'tvBoothNo1'", TextView.class);
    }

    @Override
    public void unbind() {
        ProceedingActivity target = this.target;
        // A second unbind call throws instead of nulling the fields of an activity that may have
        // been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every view reference lets the views be collected once the activity is gone;
        // this list must match the fields assigned in the constructor.
        target.ivLogo = null;
        target.tvCompany = null;
        target.tvBoothNo = null;
        target.tvCompanyAddress = null;
        target.tvCompanyPhone = null;
        target.rvProduct = null;
        target.tvCompanyEn = null;
        target.ivFavorite = null;
        target.tvMemo = null;
        target.tvSummary = null;
        target.llExhibitPositionContainer = null;
        target.tvCompanyProduct = null;
        target.llProductContainer = null;
        target.llFavoriteContainer = null;
        target.tvProduct = null;
        target.tvWorker = null;
        target.tvAddToPotentialExhibitor = null;
        target.llButlerContainer = null;
        target.tvBoothNo1 = null;
    }
}
