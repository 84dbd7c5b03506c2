/*
 * Stand-in for ShareSDK's WeChat app-extension payload (cn.sharesdk.wechat.utils.WXAppExtendObject).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
