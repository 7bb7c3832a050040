package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    private BaseLiveRoomFragment fragment;

    CommentItemClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 根据 position 找的对应的数据源 position 0 是头部，所以要将position赋值给数据源，应该是
        // position - 1
        int actualPosition = position - 1;
        if (actualPosition < 0) {
            return;
        }
        // Row 0 is the header, so row n maps to index n-1. For example, row 3 gives index 2. Row
        // 0 maps to no comment.
        final LiveCommentData commentListData = fragment.commentManager.commentDatas.get(actualPosition);
        // 只能点击有用户 id 的评论
        if (commentListData.userId >= 0) {
            // The stub carries only the head URL, id and name. Every other field stays at its
            // default.
            final LiveRoomAudienceModel stub = new LiveRoomAudienceModel();
            stub.headUrl = commentListData.headUrl;
            stub.userId = commentListData.userId;
            stub.name = commentListData.userName;
            fragment.showAudienceInfo(stub);
        }
    }

}
