/*
 * Shows a fixed guide picture that takes no tag. A tap on the overlay or on its close image calls
 * the listener's dismiss, so setSimlistener must be called before the view is shown or a tap
 * throws a NullPointerException. The offsets are constant: 0 on x and -10 on y.
 */
package com.example.administrator.haicangtiaojie.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.example.administrator.haicangtiaojie.R;

public class SimpleComponent implements Component {

  @Override public View getView(LayoutInflater inflater) {
    View ll = inflater.inflate(R.layout.guide4, null);
      // Unlike the delete overlay, which ignores taps on its root, this root calls dismiss, so a
      // tap anywhere on the view dismisses it.
      ll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            mSimlistener.dismiss();
          }
      });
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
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
