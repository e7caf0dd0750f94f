/*
 * Gives a screen for trying out DesCipher. onCreate binds the input, the result text and two
 * buttons, creates the cipher and clears the input, then gives each button a listener built with
 * this activity; the options menu comes from R.menu.des_.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import crypto.DesCipher;

public class DES_Activity extends Activity {

	/**
	 * Package-private, so the listener classes in this package that receive the activity can reach
	 * the cipher and the views.
	 */
	DesCipher cipher;
	Button encryptButton;
	Button decryptButton;
	TextView resultView;
	EditText inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_des);

		resultView = (TextView) findViewById(R.id.textView1);
		encryptButton = (Button) findViewById(R.id.button1);
		decryptButton = (Button) findViewById(R.id.button2);
		inputText = (EditText) findViewById(R.id.editText1);
		cipher = new DesCipher();
		inputText.setText("");
		encryptButton.setOnClickListener(new EncryptClickListener(this));
		decryptButton.setOnClickListener(new DecryptClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.des_, menu);
		return true;
	}

}
