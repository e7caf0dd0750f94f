/*
 * Settings screen. onCreate loads five boolean options from the SaveSetting preferences into
 * checkboxes, and saveSettings, run by the save button's OptionClickListener, writes the checkbox
 * states back under the same keys. The back key returns to LgTrainMain.
 */
package app.Train;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

//设置页面

public class OptionActivity extends Activity {
	
	CheckBox autoCheckBox;
	CheckBox autoNextBox;
	CheckBox addWrongSetBox;
	CheckBox soundBox;
	CheckBox randomBox;
	Button saveButton;
	private void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

	}
	  /**
	   * Writes all five flags through one editor and commits them together; any exception is
	   * reported with a toast and does not propagate.
	   */
	  public final void saveSettings()
      {
          try
          {
             
          	
          	// The file name and keys here must match those read in onCreate, or saved values will
          	// not be loaded back.
          	SharedPreferences settings = getSharedPreferences("SaveSetting", MODE_PRIVATE);  

          	SharedPreferences.Editor editor = settings.edit();
              editor.putBoolean("config_autocheck", autoCheckBox.isChecked());
              editor.putBoolean("config_auto2next", autoNextBox.isChecked());
              editor.putBoolean("config_auto2addwrongset", addWrongSetBox.isChecked());
              editor.putBoolean("config_SOUND", soundBox.isChecked());
              editor.putBoolean("config_checkbyrandom", randomBox.isChecked());
             
              
              
              // commit writes synchronously, so the success toast appears only after the write has
              // finished.
              editor.commit();
              showToast("保存配置成功");
          }
          catch (Exception e)
          {
        	  showToast("保存配置错误");
              e.printStackTrace();
          }
      }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionlayout);
		autoCheckBox = (CheckBox) findViewById(R.id.chk_autocheck);
		autoNextBox = (CheckBox) findViewById(R.id.chk_auto2next);
		addWrongSetBox = (CheckBox) findViewById(R.id.chk_auto2addWAset);
		soundBox = (CheckBox) findViewById(R.id.chk_sound);
		randomBox = (CheckBox) findViewById(R.id.chk_checkbyrdm);
		saveButton = (Button) findViewById(R.id.btn_savesetting);
		SharedPreferences st = getSharedPreferences("SaveSetting",
				MODE_PRIVATE);
		// Each option reads as false until it has been saved once.
		autoCheckBox.setChecked(st.getBoolean("config_autocheck", false));		
		autoNextBox.setChecked(st.getBoolean("config_auto2next", false));
		addWrongSetBox.setChecked(st.getBoolean("config_auto2addwrongset",
				false));
		soundBox.setChecked(st.getBoolean("config_SOUND", false));
		randomBox.setChecked(st.getBoolean("config_checkbyrandom", false));
	    saveButton.setOnClickListener(new OptionClickListener(this));
		
	}
	/**
	 * Opens LgTrainMain on the first back press and finishes this screen; returns false for every
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent i=new Intent(this,LgTrainMain.class);
			startActivity(i);
			finish();
		}
		return false;
	} 

}
