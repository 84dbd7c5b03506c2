package cn.zenvavan.pos.sdk;

/**
 * 声波接口
 * 
 * 
 */
public interface Sonar extends Initializer {
	/**
	 * 初始化类型常量，双向传输
	 */
	public static final int RUNTYPE_BOTH = 0;
	/**
	 * 只接收
	 */
	public static final int RUNTYPE_RECORD = 1;
	/**
	 * 只播放
	 */
	public static final int RUNTYPE_TRACK = 2;

	/**
	 * 初始化 Sonar,根据initType 来设置声波的工作模式
	 * 
	 * @param initType
	 *            初始化类型.RUNTYPE_BOTH:双向
	 *            ，RUNTYPE_RECORD:只接受，RUNTYPE_TRACK:只发送
	 */
	public void init(int initType);

	/**
	 * 设置声波数据接收监听
	 * 
	 * @param onReceiveListener
	 *            : 声波数据接收监听
	 */
	public void setOnReceiveListener(OnReceiveListener onReceiveListener);

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            发送的数据
	 */
	public void send(byte[] data);

	/**
	 * 声波数据接收监听接口定义
	 * 
	 */
	public interface OnReceiveListener {
		/**
		 * 接收到声波数据
		 * 
		 * @param data
		 */
		public void onReceive(byte[] data);
	}

	/**
	 * 暂停补发数据
	 */
	public void pause();

	/**
	 * 待补发数据状态,选择last or Resume
	 */
	public void resume();

	/**
	 * 不销毁声波，可以重复初始化使用 数据可以重复发送，这样设计就可以接收监听，不用一直等待返回数据
	 */
	public void release();

}
