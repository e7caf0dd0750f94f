/*
 * Dispatches taps on MainActivity's menu by list position. Positions 0, 1, 2 and 4 first check
 * activity.queryCount(), and when it is zero they show a toast asking the user to download
 * questions instead of opening anything; positions 3 and 5 always open their screen. Positions
 * outside 0 to 5 are ignored.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

  final MainActivity activity;

  MainMenuItemClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
    switch (position) {
      case 0: {
        // Positions 0 and 1 open the same ExerciseActivity and differ only in the option extra, 1
        // or 2.
        if (activity.queryCount() != 0) {
          Intent intent = new Intent();
          intent.putExtra("option", 1);
          intent.setClass(activity, ExerciseActivity.class);
          activity.startActivity(intent);
        }
        else{
        	activity.showToast("您还没有下载试题，请在【资源】中下载属于您的题库！");
            
        }
        break;
      }
      case 1: {
    	  if (activity.queryCount() != 0){
    	
        Intent intent = new Intent();
        intent.putExtra("option", 2);
        intent.setClass(activity, ExerciseActivity.class);
        activity.startActivity(intent);
    	  }
        else{
          	activity.showToast("您还没有下载试题，请在【资源】中下载属于您的题库！");
             
          }
      
        break;
      }
      case 2: {
    	  if (activity.queryCount() != 0){
    	
        Intent intent = new Intent();
        intent.setClass(activity, LoadingScreen.class);
        activity.startActivity(intent);}
        else{
          	activity.showToast("您还没有下载试题，请在【资源】中下载属于您的题库！");
             
          }
        break;
      }
      case 3: {
        // WrongSetShowList here and TongJiActivity at position 5 open without the queryCount
        // check.
        activity.startActivity(new Intent().setClass(activity, WrongSetShowList.class));
        break;
      }
      case 4: {
    	  if (activity.queryCount() != 0){
        activity.startActivity(new Intent().setClass(activity, SearchStActivity.class));}
    	  else{
    		  activity.showToast("您还没有下载试题，请在【资源】中下载属于您的题库！");
              
            }  
        break;
      }
      case 5: {
        activity.startActivity(new Intent().setClass(activity, TongJiActivity.class));
        break;
      }
    }
  }
}
