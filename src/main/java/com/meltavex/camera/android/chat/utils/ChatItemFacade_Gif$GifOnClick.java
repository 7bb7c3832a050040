/*
 * A click listener for a GIF emotion view, created with the owning facade and the message's
 * emotion content.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

class ChatItemFacade_Gif$GifOnClick implements View.OnClickListener {
	private String path;
	private ChatItemFacade_Gif facade;
	
	public ChatItemFacade_Gif$GifOnClick(ChatItemFacade_Gif facade, String path){
	}
	
	@Override
	public void onClick(View v) {
	}

}
