/*
 * Shows the printers returned by a PrinterController in a list, marks the one currently saved
 * through Utils.getPrinter, and saves a tapped printer as the current one. initViews creates the
 * controller, requests the list, then builds the adapter, and onGetPrinterList feeds results into
 * that adapter. When the hosting activity was started with the boolean extra "selecting", a tap
 * also ends the activity with RESULT_OK; otherwise the list redraws to move the check mark.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.controller.PrinterController;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.util.Utils;

import java.util.ArrayList;

public class PrinterListFragment extends WebExpoFragment implements IPrinterCallback {

    @BindView(R.id.lv_printer)
    ListView lvPrinter;

    private BaseListAdapter<Printer> mAdapter;

    private PrinterController mPrinterController;
    /**
     * Read from the activity's "selecting" intent extra, and false when the extra is absent.
     */
    private boolean mIsSelecting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_printer_list, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mPrinterController = new PrinterController(mActivity, this);

        mIsSelecting = mActivity.getIntent().getBooleanExtra("selecting", false);

        // Results come back through onGetPrinterList, which adds them to the mAdapter created
        // below.
        mPrinterController.getPrinterList();

        // Starts empty; rows are added only from onGetPrinterList.
        mAdapter = new BaseListAdapter<Printer>(mActivity, new ArrayList<>()) {

            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_printer, parent, false);
                }

                TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
                ImageView ivCheck = (ImageView) ViewHolder.get(convertView, R.id.iv_check);
                TextView tvModel = (TextView) ViewHolder.get(convertView, R.id.tv_model);
                TextView tvIp = (TextView) ViewHolder.get(convertView, R.id.tv_ip);

                Printer printer = getItem(position);
                tvName.setText(printer.sn);
                tvModel.setText(printer.model);
                // Concatenating with an empty string turns ip into text whatever its type, so a
                // null ip shows as "null".
                tvIp.setText("" + printer.ip);

                Printer currentPrinter = Utils.getPrinter();
                // Only the row whose sn equals the saved printer's sn gets the check mark, and
                // with no saved printer every row hides it; TextUtils.equals treats two null sns
                // as equal.
                if (currentPrinter != null && TextUtils.equals(currentPrinter.sn, printer.sn)) {
                    ivCheck.setVisibility(View.VISIBLE);
                } else {
                    ivCheck.setVisibility(View.GONE);
                }

                return convertView;
            }
        };

        // A click on a row's ll_root_container saves that printer as current. The selecting result
        // carries no data, so the caller gets the choice only from the saved printer.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseListAdapter.OnInternalClickListener() {

            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Printer printer = mAdapter.getItem(position);
                Utils.savePrinter(printer);
                if (mIsSelecting) {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                } else {
                    // Redrawing rebinds every row, so the check mark moves to the newly saved
                    // printer.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        lvPrinter.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetPrinterList(boolean is_success, ArrayList<Printer> printers, String message) {
        // On failure the list stays unchanged and no message is shown.
        if (is_success) {

            mAdapter.addAllWithoutDuplicate(printers);
        }
    }

    @Override
    public void onAddToPrinterPool(boolean is_success, String message) {

    }
}
