/*
 * Supplies the close button that sits over each guide step, placed per step with the same tag
 * scheme as the picture. Its root consumes taps. Tapping the close image calls the listener's
 * dismiss, so setSimlistener must be called before the view can be tapped, or the click throws a
 * NullPointerException.
 */
package com.example.administrator.haicangtiaojie.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.example.administrator.haicangtiaojie.R;

public class GuideComponentDelete implements Component {
    /**
     * Step number 1 to 6. Any other value gives zero offsets.
     */
    private int guideTag;
    public void setGuideTag(int guideTag) {
        this.guideTag = guideTag;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View ll = inflater.inflate(R.layout.guidedelete, null);
        // Consume clicks on the overlay so they do not reach the views beneath it
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // mSimlistener is read when the click happens, so a listener set after getView still takes
        // effect.
        ll.findViewById(R.id.imageView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSimlistener.dismiss();
            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Negative values shift the button the opposite way from positive ones. For example, tag 3
        // yields (-150, -300).
        int offset=0;
        if (guideTag==1) {
            offset=90;
        }
        else if(guideTag==2){
            offset=-50;
        }
        else if(guideTag==3){
            offset=-150;
        }
        else if(guideTag==4){
            offset=100;
        }
        else if(guideTag==5){
            offset=-20;
        }
        else if(guideTag==6){
            offset=-150;
        }
        return offset;
    }

    @Override
    public int getYOffset() {
        // Steps 1 to 3 use -300, and steps 4 to 6 use -400. Unknown tags stay at 0.
        int offset=0;
        if (guideTag==1||guideTag==2||guideTag==3) {
            offset=-300;
        }
        else if(guideTag==4){
            offset=-400;
        }
        else if(guideTag==5){
            offset=-400;
        }
        else if(guideTag==6){
            offset=-400;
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
