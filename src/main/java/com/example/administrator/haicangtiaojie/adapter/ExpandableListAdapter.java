/*
 * Supplies an ExpandableListView with groups and children from two sources. setGroupData gives
 * parallel arrays of group icons and labels, and the length of the icon array is the group count.
 * setData gives a map from group index to a List of CaseBean that holds each group's children.
 * getGroupView draws a label with its icon and an arrow, and getChildView shows a case's
 * explanation, its applicant and names parsed from a JSON array. The generic list filled by addAll
 * and read by getItem is separate from that map, and no view is built from it.
 */
package com.example.administrator.haicangtiaojie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.haicangtiaojie.R;
import com.example.administrator.haicangtiaojie.model.CaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExpandableListAdapter<T> extends BaseExpandableListAdapter {

    /**
     * Starts empty so the adapter reports zero groups until setGroupData is called. typeList must
     * be at least as long, because getGroupView reads both arrays at the same group position.
     */
    private int[] drawableList = new int[0];
    /**
     * Keys are group positions. Each value is read back with an unchecked cast to List<CaseBean>,
     * so any other value type fails when the group is counted or drawn.
     */
    private HashMap<Integer, Object> mHashMap;
    private List<T> list = new ArrayList<>();

    private Context context;

    public ExpandableListAdapter(Context context) {
        this.context = context;
        mHashMap = new HashMap<>();
    }

    private String[] typeList = new String[0];

    @Override
    public int getGroupCount() {
        return drawableList.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A group with no entry in the map, or any group when the map is empty, reports zero
        // children, so expanding it shows no rows.
        if (mHashMap.size() > 0) {
            List<CaseBean> caseBeen = (List<CaseBean>) mHashMap.get(groupPosition);
            if (caseBeen != null) {
                count = caseBeen.size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Static, so a single lock is shared by every instance of this adapter; only addAll takes it.
     */
    private static final Object lock = new Object();

    /**
     * All group and child ids above are 0, so they are reported as not stable.
     */
    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The child count is read first because it decides which arrow icon is shown below.
        int childrenCount = getChildrenCount(groupPosition);
        GroupHolder mGroupHolder;
        // A new row is inflated and its views are cached in a GroupHolder tag; a recycled row
        // reuses that tag and skips the lookups.
        if (convertView == null) {
            mGroupHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item, null);
            mGroupHolder.type = convertView.findViewById(R.id.tv_type);
            mGroupHolder.image = convertView.findViewById(R.id.im_image);
            convertView.setTag(mGroupHolder);
        } else {
            mGroupHolder = (GroupHolder) convertView.getTag();
        }

        mGroupHolder.type.setText(typeList[groupPosition]);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        Drawable drawable = context.getResources().getDrawable(drawableList[groupPosition]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mGroupHolder.type.setCompoundDrawables(drawable, null, null, null);

        // Every group after the first gets 20 px of top padding. The first group is set to zero
        // explicitly, because a recycled view keeps the padding it had before.
        if (groupPosition != 0) {
            convertView.setPadding(0, 20, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        // The down arrow needs both conditions; for example, an expanded group with 0 children
        // still shows the right arrow.
        if (isExpanded && (childrenCount != 0)) {
            mGroupHolder.image.setImageResource(R.drawable.icon_jiantou_down);
        } else {
            mGroupHolder.image.setImageResource(R.drawable.icon_right);
        }

        return convertView;
    }

    public void setData(HashMap<Integer, Object> data) {
        this.mHashMap = data;
    }

    public void setNameData(String data){

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This relies on setData having given a list for this group; getChildrenCount only reports
        // children that are in that list.
        List<CaseBean> caseBeen = (List<CaseBean>) mHashMap.get(groupPosition);
        CaseBean item = caseBeen.get(childPosition);

        ChildHold mChildHold;
        if (convertView == null) {
            mChildHold = new ChildHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.online_item, null);
            mChildHold.title = convertView.findViewById(R.id.tv_title);
            mChildHold.applyName = convertView.findViewById(R.id.tv_apply_name);
            mChildHold.name = convertView.findViewById(R.id.tv_name);
            mChildHold.name.setHorizontallyScrolling(true);

            convertView.setTag(mChildHold);
        } else {
            mChildHold = (ChildHold) convertView.getTag();
        }
        mChildHold.title.setText(item.getCaseExplain());
        mChildHold.applyName.setText("申诉人:" + item.getApplyClientName());
        // nameList must hold a JSON array, and its elements are joined with "、", so ["A","B","C"]
        // becomes "A、B、C". If parsing fails, the stack trace is printed and the name text is left
        // as it was.
        String nameList = item.getNameList();
        StringBuffer buffer = new StringBuffer();

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(nameList);
            for (int i = 0; i < jsonArray.length(); i++) {
                buffer.append(jsonArray.get(i));
                if (i != jsonArray.length() - 1) {
                    buffer.append("、");
                }
            }
            mChildHold.name.setText(buffer.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return convertView;
    }

    public T getItem(int position) {
        // The list starts non-null, so this returns list.get(position), and a position out of
        // range throws.
        return list != null ? list.get(position) : null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildHold {
        TextView title;
        TextView applyName;
        TextView name;
    }

    class GroupHolder {
        TextView type;
        ImageView image;
    }

    /**
     * Both arrays are kept as given. This method does not call notifyDataSetChanged itself.
     */
    public void setGroupData(int[] drawableList, String[] typeList) {
        this.drawableList = drawableList;
        this.typeList = typeList;
    }

    /**
     * A null argument is ignored and causes no notification. A non-null argument is added to the
     * generic list and notifies the view, all inside the shared lock.
     */
    public void addAll(List<T> data) {
        synchronized (lock) {
            if (data != null) {
                if (list != null) {
                    list.addAll(data);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the map in place, so every group reports zero children while the group arrays stay.
     * Because setData stores the caller's map, the caller's map is emptied too.
     */
    public void clear() {
        if(mHashMap != null) {
            mHashMap.clear();
        }
        notifyDataSetChanged();
    }

}
