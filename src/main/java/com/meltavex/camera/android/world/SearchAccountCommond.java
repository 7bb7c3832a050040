/*
 * Keeps one lazily created instance in a nested holder class; the accessor is private, so only
 * this class can reach it.
 */
package com.meltavex.camera.android.world;

public class SearchAccountCommond {

    private SearchSubscribeAccountView accountView;
    private SearchAccountCommond(){}
    private static class Singleton{
        public static final SearchAccountCommond INSTANCE=new SearchAccountCommond();

        private Singleton(){}
    }
    private static SearchAccountCommond getInstance(){
        return Singleton.INSTANCE;
    }
}
