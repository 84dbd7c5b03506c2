package cn.zenvavan.pos.sdk;

/**
 * 副显显示图片
 * 
 */
public interface DockPictureManager {

	/**
	 * 副显操作成功
	 */
	public final int IMG_SUCCESS = 0;

	/**
	 * 图片路径非法
	 */
	public final int IMG_PATH_INVALID = -1;

	/**
	 * 图片过大
	 */
	public final int IMG_SIZE_LARGE = -2;

	/**
	 * 图片格式非法
	 */
	public final int IMG_FORMAT_INVALID = -3;

	/**
	 * 系统连接错误
	 */
	public final int IMG_CONNECT_FAIL = -4;

	/**
	 * 未知错误
	 */
	public final int IMG_UNKNOWN_ERROR = -1000;

	/**
	 * 发送图像到副屏显示
	 * 
	 * @param path
	 *            图像路径
	 * @return IMG_SUCCESS 表示发送成功。
	 */
	public int sendPicture(String path);
}
