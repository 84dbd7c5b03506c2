/*
 * Runs as a started Android service that fetches order details for a list of Admission records in
 * the background. onStartCommand stores the list and starts a worker thread. Every 3 seconds the
 * thread calls getOrderDetails, which sends one GET for the entry at that position and, on a successful reply,
 * keeps the parsed OrderDetail and broadcasts a position and realname. The thread and the service
 * share count and isRunning, and onDestroy clears isRunning to stop the loop.
 */
package cn.velravo.webexpo.butler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailService extends Service {

	/** The app's own action for each order detail; PersonDetailStatisticsActivity's receiver listens for it. */
	public static final String ACTION_ORDER_DETAIL = "cn.velravo.webexpo.ORDERDETAIL";

	private List<Admission> list;
	private BaseActivity mActivity;
	/**
	 * count is the index of the next entry, so passes use 0 to size-1: with three entries the
	 * thread runs for 0, 1 and 2 and stops when count reaches 3.
	 */
	private  int count=0;//位置
	private RequestParams params = HttpConfig.getSystemParams();
	private volatile boolean isRunning=false;
	private Thread worker;
	public List<OrderDetail> mOrderDetails = new ArrayList<>();
	

	public OrderDetailService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding throws, so this service works only when started.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The list comes from the "mList" extra; if that extra is absent the list is null and no
		// thread starts.
		list = intent != null ? (ArrayList)intent.getSerializableExtra("mList") : null;
		if(list!=null){
			//如果数据不为空，则创建一个线程
			getOrderThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	public void getOrderThread(){
		if(worker!=null){
			isRunning=false;
			worker.interrupt();
			try {
				worker.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		count=0;
		final List<Admission> orders=list;
		isRunning=true;
		worker=new Thread(new Runnable() {
			public void run() {
				while(isRunning){
					int num=count++;
					if(num<orders.size()){
						try {
							Thread.sleep(3000);
							getOrderDetails(orders,num);//详情订单
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						isRunning=false;//所有订单信息已经获取到
						break;
					}
				}
				
			}
		});
		worker.start();
		
	}
	public void getOrderDetails(final List<Admission> list, final int num) {
		LogUtil.e("数量==="+num);
		RequestParams params = HttpConfig.getSystemParams();
		HttpRequest.get("/v1/order/" + list.get(num).orderid, params,new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					if (HttpConfig.isHttpResultSuccess(getActivity(),
									response)) {
						OrderDetail od = new Gson().fromJson(
								response.toString(), OrderDetail.class);// 根据json的数据构造实体
						if (od != null) {
							mOrderDetails.add(od);
							//发送广播
							Intent intent=new Intent();
							// Receivers filter on this action; position carries the pass
							// number and creator the realname from the parsed detail.
							intent.setAction(ACTION_ORDER_DETAIL);
							intent.putExtra("position", num);
							intent.putExtra("creator", od.realname);
							sendBroadcast(intent);
						}
					} else {
						response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode,JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);
			}
		});
	}
	@Override
	public void onDestroy() {
		isRunning=false;
		super.onDestroy();
	}

}
