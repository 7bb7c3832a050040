/*
 * Feeds a profile info list with one row per entry. The type passed at construction fixes both the
 * backing list and the row format. String types (0 and 3 to 6) share items, type 1 uses schools
 * and type 2 uses works. Each setter accepts only its own type, replaces the list and calls
 * notifyDataSetChanged so the list view asks getCount and getView again. getView inflates or
 * reuses a row, builds a title and value per type, and writes them into the row's cached views.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;

import java.util.ArrayList;
import java.util.List;

public class SectionInfoAdapter extends BaseAdapter {


	/**
	 * The switches below test mType against the literals 0 to 6 rather than these names, so these
	 * values must keep matching those cases.
	 */
	private static int TYPE_BASIC =0;
	private static int TYPE_SCHOOL =1;
	private static int TYPE_WORK =2;
	private static int TYPE_COMMA_INFO =3;    // text嵌套， 用逗号分割
	private static int TYPE_KEY_VALUE =4;    // text嵌套， 用:分割
	private static int TYPE_PAGE_BASE=5; //Page_基本信息
	private static int TYPE_PAGE_DETAIL=6; // Page_详细简介
	
	/**
	 * Set once in the constructor; it picks the backing list in getCount and getItem and the row
	 * format in getView.
	 */
	private int mType=0;
	private Context mContext;
	/**
	 * Shared by every string type; rows hold "title:value" text, or "title,value" for type 3.
	 */
	private ArrayList<String> items =new ArrayList<String>() ;
	/**
	 * Shows the edit icon on school and work rows when true and hides it otherwise.
	 */
	private boolean editable;
	private ArrayList<NewSchool> schools =new ArrayList<NewSchool>();
	private ArrayList<NewWork> works=new ArrayList<NewWork>();
	
	public SectionInfoAdapter(Context context,int type,boolean editable){
		mType=type;
		mContext=context;
		this.editable=editable;
	}
	
	
	/**
	 * Throws before touching the list or notifying when the adapter's type is not school; a null
	 * argument just empties the list.
	 */
	public final void setSchools(ArrayList<NewSchool> newSchools) {
		if(mType== TYPE_SCHOOL){
			schools.clear();
			if (newSchools!=null)
			schools.addAll(newSchools);
		}
		else throw new IllegalArgumentException("type not equals school");
		this.notifyDataSetChanged();
	}

	public final void setPageBaseItems(ArrayList<String> strings) {
		if(mType== TYPE_PAGE_BASE){
			items.clear();
			if (strings!=null) items.addAll(strings);
		}
		else throw new IllegalArgumentException("type not equals page base");
		this.notifyDataSetChanged();
	}
	
	public final void setPageDetailItems(ArrayList<String> strings) {
		if(mType== TYPE_PAGE_DETAIL){
			items.clear();
			if (strings!=null) items.addAll(strings);
		}
		else throw new IllegalArgumentException("type not equals page detail");
		this.notifyDataSetChanged();
	}
	
	/**
	 * Same contract as setSchools, but the argument is copied in without a null check.
	 */
	public final void setWorks(List<NewWork> newWorks) {
		if(mType== TYPE_WORK){
			works.clear();
			works.addAll(newWorks);
		}
		else throw new IllegalArgumentException("type not equals work");
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Unknown types fall to default and report zero rows, so getView is never asked for them.
		int count =0;
		switch (mType) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
			if (items!=null) count=items.size();
			break;
		case 1:
			if (schools!=null) count=schools.size();
			break;
		case 2:
			if (works!=null) count=works.size();
			break;

		default:
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj=null;
		switch (mType) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
			// Returns only the text between the first and second colon, not the title. For example
			// "Name:Ann" gives "Ann", "Time:10:30" gives "10", and text without a colon gives
			// null.
			if (items!=null){
				String title=items.get(position);
				String[] value = title.split(":");
				if (value.length>1) obj=value[1];
			}
			break;
		case 1:
			if (schools!=null) obj=schools.get(position);
			break;
		case 2:
			if (works!=null) obj=works.get(position);
			break;

		default:
			break;
		}
		
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
		// when convertView is null.
		ViewHolder viewHolder;
		if (convertView==null){
			viewHolder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.profile_info_sec_item, null);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.title);
			viewHolder.valueView=(TextView)convertView.findViewById(R.id.value);
			viewHolder.divider=(LinearLayout)convertView.findViewById(R.id.divider);
			viewHolder.editIcon=(ImageView)convertView.findViewById(R.id.edit_icon);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		String title ="";
		String value="";
		switch (mType) {
		case 5 :
		case 6 :
		    // Page rows keep everything after the first colon. For example "Time:10:30" gives
		    // title "Time" and value "10:30". Because split drops trailing empty strings, "Name:"
		    // gives length 1 and an empty value.
		    String baseStr = items.get(position);
		    String[] stringArr = baseStr.split(":");	    
			int arrLength = stringArr.length;
			if(arrLength == 0){
				title = "";
				value = "";
				break;
			}else if(arrLength == 1){
				title = stringArr[0];
				value = "";
				break;
			}else if(arrLength >= 2){
				title = stringArr[0];
				value = baseStr.substring(title.length()+1);
				break;
			}
		// Only the part between the first and second colon is shown, decoded from HTML. A row with
		// no colon shows the not-filled placeholder.
		case 0:
		case 4:
			String titleAndValue = items.get(position);
			String[] arr = titleAndValue.split(":");
			title = arr[0];
			if(arr.length==1){
				value = "未填写";
			}else{
			    CharSequence chars =Html.fromHtml( arr[1]);
			    value = chars.toString();
			}			   
			break;
		// Same as types 0 and 4 but split on commas.
		case 3:
			String titleAndValue2 = items.get(position);
			String[] arr2 = titleAndValue2.split(",");
			title = arr2[0];
			if(arr2.length==1){
				value = "未填写";
			}else{
               CharSequence chars =Html.fromHtml( arr2[1]);
               value = chars.toString();
			}
			break;
			// The divider is hidden on the last school row and shown on the others, which resets
			// recycled rows.
			case 1:
				if(editable){
					viewHolder.editIcon.setVisibility(View.VISIBLE);
				}else {
					viewHolder.editIcon.setVisibility(View.GONE);
				}
			NewSchool school = schools.get(position);
			
			if (schools.size()>0){
				if ((position  == schools.size()-1)) viewHolder.divider.setVisibility(View.GONE);
				else viewHolder.divider.setVisibility(View.VISIBLE);
			}
			// School type codes 0 to 4 map to fixed titles, and any other code leaves title and
			// value empty. University rows stack the HTML-decoded name, the department and, only
			// when enrollYear is at least 1901, the enrollment year on separate lines.
			switch (school.type) {
			case 0:
				title = "大学";
				StringBuilder univerSB = new StringBuilder();
				univerSB.append(Html.fromHtml(school.name));
				univerSB.append("\n").append(school.department);
				if(school.enrollYear >= 1901){
					univerSB.append("\n").append(school.enrollYear).append("年入学");
				}
				value = univerSB.toString();
				break;
			case 1:
				title = "高中";
				value = school.getBriefInfo();
				break;
			case 2:
				title = "专科技校";
				value = school.getBriefInfo();
				break;
			case 3:
				title = "初中";
				value = school.getBriefInfo();
				break;
			case 4:
				title = "小学";
				value = school.getBriefInfo();
				break;
			default:
				break;
			}
			break;
		// Work rows put the trimmed workplace name on one line and the period on the next. When
		// neither quit field is positive, the period ends with the ongoing suffix. For example,
		// join 2015/3 with quit 0/0 gives "2015年3月-至今".
		case 2:
			if(editable){
				viewHolder.editIcon.setVisibility(View.VISIBLE);
			}else {
				viewHolder.editIcon.setVisibility(View.GONE);
			}
			NewWork work = works.get(position);
			if (works.size()>0){
				if ((position  == works.size()-1)) viewHolder.divider.setVisibility(View.GONE);
				else viewHolder.divider.setVisibility(View.VISIBLE);
			}
			
            title = "公司";
			StringBuilder sb_value = new StringBuilder();
			sb_value.append(work.workplaceName.trim());
			sb_value.append("\n");
			StringBuilder sb_time =new StringBuilder();
			sb_time.append(work.joinYear ).append("年").append(work.joinMonth).append("月");
			int quitYear = work.quitYear;
			int quitMonth = work.quitMonth;
			if (quitYear>0 || quitMonth>0) {
				sb_time.append(-quitYear).append("年")
				.append(quitMonth).append("月");
			}else {
				sb_time.append("-至今");
			}
			sb_value.append(sb_time.toString());
			value = sb_value.toString();
			
			break;

		default:
			break;
		}
		
		viewHolder.titleView.setText(title);
		// Only type 0 treats the gender row specially: value "1" shows the male icon, "0" shows
		// the female icon, and anything else shows unknown-gender text.
		if(mType == 0 ){      
			if(title.equals("性别")){
	            if(value.equals("1")){
	                Drawable drawable = mContext.getResources().getDrawable(R.drawable.male_icon);
	                // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic
	                // size is applied first.
	                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	                viewHolder.valueView.setText("");
	                viewHolder.valueView.setCompoundDrawables(drawable, null, null, null);
	            }
	            else if(value.equals("0")){
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.female_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.valueView.setText("");
                    viewHolder.valueView.setCompoundDrawables(drawable, null, null, null);
	            }
	            else{
	                viewHolder.valueView.setCompoundDrawables(null, null, null, null);
	                viewHolder.valueView.setText("未知的性别");
	            }
	            
	        }else{
	            // Clears any gender icon left on a recycled row before showing plain text.
	            viewHolder.valueView.setCompoundDrawables(null, null, null, null);
	            viewHolder.valueView.setText(value);
	        }
		}else {
		    viewHolder.valueView.setText(value);
		}
		return convertView;
	}
	


}
