package sylarix.master.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/** Images of HTML shown in a TextView: each is fetched, then the text is laid out again with it. */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public URLImageParser(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        ImageRequest request = new ImageRequest(source, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                BitmapDrawable image = new BitmapDrawable(context.getResources(), bitmap);
                holder.addLevel(1, 1, image);
                holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                holder.setLevel(1);
                textView.setText(textView.getText());
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null);
        AppController.getInstance().addToRequestQueue(request, "URLImageParser");
        return holder;
    }
}
