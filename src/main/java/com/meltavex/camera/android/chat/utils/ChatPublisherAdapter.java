/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page key is the view itself, so
 * isViewFromObject reduces to an identity check.
 */
package com.meltavex.camera.android.chat.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页适配器,每一个页面对应一个View
 * 
 */
public class ChatPublisherAdapter extends PagerAdapter {
	 
    //界面列表  
    private List<View> views;
 
    public ChatPublisherAdapter (List<View> views) {
        this.views = views;
    }
 
	/**
	 * 初始化item
	 */
    @Override  
    public final Object instantiateItem(ViewGroup container, int position)   {  
    	View v = views.get(position);
    	
    	// A view can have only one parent, so it is detached from any earlier container first;
    	// otherwise addView would throw IllegalStateException.
    	if(v.getParent()!=null&&v.getParent()instanceof ViewGroup){
    		((ViewGroup) (v.getParent())).removeView(v);
    	}
    	container.addView(v);
        return views.get(position);  
    }  
	
	/**
	 * 销毁item
	 */
    @Override  
    public final void destroyItem(ViewGroup container, int position, Object object)   {   
        // Removes the view looked up by position, which is the same object instantiateItem
        // returned for that position.
        container.removeView(views.get(position));    
    } 

	/**
	 * 指示初始化的item所在的层次
	 */
    @Override  
    public final boolean isViewFromObject(View view, Object object)   {   
        return view == object;  
    }  

	/**
	 * 显示条目的数量
	 */
    @Override  
    public final int getCount()   {   
        // The page count follows the list, so changing the list requires notifyDataSetChanged.
        return views.size();  
    }
}
