/*
 * Shows one already answered exam question for review. onCreate takes a question number from the
 * launching intent and passes it to loadQuestion. loadQuestion fetches the matching LGTrain_TB2
 * row, decrypts its text columns with DesCipher, and fills the question view and up to six option
 * views. Each option is drawn as HTML that begins with a marker image, chosen by comparing the
 * stored answer key with the stored user answer. Image file names placed between "♂" markers in
 * question or option text become img tags through buildImageHtml, after which the markers are
 * removed. The string fields are working state, written by the single loadQuestion call that
 * onCreate makes.
 */
package app.Train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.text.span.click.SpanMovementHelper;
import crypto.DesCipher;

/**
 * The string fields start out empty. Any option HTML that no branch in loadQuestion assigns is
 * therefore rendered as blank text, not as stale content.
 */
public class ViewExamSt extends Activity{

	private TextView optionDView;

	/**
	 * The option views are bound in onCreate to R.id.itx1 through itx6 in letter order, so A is
	 * itx1 and F is itx6; D is declared above but is bound the same way.
	 */
	private TextView optionAView;
	private TextView optionBView;
	private TextView optionCView;
    private TextView optionEView;
	private TextView optionFView;
	/**
	 * This field is static, but loadQuestion replaces it with a new helper on every call. The
	 * readable database opened from it is closed at the end of that call when the cursor is not
	 * null.
	 */
	private static DatabaseHelper dbHelper;
	/**
	 * Application context, used by loadQuestion only to find the files directory that holds the
	 * marker images dui.png, cuo.png and yuan.png.
	 */
	Context appContext;
	/**
	 * Every text column read from the row goes through decrypt on this instance before it is
	 * compared or displayed.
	 */
	DesCipher decoder;
	/**
	 * Decrypted question text. It still holds any "♂"-wrapped image file names until
	 * buildImageHtml and the marker strip run on it.
	 */
	String subject="";
	/**
	 * Decrypted correct answer. For true/false rows the code compares it with "正确" and "错误"; for
	 * lettered rows it compares it with the single letters A to F.
	 */
	String answerKey="";
	/**
	 * Plain option text. For true/false rows, A and B are set to the two fixed labels and are not
	 * read from the row.
	 */
	String optionAText="";
	String optionBText="";
	String optionCText="";
	String optionDText="";
	String optionEText="";
	String optionFText="";
    String spareText="";
	/**
	 * Decrypted stored response. An empty string is treated as not answered, but only when the key
	 * is non-empty, because an empty key equal to an empty answer takes the matching branch first.
	 */
	String userAnswer="";
	
	/**
	 * Final HTML for each option: a marker img tag, then the letter and a period, then the option
	 * text. For example: <img src="<filesDir>/dui.png" />A.text.
	 */
	String optionAHtml="";
	String optionBHtml="";
	String optionCHtml="";
	String optionDHtml="";
	String optionEHtml="";
	String optionFHtml="";
	/**
	 * TestType column value. 2 selects the true/false layout; any other value selects the lettered
	 * A to F layout.
	 */
	int testType=0;
	
	private TextView questionView;
	/**
	 * Shared by every Html.fromHtml call in this class. Html.fromHtml passes each img src to it,
	 * both for marker images and for images embedded in the text. It is built with this activity
	 * when the instance is constructed.
	 */
	final Html.ImageGetter imageGetter = new ExamImageGetter(this);
	/**
	 * Binds the views, then loads the question. The "cth" extra is reduced by one before the
	 * lookup. With cth = 5, the query asks for crid "4", and loadQuestion adds the one back so the
	 * question is labelled "5:".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which look up views in this
		// layout.
		setContentView(R.layout.view_exam_st);
		
		appContext=this.getApplicationContext();
		decoder=new DesCipher();
		
		Intent lastIntent = getIntent();
		// bd is used without a null check, so the intent must carry extras. A missing "cth" key
		// reads as 0, which becomes -1 after the decrement and is sent to the query as crid "-1".
		Bundle bd = lastIntent.getExtras();
		int questionNo= bd.getInt("cth");
		questionNo=questionNo-1;
		// All views must be bound before loadQuestion runs, because it writes text to every option
		// view and hides some of them.
		optionAView = (TextView)findViewById(R.id.itx1);
		optionBView = (TextView)findViewById(R.id.itx2);
		optionCView = (TextView)findViewById(R.id.itx3);
		optionDView = (TextView)findViewById(R.id.itx4);
		optionEView = (TextView)findViewById(R.id.itx5);
		optionFView = (TextView)findViewById(R.id.itx6);
		
		// The question view is the only view that later gets a movement method for clicks on image
		// spans.
		questionView = (TextView)findViewById(R.id.viewexam_text);

		// Runs once for each activity creation. Nothing reloads the question after this point.
		loadQuestion(questionNo);
		
	}
	// Every second "♂"-delimited part naming a .png/.jpg/.jpeg file becomes an <img> tag pointing into the files dir
	private String buildImageHtml(String value){
		// part and path are only scratch values. When no even-numbered part names an image, the
		// input string comes back unchanged.
		String part="";
		String path="";
		try{
		// Parts at odd indexes hold the text between an opening marker and the next marker. For
		// "x♂a.png♂y♂b.jpg♂", the parts are x, a.png, y and b.jpg, so a.png and b.jpg fall on
		// partNumber 2 and 4.
		String[] parts=value.split("♂");
		int partNumber=0;
		for(int i=0;i<parts.length;i++){
			// partNumber is always i + 1. Testing it for evenness is the same as picking odd
			// indexes.
			partNumber++;
			part=parts[i].toString();
			// indexOf must be above zero, so a part that begins with the extension, such as ".png"
			// alone, is skipped. The test is a substring match, so "a.pngx" qualifies too.
			if(partNumber%2==0&&(part.indexOf(".png")>0||part.indexOf(".jpg")>0||part.indexOf(".jpeg")>0)){
				// getFilesDir() returns a File, and concatenation uses its string form, giving an
				// absolute path such as <filesDir>/a.png.
				path=getFilesDir()+"/"+part;
				// Only the part between its markers is rewritten. For example, "see♂a.png♂"
				// becomes "see♂<img src="<filesDir>/a.png" />♂".
				value=value.replace("♂"+parts[i].toString()+"♂","♂<img src=\""+path+"\" />♂");
			}	
		}
		return value;
		}catch(Exception ex){
		  return value;
		}
	}
	
	
	// Shows the question and marks each option: dui = correct answer, cuo = wrong user answer, yuan = neutral
	private void loadQuestion(Integer questionNo){
		// i is a copy of the zero-based number. The label can then be raised by one without
		// touching the query parameter built from questionNo.
		int i=questionNo;
		// All marker tags built in this call point into this directory. The three marker files are
		// expected directly inside it.
		String filesDir=appContext.getFilesDir().toString();
		dbHelper = new DatabaseHelper(this) ;
		// This opens the database through the helper created on the line above. It is closed only
		// at the end of the cursor block.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] params= new String[]{""};
		String sql="";
		// The number is bound as a string to the crid placeholder and is not concatenated into the
		// SQL text.
		params[0]=questionNo.toString();
		// Of the selected columns, the code below reads only TestSubject, TestAnswer, TestType,
		// user_da and AnswerA to AnswerF.
		sql="SELECT TestSubject, TestAnswer, TestType,TestBelong,AnswerA,AnswerB,AnswerC,AnswerD,AnswerE,AnswerF,Source,ImageName,Expr1,user_da,dc,crid FROM LGTrain_TB2"
			+ " WHERE crid=?";
	    Cursor c = db.rawQuery(sql, params);
		// When the query finds no row, nothing is shown and the views keep their layout defaults.
		// The cursor and database are still closed.
		if(c!=null){
			int ctc=c.getCount();
			if(ctc>0){
				// Only the first row is used if several rows share the crid.
				c.moveToFirst();		
				subject=decoder.decrypt(c.getString(c.getColumnIndex("TestSubject")));
				testType=c.getInt(c.getColumnIndex("TestType"));
				
				answerKey=decoder.decrypt(c.getString(c.getColumnIndex("TestAnswer")));
				// A null user_da is passed to decrypt like any other column value. The comparisons
				// below need a non-null result.
				userAnswer=decoder.decrypt(c.getString(c.getColumnIndex("user_da")));
				i++;
				// The text is prefixed with the one-based number. With questionNo 4 and subject
				// "see♂a.png♂", this becomes "5:see<img src=\"<filesDir>/a.png\" />".
				String questionHtml=i+":"+buildImageHtml(subject).replace("♂", "");
				
				// Passing imageGetter lets the img tags render as drawables. null means no custom
				// tag handler.
				questionView.setText(Html.fromHtml(questionHtml, imageGetter, null));
				
				// The movement method comes from SpanMovementHelper for ImageSpan spans, with a
				// handler built on this activity. It is applied only to the question view; the
				// option views get none.
				ExamImageSpanHandler clickhandle = new ExamImageSpanHandler(this);
		        questionView.setMovementMethod(SpanMovementHelper.getInstance(clickhandle,ImageSpan.class));
		        
				// True/false layout. A and B get fixed labels and C to F are hidden. Their HTML
				// fields stay empty, and the shared block at the end still sets them.
				if(testType==2){
					optionAText="正确";
					optionBText="错误";
					optionCView.setVisibility(View.GONE);
					optionDView.setVisibility(View.GONE);
					optionEView.setVisibility(View.GONE);
					optionFView.setVisibility(View.GONE);
					
					// Key and answer match. The label that equals the key gets dui, the other gets
					// yuan, and no cuo appears. If both are empty, they also match here, so B gets
					// dui and no toast is shown.
					if(answerKey.equals(userAnswer)){
						if(answerKey.equals("正确")){
						    optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    
							// The shared block at the end runs buildImageHtml on all six option
							// strings and sets every option view again, so it decides what is
							// finally shown.
							optionAView.setText(Html.fromHtml(optionAHtml, imageGetter, null));
							optionBView.setText(Html.fromHtml(optionBHtml, imageGetter, null));
						}else{
							optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
							optionAView.setText(Html.fromHtml(optionAHtml, imageGetter, null));
							optionBView.setText(Html.fromHtml(optionBHtml, imageGetter, null));
						}					
					}else if(userAnswer.equals("")){
						// 未答：只标出正确答案
						Toast.makeText(getApplicationContext(), "本题您未答！", Toast.LENGTH_LONG).show();
						// The conditional takes the key alone. Key "正确" gives A dui and B yuan;
						// any other key gives A yuan and B dui. This branch does not set the views
						// itself and leaves that to the shared block.
						optionAHtml="<img src=\""+filesDir+(answerKey.equals("正确")?"/dui.png":"/yuan.png")+"\" />A."+optionAText;
						optionBHtml="<img src=\""+filesDir+(answerKey.equals("正确")?"/yuan.png":"/dui.png")+"\" />B."+optionBText;
					}else if(answerKey.equals("错误")){
						optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
					    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
						optionAView.setText(Html.fromHtml(optionAHtml, imageGetter, null));
						optionBView.setText(Html.fromHtml(optionBHtml, imageGetter, null));
						
					}else{
						// Any other key with a mismatched, non-empty answer is drawn as key A and
						// pick B: A gets dui and B gets cuo.
						optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
					    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
						optionAView.setText(Html.fromHtml(optionAHtml, imageGetter, null));
						optionBView.setText(Html.fromHtml(optionBHtml, imageGetter, null));
						
					}		
				}else{
					// Lettered layout. All six option texts are read from the row and decrypted,
					// including any that end up hidden.
					optionAText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerA")));
					optionBText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerB")));
					optionCText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerC")));
					optionDText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerD")));
					optionEText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerE")));
					
					optionFText=decoder.decrypt(c.getString(c.getColumnIndex("AnswerF")));
					
					// C to F are hidden when their decrypted text is empty and shown otherwise. A
					// and B are never touched here, so they keep the visibility the layout gives
					// them.
					if(optionCText.equals(""))
						
						optionCView.setVisibility(View.GONE);
					else optionCView.setVisibility(View.VISIBLE);
					if(optionDText.equals(""))
						optionDView.setVisibility(View.GONE);
					else optionDView.setVisibility(View.VISIBLE);
					if(optionEText.equals(""))
						
						optionEView.setVisibility(View.GONE);
					else optionEView.setVisibility(View.VISIBLE);
					if(optionFText.equals(""))
						optionFView.setVisibility(View.GONE);
					else optionFView.setVisibility(View.VISIBLE);

					// Same letter in key and answer. Only that letter gets dui and the rest get
					// yuan. A key outside A to F matches none of the branches, so all six HTML
					// fields stay empty and the option views come out blank.
					if(answerKey.equals(userAnswer)){
						if(answerKey.equals("A")){
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
						}else if(answerKey.equals("B")){
							optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
						}else if(answerKey.equals("C")){
							optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
						}else if(answerKey.equals("D")){
							optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
						}else if(answerKey.equals("E")){
							optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
						}else if(answerKey.equals("F")){
						    optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
						}
					}else{
						// Mismatch. The outer if picks the user's letter, which gets cuo, and the
						// inner if picks the key's letter, which gets dui; every other option gets
						// yuan. There is no inner case for the key equal to the pick, because that
						// pair went to the branch above.
						if(userAnswer.equals("A")){
							if(answerKey.equals("B")){
							optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("C")){
								optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("D")){
								optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("E")){
								optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("F")){
								optionAHtml="<img src=\""+filesDir+"/cuo.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
								
							}					
						}
						// The outer checks are separate ifs, not else-ifs. Only one of them can
						// match, because userAnswer holds a single value.
						if(userAnswer.equals("B")){
							if(answerKey.equals("A")){
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("C")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("D")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("E")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("F")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/cuo.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
							}
						
						}
						// Same pattern with C as the wrong pick. For example, pick C and key E
						// gives C cuo, E dui, and A, B, D and F yuan.
						if(userAnswer.equals("C")){
							if(answerKey.equals("A")){
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/cuo.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("B")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/cuo.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("D")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/cuo.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("E")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/cuo.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("F")){	
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/cuo.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
							}
					
						}
						
						// Pick D. D gets cuo in every inner case, and the key's letter gets dui.
						if(userAnswer.equals("D")){
							
							if(answerKey.equals("A")){
							
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/cuo.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("B")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/cuo.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("C")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/cuo.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("E")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/cuo.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("F")){	
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/cuo.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
							}
					
						}
					
						// Pick E. Marker tags are also built for options that are hidden, but
						// those views are GONE, so nothing from them appears.
						if(userAnswer.equals("E")){
							
							if(answerKey.equals("A")){
							
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/cuo.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("B")){
								
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/cuo.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("C")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/cuo.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("D")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/cuo.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
							}
							if(answerKey.equals("F")){	
								
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/cuo.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
							}
					
						}
					
						// Pick F. A key outside A to E matches no inner if, so every option HTML
						// field keeps its empty start value.
						if(userAnswer.equals("F")){
							
							if(answerKey.equals("A")){
							
							optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
						    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
						    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
						    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
						    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
						    optionFHtml="<img src=\""+filesDir+"/cuo.png\" />F."+optionFText;
							}
							if(answerKey.equals("B")){
								
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/cuo.png\" />F."+optionFText;
							}
							if(answerKey.equals("C")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/cuo.png\" />F."+optionFText;
							}
							if(answerKey.equals("D")){
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/cuo.png\" />F."+optionFText;
							}
							if(answerKey.equals("E")){	
								optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
							    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
							    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
							    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
							    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
							    optionFHtml="<img src=\""+filesDir+"/cuo.png\" />F."+optionFText;
							}
					
						}
						// Unanswered lettered question. A long toast reports it, then only the
						// key's letter gets dui and the rest get yuan, so no cuo is shown. This
						// sits inside the mismatch branch, so it runs only when the key is
						// non-empty.
						if(userAnswer.equals("")){
							   Toast.makeText(getApplicationContext(), "本题您未答！", Toast.LENGTH_LONG).show();
							   if(answerKey.equals("A")){							   
								   optionAHtml="<img src=\""+filesDir+"/dui.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
									}
									if(answerKey.equals("B")){
										optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/dui.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
									}
									if(answerKey.equals("C")){
										
										optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/dui.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
									}
									if(answerKey.equals("D")){
										optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/dui.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
									}
									if(answerKey.equals("E")){	
										optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/dui.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/yuan.png\" />F."+optionFText;
									}
									if(answerKey.equals("F")){	
										
										optionAHtml="<img src=\""+filesDir+"/yuan.png\" />A."+optionAText;
									    optionBHtml="<img src=\""+filesDir+"/yuan.png\" />B."+optionBText;
									    optionCHtml="<img src=\""+filesDir+"/yuan.png\" />C."+optionCText;
									    optionDHtml="<img src=\""+filesDir+"/yuan.png\" />D."+optionDText;
									    optionEHtml="<img src=\""+filesDir+"/yuan.png\" />E."+optionEText;
									    optionFHtml="<img src=\""+filesDir+"/dui.png\" />F."+optionFText;
									}
						}
						
					}
					
				}
				
				// Every option, from either layout, goes through buildImageHtml so that image
				// names between markers in option text become img tags, and any markers left over
				// are then removed. The marker tags built above contain no "♂", so they fall in
				// odd-numbered parts and pass through unchanged.
				optionAHtml=buildImageHtml(optionAHtml).replace("♂", "");
				optionBHtml=buildImageHtml(optionBHtml).replace("♂", "");
				optionCHtml=buildImageHtml(optionCHtml).replace("♂", "");
				optionDHtml=buildImageHtml(optionDHtml).replace("♂", "");
				optionEHtml=buildImageHtml(optionEHtml).replace("♂", "");
				optionFHtml=buildImageHtml(optionFHtml).replace("♂", "");
				
				// All six views are set here whatever the layout, overwriting text set inside the
				// branches. Hidden views also receive their HTML, which may be empty.
				optionAView.setText(Html.fromHtml(optionAHtml, imageGetter, null));
				optionBView.setText(Html.fromHtml(optionBHtml, imageGetter, null));
				optionCView.setText(Html.fromHtml(optionCHtml, imageGetter, null));
				optionDView.setText(Html.fromHtml(optionDHtml, imageGetter, null));
				optionEView.setText(Html.fromHtml(optionEHtml, imageGetter, null));
				optionFView.setText(Html.fromHtml(optionFHtml, imageGetter, null));
				
			}
			// Closing comes last because every branch above reads columns from the cursor. A new
			// helper and database are opened on the next loadQuestion call, if one is made.
			c.close();
			db.close();
		}
	}
}
