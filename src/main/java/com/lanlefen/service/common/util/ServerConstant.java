/*
 * Holds fixed protocol values for the server: magic words marking request and reply direction,
 * action result codes, an error code for async callbacks, fully qualified processor class names,
 * and frame version numbers.
 */
package com.lanlefen.service.common.util;

public final class ServerConstant {

    /**
     * server回复client的魔术字
     */
    public static final int RECEIVE_MAGIC_WORD = 0x3A3B;

    /**
     * client请求server的魔术字
     */
    public static final int SEND_MAGIC_WORD = 0xABCD;

    /**
     * server不识别client发出的命令时候使用的回复
     */
    public static final int DO_ACTION_NO_PROCESSOR = 2;

    /**
     * client发出的请求已比传递处理
     */
    public static final int DO_ACTION_CMD_PASSED = 1;

    /**
     * 异步回调的结果错误
     */
    public static final int ERR_SHAREDMEM_OOM = 1;

    /**
     * slam算法相关的类名，以下类名表示具有对应算法能力
     */
    public static final String SLAM_CLASS_NAME = "com.lanlefen.service.slam.algorithm.SLAMProcesserMulEdition";

    /**
     * Like the SLAM name, this names a processor class whose presence marks that algorithm
     * ability.
     */
    public static final String FACE_MESH_CLASS_NAME = "com.lanlefen.service.facemesh.FaceMeshProcesser";

    public static final String HAND_CLASS_NAME = "com.lanlefen.service.handgesture.HandProcesser";

    public static final String MARKER_CLASS_NAME = "com.lanlefen.service.algorithm.marker.MarkerProcesser";

    /**
     * Frame format version tag for single-algorithm frames.
     */
    public static final int SINGLE_ALGORITHM_FRAME_VERSION_1 = 0x0FF1;

    public static final int MULTI_ALGORITHM_FRAME_VERSION_1 = 0x0FF1;
}
