/*
 * Polls the server once a second for the state of a guess-word round and hands each result to the
 * supplied Handler. start() runs the first poll on a new Thread. Each run() then re-posts itself
 * to the Handler with postDelayed, so later polls run on the Handler's thread until stop() clears
 * the running flag. Each response's numeric gameState is mapped to a GAMESTATE, stored with the
 * all-right count, and sent as a Message. roundId is sent with every request and stays 0 until
 * setRoundId is called.
 */
package com.meltavex.camera.android.live.game;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.live.service.ILiveHeart;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 该类要实现做2件事情:<br>
 * 
 * 0.对轮询线程状态进行控制<br>
 * 1.当线程Thread实例化的时候，发出轮询http请求.<br>
 * 2.然后把http请求的结果传递给用户 ，由用户自行处理UI界面.<br>
 */
public class LiveGussWordGameThread implements Runnable,ILiveHeart {
	
	public static enum GAMESTATE
	{

	    GAME_ASK, //问答初始状态
	    GAME_START,//问答开始
	    FIRST_WORD_OVER,//第一个关键词结束
	    SECOND_WORD_OVER,//第1-2个关键词结束
	    THIRD_WORD_OVER,//第2-3个关键词结束
	    FORTH_WORD_OVER,//第3-4个关键词结束
	    GAME_OVER,//问答结束
	    LIVE_OVER;//直播结束
		 
	}
	
	/**
	 * Maps server codes 0 to 5, -1 and -2 to states; any other code, e.g. 7, falls through to the
	 * GAME_START default.
	 */
	public static GAMESTATE toGameState(int gameState){
		GAMESTATE returnGameState = GAMESTATE.GAME_START;	
		if(gameState ==0){
			returnGameState = GAMESTATE.GAME_ASK;
		}else if(gameState ==1){
			returnGameState = GAMESTATE.GAME_START;
		}else if(gameState ==2){
			returnGameState = GAMESTATE.FIRST_WORD_OVER;
		}else if(gameState ==3){
			returnGameState = GAMESTATE.SECOND_WORD_OVER;		
		}else if(gameState ==4){
			returnGameState = GAMESTATE.THIRD_WORD_OVER;
		}else if(gameState ==5){
			returnGameState = GAMESTATE.FORTH_WORD_OVER;
		}else if(gameState == -1){
			returnGameState = GAMESTATE.GAME_OVER;
		}else if(gameState ==-2){
			returnGameState = GAMESTATE.LIVE_OVER;
		}
		return returnGameState;
	}
		
	Handler mHandler = null;//主要的目的是想完成轮询，定时去服务端和后台通讯，然后把数据转移到主线程，这个handler为Thread提供消息机制.
	
	/**
	 * Delay between polls in milliseconds, giving about one request per second while running.
	 */
	private int pollIntervalMillis = 1000;
	private Thread workerThread = null;
	
	private long roundId;//该轮的
	private long liveRoomId;//需要的直播房间号
	/**
	 * Checked at the top of run(), so after stop() the next scheduled run returns without
	 * re-posting and the loop ends.
	 */
	private AtomicBoolean running = new AtomicBoolean(true);//默认处于运行状态，stop()后停止轮询
	
	GAMESTATE gameState = GAMESTATE.GAME_ASK;
	public int allRightCount = 0;
	
	public LiveGussWordGameThread(Handler handler,long liveRoomId){
		mHandler = handler;
		this.liveRoomId = liveRoomId;
	}
	
	
	private void requestGameState(){
		// With no Handler there is nowhere to deliver results, so no request is made.
		if(mHandler==null){			
			return;
		}
		
		
		
		LiveRoomService.a(false, new INetResponse() {
			@Override
			public void response(INetRequest iNetRequest, JsonValue jsonValue) {
				
				JsonObject object = (JsonObject) jsonValue;
				if (!Methods.noError(iNetRequest, object, false)) {
					return;
				}			
				if(object != null){
					int gameState = (int) object.getNum("gameState");
					allRightCount = (int) object.getNum("allRight");
					LiveGussWordGameThread.GAMESTATE value = LiveGussWordGameThread.toGameState(gameState);
					// Kept as the latest state on the instance; the same value also goes out in
					// the Message below.
					LiveGussWordGameThread.this.gameState = value;
					
					Message msg = mHandler.obtainMessage();
					msg.obj = value;						
					// The receiver reads the state from obj and the all-right count from what.
					msg.what = allRightCount;
					mHandler.sendMessage(msg);
					
				}
			}
		},liveRoomId,roundId);
		
	}
	
	
	
	/**
	 * 设置问答轮次Id
	 * @param param
	 */
	public final void setRoundId(long param){
		roundId = param;
	}
	
	@Override
	public void run() {
		
		if(running.get()==false){
			return;
		}		
		assert (mHandler!=null);
		requestGameState();
		// Re-posting after each request keeps the loop going; only the first call runs on
		// workerThread.
		mHandler.postDelayed(this, pollIntervalMillis);
		
		
	}
	@Override
	public final synchronized void start() {	
		running.set(true);
		// The worker thread ends after its single run, so a later start() usually creates a new
		// one; removeCallbacks first drops the pending delayed run so two poll loops do not
		// overlap.
		if (workerThread == null || !workerThread.isAlive()) {
			if (mHandler != null) {
				mHandler.removeCallbacks(this);
			}
			workerThread = new Thread(this);
			workerThread.start();			
		}
		
	}
	@Override
	public final synchronized void stop() {
		// The pending callback is not removed; polling ends when that run sees running is false.
		running.set(false);		
		workerThread =null;
	}	
	

}
