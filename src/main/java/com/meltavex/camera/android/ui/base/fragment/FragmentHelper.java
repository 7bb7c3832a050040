/*
 * Opens, reuses and pops BaseFragment instances through a wrapped FragmentManager, putting each
 * change between beginTransaction and a commit call. The openFragment overloads all funnel into
 * the five-argument version, which supplies the default container and a lastShownId of -1 when
 * none is given. Only instances with a negative lastShownId and matching arguments are shown again
 * instead of new ones being built.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class FragmentHelper {
   private FragmentManager fragmentManager;
   private static final String TAG = "FragmentHelper";
   /**
    * Container used by the overloads that take no container id.
    */
   private static int defaultContainerId= 2131623943; 
   
   public FragmentHelper(FragmentManager fragmentManager){
       this.fragmentManager = fragmentManager;
   }
   
   /**
    * Marks the fragment as not built from a class, then shows it with the supplied arguments in a
    * single transaction.
    */
   public final void addFragment(BaseFragment fragment,Bundle arguments,int containerId){
       fragment.fromClassName = false;      
       fragmentManager.beginTransaction();
       fragment.arguments = arguments;
       fragmentManager.showFragment(containerId, fragment);      
       fragmentManager.commit();
   }
   
   public final void addFragment(String className,BaseFragment fragment,Bundle arguments){      
       addFragment(fragment, arguments, defaultContainerId);
   }

   public final void openFragment(java.lang.Class<? extends BaseFragment> cls,Bundle arguments,HashMap<String,Object> trans,int lastShownId){
       openFragment(cls, arguments, trans, defaultContainerId, lastShownId);
   }

   public final void openFragment(java.lang.Class<? extends BaseFragment> cls,Bundle arguments,HashMap<String,Object> trans){
       openFragmentInContainer(cls, arguments, trans, defaultContainerId);
   }
   
   public final void openFragmentInContainer(java.lang.Class<? extends BaseFragment> cls,Bundle arguments,HashMap<String,Object> trans,int containerId){
       // Passing -1 keeps the shown instance eligible for reuse by later opens of the same class.
       openFragment(cls, arguments, trans, containerId, -1);
   }
    
   public final void openFragment(java.lang.Class<? extends BaseFragment> cls,Bundle arguments,HashMap<String,Object> trans,int containerId,int lastShownId){
       boolean remove = false;
       BaseFragment lastCreatedFragment = null;
       // reuse an existing instance of this class that was not opened with an id and whose arguments are unchanged
       for (BaseFragment fragment : fragmentManager.getFragmentsByClass(cls)) {
           // A negative lastShownId means the instance was opened without an id, so one opened
           // with lastShownId 7 is skipped and a fresh instance is made.
           if(fragment.lastShownId <0 && !fragment.isArgumentsChanged(arguments)){
               lastCreatedFragment = fragment;
               remove = true;
               break;
           }
       }
       if(lastCreatedFragment == null){
           try {
               // Needs an accessible no-argument constructor; if instantiation fails, the stack
               // trace is printed and nothing is shown.
               lastCreatedFragment = cls.newInstance();
               lastCreatedFragment.fromClassName = true;
           } catch (InstantiationException e) {
               e.printStackTrace();
               return;
           } catch (IllegalAccessException e) {
               e.printStackTrace();
               return;
           }
           lastCreatedFragment.arguments = arguments;
       }
       fragmentManager.beginTransaction();
       lastCreatedFragment.lastShownId = lastShownId; 
       fragmentManager.showFragment(containerId, lastCreatedFragment);
       // Commits with the caller's trans map rather than with the plain commit used elsewhere.
       fragmentManager.performCommit(trans);
       // A reused instance gets its arguments only after the commit, while a new instance got them
       // before it was shown.
       if(remove){
           lastCreatedFragment.setArguments(arguments);
       }     
   }

   public final BaseFragment getTopFragment(){
       return fragmentManager.getTopFragment();
   }

   public final void clear(){
       new StringBuilder("clear before").append(fragmentManager.getCount());
       fragmentManager.beginTransaction();
       fragmentManager.clear();
       fragmentManager.commit();
       new StringBuilder("clear ").append(fragmentManager.getCount());
   }
   
   public final boolean dispatchActivityResult(int requestCode,int resultCode,Intent data){
       new StringBuilder("pop Stack Size ").append(fragmentManager.getCount());
       // With exactly one fragment left, the result is not dispatched, and false tells the caller
       // to handle it.
       if(fragmentManager.getCount() == 1){
           return false;
       }
       fragmentManager.beginTransaction();
       fragmentManager.popWithResult(requestCode, resultCode, data);
       fragmentManager.commit();
       return true;
       
   }
   
   public final boolean popFragment(){
       new StringBuilder("pop Stack Size ").append(fragmentManager.getCount());
       // Returns false without popping when only one fragment remains, so the last one stays.
       if(fragmentManager.getCount() == 1){
           return false;
       }
       fragmentManager.beginTransaction();
       fragmentManager.popFragment();
       fragmentManager.commit();
       return true;
   }
   
   public final boolean popFragment(int resultCode,Intent data){
       new StringBuilder("pop Stack Size ").append(fragmentManager.getCount());
       if(fragmentManager.getCount() == 1){
           return false;
       }
       fragmentManager.beginTransaction();
       // Passes the result to the manager through setPopResult instead of calling popFragment
       // directly.
       fragmentManager.setPopResult(resultCode, data);
       fragmentManager.commit();
       return true;
   }
   
   public final int getCount(){
       return fragmentManager.getCount();
   }

}
