/*
 * Finds the channel ListView under a root view and stores it in the activity's lvNewsChannel
 * field, and on unbind clears that field and the target; a second unbind throws.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ArticleChannelActivity_ViewBinding implements Unbinder {
    private ArticleChannelActivity target;

    public ArticleChannelActivity_ViewBinding(ArticleChannelActivity target) {
        // The decor view is the search root, so the content layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleChannelActivity_ViewBinding(ArticleChannelActivity target, View source) {
        this.target = target;

        target.lvNewsChannel = Utils.findRequiredViewAsType(source, R.id.lv_news_channel, "field 'lvNewsChannel'", ListView.class);
    }

    @Override
    public void unbind() {
        ArticleChannelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvNewsChannel = null;
    }
}
