/*
 * Hosts the app's five bottom tabs. Each tab runs another activity (MainActivity, MyTkActivity,
 * HyListActivity, OptionActivity, My986Activity) from an intent with FLAG_ACTIVITY_CLEAR_TOP.
 * onCreate builds the tabs, swaps the tab widget's strip drawables through reflection, paints the
 * selected tab with the focus background and the others with unfocus, and hands later tab changes
 * to LgTrainTabChangeListener. Back opens an exit confirmation whose buttons go to
 * LgTrainExitClickListener and LgTrainDismissClickListener. HyListActivity and My986Activity
 * return here by starting this class again.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
public class LgTrainMain extends TabActivity {
    /**
     * The TabWidget strip fields found by reflection in onCreate, kept on the instance.
     */
    Field leftStripField, rightStripField;

    TabHost tabHost;
    TabWidget tabWidget;

    @Override
    @SuppressLint({"NewApi", "InlinedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lg_train_main);
        // tabHost is null in every new instance, so the tab setup runs once per instance.
        if (tabHost == null) {
            tabHost = getTabHost();
            tabWidget = getTabWidget();
            // setup is called before any tab is added.
            tabHost.setup();
            
            tabHost.bringToFront();
            
            TabHost.TabSpec uiTab1 = tabHost.newTabSpec("tab1");
            TabHost.TabSpec uiTab2 = tabHost.newTabSpec("tab2");
            TabHost.TabSpec uiTab3 = tabHost.newTabSpec("tab3");
            TabHost.TabSpec uiTab4 = tabHost.newTabSpec("tab4");
            TabHost.TabSpec uiTab5 = tabHost.newTabSpec("tab5");
            // Tabs are added in the order 1 to 5, so indices 0 to 4 in the colour loop below match
            // these specs.
            uiTab1.setIndicator("首页", getResources().getDrawable(R.drawable.home32))
                    .setContent(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            uiTab2.setIndicator("题库", getResources().getDrawable(R.drawable.linedpaper32))
                    .setContent(new Intent(this, MyTkActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            uiTab3.setIndicator("资源", getResources().getDrawable(R.drawable.box32))
                    .setContent(new Intent(this, HyListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            uiTab4.setIndicator("配置", getResources().getDrawable(R.drawable.gear32))
                    .setContent(new Intent(this, OptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            uiTab5.setIndicator("我的", getResources().getDrawable(R.drawable.user32))
                    .setContent(new Intent(this, My986Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            tabHost.addTab(uiTab1);
            tabHost.addTab(uiTab2);
            tabHost.addTab(uiTab3);
            tabHost.addTab(uiTab4);
            tabHost.addTab(uiTab5);
            
            // 通过反射替换TabWidget底部的分隔条
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                try {
                    leftStripField = tabWidget.getClass()
                            .getDeclaredField("mBottomLeftStrip");
                    rightStripField = tabWidget.getClass()
                            .getDeclaredField("mBottomRightStrip");
                    // setAccessible is needed because the fields are private to TabWidget.
                    if (!leftStripField.isAccessible()) {
                    	leftStripField.setAccessible(true);
                    }
                    if (!rightStripField.isAccessible()) {
                    	rightStripField.setAccessible(true);
                    }
                    leftStripField.set(tabWidget, this.getResources()
                            .getDrawable(R.drawable.linee));
                    rightStripField.set(tabWidget, this.getResources()
                            .getDrawable(R.drawable.linee));
                } catch (Exception ex) {
                    // Any failure, such as the field not existing on the device's TabWidget, is
                    // printed and the default strips remain.
                    ex.printStackTrace();
                }
            } else {
                try {
                    leftStripField = tabWidget.getClass()
                            .getDeclaredField("mLeftStrip");
                    rightStripField = tabWidget.getClass()
                            .getDeclaredField("mRightStrip");
                    if (!leftStripField.isAccessible()) {
                    	leftStripField.setAccessible(true);
                    }
                    if (!rightStripField.isAccessible()) {
                    	rightStripField.setAccessible(true);
                    }
                    leftStripField.set(tabWidget, this.getResources()
                            .getDrawable(R.drawable.linee));
                    rightStripField.set(tabWidget, this.getResources()
                            .getDrawable(R.drawable.linee));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // This runs once after all tabs exist, so getCurrentTab is the initially selected tab.
            // Only the background differs between selected and unselected tabs; the title text is
            // white in both.
            for (int i = 0; i < tabWidget.getChildCount(); i++) {  
                View v = tabWidget.getChildAt(i);  
                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)  
                        .findViewById(android.R.id.title);  // android.R.id.title   
                if (tabHost.getCurrentTab() == i) {  
                    v.setBackgroundDrawable(getResources().getDrawable(  
                            R.drawable.focus)); 
                    tv.setTextColor(Color.rgb(255, 255, 255));  
                } else {  
                	v.setBackgroundDrawable(getResources().getDrawable(  
                            R.drawable.unfocus));
                    tv.setTextColor(Color.rgb(255, 255, 255));  
                }  
            }
            // From here on, tab switches are handled by LgTrainTabChangeListener with this
            // activity.
            tabHost.setOnTabChangedListener(new LgTrainTabChangeListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back event with repeat count 0 opens the dialog, so holding the key does not
        // stack dialogs. The method returns false in every case and never calls the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    LgTrainMain.this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new LgTrainExitClickListener(this));
            builder.setNegativeButton("取消",
                    new LgTrainDismissClickListener(this));
            builder.create().show();
        }
        return false;
    }
}
