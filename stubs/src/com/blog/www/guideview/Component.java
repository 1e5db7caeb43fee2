// Stand-in for GuideView's Component (com.blog.www.guideview): a view shown on the guide overlay
// beside the target. getAnchor tells the side of the target (1 left, 2 above, 3 right, 4 below,
// 5 over it), getFitPosition the alignment along that side (16 start, 32 end, 48 centre), the
// offsets move it by that many dp; the stand-in Guide reads the numbers this way.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
