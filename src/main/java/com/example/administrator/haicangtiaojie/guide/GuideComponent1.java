/*
 * Builds the picture for one step of a guide overlay. The caller sets a tag. The guide library
 * then asks this component for its view and for where to place it next to the highlighted target.
 * The tag picks both the drawable shown and the x and y offsets, so setGuideTag has to be called
 * before the view is requested.
 */
package com.example.administrator.haicangtiaojie.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blog.www.guideview.Component;
import com.example.administrator.haicangtiaojie.R;

public class GuideComponent1 implements Component {
    /**
     * Step number 1 to 6. Any other value, including the default 0, keeps the layout's own image
     * and gives zero offsets.
     */
    private int guideTag;

    public void setGuideTag(int guideTag) {
        this.guideTag = guideTag;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the XML root's layout params are not applied until the
        // view is added to a container.
        View ll = inflater.inflate(R.layout.guide1, null);
        ImageView image=ll.findViewById(R.id.imageView);
        if (guideTag==1) {
            image.setImageResource(R.drawable.guide1);
        }
        else if(guideTag==2){
            image.setImageResource(R.drawable.guide2);
        }
        else if(guideTag==3){
            image.setImageResource(R.drawable.guide3);
        }
        else if(guideTag==4){
            image.setImageResource(R.drawable.guide4);
        }
        else if(guideTag==5){
            image.setImageResource(R.drawable.guide5);
        }
        else if(guideTag==6){
            image.setImageResource(R.drawable.guide6);
        }
        return ll;
    }

    /**
     * Anchor and fit position are constants handed to the guide library; only the offsets below
     * vary by step.
     */
    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // Example: tag 4 moves the view 230 along x. Tag 6 matches no branch here and keeps 0.
        int offset=0;
        if (guideTag==1) {
            offset=200;
        }
        else if(guideTag==2){
            offset=80;
        }
        else if(guideTag==3){
            offset=0;
        }
        else if(guideTag==4){
            offset=230;
        }
        else if(guideTag==5){
            offset=100;
        }
        return offset;
    }

    @Override
    public int getYOffset() {
        // Tags 1 to 3 and 5 use 50, and tags 4 and 6 use 30. So tag 4 ends up at offsets (230,
        // 30).
        int offset=0;
        if (guideTag==1||guideTag==2||guideTag==3) {
            offset=50;
        }
        else if(guideTag==4){
            offset=30;
        }
        else if(guideTag==5){
            offset=50;
        }
        else if(guideTag==6){
            offset=30;
        }
        return offset;
    }

    public interface Simlistener {
        void dismiss();
    }

    public Simlistener getSimlistener() {
        return mSimlistener;
    }

    public void setSimlistener(Simlistener simlistener) {
        mSimlistener = simlistener;
    }

    public Simlistener mSimlistener;
}
