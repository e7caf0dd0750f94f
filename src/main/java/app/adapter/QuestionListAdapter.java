/*
 * Renders Question records as list rows whose title is HTML with inline images. Content marks
 * image file names between ♂ markers, and replaceImagePaths turns those names into img tags under
 * the app's files directory. getView then strips the markers, widens blanks and hands the text to
 * Html.fromHtml, where imageGetter loads and sizes each image and reads context for the display
 * size. The raw content and a label for the numeric type are shown beside it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lg.Train.R;
import model.Question;

public final class QuestionListAdapter extends BaseAdapter {
	public List<Question> items = new ArrayList<Question>();
	Context context;
	/**
	 * Built with this before the constructor sets context; that works because the getter reads
	 * context only when a title is rendered.
	 */
	final Html.ImageGetter imageGetter = new QuestionImageGetter(this);
  // Every second "♂"-separated part that names an image file becomes an <img> tag pointing into the files dir
  private String replaceImagePaths(String content)
  {
    try {
      // Parts at odd indexes are the ones between markers, e.g. "Pick ♂a.png♂ now" splits into
      // "Pick ", "a.png", " now". Since i is always j+1, only an odd j whose extension appears
      // past position 0 is rewritten.
      String[] parts = content.split("♂");
      int i = 0;
      for (int j = 0; ; j++)
      {
        if (j >= parts.length)
          return content;
        i++;
        if ((i % 2 != 0) || ((parts[j].toString().indexOf(".png") <= 0) && (parts[j].toString().indexOf(".jpg") <= 0) && (parts[j].toString().indexOf(".jpeg") <= 0)))
          continue;
        // A repeated name is replaced everywhere on its first pass, so later matches of it change
        // nothing.
        String path = this.context.getFilesDir()+"/" + parts[j].toString();
        // Only the name between its markers is replaced, and the markers are left for getView to
        // strip.
        content = content.replace("♂" + parts[j].toString() + "♂", "♂<img src=\"" + path + "\" />♂");
      }
    }
    catch(Exception e){
    	
    }
	// Reached only when the try throws, e.g. on null content, and content is returned with
	// whatever replacements were already made.
	return content;
  }
  public QuestionListAdapter(Context context)
  {
    this.context = context;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.stlist_item, null);
    TextView titleView = (TextView)view.findViewById(R.id.tv_sottitle);
    TextView typeView = (TextView)view.findViewById(R.id.tv_sottype);
    TextView idView = (TextView)view.findViewById(R.id.tv_sotid);
    TextView plainTitleView = (TextView)view.findViewById(R.id.tv_sottitle2);
    // Image tags must be inserted before ♂ is stripped, because replaceImagePaths splits on it.
    // "()", "(&nbsp;)" and a run of eight dashes all become a four-space blank.
    titleView.setText(Html.fromHtml(replaceImagePaths(this.items.get(position).getContent()).replace("♂", "").replace("()", "(&nbsp;&nbsp;&nbsp;&nbsp;)").replace("(&nbsp;)", "(&nbsp;&nbsp;&nbsp;&nbsp;)").replace("――――――――", "(&nbsp;&nbsp;&nbsp;&nbsp;)"),this.imageGetter,null));
    plainTitleView.setText(this.items.get(position).getContent());
    String typeName;
    // Codes 1, 2 and 4 to 9 get a label; 3 and any other code leave the type field empty.
    switch (this.items.get(position).getType())
    {
    case 1:
      typeName = "选择题";
      break;
    case 2:
      typeName = "判断题";
      break;
    case 4:
      typeName = "简答题";
      break;
    case 5:
      typeName = "论述题";
      break;
    case 6:
      typeName = "填空题";
      break;
    case 7:
      typeName = "计算题";
      break;
    case 8:
      typeName = "综合题";
      break;
    case 9:
      typeName = "绘图题";
      break;
    default:
      typeName = "";
      break;
    }
    typeView.setText(typeName);
    idView.setText(this.items.get(position).getId());
    return view;
  }
}
