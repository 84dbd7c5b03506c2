/*
 * Binds the printer ListView of a PrinterListFragment from the root view by id, failing if it is
 * missing or not a ListView, and nulls it again on unbind, which may run only once.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PrinterListFragment_ViewBinding implements Unbinder {
    private PrinterListFragment target;

    public PrinterListFragment_ViewBinding(PrinterListFragment target, View source) {
        this.target = target;

        target.lvPrinter = Utils.findRequiredViewAsType(source, R.id.lv_printer, "field 'lvPrinter'", ListView.class);
    }

    @Override
    public void unbind() {
        PrinterListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPrinter = null;
    }
}
