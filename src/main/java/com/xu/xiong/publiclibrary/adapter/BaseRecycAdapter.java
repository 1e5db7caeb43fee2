/*
 * Base RecyclerView adapter that holds a list of items and creates each row in one of two ways: by
 * inflating the layout id from getContentView(int), or by taking the view from
 * getContentView(ViewGroup,int). Subclasses bind each row through onInitView. At bind time, each
 * row gets click and long-click listeners that report the bound position to optional callbacks.
 * The data can be replaced, cleared, appended to or prepended to, and the append and prepend paths
 * synchronize on one lock. Subclasses must supply the layout id and the binding, and can switch to
 * building views directly by overriding isUseResId.
 */
package com.xu.xiong.publiclibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycAdapter<T> extends RecyclerView.Adapter<RVHolder> {
    /**
     * Static, so one lock is shared by every instance of every subclass, and addAll and
     * listToAddAll calls on different adapters also wait for each other.
     */
    private static final Object lock = new Object();
    protected Context context;
    private List<T> list = new ArrayList<>();
    private int startNotify = 0;
    private int endNotify = 0;
    private OnRecyclerItemLongListener mOnItemLong = null;

    public BaseRecycAdapter(Context context) {
        super();
        init(context, new ArrayList<T>());
    }

    public BaseRecycAdapter(Context context, List<T> list) {
        super();
        init(context, list);
    }

    @SuppressWarnings("unchecked")
    private void init(Context context, List<T> list) {
        if (list != null)
            this.list = list;
        else {
            this.list.clear();
        }

        this.context = context;
    }

    /**
     * 获取List
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 设置List数据
     */
    public void setList(List<T> list) {
        // Keeps the caller's list object itself, so later clear, addAll and listToAddAll calls
        // change the caller's list too. A null argument empties the current list instead of
        // replacing it.
        if (list != null)
            this.list = list;
        else {
            this.list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取String值
     */
    public String getString(int resId) {
        // Returns null instead of throwing when the adapter was built without a Context.
        return context != null ? context.getResources().getString(resId) : null;
    }

    public String getString(int id, Object... objects) {
        return context != null ? context.getResources().getString(id, objects)
                : null;
    }

    /**
     * 清除数据
     */
    public void clear() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }

    /**
     * 在原有数据末尾增加数据
     *
     * @param data 数据源
     */
    public void addAll(List<T> data) {
        // Appended items are reported with a full notifyDataSetChanged, so every row rebinds. A
        // null data argument changes nothing and sends no notification.
        synchronized (lock) {
            if (data != null) {
                if (list != null) {
                    startNotify = list.size();
                    endNotify = data.size();
                    list.addAll(data);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加位置在第一条
     * @param data 数据
     * @param recyclerView RecyclerView
     */
    public void listToAddAll(List<T> data, RecyclerView recyclerView) {
        synchronized (lock) {

            // Example: with 5 rows and 3 new items, rows 0–2 are inserted and rows 3–7 are marked
            // changed. Scrolling to position 3 keeps the former first row on top. The recyclerView
            // argument must not be null here.
            if (data != null && null != list) {
                list.addAll(0,data);
                notifyItemRangeInserted(0, data.size());
                // The rows already shown move down; rebinding them gives their click listeners
                // the new positions.
                notifyItemRangeChanged(data.size(), list.size() - data.size());
                recyclerView.scrollToPosition(data.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an item's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view ;
        // Picks between inflating the layout id from getContentView(int) and using the view built
        // by getContentView(ViewGroup,int).
        if(isUseResId()){
            view = inflate(getContentView(viewType), viewGroup);
        }else{
            view = getContentView(viewGroup,viewType);
        }
        return new RVHolder(view);
    }

    /**
     * 是否通过ResId 来加载
     * @return 默认true
     */
    public boolean isUseResId(){
       return true;
    }

    /**
     * 当isUseResId 为false可以通过该方法加载view
     * @param viewGroup viewGroup
     * @param viewType  type
     * @return view
     */
    public View getContentView(ViewGroup viewGroup,int viewType){
        // The default returns null, so any subclass whose isUseResId returns false must override
        // this.
        return null;
    }
    @Override
    public void onBindViewHolder(final RVHolder holder, final int position) {
        // The position captured by both listeners is the one at bind time, so a row must be
        // rebound after its position shifts.
        onInitView(holder.getViewHolder(), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClick!=null)
                onItemClick.onAdapterItemClick(holder.itemView, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mOnItemLong!=null)
                    mOnItemLong.onItemLongClick(holder.itemView,position);
               // Consumes every long press, even with no listener set, so the click listener does
               // not also fire after it.
               return true;
            }
        });
    }



    /**
     * 获取ContentViewID 例：R.layout.item
     *
     * @return ResId
     */
    public abstract int getContentView(int type);

    /**
     * 初始化ViewHolder
     */
    public abstract void onInitView(ViewHolder holder, int position);

    /**
     * 设置数据并更新视图
     */
    public void updateView(List<T> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * 屏幕宽度
     */
    public int getWidth() {
        // Needs a non-null Context, since unlike getString there is no null check.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度
     */
    public int getHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent's
        // layout params still apply to it.
        View v = LayoutInflater.from(this.context).inflate(layout, parent, false);
        return v;
    }

    /**
     * 获取索引对应Item
     * @param position 索引
     * @return Item
     */
    public T getItem(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        return list!=null?list.get(position):null;
    }

    /**
     * A public field, so it can also be set directly; while it is null, clicks are ignored.
     */
    public  AdapterItemClick onItemClick;
    public  void setOnItemClickListener(AdapterItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public  interface AdapterItemClick{
        void  onAdapterItemClick(View v,int position);
    }


    /**
     * 设置长按点击事件
     *
     * @param listener 长按点击事件
     */
    public void setOnItemLongClickListener(
            OnRecyclerItemLongListener listener) {
        this.mOnItemLong = listener;
    }

    public interface OnRecyclerItemLongListener {
        void onItemLongClick(View view, int position);
    }
}
