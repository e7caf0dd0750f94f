/*
 * Lists videos fetched from a remote API. onCreate() reads the stored username and password from
 * preferences and decrypts them with DesCipher. It then shows a progress dialog and starts a
 * VideoListThread with a VideoListFetcher. showVideoList() turns a JSON reply into Video items in
 * the list view. The back key opens LgTrainMain and closes this screen.
 */
package app.Train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.VideoListAdapter;
import crypto.DesCipher;
import model.Video;

public class VideoListActivity extends Activity 
{
	ProgressDialog progressDialog;
	String apiUrl="http://www.videodata.example/API/getdata.ashx";
	String responseText = "";
	String videoUrl = "";
	String videoName = "";
	
	private String userName = "";
	private String password  = "";
	
	//创建一个更新ui的Handle对象
    Handler handler = new VideoListHandler(this); 
    
    //创建加密对象
    DesCipher cipher;
    
	 //解析服务器返回的视频列表JSON数据并显示到列表中
	 static void showVideoList(VideoListActivity activity, String json)
	 {
		 try
		 {
			 // The reply must be an object whose fdata array holds entries with MP4 and V_NAME
			 // strings. A missing key raises JSONException, which is printed, and the list view is
			 // left without the new adapter.
			 JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
			 VideoListAdapter videoListAdapter = new VideoListAdapter(activity);
			 for (int i = 0; i < jsonArray.length(); i++)
			 {
				 JSONObject item = (JSONObject) jsonArray.opt(i);
				 String mp4 = item.getString("MP4");
				 String name = item.getString("V_NAME");
				 Video videoItem = new Video(mp4, name);
				 videoListAdapter.items.add(videoItem);
			 }
			 // The adapter and click listener are attached only after every entry has parsed, so
			 // one bad item leaves the list unfilled rather than partly filled.
			 ListView listView = (ListView) activity.findViewById(R.id.lv_zxkt);
			 listView.setAdapter(videoListAdapter);
			 listView.setOnItemClickListener(new VideoListItemClickListener(activity));
		 }
		 catch (JSONException e)
		 {
			 System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			 e.printStackTrace();
		 }
	 }
	 
    /**
     * 重写按键事件拦截
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event starts the main menu and finishes this screen, so
        // auto-repeat cannot start it twice. false is returned for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK  && event.getRepeatCount()==0){
            //按返回键重启一个主菜单界面的activity
        	startActivity(new Intent(this,LgTrainMain.class));
    		finish();
        }
        return false;
    }
    //Activity启动时调用执行加载，并开始加载Home数据
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		
		//加载客户encryp
		this.cipher = new DesCipher();
		
	    //进入Home浏览页面，开始加载数据
	    SharedPreferences userInfo = this.getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
	    // Missing preference keys default to an empty string, and that string is decrypted like
	    // any stored value.
	    if(userInfo != null)
	    {	    	
	    	//设置用户名
	    	this.userName=this.cipher.decrypt(userInfo.getString("username", ""));
	    	//设置用户密码
	    	this.password=this.cipher.decrypt(userInfo.getString("pws", ""));
	    }
		// The dialog is shown before the worker thread starts, so it is already visible while the
		// request runs.
		progressDialog = ProgressDialog.show(VideoListActivity.this, "请稍等", "正在下载数据...", true);
		//在子线程当中执行远程数据请求
		new VideoListThread(VideoListActivity.this, new VideoListFetcher(VideoListActivity.this)).start();
	}
}
