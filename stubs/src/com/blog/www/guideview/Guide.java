// Stand-in for GuideView's Guide (com.blog.www.guideview): show(activity) lays a dimmed overlay
// over the activity's content with the target view left clear (unless the overlay covers it) and
// the components' views placed around the target, then calls onShown; dismiss() takes the overlay
// away and calls onDismiss (once). While shown the overlay takes touches, and a tap on it (outside
// the components that take their own clicks) dismisses the guide, unless it was built
// outside-touchable, when touches outside the components reach the screen beneath.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final View targetView;
    private final int graphStyle;
    private final int alpha;
    private final int corner;
    private final int padding;
    private final boolean overlayTarget;
    private final boolean outsideTouchable;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private final List<Component> components;
    private boolean checkLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder b) {
        targetView = b.targetView;
        graphStyle = b.graphStyle;
        alpha = b.alpha;
        corner = b.corner;
        padding = b.padding;
        overlayTarget = b.overlayTarget;
        outsideTouchable = b.outsideTouchable;
        listener = b.listener;
        components = new ArrayList<>(b.components);
    }

    /** true: the target is found by its place in the window; false: by its place on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            if (view != null) {
                view.setTag(component);
                mask.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The overlay goes into the activity's content view, so it does not cover the status bar.
        // The library adds its overlay to the window's decor view when no parent is given.
        content.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** The overlay: dims everything but the target and lays the component views around it. */
    private final class MaskView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            paint.setColor(Color.argb(alpha, 0, 0, 0));
            paint.setStyle(Paint.Style.FILL);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void findTarget() {
            target.setEmpty();
            if (targetView == null) {
                return;
            }
            int[] t = new int[2];
            int[] m = new int[2];
            if (checkLocInWindow) {
                targetView.getLocationInWindow(t);
                getLocationInWindow(m);
            } else {
                targetView.getLocationOnScreen(t);
                getLocationOnScreen(m);
            }
            float left = t[0] - m[0] - padding;
            float top = t[1] - m[1] - padding;
            target.set(left, top, left + targetView.getWidth() + 2 * padding,
                    top + targetView.getHeight() + 2 * padding);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findTarget();
            int width = r - l;
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (c.getAnchor()) {
                    case 1:
                        x = target.left - w;
                        y = alongVertical(c.getFitPosition(), h);
                        break;
                    case 3:
                        x = target.right;
                        y = alongVertical(c.getFitPosition(), h);
                        break;
                    case 4:
                        x = alongHorizontal(c.getFitPosition(), w);
                        y = target.bottom;
                        break;
                    case 5:
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                        break;
                    case 2:
                    default:
                        x = alongHorizontal(c.getFitPosition(), w);
                        y = target.top - h;
                        break;
                }
                x += c.getXOffset() * density;
                y += c.getYOffset() * density;
                int cx = (int) Math.max(0, Math.min(x, width - w));
                int cy = (int) Math.max(0, Math.min(y, height - h));
                child.layout(cx, cy, cx + w, cy + h);
            }
        }

        private float alongHorizontal(int fit, int w) {
            if (fit == 16) {
                return target.left;
            }
            if (fit == 32) {
                return target.right - w;
            }
            return target.centerX() - w / 2f;
        }

        private float alongVertical(int fit, int h) {
            if (fit == 16) {
                return target.top;
            }
            if (fit == 32) {
                return target.bottom - h;
            }
            return target.centerY() - h / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!overlayTarget && !target.isEmpty()) {
                if (graphStyle == 0) {
                    path.addRect(target, Path.Direction.CW);
                } else if (graphStyle == 1) {
                    float radius = Math.max(target.width(), target.height()) / 2f;
                    path.addCircle(target.centerX(), target.centerY(), radius, Path.Direction.CW);
                } else {
                    path.addRoundRect(target, corner, corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return !outsideTouchable && super.onTouchEvent(event);
        }
    }
}
