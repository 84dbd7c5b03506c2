/*
 * Handles messages that WeChat passes in through the ShareSDK handler activity. Any non-null
 * message relaunches the app through its own launcher intent. A shown message that carries an
 * app-extension object displays that object's extInfo in a short toast.
 */
package cn.velravo.webexpo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXPayEntryActivity extends WechatHandlerActivity {

  @Override public void onGetMessageFromWXReq(WXMediaMessage msg) {
    if (msg != null) {
      Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
      startActivity(iLaunchMyself);
    }
  }

  @Override public void onShowMessageFromWXReq(WXMediaMessage msg) {
    if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
      WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
      Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
    }
  }
}
