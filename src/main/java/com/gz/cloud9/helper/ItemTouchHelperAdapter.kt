package com.gz.cloud9.helper

/**
 * 用于connect具体对item的拖拽和移到删除
 */
interface ItemTouchHelperAdapter {
    /**
     * 将fromPosition的item移到到toPosition,如果无效，则返回false
     * @param fromPosition
     * @param toPosition
     * @return true:data has changed , false:do nothing.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called with the position of the item being dismissed.
     */
    fun onItemDismiss(position: Int)

    /**
     * Together with start(), gives the range of item positions.
     */
    fun end()
            : Int

    fun start(): Int
}
