/*
 * Supplies the next-step button for a guide step. Its image, anchor and offsets all depend on the
 * tag, and step 6 swaps in the icon_end drawable. The tag has to be set before the library asks
 * for the view and placement.
 */
package com.example.administrator.haicangtiaojie.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blog.www.guideview.Component;
import com.example.administrator.haicangtiaojie.R;

public class GuideComponentNext implements Component {
    private int guideTag;
    public void setGuideTag(int guideTag) {
        this.guideTag = guideTag;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // For tags other than 6, the layout's own next image is kept.
        View ll = inflater.inflate(R.layout.guidenext, null);
        if (guideTag==6) {
            ImageView image=ll.findViewById(R.id.next);
            image.setImageResource(R.drawable.icon_end);
        }
        return ll;
    }

    @Override
    public int getAnchor() {
        // Steps 5 and 6 use anchor 2. Every other tag, including an unset 0, uses 4.
        return guideTag==5||guideTag==6?2:4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        // Example: tag 6 gives (-200, -300), and tag 1 gives (150, 0).
        int offset=0;
        if (guideTag==1) {
            offset=150;
        }
        else if(guideTag==2){
            offset=100;
        }
        else if(guideTag==3){
            offset=-50;
        }
        else if(guideTag==4){
            offset=150;
        }
        else if(guideTag==5){
            offset=-50;
        }
        else if(guideTag==6){
            offset=-200;
        }
        return offset;
    }

    @Override
    public int getYOffset() {
        int offset=0;
        // Tags 1 to 3 need no vertical shift. This branch only keeps the 0 default so that later
        // tags are not tested.
        if (guideTag==1||guideTag==2||guideTag==3) {
            offset=0;
        }
        else if(guideTag==4){
            offset=-80;
        }
        else if(guideTag==5){
            offset=-300;
        }
        else if(guideTag==6){
            offset=-300;
        }
        return offset;
    }

    public interface Simlistener {
        void next();
    }

    public Simlistener getSimlistener() {
        return mSimlistener;
    }

    public void setSimlistener(Simlistener simlistener) {
        mSimlistener = simlistener;
    }

    public Simlistener mSimlistener;
}
