package com.meltavex.camera.android.publisher.photo.stamp;

public interface StampEditViewStatusListener {

    /**
     * Called with the focused edit view that was tapped.
     */
    public void onEditViewClick(StampEditView editView);

    /**
     * 烙印增加或删除
     */
    public void onEditViewChanged(StampEditView editView, boolean add);

    /**
     * Takes no parameters, so listeners must remember the previous selection themselves if they
     * need it.
     */
    public void onSelectionCleared();

    /**
     * 进入编辑状态
     */
    public void onStampEditStart();

    /**
     * 退出编辑状态
     */
    public void onStampEditEnd();

    /**
     * 进入编辑文字状态
     */
    public void onTextEditStart();

    /**
     * 退出编辑文字状态
     */
    public void onTextEditEnd();

    /**
     * 开始移动烙印
     */
    public void onMoveStart();

    /**
     * 停止移动烙印
     */
    public void onMoveEnd();

    /**
     * 选择或者取消选择烙印时回调
     */
    public void onStampSelected(Stamp stamp);
}
