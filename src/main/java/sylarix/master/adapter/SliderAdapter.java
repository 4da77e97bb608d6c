/*
 * Feeds a ViewPager with banner pages, each a SimpleDraweeView that loads the image URL at the
 * same index in bannerurl. The page count comes from bannerList while the images come from
 * bannerurl, so the two lists have to line up index for index. Each page's view is also the key
 * object the pager keeps. That is why isViewFromObject compares the two directly and destroyItem
 * removes the object from the container.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import sylarix.master.R;
import sylarix.master.utils.BannerModel;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    List<BannerModel.Data> bannerList;
    List<String> bannerurl;
    Context context;

    public SliderAdapter(Context context, List<BannerModel.Data> bannerList, List<String> bannerurl) {
        this.context = context;
        this.bannerList = bannerList;
        this.bannerurl = bannerurl;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Uses bannerList's size, so bannerurl needs at least that many entries.
        return this.bannerList.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public Object instantiateItem(ViewGroup container, int position) {

        View paramviewview = inflater.inflate(R.layout.slide_img, null);
        SimpleDraweeView draweeView =  paramviewview.findViewById(R.id.slider_image);
        // If loading fails, for example when bannerurl is shorter than bannerList, the stack trace
        // is printed and null is returned without adding a view.
        try {
            draweeView.setImageURI(Uri.parse(bannerurl.get(position)));
            // The page must be added to the container before it is returned, as PagerAdapter
            // expects from instantiateItem.
            container.addView(paramviewview, 0);
            return paramviewview;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }


}
