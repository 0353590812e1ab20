package com.aicc.cloud9;

/**
 * 拖拽排序的位置范围：[start(), end()) 内的条目可以互相移动，范围外的目标位置由 canItemMove 决定
 */
public interface IPosProvider {
    int start();

    int end();

    boolean canItemMove(int fromPosition, int toPosition);
}
