package cn.velravo.webexpo.event;

/**
 * Holds the string from a scan, copied from the constructor's tagId into code.
 */
public class PdaScanEvent {//pda扫描事件

    public String code;

    public PdaScanEvent(String tagId) {
        code = tagId;
    }
}
