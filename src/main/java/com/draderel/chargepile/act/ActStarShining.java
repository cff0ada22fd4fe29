/*
 * Shows the state of the current charging order and lets the user stop it. Each resume sends a
 * detail query for F.orderId, and disposeMessage turns the reply's status and stub type into
 * chargeState, stores price, percent and times, and calls switchFlash to redraw. While charging, a
 * one-second Timer posts messages to timehandler, which advances count, redraws the elapsed time
 * and re-queries the detail; pause stops the Timer. The stop button sends a stop request and
 * starts a 30-second countdown that keeps the button disabled, and a stop reply reporting the
 * order as ended opens ActWebComment for that order.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.WaveView;
import com.alvinor.wifi.probuffer.charge.MECharge;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 充电闪屏
 *
 */
public class ActStarShining extends MActivity{
	@ViewInject(R.id.starshining_imgstar)
	private ImageView img_star;
	@ViewInject(R.id.starshining_tvstate)
	private TextView tv_state;
	@ViewInject(R.id.starshining_tvtime)
	private TextView tv_time;
	@ViewInject(R.id.starshining_tvspend)
	private TextView tv_spend;
	@ViewInject(R.id.starshining_btnstop)
	private Button btn_stop;
	@ViewInject(R.id.starshining_waveview)
	private WaveView waveview;
	@ViewInject(R.id.tv_outv)
	private TextView tv_outv;//输出电压
	@ViewInject(R.id.tv_outa)
	private TextView tv_outa;//输出电流
	@ViewInject(R.id.tv_outc)
	private TextView tv_outc;//充电量
	
	/**
	 * AC and DC are compared against the stub type copied from an active reply, OVER follows
	 * status "9", and UNCHARGED stands for no active order.
	 */
	private static final int CHARGE_TYPE_UNCHARGED=-1;
	private static final int CHARGE_TYPE_AC=0;
	private static final int CHARGE_TYPE_DC=1;
	private static final int CHARGE_TYPE_OVER=9;
	private String chargePercent;
	private String stubPrice;
	private String stubKw;
	private int chargeState=CHARGE_TYPE_UNCHARGED;
	private Timer mTimer;
	/**
	 * Seconds since the last detail reply; switchFlash resets it to 0 and each timer tick adds
	 * one.
	 */
	private int count=0;
	private TimerTask timerTask;
	/**
	 * True from each resume until the first 30-tick follow-up query has been sent.
	 */
	private boolean isFirstLoadding=true;
	private String startTime="";
	private TimeCount timeCount;
	private String sysTime="";
	private AnimationDrawable mAnimationDrawable=null;
	private int firstLoadCount=0;
	@Override
	protected void create(Bundle arg0) {
		LoadShow=false;
		setContentView(R.layout.act_starshining);
		ViewUtils.inject(this);
		// Must be built before the first switchFlash, which calls onFinish and cancel on it; it
		// counts 30 seconds in one-second steps.
		timeCount= new TimeCount(30000, 1000);
		// Shows the idle display until the first detail reply arrives.
		switchFlash(chargeState);
	}
	@Override
	protected void resume() {
		isFirstLoadding=true;
		dataLoad();
	}
	/**
	 * 离开页面时停止定时器，resume 重新查询后，充电中由 switchFlash 再开启
	 */
	@Override
	protected void pause() {
		stopTimer();
	}
	
	@SuppressLint("HandlerLeak")
	Handler timehandler=new Handler(){
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==1) {
				count++;
				updateTimeView();
			}else if (msg.what==2)
			{
				startAnnimation();
			}
			super.handleMessage(msg);
		};
	};
	
	private void updateTimeView(){
		// When a finished or stopped reply has blanked either time, the clock shows zero.
		if (TextUtils.isEmpty(startTime)||TextUtils.isEmpty(sysTime)) {  //startTime或sysTime为空
			tv_time.setText("00:00:00");
		}else {
			SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
			format.setTimeZone(TimeZone.getTimeZone("GMT+0:00")); 
			// Elapsed time is the server gap between sysTime and startTime in milliseconds plus
			// one second per tick, formatted in GMT so no local offset is added; a gap of
			// 3,600,000 with count 5 gives 3,605,000 ms, shown as 01:00:05.
			Date d1=new Date(Long.parseLong(sysTime)-Long.parseLong(startTime)+count*1000);
			String t=format.format(d1);
			tv_time.setText(t);
					
			if (isFirstLoadding) { //首次加载 页面
						
					firstLoadCount++;
					// During first load the 30th tick re-queries once and returns; the new reply
					// resets count to 0, so afterwards a query goes out on each 120th tick since
					// the last reply.
					if (count==30) {
						dataLoad();
						isFirstLoadding=false;
						firstLoadCount=0;
						return;
					}
				}
				if (count%120==0) {
					dataLoad();
				}
			}
	}
	
	@OnClick(R.id.starshining_btnstop)
	private void onClick(View v){
		new AlertDialog.Builder(ActStarShining.this).setTitle("提示").setMessage("是否停止充电？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sends the stop request and starts the countdown, which disables the button and
				// shows the remaining seconds.
				dataLoad(new int[]{1});
				timeCount.start();
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).create().show();
	}
	
	@Override
	public void disposeMsg(int code, Object obj) {
		switch (code) {
		// Code 1 triggers a fresh detail query; other codes are ignored.
		case 1:
			
			dataLoad();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void dataLoad(int[] types) {
		// Null sends the detail query for F.orderId and {1} sends the stop request for it; any
		// other first value sends nothing.
		if (types==null) {
			Updateone update=new Updateone("MEUserCarChargeDetail",new String[][]{{"id",F.orderId}}); //查询记录id
			loadData(new Updateone[]{update});
		}else if (types[0]==1) {  //停止充电接口
			Updateone update=new Updateone("MEUserCarChargeStop",new String[][]{{"id",F.orderId}});
			loadData(new Updateone[]{update});
		}
	}
	
	@Override
	public void disposeMessage(Son son) throws Exception {
		MECharge.MsgCharge.Builder msgcharge=null;
		if (son.build!=null) {
			if (son.getMetod().equals("MEUserCarChargeDetail")) {
				msgcharge = (MECharge.MsgCharge.Builder)son.build;
				// Status "0" is an active order: its stub type becomes the display state and its
				// id is stored in F.orderId. Status "9" and any other status clear the order id
				// and blank both times so the clock shows zero.
				if (msgcharge.getStatus().equals("0")) { //充电状态
					chargeState=msgcharge.getStubType();
					F.orderId=msgcharge.getId()+""; //订单id
				}else if (msgcharge.getStatus().equals("9")) {
					chargeState=CHARGE_TYPE_OVER;
					F.orderId="";
					msgcharge.setStartTime("");
					msgcharge.setSysTime("");
				}else {
					chargeState=CHARGE_TYPE_UNCHARGED; //停止状态
					F.orderId="";
					msgcharge.setStartTime("");
					msgcharge.setSysTime("");
				}
				
				// Missing values fall back to display defaults; stubKw is stored without one.
				stubPrice=TextUtils.isEmpty(msgcharge.getStubPrice())?"0.00":msgcharge.getStubPrice();
				chargePercent=TextUtils.isEmpty(msgcharge.getChargePercent())?"0":msgcharge.getChargePercent();
				stubKw=msgcharge.getStubKw();
				
				startTime=msgcharge.getStartTime();
				sysTime=msgcharge.getSysTime();
				
				tv_outv.setText(TextUtils.isEmpty(msgcharge.getOutV())?"0.0":msgcharge.getOutV());
				tv_outa.setText(TextUtils.isEmpty(msgcharge.getOutA())?"0.0":msgcharge.getOutA());
				tv_outc.setText(TextUtils.isEmpty(msgcharge.getElectricAmount())?"0.0":msgcharge.getElectricAmount());
				
				// The screen is redrawn on every detail reply, which also resets count.
				switchFlash(chargeState);
			}else if (son.getMetod().equals("MEUserCarChargeStop")) { //停止充电
				// Only error-free replies with status "-1" or "9" end the order here: the order id
				// is cleared, the screen redrawn and ActWebComment opened with the returned id;
				// any other status leaves the screen unchanged.
				if (son.getError()==0&&son.build!=null) {
					msgcharge = (MECharge.MsgCharge.Builder)son.build;
					if (msgcharge.getStatus().equals("-1")) {  //charge=-1
						F.orderId="";
						chargeState=CHARGE_TYPE_UNCHARGED;
						switchFlash(chargeState);
						
						Intent intent=new Intent(ActStarShining.this, ActWebComment.class);
						intent.putExtra("orderId", msgcharge.getId()+"");
						startActivity(intent);
					} else if (msgcharge.getStatus().equals("9")) {  //charge=9
						F.orderId="";
						chargeState=CHARGE_TYPE_OVER;  //状态9
						switchFlash(chargeState);
						
						
						Intent it = new Intent(ActStarShining.this,ActWebComment.class);
						it.putExtra("orderId", msgcharge.getId()+"");
						startActivity(it);
					}
				}
			}
		}
	}
	
	/**
	 * 停止定时器
	 */
	private void stopTimer(){
		// Cancel and purge drop the scheduled ticks, and nulling mTimer lets startTimer build a
		// new one, since a cancelled Timer cannot be scheduled again.
		if (mTimer!=null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer=null;
		}
		stopTimerTask();
	}
	
	/**
	 * 停止任务
	 */
	private void stopTimerTask(){
		if (timerTask!=null) {
			timerTask.cancel();
			timerTask=null;
		}
	}
	/**
	 * 开启定时器去更新
	 */
	private void startTimer(){
		// The mTimer check keeps a single one-second Timer across repeated AC or DC redraws
		// instead of stacking several.
		if (mTimer==null) {
			mTimer=new Timer();
			stopTimerTask();
			timerTask=new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					timehandler.sendMessage(message);
				}
			};
			// The first tick fires at once, then every 1000 ms; the task only posts what 1 because
			// views must be changed on the main thread.
			mTimer.schedule(timerTask, 0,1000);
		}
	}
	/**
	 * 根据充电状态改变显示
	 */
	private void switchFlash(int stubType){
		// Each redraw restarts the elapsed-second count from the newly stored times.
		count=0;
		switch (stubType) {
		case CHARGE_TYPE_UNCHARGED:
			stopTimer();
			waveview.setVisibility(View.GONE);
			tv_state.setTextColor(Color.rgb(255, 255, 255));
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("暂无充电");
			
			img_star.setBackgroundResource(R.drawable.bg_star_glow_01);
			tv_time.setText("00:00:00");
			tv_spend.setText("00.00");
			tv_outv.setText("0.0");
			tv_outa.setText("0.0");
			tv_outc.setText("0.0");
			
			
			btn_stop.setVisibility(View.GONE);
			// Calling onFinish directly restores the enabled stop button before cancel stops any
			// running countdown, so a later charge starts with a usable button.
			timeCount.onFinish();
			timeCount.cancel();
			break;

		case CHARGE_TYPE_AC:
		{
			startTimer();  //定时器开启
			waveview.setVisibility(View.GONE);
			tv_state.setTextColor(Color.rgb(255, 255, 255));
			tv_state.setVisibility(View.GONE);
			tv_state.setText(chargePercent+"%");
			tv_spend.setText(stubPrice);
			btn_stop.setVisibility(View.VISIBLE);
			// The animated background is set here, and the what 2 message queued below runs
			// startAnnimation afterwards on the main thread.
			img_star.setBackgroundResource(R.anim.anim_star);
			// 通知主线程启动星光动画
			Message message = new Message();
			message.what = 2;
			timehandler.sendMessage(message);
		}
			break;
		// DC shows the wave view with the charge percentage instead of the star animation.
		case CHARGE_TYPE_DC:
			startTimer();
			waveview.setVisibility(View.VISIBLE);
			waveview.start();
			waveview.setProgress(chargePercent);
			tv_state.setTextColor(Color.rgb(19, 98, 215));
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText(chargePercent+"%");
			
			img_star.setBackgroundResource(R.drawable.bg_star_glow_01);
			
			tv_spend.setText(stubPrice);
			btn_stop.setVisibility(View.VISIBLE);
			break;
			
		// Same as the idle state except for the status text and the "0" voltage and current
		// values.
		case CHARGE_TYPE_OVER:
			stopTimer();
			waveview.setVisibility(View.GONE);
			tv_state.setTextColor(Color.rgb(255, 255, 255));
			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText("已完成充电");
			img_star.setBackgroundResource(R.drawable.bg_star_glow_01);
			tv_time.setText("00:00:00");
			tv_spend.setText("00.00");
			tv_outv.setText("0");
			tv_outa.setText("0");
			tv_outc.setText("0.0");
			
			btn_stop.setVisibility(View.GONE);
			timeCount.onFinish();
			timeCount.cancel();
			break;
		// Any other stub type leaves the display as it was, though count has still been reset.
		default:
			break;
		}
	}
	
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {  //自定义构造参数
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {
			btn_stop.setBackgroundResource(R.drawable.btn_starshining_stop);
			btn_stop.setTextColor(getResources().getColor(R.color.btn_stop_text_selector));
			btn_stop.setText("停止充电");
			btn_stop.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btn_stop.setBackgroundResource(R.drawable.btn_close_d);
			btn_stop.setTextColor(Color.rgb(148, 148, 148));
			btn_stop.setClickable(false);
			btn_stop.setText("等待中...("+millisUntilFinished/1000+")");
		}
	}
	
    private void startAnnimation(){
		 // Assumes the star background is an animation, which only the AC branch sets before
		 // sending what 2. A running animation is stopped first because start has no effect on one
		 // already running, so this restarts it from the first frame.
		 mAnimationDrawable = (AnimationDrawable) img_star.getBackground();
		 if (mAnimationDrawable.isRunning()) {
			 mAnimationDrawable.stop();
		 }
		 mAnimationDrawable.start();
	 }
}
