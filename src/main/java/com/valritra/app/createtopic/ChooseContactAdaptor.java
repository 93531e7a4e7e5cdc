/*
 * List adapter that shows users with a checkbox each and records which ones are ticked. Ticks live
 * in selectedMapList, keyed by row position with the user id as value. getView rebuilds each
 * checkbox from that map, and getSelectedUsers turns its values into the array the fragment
 * returns. Ids given to initSelectedData enter the map only when their row is first bound, and
 * appliedPreselection limits that to once per id.
 */
package com.valritra.app.createtopic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ChooseContactAdaptor extends BaseListAdapter<User>{
	private ArrayList<User> mUserList;
	private HashMap<Integer, Long> selectedMapList = new HashMap<Integer, Long>();
	private long[] hasSelectedUsers;
	/** Preselected ids already placed in selectedMapList once. */
	private HashSet<Long> appliedPreselection = new HashSet<Long>();
	
	@Override
	public int getCount() {
		return mUserList!=null?mUserList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mUserList!=null?mUserList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_pick, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		final User user = mUserList.get(position);
		if(user!=null){
			holder.name.setText(user.getNickname());
			MyUtil.loadAvatar(holder.head, user.getImg());
			// A recycled row still carries the listener for its previous position; removing it
			// first keeps the setChecked calls below from editing the map under that stale
			// position.
			holder.cb.setOnCheckedChangeListener(null);
			if(hasSelectedUsers!=null && hasSelectedUsers.length>0){
				for(int i=0;i<hasSelectedUsers.length;i++){
					if(hasSelectedUsers[i]==user.getId()){
						holder.cb.setChecked(true);
						
						// add returns false for an id already seen, so a preselected user who was
						// unticked is not ticked again on rebinding. Example: id 7 preselected at
						// row 3 enters the map as 3→7. After it is unticked and the list scrolls
						// back, 7 is already in the set, nothing is added, and the map check below
						// clears the box.
						if(appliedPreselection.add(user.getId()) && !selectedMapList.containsValue(user.getId())){
							selectedMapList.put(position, user.getId());
						}
						break;
					}
				}
			}
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						// containsValue keeps one id from being stored under two positions.
						if(!selectedMapList.containsValue(user.getId())){
							selectedMapList.put(position, user.getId());
						}
					}else{
						selectedMapList.remove(position);
					}
				}
			});
			// The map decides the final box state, overriding the preselection tick above.
			boolean isCheck = selectedMapList.get(position)==null?false:true;
			if(isCheck){
				holder.cb.setChecked(true);
			}else{
				holder.cb.setChecked(false);
			}
		}
		return convertView;
	}
	
	public long[] getSelectedUsers(){
		long[] users;
		// Returns null, not an empty array, when nothing is ticked; the fragment checks for this.
		// Ids come out in HashMap order, and preselected users whose rows were never bound are not
		// included.
		if(selectedMapList==null || selectedMapList.size()==0){
			return null;
		}
		users = new long[selectedMapList.size()];
		Collection<Long> values = selectedMapList.values();
		Iterator<Long> iter = values.iterator();
		int i=0;
		while(iter.hasNext()){
			long key = iter.next();
			users[i] = key;
			i++;
		}
		return users;
	}

	@Override
	public void setMyList(ArrayList<User> list) {
		mUserList = list;
	}

	@Override
	public ArrayList<User> getMyList() {
		return mUserList;
	}

	@Override
	public void setData(List<User> list) {
        mUserList = new ArrayList<User>(list);
        notifyDataSetChanged();
	}

	@Override
	public void appendData(List<User> list) {
        if (list != null) {
    		// mUserList must already be set through setData or setMyList, or this throws a
    		// NullPointerException.
    		mUserList.addAll(list);
            notifyDataSetChanged();
        }
	}
	
	public void initSelectedData(long[] selectedDatas){
		// A null or empty array leaves any earlier preselection in place.
		if(selectedDatas!=null && selectedDatas.length!=0){
			this.hasSelectedUsers = selectedDatas;
		}
	}
	
    static class ViewHolder {
        @InjectView(R.id.tv_name) TextView name;
        @InjectView(R.id.iv_head) ImageView head;
        @InjectView(R.id.cb_add) CheckBox cb;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
